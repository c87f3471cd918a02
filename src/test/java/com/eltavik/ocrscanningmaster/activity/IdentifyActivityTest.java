/*
 * Checks the record detail screen opened with textStr and photoPath extras. The text area shows
 * the text. The arrow button toggles the area between three times its laid-out height and that
 * height, swapping its icon each time. The picture follows a drag.
 */
package com.eltavik.ocrscanningmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.eltavik.ocrscanningmaster.R;
import com.eltavik.ocrscanningmaster.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IdentifyActivityTest extends ScreenTestBase {

    private IdentifyActivity start() throws Exception {
        Intent intent = new Intent(context, IdentifyActivity.class)
                .putExtra("textStr", "recognised text")
                .putExtra("photoPath", seed(0, 0, "recognised text").getPath());
        // setup takes the activity through resume and makes it visible, and the positive height
        // check below relies on that layout.
        return Robolectric.buildActivity(IdentifyActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTextAndTheDownButtonGrowsAndRestoresTheTextArea() throws Exception {
        IdentifyActivity activity = start();
        EditText text = activity.findViewById(R.id.edit_text);
        ImageButton down = activity.findViewById(R.id.downImageView);
        // The height is read before the first click, because afterwards the layout params hold the
        // grown value.
        int height = text.getHeight();

        assertEquals("recognised text", text.getText().toString());
        assertTrue(height > 0);
        down.performClick();
        // For example, a 100 px text area grows to 300 px.
        assertEquals(3 * height, text.getLayoutParams().height);
        assertEquals(R.drawable.ic_up, shadowOf(down.getDrawable()).getCreatedFromResId());
        down.performClick();
        assertEquals(height, text.getLayoutParams().height);
        assertEquals(R.drawable.ic_down, shadowOf(down.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void draggingMovesThePicture() throws Exception {
        View picture = start().findViewById(R.id.thumbnail_img);

        // The finger goes down at (100,100), then moves to (130,80) and (160,90). The deltas of
        // +30,-20 and +30,+10 add up to 60 and -10.
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 80, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 160, 90, 0));

        assertEquals(60f, picture.getTranslationX(), 0.01f);
        assertEquals(-10f, picture.getTranslationY(), 0.01f);
    }
}
