/*
 * Draws a grey track arc, then a green arc for mProgress over mMaxProgress, in a square centred in
 * the view, then writes the raw progress number in the middle. Each setter only stores its value
 * and invalidates.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270° arc filled to progress / max, with the progress written in the middle.
 */
public class ArcProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMaxProgress = 100;
    private int mProgress;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxProgress(int maxProgress) {
        // A zero or negative max falls back to 100, so onDraw never divides by zero.
        mMaxProgress = maxProgress <= 0 ? 100 : maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        // Values above max are kept: the arc is capped at full, but the number shows the real
        // value.
        mProgress = Math.max(0, progress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        float stroke = 8 * d;
        // The side is the smaller dimension less one stroke, so half a stroke on each edge stays
        // inside the view.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        RectF rect = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFFE5E5E5);
        // The arc starts at 135° (lower left, with angles running clockwise from 3 o'clock) and
        // sweeps 270°, leaving the gap at the bottom; progress 50 of 100 sweeps 135°.
        canvas.drawArc(rect, 135, 270, false, mPaint);
        mPaint.setColor(0xFF22A06B);
        canvas.drawArc(rect, 135, 270f * Math.min(1f, mProgress / (float) mMaxProgress), false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFF333333);
        mPaint.setTextSize(size / 5);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        canvas.drawText(String.valueOf(mProgress), getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
