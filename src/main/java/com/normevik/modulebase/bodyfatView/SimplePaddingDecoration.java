/*
 * Spaces the items of a RecyclerView evenly: each item gets half the gap on all four sides, so two
 * neighbours end up 8dp apart while the outer edge keeps 4dp.
 */
package com.normevik.modulebase.bodyfatView;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing (8dp) around the cards of a grid or list.
 */
public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {

    private final int mPadding;

    public SimplePaddingDecoration(Context context) {
        mPadding = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Integer halving drops a pixel when mPadding is odd; 9 gives 4 per side.
        outRect.set(mPadding / 2, mPadding / 2, mPadding / 2, mPadding / 2);
    }
}
