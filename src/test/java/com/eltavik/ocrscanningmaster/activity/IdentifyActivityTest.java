package com.eltavik.ocrscanningmaster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;

import com.eltavik.ocrscanningmaster.R;
import com.eltavik.ocrscanningmaster.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IdentifyActivityTest extends ScreenTestBase {

    @Test
    public void showsTheTextAndTheDownButtonGrowsTheTextArea() throws Exception {
        Intent intent = new Intent(context, IdentifyActivity.class)
                .putExtra("textStr", "recognised text")
                .putExtra("photoPath", seed(0, 0, "recognised text").getPath());
        IdentifyActivity activity = Robolectric.buildActivity(IdentifyActivity.class, intent).setup().get();
        EditText text = activity.findViewById(R.id.edit_text);
        ImageButton down = activity.findViewById(R.id.downImageView);
        int height = text.getHeight();

        assertEquals("recognised text", text.getText().toString());
        assertTrue(height > 0);
        down.performClick();
        assertEquals(3 * height, text.getLayoutParams().height);
        assertEquals(R.drawable.ic_up, shadowOf(down.getDrawable()).getCreatedFromResId());
        down.performClick();
        assertEquals(2 * height, text.getLayoutParams().height);
        assertEquals(R.drawable.ic_down, shadowOf(down.getDrawable()).getCreatedFromResId());
    }
}
