/*
 * Checks the screen that lists one group's records, chosen by the modelNum extra. A cell tap opens
 * the record's detail, and a scan appends the next picture number and then opens its detail. Edit
 * mode selects cells and deletes them. Deleting renumbers the remaining pictures without gaps, and
 * removing a group's last record moves later groups down and closes the screen. Button icons are
 * identified by the drawable resource they were created from.
 */
package com.eltavik.ocrscanningmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.eltavik.ocrscanningmaster.R;
import com.eltavik.ocrscanningmaster.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

public class PhotoOCRListActivityTest extends ScreenTestBase {

    /**
     * This is the background colour of a selected cell in edit mode; unselected cells are white.
     */
    private static final int SELECTED = Color.argb(255, 244, 151, 254);

    private PhotoOCRListActivity start(int modelNum) {
        Intent intent = new Intent(context, PhotoOCRListActivity.class).putExtra("modelNum", modelNum);
        return Robolectric.buildActivity(PhotoOCRListActivity.class, intent).setup().get();
    }

    private View cell(PhotoOCRListActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.recycleView);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private int background(View view) {
        // Cell backgrounds are plain colour drawables, so their colours can be compared directly.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private int image(PhotoOCRListActivity activity, int id) {
        // Robolectric records which resource a drawable was loaded from, and that identifies the
        // icon shown.
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheGroupAndATapOpensTheRecord() throws Exception {
        seed(0, 0, "other group");
        seed(1, 0, "a");
        File b = seed(1, 1, "b");
        PhotoOCRListActivity activity = start(1);

        // Only group 1's two records are listed, and group 0's record is left out.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        cell(activity, 1).performClick();

        Intent identify = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdentifyActivity.class.getName(), identify.getComponent().getClassName());
        // The tapped cell passes its own text and photo path to the detail screen.
        assertEquals("b", identify.getStringExtra("textStr"));
        assertEquals(b.getPath(), identify.getStringExtra("photoPath"));
    }

    @Test
    public void aScanAddsTheNextPictureAndShowsIt() throws Exception {
        seed(0, 0, "other group");
        seed(1, 0, "a");
        seed(1, 1, "b");
        PhotoOCRListActivity activity = start(1);

        scan(activity, R.id.card, "bankcard.png");

        // The new record gets picture number 2, one past the group's existing pictures 0 and 1.
        assertEquals(Arrays.asList("0/0 other group", "1/0 a", "1/1 b", "1/2 6222021234567890"), records());
        // The grid refreshes to three cells without the screen being restarted.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        Intent identify = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdentifyActivity.class.getName(), identify.getComponent().getClassName());
        assertEquals("6222021234567890", identify.getStringExtra("textStr"));
        assertEquals(1, userInfo().getInt("OCRNumbers", 0));
    }

    @Test
    public void editSelectsAndDeleteRemovesTheSelectedAndRenumbers() throws Exception {
        File[] photos = new File[5];
        for (int i = 0; i < 5; i++) {
            photos[i] = seed(0, i, "r" + i);
        }
        PhotoOCRListActivity activity = start(0);

        // The first tap on imgBtn_delete enters edit mode: that button turns into a delete icon
        // and the back button into a cancel icon.
        activity.findViewById(R.id.imgBtn_delete).performClick();
        assertEquals(R.drawable.ic_delete, image(activity, R.id.imgBtn_delete));
        assertEquals(R.drawable.ic_cancel, image(activity, R.id.imgBtn_back));
        // Cells 3 and 0 are selected, then tapping 0 again clears it, so 3 stays selected before 1
        // is added.
        cell(activity, 3).performClick();
        cell(activity, 0).performClick();
        assertEquals(SELECTED, background(cell(activity, 0)));
        cell(activity, 0).performClick();
        assertEquals(Color.WHITE, background(cell(activity, 0)));
        cell(activity, 1).performClick();
        // In edit mode a tap selects the cell instead of opening the detail screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.imgBtn_delete).performClick();

        // Pictures 0, 2 and 4 remain and are renumbered 0, 1 and 2.
        assertEquals(Arrays.asList("0/0 r0", "0/1 r2", "0/2 r4"), records());
        assertFalse(photos[1].exists());
        assertFalse(photos[3].exists());
        // Each deleted record's photo file goes with it, and the kept files stay.
        assertTrue(photos[4].exists());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        // After deleting, edit mode ends, and the screen stays open because records remain.
        assertEquals(R.drawable.ic_edit, image(activity, R.id.imgBtn_delete));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backWhileSelectingEndsTheSelection() throws Exception {
        seed(0, 0, "r0");
        PhotoOCRListActivity activity = start(0);

        activity.findViewById(R.id.imgBtn_delete).performClick();
        cell(activity, 0).performClick();
        // In edit mode the back button cancels the selection rather than closing the screen.
        activity.findViewById(R.id.imgBtn_back).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(Color.WHITE, background(cell(activity, 0)));
        assertEquals(R.drawable.ic_nav_back, image(activity, R.id.imgBtn_back));
        // With the selection cleared, a tap opens the detail again. Entering and leaving edit mode
        // with nothing selected deletes nothing.
        cell(activity, 0).performClick();
        assertEquals("r0", shadowOf(activity).getNextStartedActivity().getStringExtra("textStr"));
        activity.findViewById(R.id.imgBtn_delete).performClick();
        activity.findViewById(R.id.imgBtn_delete).performClick();
        assertEquals(Arrays.asList("0/0 r0"), records());
    }

    @Test
    public void deletingTheLastRecordMovesTheLaterGroupsDownAndCloses() throws Exception {
        for (int i = 0; i < 4; i++) {
            seed(i, 0, "g" + i);
        }
        seed(3, 1, "g3, second");
        // Group 2 holds a single record, so deleting it empties the group.
        PhotoOCRListActivity activity = start(2);

        activity.findViewById(R.id.imgBtn_delete).performClick();
        cell(activity, 0).performClick();
        activity.findViewById(R.id.imgBtn_delete).performClick();

        // Group 3 and both of its pictures move down to group 2.
        assertEquals(Arrays.asList("0/0 g0", "1/0 g1", "2/0 g3", "2/1 g3, second"), records());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void atTheFreeLimitAnAlertShowsAndNoCamera() {
        // A bank-card count of 3 reaches the free limit.
        userInfo().edit().putInt("bandCard", 3).commit();
        PhotoOCRListActivity activity = start(0);

        activity.findViewById(R.id.card).performClick();

        assertAlert(R.string.free_use_exhausted);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
