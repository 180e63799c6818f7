/*
 * Draws the blood-pressure chart as nested coloured blocks, one per level, with a dot for the
 * latest reading. refresh converts a reading to mmHg through SphyUnitUtil, stores it and requests
 * a redraw. onDraw maps diastolic onto 0..130 across the width and systolic onto 0..200 up the
 * height, both measured from the bottom-left corner. Until refresh is called the stored systolic
 * stays at -1, so no dot is drawn.
 */
package com.normevik.sphygmometer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevik.module4GSphygmometer.CalcSphy;
import com.normevik.sphygmometer.ble.SphyUnitUtil;

/**
 * 血压分级图: nested blocks of the levels (diastolic across, systolic up, in mmHg), the reading as
 * a dot.
 */
public class BloodBlockView extends View {
    /** Upper bounds (sys, dia) of each level, from CalcSphy.status. */
    private static final int[][] LEVELS = {{90, 60}, {120, 80}, {130, 85}, {140, 90}, {160, 100}, {180, 110}, {200, 130}};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mXTitle = "";
    private String mYTitle = "";
    /**
     * -1 means no reading yet; onDraw tests this value before drawing the dot.
     */
    private float mSys = -1;
    private float mDia = -1;

    public BloodBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(28);
    }

    public void setXYTtitle(String xTitle, String yTitle) {
        mXTitle = xTitle;
        mYTitle = yTitle;
        invalidate();
    }

    /**
     * sys and dia in unit (0 mmHg, 1 kPa).
     */
    public void refresh(int sys, int dia, Integer unit) {
        // A null unit is read as 0, so the values go through getToMmhg with unit 0.
        int u = unit == null ? 0 : unit;
        mSys = SphyUnitUtil.getToMmhg(sys, 0, u);
        mDia = SphyUnitUtil.getToMmhg(dia, 0, u);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        int[] colors = CalcSphy.INSTANCE.statusColorResArr();
        // Goes from the largest level down to the smallest, so each smaller block is painted over
        // the larger ones. colors[i] is read for every LEVELS index, so the colour array needs at
        // least seven entries.
        for (int i = LEVELS.length - 1; i >= 0; i--) {
            mPaint.setColor(ContextCompat.getColor(getContext(), colors[i]));
            // Each block runs from the left edge to w*dia/130 and from the bottom up to h*sys/200.
            // Example on 400x260: level {120, 80} gives top 260-260*120/200 = 104 and right
            // 400*80/130 ≈ 246.
            canvas.drawRect(0, h - h * LEVELS[i][0] / 200f, w * LEVELS[i][1] / 130f, h, mPaint);
        }
        mPaint.setColor(Color.BLACK);
        // drawText aligns left by default, so the x title starts at the horizontal centre, with
        // its baseline 4px above the bottom.
        canvas.drawText(mXTitle, w / 2, h - 4, mPaint);
        canvas.drawText(mYTitle, 4, mPaint.getTextSize(), mPaint);
        if (mSys >= 0) {
            // Readings are capped at 130 diastolic and 200 systolic, so the dot never leaves the
            // chart; the same scales as the blocks put it inside the block of its level.
            canvas.drawCircle(w * Math.min(mDia, 130) / 130f, h - h * Math.min(mSys, 200) / 200f, 10, mPaint);
        }
    }
}
