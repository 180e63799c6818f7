/*
 * Draws the pulse values that arrive during a measurement as a scrolling line of at most 60
 * samples. start clears the buffer and opens it to setEcgValue; stop closes it but keeps the
 * samples, so the last trace stays visible. Each accepted value triggers a redraw, and onDraw
 * spreads the buffer over one width.
 */
package com.normevik.sphygmometer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 心电波形: the pulse values received while measuring, drawn as a running line.
 */
public class ECGView extends View {
    /**
     * Number of samples that fit across the view; once the buffer is full the oldest sample is
     * dropped for each new one.
     */
    private static final int MAX = 60;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mValues = new ArrayList<>();
    private boolean mRunning;

    public ECGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
    }

    public void setEcgValue(int value) {
        // Values that arrive before start or after stop are dropped.
        if (!mRunning) {
            return;
        }
        mValues.add(value);
        if (mValues.size() > MAX) {
            mValues.remove(0);
        }
        invalidate();
    }

    public void start() {
        mValues.clear();
        mRunning = true;
        invalidate();
    }

    public void stop() {
        mRunning = false;
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mValues.isEmpty()) {
            return;
        }
        // The step always uses MAX, not the current count, so a part-filled buffer covers only the
        // left part of the view.
        float step = getWidth() / (float) MAX;
        Path path = new Path();
        for (int i = 0; i < mValues.size(); i++) {
            // Only the top is capped, at 200. Example with height 300: a value of 100 gives y =
            // 300 - 0.5*300 = 150.
            float y = getHeight() - Math.min(mValues.get(i), 200) / 200f * getHeight();
            if (i == 0) {
                path.moveTo(0, y);
            } else {
                path.lineTo(i * step, y);
            }
        }
        canvas.drawPath(path, mPaint);
    }
}
