/*
 * Moves the view by the finger's travel. Each move adds its delta to the current translation, so
 * the picture keeps its offset from one drag to the next.
 */
package com.eltavik.ocrscanningmaster.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that follows the finger: dragging moves the picture.
 */
public class DragImageView extends ImageView {

    private float lastX;
    private float lastY;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because translating the view shifts its local
                // frame, and local deltas would feed back into the movement.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        // Returning true for every event, DOWN included, is what makes the view receive the MOVE
        // events that follow.
        return true;
    }
}
