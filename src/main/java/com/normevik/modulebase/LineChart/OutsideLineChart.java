/*
 * Lays the X-axis records out from right to left at a fixed step and scales their values to the
 * height between a top and a bottom margin. OutsideLineRenderer draws the curve and points, while
 * this view draws the grid lines and labels itself. layoutPoints stores each pointX whenever the
 * axis or the size changes, and both onDraw and onTouchEvent rely on those stored positions. A
 * finished tap picks the nearest non-gap point, marks it selected and reports its time to the
 * listener.
 */
package com.normevik.modulebase.LineChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.normevik.modulebase.utils.LeafUtil;

import java.util.List;

/**
 * The history curve of the scales: the X axis holds the records (value, shown value, label, time;
 * the first is the newest, drawn at the right), the Y axis only the grid lines. OutsideLineRenderer
 * draws the curve and the points; a tap selects the nearest point and hands its time on.
 */
public class OutsideLineChart extends View {

    private final OutsideLineRenderer mRenderer;
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Axis mAxisX;
    private Axis mAxisY;
    private int mCirbg = Color.WHITE;
    private int mSelectPoint = -1;
    private OnItemEventListener mOnItemEventListener;
    /**
     * Horizontal spacing between neighbouring points in pixels. Half of it is both the right inset
     * of the newest point and the tap radius.
     */
    private final float mStep;
    private final float mTop;
    private final float mBottom;

    public OutsideLineChart(Context context) {
        this(context, null);
    }

    public OutsideLineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OutsideLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRenderer = new OutsideLineRenderer(context, this);
        mStep = LeafUtil.dp2px(context, 48);
        mTop = LeafUtil.dp2px(context, 30);
        mBottom = LeafUtil.dp2px(context, 24);
        mGridPaint.setTextAlign(Paint.Align.CENTER);
        mGridPaint.setTextSize(LeafUtil.dp2px(context, 10));
    }

    public void setAxisX(Axis axisX) {
        mAxisX = axisX;
        layoutPoints();
        invalidate();
    }

    public void setAxisY(Axis axisY) {
        mAxisY = axisY;
        invalidate();
    }

    /** 点的颜色 */
    public void setCirbg(int color) {
        mCirbg = color;
        invalidate();
    }

    /** 线和阴影的颜色 */
    public void setCustomColor(int lineColor, int shaderColor) {
        mRenderer.setCustomColor(lineColor, shaderColor);
        invalidate();
    }

    /** 选中第 index 个点, -1 不选 */
    public void setSelectPoint(int index) {
        mSelectPoint = index;
        invalidate();
    }

    public void setOnItemEventListener(OnItemEventListener onItemEventListener) {
        mOnItemEventListener = onItemEventListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The renderer needs the new size and top margin before the next draw. Points are laid out
        // again because their x depends on the width.
        mRenderer.setWH(w, h, mTop);
        layoutPoints();
    }

    /** 最新的点在右边, 越旧越往左 */
    private void layoutPoints() {
        if (mAxisX == null || mAxisX.getValues() == null) {
            return;
        }
        List<AxisValue> values = mAxisX.getValues();
        // Example: a width of 1080 px and a 144 px step put point 0 at 1008 and point 1 at 864.
        // Before the first layout the width is 0, so positions are negative until onSizeChanged
        // runs.
        float right = getWidth() - mStep / 2;
        for (int i = 0; i < values.size(); i++) {
            values.get(i).setPointX(right - i * mStep);
        }
        mAxisX.setStartX(0);
    }

    private float maxValue() {
        float max = 0;
        for (AxisValue value : mAxisX.getValues()) {
            // Scanning stops at the first -1 gap, so only the values before it count toward the
            // maximum.
            if (value.getValue() == -1.0f) {
                break;
            }
            max = Math.max(max, value.getValue());
        }
        // Falls back to 1 when nothing positive was found, so the scale factor in onDraw never
        // divides by zero.
        return max <= 0 ? 1 : max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float baseY = getHeight() - mBottom;
        // At least two Y values are required because the line spacing divides by n - 1.
        if (mAxisY != null && mAxisY.isHasLines() && mAxisY.getValues() != null && mAxisY.getValues().size() > 1) {
            mGridPaint.setColor(mAxisY.getAxisColor());
            mGridPaint.setAlpha(60);
            int n = mAxisY.getValues().size();
            for (int i = 0; i < n; i++) {
                // With 5 values the lines sit at mTop and then at each quarter of the drawable
                // height, down to baseY.
                float y = mTop + (baseY - mTop) * i / (n - 1);
                canvas.drawLine(0, y, getWidth(), y, mGridPaint);
            }
        }
        if (mAxisX == null || mAxisX.getValues() == null || mAxisX.getValues().isEmpty()) {
            return;
        }
        // Pixels per value unit. The 1.2 factor leaves headroom: a maximum of 80 reaches only 80 /
        // 96 of the height.
        float multi = (baseY - mTop) / (maxValue() * 1.2f);
        mRenderer.drawCubicPath(canvas, mAxisX, 0, baseY, multi);
        mRenderer.drawPoints(canvas, mAxisX, 0, baseY, multi, mCirbg, mSelectPoint);
        if (mAxisX.isShowText()) {
            mGridPaint.setColor(mAxisX.getTextColor());
            mGridPaint.setAlpha(255);
            for (AxisValue value : mAxisX.getValues()) {
                if (value.getLabel() != null) {
                    // Labels sit in the bottom margin, a third of that margin above the view's
                    // bottom edge.
                    canvas.drawText(value.getLabel(), value.getPointX(), getHeight() - mBottom / 3, mGridPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mAxisX != null && mAxisX.getValues() != null) {
            List<AxisValue> values = mAxisX.getValues();
            int nearest = -1;
            // Only points within half a step of the touch qualify. Because the test is <=, a later
            // point at an equal distance wins.
            float distance = mStep / 2;
            for (int i = 0; i < values.size(); i++) {
                float d = Math.abs(values.get(i).getPointX() - event.getX());
                // Gap points with the value -1 can never be selected.
                if (d <= distance && values.get(i).getValue() != -1.0f) {
                    distance = d;
                    nearest = i;
                }
            }
            if (nearest >= 0) {
                setSelectPoint(nearest);
                if (mOnItemEventListener != null) {
                    mOnItemEventListener.onItemClick(values.get(nearest).getTime());
                }
            }
            performClick();
        }
        // Returning true for every action keeps this view receiving the gesture, so the ACTION_UP
        // that ends a press reaches this method.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
