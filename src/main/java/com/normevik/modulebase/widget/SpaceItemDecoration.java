/*
 * Gives every item the same offset of mSpace pixels on all four sides through getItemOffsets, and
 * draws nothing.
 */
package com.normevik.modulebase.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal space (px) around every item of a list or grid.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Neighbouring items each add their own offset, so the gap between two items is twice
        // mSpace.
        outRect.set(mSpace, mSpace, mSpace, mSpace);
    }
}
