/*
 * Holds what chart renderers share: the context and view, the size and top padding given through
 * setWH, and three paints made in the constructor. Subclasses draw with these fields after setWH
 * has been called.
 */
package com.normevik.modulebase.LineChart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.normevik.modulebase.utils.LeafUtil;

/**
 * Base of the chart renderers: the chart's size and top padding, and the paints for the line,
 * the point labels and the coordinates.
 */
public abstract class AbsRenderer {
    protected Context mContext;
    protected View chartView;
    protected int mWidth;
    protected int mHeight;
    protected float topPadding;
    protected Paint linePaint;
    protected Paint labelPaint;
    protected Paint coordPaint;

    public AbsRenderer(Context context, View view) {
        mContext = context;
        chartView = view;
        // initPaint runs from the constructor, before a subclass's own fields are set, so an
        // override must not rely on them.
        initPaint();
    }

    protected void initPaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        // Stroke width and text size are given in dp and sp and converted to pixels for this
        // context.
        linePaint.setStrokeWidth(LeafUtil.dp2px(mContext, 2));
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // labelPaint is only made anti-aliased here; its colour and size are left at the Paint
        // defaults.
        coordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coordPaint.setColor(Color.WHITE);
        coordPaint.setTextSize(LeafUtil.sp2px(mContext, 12));
    }

    /** 图表的宽高和顶部留白 */
    public void setWH(int width, int height, float topPadding) {
        // Width and height stay 0 until this is called.
        mWidth = width;
        mHeight = height;
        this.topPadding = topPadding;
    }
}
