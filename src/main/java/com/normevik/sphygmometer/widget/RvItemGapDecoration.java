/*
 * Adds a 12dp gap above every RecyclerView item, including the first.
 */
package com.normevik.sphygmometer.widget;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的间隔 (12dp above each item).
 */
public class RvItemGapDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The dp size is converted with the current display metrics on each call, so the gap is
        // the same physical size on any screen density.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, view.getResources().getDisplayMetrics());
        outRect.set(0, gap, 0, 0);
    }
}
