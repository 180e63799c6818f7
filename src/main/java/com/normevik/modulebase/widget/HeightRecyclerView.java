/*
 * Caps the list's measured height. onMeasure turns any incoming height spec into an AT_MOST spec
 * whose size is the smaller of the parent's limit and mMaxHeight, so short content wraps and
 * longer content scrolls inside the cap. The cap starts at half the screen height.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose height follows its content up to a maximum (by default half the screen),
 * then scrolls; for lists inside dialogs and scrolling pages.
 */
public class HeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public HeightRecyclerView(Context context) {
        this(context, null);
    }

    public HeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMaxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int mode = View.MeasureSpec.getMode(heightSpec);
        int size = View.MeasureSpec.getSize(heightSpec);
        // UNSPECIFIED carries no usable size, as inside a scrolling parent, so only the cap
        // applies. For example, a parent limit of 800 px with a cap of 600 px gives AT_MOST 600.
        int max = mode == View.MeasureSpec.UNSPECIFIED ? mMaxHeight : Math.min(size, mMaxHeight);
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST));
    }
}
