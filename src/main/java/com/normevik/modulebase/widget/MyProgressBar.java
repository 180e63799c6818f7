/*
 * Draws a title, a value with its unit and a rounded bar in one view, configured through set and
 * setLine. Both request a new layout as well as a redraw, because the height depends on text size
 * and layout mode. onMeasure and onDraw share the same geometry: a text row 1.4 times the scaled
 * text size and a bar 6 dp tall. In the line layout the bar sits under the text row; otherwise it
 * shares the row between the title and the right-aligned value. The bar fills in proportion to
 * value over mMax, capped at full.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * A labelled bar of a health value (BMI, body fat…): the title, the value with its unit and a
 * rounded bar filled to value / max. With the line layout the title and value stand above the
 * bar; otherwise the title is on the left of the bar.
 */
public class MyProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private String mTitle = "";
    private Float mValue;
    private String mUnit = "";
    /**
     * Text size in sp, converted with scaledDensity both when measuring and when drawing.
     */
    private int mTextSize = 12;
    private int mMax = 100;
    private int mTextColor = 0xFF333333;
    private int mProgressColor = 0xFF22A06B;
    private int mBgColor = 0xFFEEEEEE;
    private int mUnitColor = 0xFF767676;
    private boolean mLine = true;

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
    }

    /**
     * @param value    值, null 显示 "--"
     * @param textSize 文字大小 (sp)
     * @param max      满格的值
     */
    public void set(String title, Float value, String unit, int textSize, int max, int textColor, int progressColor,
                    int bgColor, int unitColor) {
        mTitle = title == null ? "" : title;
        mValue = value;
        mUnit = unit == null ? "" : unit;
        mTextSize = textSize;
        // A zero or negative max falls back to 100, which also keeps the fill ratio in onDraw
        // positive.
        mMax = max <= 0 ? 100 : max;
        mTextColor = textColor;
        mProgressColor = progressColor;
        mBgColor = bgColor;
        mUnitColor = unitColor;
        requestLayout();
        invalidate();
    }

    /** true: 标题和值在条的上方 */
    public void setLine(boolean line) {
        mLine = line;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float text = mTextSize * getResources().getDisplayMetrics().scaledDensity;
        // The line layout stacks the text row and a 10 dp strip for the bar; otherwise the height
        // is the larger of the two. For example, 12 sp at scaledDensity 2 gives 24 px text, so at
        // density 2 the line layout needs 24*1.4+20 = 53.6, cast to 53 px.
        int h = (int) (mLine ? text * 1.4f + 10 * mDensity : Math.max(text * 1.4f, 10 * mDensity));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float text = mTextSize * getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextSize(text);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A null value shows "--" and leaves the bar empty. Locale.US keeps a dot as the decimal
        // separator.
        String valueText = mValue == null ? "--" : String.format(Locale.US, "%.1f", mValue);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Subtracting the negative ascent puts the top of the text at the top padding.
        float baseline = top - fm.ascent;
        mPaint.setColor(mTextColor);
        canvas.drawText(mTitle, left, baseline, mPaint);
        float barLeft = left;
        float barTop;
        // Value and unit are right-aligned as one string. The unit is then drawn in mUnitColor
        // right after the measured width of the value.
        float valueWidth = mPaint.measureText(valueText + " " + mUnit);
        if (mLine) {
            float x = left + w - valueWidth;
            canvas.drawText(valueText, x, baseline, mPaint);
            mPaint.setColor(mUnitColor);
            canvas.drawText(" " + mUnit, x + mPaint.measureText(valueText), baseline, mPaint);
            barTop = top + text * 1.4f;
        } else {
            barLeft = left + mPaint.measureText(mTitle) + 8 * mDensity;
            float x = left + w - valueWidth;
            canvas.drawText(valueText, x, baseline, mPaint);
            mPaint.setColor(mUnitColor);
            canvas.drawText(" " + mUnit, x + mPaint.measureText(valueText), baseline, mPaint);
            w = x - 8 * mDensity - barLeft + left;
            // Centres the 6 dp bar vertically within the text row.
            barTop = top + (text * 1.4f - 6 * mDensity) / 2;
        }
        float barRight = mLine ? left + w : barLeft + Math.max(0, w - left);
        float barHeight = 6 * mDensity;
        RectF bg = new RectF(barLeft, barTop, barRight, barTop + barHeight);
        mPaint.setColor(mBgColor);
        canvas.drawRoundRect(bg, barHeight / 2, barHeight / 2, mPaint);
        if (mValue != null && mValue > 0) {
            // Fill ratio capped at 1, so values above mMax draw a full bar. For example, value
            // 22.5 with max 40 fills 56.25% of the bar width.
            float part = Math.min(1f, mValue / mMax);
            mPaint.setColor(mProgressColor);
            canvas.drawRoundRect(new RectF(barLeft, barTop, barLeft + (barRight - barLeft) * part, barTop + barHeight),
                    barHeight / 2, barHeight / 2, mPaint);
        }
    }
}
