/*
 * Draws systolic and diastolic trend lines from a list of SphyRecord. The list is stored newest
 * first and drawn oldest to newest from left to right. Each value is converted to kPa or mmHg
 * depending on setShowIsKpa and capped at 30 or 220 for that unit. Every setter stores its value
 * and requests a redraw. The unit label is drawn before the empty-list check, so it appears even
 * with no data.
 */
package com.normevik.sphygmometer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.sphygmometer.ble.SphyUnitUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压趋势: systolic and diastolic of the records (newest first, drawn oldest to newest), in kPa
 * or mmHg.
 */
public class SphyLineChartView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Copied in setValues, so later changes to the caller's list do not reach the chart.
     */
    private final List<SphyRecord> mValues = new ArrayList<>();
    private boolean mShowIsKpa;
    private String mUnitString = "";
    private boolean mDrawScale = true;

    public SphyLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(4);
        mPaint.setTextSize(28);
    }

    public void setValues(List<SphyRecord> values) {
        mValues.clear();
        mValues.addAll(values);
        invalidate();
    }

    public boolean isShowIsKpa() {
        return mShowIsKpa;
    }

    public void setShowIsKpa(boolean showIsKpa) {
        mShowIsKpa = showIsKpa;
        invalidate();
    }

    public String getUnitString() {
        return mUnitString;
    }

    public void setUnitString(String unitString) {
        mUnitString = unitString;
        invalidate();
    }

    /**
     * Whether the scale (the unit's label) is drawn; small charts in a list leave it out.
     */
    public void setDrawScale(boolean drawScale) {
        mDrawScale = drawScale;
        invalidate();
    }

    /**
     * A record's value in the unit shown.
     */
    float shown(String value, Integer point, Integer unit) {
        // A null point or unit is read as 0. On the kPa path point is raised to at least 1.
        int p = point == null ? 0 : point;
        int u = unit == null ? 0 : unit;
        return mShowIsKpa ? SphyUnitUtil.getToKpa(value, Math.max(p, 1), u) : SphyUnitUtil.getToMmhg(value, p, u);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.DKGRAY);
        if (mDrawScale) {
            // The label uses the dark grey set just above; each line then sets its own colour.
            canvas.drawText(mUnitString, 4, mPaint.getTextSize(), mPaint);
        }
        int n = mValues.size();
        if (n == 0) {
            return;
        }
        // Values above the cap are drawn on the top edge.
        float max = mShowIsKpa ? 30f : 220f;
        // n+1 gaps leave one gap at each end. Example: width 400 with 3 records gives step 100 and
        // points at x = 100, 200, 300.
        float step = getWidth() / (float) (n + 1);
        // Two passes over the same records: pass 0 draws systolic in red, pass 1 draws diastolic
        // in blue.
        for (int line = 0; line < 2; line++) {
            mPaint.setColor(line == 0 ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x1E, 0x88, 0xE5));
            // -1 marks that there is no previous point yet, so the first point of each line gets
            // only a dot, with no segment before it.
            float lastX = -1;
            float lastY = -1;
            for (int i = 0; i < n; i++) {
                // Reads from the end so the oldest record lands leftmost.
                SphyRecord r = mValues.get(n - 1 - i);
                float v = shown(line == 0 ? r.getSys() : r.getDia(), r.getPoint(), r.getUnit());
                float x = step * (i + 1);
                float y = getHeight() - Math.min(v, max) / max * getHeight();
                // The paint keeps its default fill style, so each point is a filled dot; drawLine
                // uses the stroke width set in the constructor.
                canvas.drawCircle(x, y, 6, mPaint);
                if (lastX >= 0) {
                    canvas.drawLine(lastX, lastY, x, y, mPaint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
