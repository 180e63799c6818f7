/*
 * Draws a horizontal bar split into equal-width bands, one per ScheduleViewBean in the copied
 * list. Names go under the bar, each band's min text goes over its left boundary, and a triangular
 * marker sits above the bar. getIndex picks the marker's band, and the value's fraction between
 * that band's valueMin and valueMax places it inside the band. setList and setValue only store
 * data and invalidate.
 */
package com.normevik.modulebase.bodyfatView;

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
 * A graded scale: the bands side by side in their colours, each named below, the bounds between
 * them written above, and a marker over the band that holds the value (compared against the
 * bands' valueMin/valueMax).
 */
public class ScheduleGradeView_Body extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A private copy of the list, so later changes to the caller's list don't reach the view.
     */
    private final List<ScheduleViewBean> mList = new ArrayList<>();
    private float mValue;
    private final float mDensity;

    public ScheduleGradeView_Body(Context context) {
        this(context, null);
    }

    public ScheduleGradeView_Body(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScheduleGradeView_Body(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setList(List<ScheduleViewBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        invalidate();
    }

    public void setValue(float value) {
        mValue = value;
        invalidate();
    }

    /** 值所在的段, 没有段时 -1 */
    public int getIndex(float value) {
        for (int i = 0; i < mList.size(); i++) {
            // The first band whose upper bound is above the value wins. A value at or above every
            // bound falls into the last band.
            if (value < mList.get(i).getValueMax()) {
                return i;
            }
        }
        return mList.size() - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 56dp unless the parent fixes it; width follows the parent.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (56 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mList.size();
        if (n == 0) {
            return;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft();
        // Bands get equal width regardless of how wide their value ranges are.
        float item = w / n;
        float barTop = 22 * mDensity;
        float barBottom = barTop + 8 * mDensity;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < n; i++) {
            ScheduleViewBean bean = mList.get(i);
            mPaint.setColor(bean.getColor());
            canvas.drawRect(left + item * i, barTop, left + item * (i + 1), barBottom, mPaint);
            mPaint.setColor(0xFF666666);
            // Ascent is negative, so subtracting it puts the top of the name just below the bar,
            // plus 2dp.
            canvas.drawText(bean.getName() == null ? "" : bean.getName(), left + item * i + item / 2, barBottom - fm.ascent + 2 * mDensity, mPaint);
            // The first band's lower bound is never written. Each other band's min text is centred
            // on its left edge.
            if (i > 0 && bean.getMinText() != null) {
                canvas.drawText(bean.getMinText(), left + item * i, barTop - 4 * mDensity, mPaint);
            }
        }
        // 标记: 在值所在的段里按比例
        int index = getIndex(mValue);
        ScheduleViewBean bean = mList.get(index);
        float span = bean.getValueMax() - bean.getValueMin();
        // Example: a band from 18.5 to 24 and a value of 21.25 give part 0.5, the band's middle.
        // An empty or inverted range centres the marker, and the clamp keeps out-of-range values
        // at the band's edge.
        float part = span <= 0 ? 0.5f : (mValue - bean.getValueMin()) / span;
        part = Math.max(0, Math.min(1, part));
        float x = left + item * (index + part);
        Path path = new Path();
        // The triangle points down, with its tip just inside the top of the bar.
        path.moveTo(x, barTop + 1);
        path.lineTo(x - 5 * mDensity, barTop - 7 * mDensity);
        path.lineTo(x + 5 * mDensity, barTop - 7 * mDensity);
        path.close();
        mPaint.setColor(bean.getColor() == 0 ? Color.DKGRAY : bean.getColor());
        canvas.drawPath(path, mPaint);
    }
}
