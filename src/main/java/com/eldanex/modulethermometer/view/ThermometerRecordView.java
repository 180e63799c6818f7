/*
 * Draws a temperature chart on a fixed vertical range of 32 to 43 ℃, converted to ℉ when the unit
 * is 1. The two alert limits are drawn as grey lines. The last point sits at the right edge and
 * older points move left, and points older than four xInterval steps are left out. Setters only
 * store values, and refresh asks for a redraw. Each draw reports the colour of every point to the
 * colour callback.
 */
package com.eldanex.modulethermometer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eldanex.modulethermometer.bean.ThermometerMyRecord;
import com.eldanex.modulethermometer.util.ThermometerUtil;

import java.util.List;

/**
 * 温度曲线: the points of one session over the last span of time (xInterval seconds a grid step, 4 steps), with
 * the alert limits (kept in ℃) as lines; each point is coloured by its temperature.
 */
public class ThermometerRecordView extends View {
    private static final int STEPS = 4;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ThermometerMyRecord mRecord;
    private int mUnit;
    /**
     * Stored but not read while drawing. Both mXInterval (30 s, so a 120 s window) and the alert
     * limits match the SPThermometer defaults until they are set.
     */
    private int mDecimal = 2;
    private int mXInterval = 30;
    /**
     * Kept in ℃ whatever the unit, and converted in onDraw.
     */
    private float mAlertLow = 34f, mAlertHigh = 39.5f;
    private OnCallbackColor mOnCallbackColor;

    public ThermometerRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(4f);
    }

    public void setRecord(ThermometerMyRecord record) {
        mRecord = record;
    }

    public void setUnit(int unit) {
        mUnit = unit;
    }

    public void setDecimal(int decimal) {
        mDecimal = decimal;
    }

    public void setXInterval(int seconds) {
        mXInterval = seconds;
    }

    public void setAlertLow(float alertLowC) {
        mAlertLow = alertLowC;
    }

    public void setAlertHigh(float alertHighC) {
        mAlertHigh = alertHighC;
    }

    public void setOnCallbackColor(OnCallbackColor onCallbackColor) {
        mOnCallbackColor = onCallbackColor;
    }

    /** The view takes no touch: a touch goes to the record strip it lies in, which opens the records. */
    public void setOnClickListener(OnClickListener listener) {
    }

    public void refresh() {
        // Needed after any setter, since none of them redraws by itself.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float minC = 32f, maxC = 43f;
        float low = mUnit == 1 ? ThermometerUtil.getFByC(mAlertLow) : mAlertLow;
        float high = mUnit == 1 ? ThermometerUtil.getFByC(mAlertHigh) : mAlertHigh;
        float min = mUnit == 1 ? ThermometerUtil.getFByC(minC) : minC;
        float max = mUnit == 1 ? ThermometerUtil.getFByC(maxC) : maxC;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, y(low, min, max, h), w, y(low, min, max, h), mPaint);
        canvas.drawLine(0, y(high, min, max, h), w, y(high, min, max, h), mPaint);
        // The alert lines are drawn before this check, so an empty chart still shows them.
        if (mRecord == null || mRecord.getTimes().isEmpty()) {
            return;
        }
        List<Long> times = mRecord.getTimes();
        List<Float> temps = mRecord.getTemps();
        // The newest point is taken as the last in the list, so the times are expected in
        // ascending order.
        long end = times.get(times.size() - 1);
        // With the default 30 s this is 30 × 1000 × 4 = 120000 ms.
        long span = mXInterval * 1000L * STEPS;
        int[] colors = new int[temps.size()];
        float px = -1, py = -1;
        for (int i = 0; i < times.size(); i++) {
            // The colour is worked out before the window check, so colors lines up index for index
            // with temps, even for points that are not drawn.
            colors[i] = ThermometerUtil.getColorByTemp(getContext(), temps.get(i), mRecord.getUnits().get(i));
            if (end - times.get(i) > span) {
                continue;
            }
            // A point 60 s before the end, with span 120000 ms and width 400, lands at 400 − 60000
            // × 400 / 120000 = 200.
            float x = w - (end - times.get(i)) * w / span;
            float y = y(temps.get(i), min, max, h);
            mPaint.setColor(colors[i]);
            // px starts at -1, so the first visible point gets only a dot and each later one is
            // also joined to the point before it.
            if (px >= 0) {
                canvas.drawLine(px, py, x, y, mPaint);
            }
            canvas.drawCircle(x, y, 5f, mPaint);
            px = x;
            py = y;
        }
        if (mOnCallbackColor != null) {
            // Called on every draw, so a listener that changes the layout here can make the view
            // draw again.
            mOnCallbackColor.onColors(colors);
        }
    }

    private static float y(float v, float min, float max, float h) {
        // Clamps v to the range, then flips it so higher temperatures sit higher. With h 300, min
        // 32 and max 43, a value of 37.5 gives 300 − 5.5 × 300 / 11 = 150.
        return h - (Math.max(min, Math.min(max, v)) - min) * h / (max - min);
    }

    public interface OnCallbackColor {
        void onColors(int[] colors);
    }

    public interface OnClickListener {
        void onClick();
    }
}
