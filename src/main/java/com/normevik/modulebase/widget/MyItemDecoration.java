/*
 * Reserves a gap of mSize pixels after every item and paints it as a solid rectangle.
 * getItemOffsets makes the room below each item (VERTICAL) or to its right (any other orientation
 * value). onDraw fills that same room next to each attached child with mPaint's colour. Both
 * methods read the same mOrientation and mSize, so the drawn line matches the reserved space.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider line between the items of a list.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation {@link #VERTICAL}: lines under the items of a vertical list, {@link #HORIZONTAL}: lines right of them
     * @param sizeDp      线的宽度 dp
     * @param color       线的颜色
     */
    public MyItemDecoration(Context context, int orientation, int sizeDp, int color) {
        mOrientation = orientation;
        // Converts dp to pixels and keeps at least 1 px, so a size of 0 dp still gives a visible
        // line. For example, 1 dp at density 2.75 rounds to 3 px.
        mSize = Math.max(1, Math.round(sizeDp * context.getResources().getDisplayMetrics().density));
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == VERTICAL) {
                // Drawn from the child's laid-out edges, so the line fills the gap that
                // getItemOffsets reserved. The last item gets a line too.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
