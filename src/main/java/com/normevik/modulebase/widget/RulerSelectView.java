/*
 * Maps a float value onto a horizontally scrolling tick scale. unitWidth splits the width into
 * mVisibleUnits whole units, and onDraw places each tenth-of-a-unit tick relative to the current
 * value so the value sits under the centre line. onTouchEvent turns horizontal drag distance back
 * into a value change. Values from setSelectedValue, setRulerRange and drags all pass through
 * clamp, which keeps them in [mMin, mMax] and rounds them to mDecimals places. The listener gets
 * the current value when registered and after each drag step that changes it; setSelectedValue
 * does not call it.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * A horizontal ruler to pick a value by dragging: a tick every tenth of a unit (a long tick and
 * the number every whole unit), the selected value under the centre line. The value is rounded to
 * the given decimals and kept in the range; the listener hears the value when it is set, then each change.
 */
public class RulerSelectView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private float mMin = 0;
    private float mMax = 100;
    /** 宽度里显示的整数格数 */
    private int mVisibleUnits = 10;
    private int mDecimals = 1;
    private float mValue = 0;
    private int mScaleLineColor = 0xFFCCCCCC;
    private int mSelectedColor = 0xFF22A06B;
    /**
     * Tick lengths in px. A value of 0 means a fraction of the view height is used instead.
     */
    private int mLongLine = 0;
    private int mMiddleLine = 0;
    private int mShortLine = 0;
    private float mLastX;
    private RulerSelectChangeListener mListener;

    public RulerSelectView(Context context) {
        this(context, null);
    }

    public RulerSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRulerRange(float min, float max) {
        setRulerRange(min, max, 10, 1);
    }

    /**
     * @param visibleUnits 宽度里显示的整数格数
     * @param decimals     值的小数位数
     */
    public void setRulerRange(float min, float max, int visibleUnits, int decimals) {
        // Arguments given in either order are sorted, so min never exceeds max.
        mMin = Math.min(min, max);
        mMax = Math.max(min, max);
        mVisibleUnits = Math.max(1, visibleUnits);
        mDecimals = Math.max(0, decimals);
        // Re-clamps the current value so it fits the new range and number of decimals.
        mValue = clamp(mValue);
        invalidate();
    }

    public void setSelectedValue(float value) {
        mValue = clamp(value);
        invalidate();
    }

    public float getSelectedValue() {
        return mValue;
    }

    public void setScaleLineColor(int color) {
        mScaleLineColor = color;
        invalidate();
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        invalidate();
    }

    /** 长, 中, 短刻度线的长度 (px) */
    public void setScaleLineHeight(int longLine, int middleLine, int shortLine) {
        mLongLine = longLine;
        mMiddleLine = middleLine;
        mShortLine = shortLine;
        invalidate();
    }

    public void setRulerSelectChangeListener(RulerSelectChangeListener listener) {
        mListener = listener;
        if (mListener != null) {
            mListener.onChange(this, getId(), mValue);
        }
    }

    private float clamp(float value) {
        float v = Math.max(mMin, Math.min(mMax, value));
        // BigDecimal with HALF_UP rounds to mDecimals places. For example, 65.25 with one decimal
        // becomes 65.3, and with zero decimals becomes 65.
        return new BigDecimal(v).setScale(mDecimals, RoundingMode.HALF_UP).floatValue();
    }

    private float unitWidth() {
        // Before layout the width is 0, so a 60 dp unit is used to keep the drag arithmetic from
        // dividing by zero.
        return getWidth() <= 0 ? 60 * mDensity : getWidth() / (float) mVisibleUnits;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (72 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float unit = unitWidth();
        float center = getWidth() / 2f;
        float h = getHeight();
        // Default lengths are 45%, 32% and 22% of the height. A set long length is capped at 60%
        // of the height, and a set middle length at the long one.
        float longLine = mLongLine > 0 ? Math.min(mLongLine, h * 0.6f) : h * 0.45f;
        float middleLine = mMiddleLine > 0 ? Math.min(mMiddleLine, longLine) : h * 0.32f;
        float shortLine = mShortLine > 0 ? Math.min(mShortLine, middleLine) * 0.7f : h * 0.22f;
        mPaint.setStrokeWidth(mDensity);
        // Only ticks inside the range and within half the visible units plus one on either side of
        // the value are drawn. Ticks are indexed in tenths; for example, value 65 with 10 visible
        // units and range 0..100 gives t from 590 to 710.
        int first = (int) Math.ceil(Math.max(mMin, mValue - mVisibleUnits / 2f - 1) * 10);
        int last = (int) Math.floor(Math.min(mMax, mValue + mVisibleUnits / 2f + 1) * 10);
        for (int t = first; t <= last; t++) {
            // Tick x is its distance from the value in units times the unit width, measured from
            // the centre. With a 72 px unit, tick 66.0 at value 65.3 lies 50.4 px right of centre.
            float x = center + (t / 10f - mValue) * unit;
            // Whole units get the long tick and a number, halves get the middle tick, and other
            // tenths get the short tick.
            float len = t % 10 == 0 ? longLine : t % 5 == 0 ? middleLine : shortLine;
            mPaint.setColor(mScaleLineColor);
            canvas.drawLine(x, 0, x, len, mPaint);
            if (t % 10 == 0) {
                mPaint.setColor(Color.GRAY);
                canvas.drawText(String.valueOf(t / 10), x, h - 6 * mDensity, mPaint);
            }
        }
        mPaint.setColor(mSelectedColor);
        mPaint.setStrokeWidth(3 * mDensity);
        canvas.drawLine(center, 0, center, longLine + 6 * mDensity, mPaint);
        String text = String.format(Locale.US, "%." + mDecimals + "f", mValue);
        mPaint.setStrokeWidth(mDensity);
        // The value text starts just below the end of the centre marker.
        canvas.drawText(text, center, longLine + 6 * mDensity - mPaint.getFontMetrics().ascent, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Moving the finger left raises the value by the drag distance divided by the unit
                // width.
                float value = clamp(mValue + (mLastX - event.getX()) / unitWidth());
                // mLastX moves only when the rounded value changes. Small moves therefore
                // accumulate until they reach the next rounding step instead of being lost to
                // rounding.
                if (value != mValue) {
                    mValue = value;
                    mLastX = event.getX();
                    invalidate();
                    if (mListener != null) {
                        mListener.onChange(this, getId(), mValue);
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface RulerSelectChangeListener {
        /**
         * @param tag   控件 id
         * @param value 选中的值
         */
        void onChange(RulerSelectView v, int tag, float value);
    }
}
