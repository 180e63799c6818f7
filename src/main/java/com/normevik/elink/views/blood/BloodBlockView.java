/*
 * Draws a blood pressure chart as nested colored rectangles, one per level, with diastolic on the
 * x axis and systolic on the y axis, and marks the current reading with a dot. Rectangles go from
 * the largest level to the smallest, so each smaller one paints over the last and leaves bands.
 * refresh and setXYTtitle only store values and invalidate; all positions are computed in onDraw
 * from the view size.
 */
package com.normevik.elink.views.blood;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 血压分级方块图: 横轴舒张压, 纵轴收缩压 (mmHg), 由外到内为重度、中度、轻度高血压、正常高值、正常、理想,
 * 圆点为当前读数
 */
public class BloodBlockView extends View {
    /**
     * 各级的上限 {舒张压, 收缩压}, 从最高级到理想
     */
    private static final int[][] LEVELS = {{130, 200}, {110, 180}, {100, 160}, {90, 140}, {85, 130}, {80, 120}};
    /**
     * COLORS[i] fills LEVELS[i], so both arrays must keep the same length and order.
     */
    private static final int[] COLORS = {0xFFD32F2F, 0xFFF4511E, 0xFFFF9800, 0xFFFFC107, 0xFF8BC34A, 0xFF43A047};
    /**
     * The axis maxima equal the outermost level, so it fills the whole plot area.
     */
    private static final int MAX_DBP = 130;
    private static final int MAX_SBP = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mXTitle = "";
    private String mYTitle = "";
    /**
     * -1 means no reading yet; the dot is drawn only once both values are non-negative.
     */
    private int mSbp = -1;
    private int mDbp = -1;

    public BloodBlockView(Context context) {
        this(context, null);
    }

    public BloodBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 坐标轴名称
     */
    public void setXYTtitle(String xTitle, String yTitle) {
        mXTitle = xTitle;
        mYTitle = yTitle;
        invalidate();
    }

    /**
     * 当前读数 (mmHg)
     *
     * @param unit 读数原来的单位, 图上总是 mmHg
     */
    public void refresh(int sbp, int dbp, int unit) {
        mSbp = sbp;
        mDbp = dbp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        // Axis title margins scale with an 11dp text size: the left and bottom edges each reserve
        // 1.5 times the text size.
        float text = 11 * density;
        float left = text * 1.5f;
        float bottom = getHeight() - text * 1.5f;
        float width = getWidth() - left;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < LEVELS.length; i++) {
            mPaint.setColor(COLORS[i]);
            // Each rectangle spans from the bottom-left origin to its level's limits; e.g. level
            // 90/140 with bottom at 200px reaches 200 * 140 / 200 = 140px above the bottom edge,
            // and 90/130 of the width across.
            canvas.drawRect(left, bottom - bottom * LEVELS[i][1] / MAX_SBP, left + width * LEVELS[i][0] / MAX_DBP, bottom, mPaint);
        }
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(text);
        canvas.drawText(mXTitle, left, getHeight() - text * 0.3f, mPaint);
        canvas.save();
        canvas.rotate(-90);
        // After rotating -90 degrees the x axis points up, so x = -bottom starts the title at the
        // plot's bottom edge and it reads upward along the left side.
        canvas.drawText(mYTitle, -bottom, text, mPaint);
        canvas.restore();
        if (mSbp >= 0 && mDbp >= 0) {
            // Readings above the axis maxima are clamped so the dot stays on the chart's edge.
            float x = left + width * Math.min(mDbp, MAX_DBP) / MAX_DBP;
            float y = bottom - bottom * Math.min(mSbp, MAX_SBP) / MAX_SBP;
            mPaint.setColor(Color.WHITE);
            // A white circle under a smaller black one gives a dot with a white ring that shows on
            // any band color.
            canvas.drawCircle(x, y, 6 * density, mPaint);
            mPaint.setColor(Color.BLACK);
            canvas.drawCircle(x, y, 4 * density, mPaint);
        }
    }
}
