/*
 * Adds spacing between RecyclerView items. getItemOffsets reserves the space and onDraw paints
 * into it, so the two must use the same size. Type 1 reserves 1 dp below each item and fills it
 * light grey. Any other type pads all four sides by 4 dp and draws nothing.
 */
package com.eltavik.ocrscanningmaster.itemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Separates the items of a list: type 1 draws a thin divider under each row, type 0 leaves a gap
 * around each cell of a grid.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int type;
    private int size;
    private Paint paint = new Paint();

    public GridItemDecoration(Context context, int type) {
        this.type = type;
        // Multiplying by density converts dp to pixels. On a density-3 screen, type 1 gets 3 px
        // and other types get 12 px.
        this.size = Math.round(context.getResources().getDisplayMetrics().density * (type == 1 ? 1 : 4));
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == 1) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(size, size, size, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (type != 1) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip runs from the child's bottom edge down by size pixels, exactly the band
            // that getItemOffsets reserved below it.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
