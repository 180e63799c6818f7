/*
 * Draws equal-width segments across the full view width, one per (value, text) pair in mUnits, and
 * highlights the segment at mSelectPosition. setUnits, setSelectValue and setSelectPosition change
 * the selection without calling the listener. Only a tap (ACTION_UP) on a different segment while
 * mCanSelect is set updates mSelectPosition and calls onSwitch with the index and the pair's
 * value. Colours, separator lines and rounded ends are drawing options that only trigger a redraw.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of unit (or range) buttons, one selected. Each unit is a pair (value, text); a tap selects
 * it and tells the listener its index and value. When selecting is not allowed, a tap only calls
 * onCantSelect.
 */
public class UnitSwitchView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Filled from the list passed to setUnits with addAll, so later changes to the caller's list
     * are not seen.
     */
    private final List<Pair<Integer, String>> mUnits = new ArrayList<>();
    private int mSelectPosition = 0;
    private int mColorBgSelect = 0xFF22A06B;
    private int mColorBgUnSelect = Color.WHITE;
    private int mColorTextSelect = Color.WHITE;
    private int mColorTextUnSelect = 0xFF333333;
    private boolean mDrawLine = true;
    private boolean mDrawRound = true;
    private boolean mCanSelect = true;
    private OnSwitchListener mOnSwitchListener;

    public UnitSwitchView(Context context) {
        this(context, null);
    }

    public UnitSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUnits(List<Pair<Integer, String>> units) {
        mUnits.clear();
        if (units != null) {
            mUnits.addAll(units);
        }
        // Keeps the selection index valid when the new list is shorter; an empty list resets it to
        // 0.
        if (mSelectPosition >= mUnits.size()) {
            mSelectPosition = 0;
        }
        invalidate();
    }

    /** 选中值为 value 的单位 (不回调) */
    public void setSelectValue(Integer value) {
        for (int i = 0; i < mUnits.size(); i++) {
            // The first pair whose value equals the argument is selected. With no match the
            // selection stays as it was.
            if (mUnits.get(i).first.equals(value)) {
                setSelectPosition(i);
                return;
            }
        }
    }

    /** 选中第 position 个 (不回调) */
    public void setSelectPosition(int position) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < mUnits.size()) {
            mSelectPosition = position;
            invalidate();
        }
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setColorBgSelect(int color) {
        mColorBgSelect = color;
        invalidate();
    }

    public void setColorBgUnSelect(int color) {
        mColorBgUnSelect = color;
        invalidate();
    }

    public void setColorTextSelect(int color) {
        mColorTextSelect = color;
        invalidate();
    }

    public void setColorTextUnSelect(int color) {
        mColorTextUnSelect = color;
        invalidate();
    }

    /** 是否画按钮之间的分隔线和外框 */
    public void setDrawLine(boolean drawLine) {
        mDrawLine = drawLine;
        invalidate();
    }

    public void setDrawRound(boolean drawRound) {
        mDrawRound = drawRound;
        invalidate();
    }

    public void setCanSelect(boolean canSelect) {
        // Only read on the next tap, so no redraw is needed.
        mCanSelect = canSelect;
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        mOnSwitchListener = onSwitchListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Default width is 60 dp per unit (at least one unit); default height is 32 dp.
        int w = resolveSize((int) (Math.max(1, mUnits.size()) * 60 * d), widthMeasureSpec);
        int h = resolveSize((int) (32 * d), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mUnits.size();
        if (n == 0) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        // Rounded ends use a radius of half the height, giving a pill shape. The selected segment
        // is drawn as its own rounded rectangle over the background.
        float r = mDrawRound ? h / 2 : 0;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorBgUnSelect);
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, mPaint);
        float item = w / n;
        mPaint.setColor(mColorBgSelect);
        canvas.drawRoundRect(new RectF(item * mSelectPosition, 0, item * (mSelectPosition + 1), h), r, r, mPaint);
        if (mDrawLine) {
            mPaint.setStyle(Paint.Style.STROKE);
            // Outline and separators use the selected background colour still set on the paint.
            // The 1 px inset keeps the stroke inside the view.
            canvas.drawRoundRect(new RectF(1, 1, w - 1, h - 1), r, r, mPaint);
            for (int i = 1; i < n; i++) {
                canvas.drawLine(item * i, 0, item * i, h, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres the text vertically: ascent is negative and descent positive, so this shifts the
        // baseline by half the text height.
        float y = h / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < n; i++) {
            mPaint.setColor(i == mSelectPosition ? mColorTextSelect : mColorTextUnSelect);
            canvas.drawText(mUnits.get(i).second, item * i + item / 2, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !mUnits.isEmpty()) {
            // Segment index from the tap's x. For example, a 300 px view with 3 units has 100 px
            // segments, so x = 250 is index 2. The clamp covers taps at or beyond either edge,
            // such as x = 300 giving 3, clamped to 2.
            int position = (int) (event.getX() / (getWidth() / (float) mUnits.size()));
            position = Math.max(0, Math.min(mUnits.size() - 1, position));
            // With selecting turned off, every tap reports onCantSelect, even a tap on the current
            // segment.
            if (!mCanSelect) {
                if (mOnSwitchListener != null) {
                    mOnSwitchListener.onCantSelect();
                }
            } else if (position != mSelectPosition) {
                mSelectPosition = position;
                invalidate();
                if (mOnSwitchListener != null) {
                    mOnSwitchListener.onSwitch(position, mUnits.get(position).first);
                }
            }
            performClick();
        }
        // Returns true for every event so the view keeps receiving the gesture up to ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnSwitchListener {
        /**
         * @param index 选中的位置
         * @param value 选中单位的值
         */
        void onSwitch(int index, int value);

        /** 不能切换时点击 */
        default void onCantSelect() {
        }
    }
}
