/*
 * Reserves one pixel after each child in getItemOffsets and paints that gap in onDraw. A VERTICAL
 * orientation uses the bottom edge, and any other value uses the right edge.
 */
package com.youku.player2.plugin.changequality;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel line between the rows (vertical lists) or columns (horizontal lists).
 */
class DividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int orientation;

    DividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // ARGB: an alpha of 0x33 (51 of 255) makes the white about 20% opaque.
        paint.setColor(0x33FFFFFF);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == android.support.v7.widget.LinearLayoutManager.VERTICAL) {
            // One pixel below every item, the last one included.
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == android.support.v7.widget.LinearLayoutManager.VERTICAL) {
                // Runs from child.getBottom() to one pixel below it, which fills exactly the gap
                // reserved in getItemOffsets.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), paint);
            }
        }
    }
}
