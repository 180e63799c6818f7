package com.normevik.modulebase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that takes the height of all its rows, for lists placed inside a scrolling page.
 */
public class HeightRecyclerView extends RecyclerView {

    public HeightRecyclerView(Context context) {
        super(context);
    }

    public HeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
