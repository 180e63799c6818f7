/*
 * Draws BARS rectangles side by side. Bar i uses mColorOn when i is below mValue and mColorOff
 * otherwise. setValue clamps to 0..BARS and redraws. The default size is 20 by 14 dp.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A signal-strength icon of five bars, rising in height; the first value bars are filled.
 */
public class SignalProgressBar extends View {

    private static final int BARS = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mValue;
    private int mColorOn = 0xFF22A06B;
    private int mColorOff = 0xFFDDDDDD;

    public SignalProgressBar(Context context) {
        this(context, null);
    }

    public SignalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** @param value 0-5 格 */
    public void setValue(int value) {
        mValue = Math.max(0, Math.min(BARS, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (20 * d), widthMeasureSpec), resolveSize((int) (14 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is split into 2*BARS-1 equal slots, with bars in even slots and gaps in odd
        // ones. For example, 45 px wide gives 5 px bars at x 0, 10, 20, 30 and 40.
        float w = getWidth() / (float) (BARS * 2 - 1);
        float h = getHeight();
        for (int i = 0; i < BARS; i++) {
            mPaint.setColor(i < mValue ? mColorOn : mColorOff);
            // Bar i reaches (i+1)/BARS of the height, so the last bar is full height.
            float top = h - h * (i + 1) / BARS;
            canvas.drawRect(i * 2 * w, top, i * 2 * w + w, h, mPaint);
        }
    }
}
