/*
 * Checks the records list screen. It lists one row per group, showing that group's first record,
 * and a row tap opens the group's photos by modelNum. The add button fans out three camera
 * buttons, and a swipe delete renumbers the later groups. The free-limit and missing-photo cases
 * are checked for scans started here. Rows are read after idling the main looper, so the
 * RecyclerView has laid them out.
 */
package com.eltavik.ocrscanningmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eltavik.ocrscanningmaster.R;
import com.eltavik.ocrscanningmaster.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

public class MainActivityTest extends ScreenTestBase {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // Idling lets pending layout run. findViewHolderForAdapterPosition returns null for a row
        // that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowText(MainActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.item_text)).getText().toString();
    }

    @Test
    public void listsTheGroupsAndARowOpensItsGroup() throws Exception {
        // Group 1 stored before group 0's first record, as once group 0's first photo is deleted.
        seed(1, 0, "second");
        seed(0, 0, "first");
        // A second picture in group 0 adds no row, because rows count groups, not records.
        seed(0, 1, "first, second photo");
        MainActivity activity = start();

        // Three records in two groups give two rows, ordered by group number rather than by
        // insertion order.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertEquals("first", rowText(activity, 0));
        assertEquals("second", rowText(activity, 1));
        ((View) row(activity, 1).findViewById(R.id.item_text).getParent()).performClick();

        // The row at position 1 opens group 1.
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoOCRListActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(1, photos.getIntExtra("modelNum", -1));
    }

    @Test
    public void aScanFromTheFanMenuAddsAGroup() throws Exception {
        seed(0, 0, "first");
        MainActivity activity = start();

        scan(activity, R.id.general, "general.png");

        // The scan starts a new group numbered after the existing group 0.
        assertEquals(Arrays.asList("0/0 first", "1/0 Quick brown fox\njumps over the dog"), records());
        // The row shows the text as stored, including the trailing newline that records() trims.
        assertEquals("Quick brown fox\njumps over the dog\n", rowText(activity, 1));
        // Both the OCRNumbers total and the per-type textOCR count rise by one.
        assertEquals(1, userInfo().getInt("OCRNumbers", 0));
        assertEquals(1, userInfo().getInt("textOCR", 0));
    }

    @Test
    public void addButtonFansTheButtonsOutAndBack() {
        MainActivity activity = start();
        View add = activity.findViewById(R.id.addImgButton);
        View general = activity.findViewById(R.id.general);
        View card = activity.findViewById(R.id.card);
        View identification = activity.findViewById(R.id.identification);

        add.performClick();
        // Idling 400 ms lets the fan animation finish before the end values are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // When open, the add button is turned 45 degrees and the buttons sit about 280 px out:
        // general up and right, card straight up, identification up and left. The diagonal offsets
        // come from 280 × cos 45° ≈ 198.
        assertEquals(45f, add.getRotation(), 0.01f);
        assertEquals(198f, general.getTranslationX(), 1f);
        assertEquals(-198f, general.getTranslationY(), 1f);
        assertEquals(0f, card.getTranslationX(), 1f);
        assertEquals(-280f, card.getTranslationY(), 1f);
        assertEquals(-198f, identification.getTranslationX(), 1f);

        add.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A second tap returns the rotation and the translations to zero.
        assertEquals(0f, add.getRotation(), 0.01f);
        assertEquals(0f, general.getTranslationX(), 0.01f);
        assertEquals(0f, card.getTranslationY(), 0.01f);
    }

    @Test
    public void swipeDeleteRemovesTheGroupAndMovesTheLaterOnesDown() throws Exception {
        // Five single-record groups, then second pictures for groups 3 and 4, so the delete must
        // move a group with two records down.
        File[] photos = new File[5];
        for (int i = 0; i < 5; i++) {
            photos[i] = seed(i, 0, "group " + i);
        }
        seed(3, 1, "group 3, second photo");
        seed(4, 1, "group 4, second photo");
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        View fourth = row(activity, 3);

        // The swipe runs across the vertical middle of the fourth row, leftwards from x 250 to 50
        // in 20 px steps, which reveals that row's delete button.
        float y = fourth.getTop() + fourth.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, y, 0));
        for (int x = 230; x >= 50; x -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 50, y, 0));
        ArrayList<View> delete = new ArrayList<>();
        list.findViewsWithText(delete, context.getString(R.string.delete), View.FIND_VIEWS_WITH_TEXT);
        // Only the swiped row shows a delete button, and the button sits two levels below that
        // row's view.
        assertEquals(1, delete.size());
        assertTrue(fourth == delete.get(0).getParent().getParent());
        delete.get(0).performClick();

        // Group 3 is gone, and both records of group 4 now carry modelNum 3, so group numbers stay
        // contiguous while picture numbers are unchanged.
        assertEquals(Arrays.asList("0/0 group 0", "1/0 group 1", "2/0 group 2", "3/0 group 4", "3/1 group 4, second photo"), records());
        // The deleted group's photo file is removed, while the moved group's photo is kept.
        assertFalse(photos[3].exists());
        assertTrue(photos[4].exists());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("group 4", rowText(activity, 3));
        ((View) row(activity, 3).findViewById(R.id.item_text).getParent()).performClick();
        // The row at position 3 now opens the renumbered group 3.
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("modelNum", -1));
    }

    @Test
    public void atTheFreeLimitAnAlertShowsAndNoCamera() {
        // An ID card count of 3 reaches the free limit.
        userInfo().edit().putInt("iDCard", 3).commit();
        MainActivity activity = start();

        activity.findViewById(R.id.identification).performClick();

        assertAlert(R.string.free_use_exhausted);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aTextPhotoThatTheCameraDidNotWriteStoresNothing() throws Exception {
        MainActivity activity = start();

        scan(activity, R.id.general, null);

        // A missing photo stores nothing and leaves OCRNumbers at zero.
        assertEquals(Arrays.asList(), records());
        assertEquals(0, userInfo().getInt("OCRNumbers", 0));
    }
}
