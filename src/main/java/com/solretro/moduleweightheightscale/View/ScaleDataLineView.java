/*
 * Draws a one-metric history line chart and maps taps back to its points. setList stores the
 * beans, and refresh or setColorCircle invalidates the view; onDraw then spreads the points across
 * the width, scales each between the smallest and largest parsed data value, and records each
 * point's x in xs. onTouchEvent uses those x positions from the latest draw to find the point
 * nearest the finger on release, so taps only resolve once the list has been drawn.
 */
package com.solretro.moduleweightheightscale.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solretro.moduleweightheightscale.Bean.ScaleDataLineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * History line chart of one metric: a point a day (ScaleDataLineBean, oldest first), the date
 * under each point and its value above it. Tapping a point reports its index.
 */
public class ScaleDataLineView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ScaleDataLineBean> list = new ArrayList<>();
    /**
     * x of each point from the last onDraw, one per bean; empty until the first draw and after an
     * empty list is drawn, which makes taps report nothing.
     */
    private float[] xs = new float[0];
    private OnSelectListener onSelectListener;

    public ScaleDataLineView(Context context) {
        this(context, null);
    }

    public ScaleDataLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnSelectListener {
        void onSelect(int index);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setColorCircle(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setList(List<ScaleDataLineBean> list) {
        // The list is kept as passed, not copied, and nothing is redrawn here, so callers call
        // refresh afterwards; null becomes an empty list so onDraw can read its size.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public List<ScaleDataLineBean> getList() {
        return list;
    }

    public void refresh() {
        invalidate();
    }

    /**
     * A data string that is null or fails to parse counts as 0, both in finding the range and in
     * placing the point, so one bad bean does not stop the draw.
     */
    private static float value(ScaleDataLineBean bean) {
        try {
            return Float.parseFloat(bean.getData());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = list.size();
        xs = new float[n];
        if (n == 0) {
            return;
        }
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ScaleDataLineBean bean : list) {
            min = Math.min(min, value(bean));
            max = Math.max(max, value(bean));
        }
        float text = textPaint.getTextSize();
        // One text height of room is left free twice over above the plot band for the values and
        // below it for the dates.
        float top = text * 2, bottom = getHeight() - text * 2;
        // n points share the width in n + 1 equal gaps: with a width of 400 and 3 points they sit
        // at x 100, 200 and 300.
        float step = getWidth() / (float) (n + 1);
        float prevX = 0, prevY = 0;
        for (int i = 0; i < n; i++) {
            ScaleDataLineBean bean = list.get(i);
            float x = step * (i + 1);
            // Largest value at the top, smallest at the bottom; equal values would divide by zero,
            // so they all sit on the band's middle line. Example: top 40, bottom 200, min 60, max
            // 70, a value of 65 lands at y 200 - 0.5 * 160 = 120.
            float y = max == min ? (top + bottom) / 2 : bottom - (value(bean) - min) / (max - min) * (bottom - top);
            xs[i] = x;
            if (i > 0) {
                canvas.drawLine(prevX, prevY, x, y, linePaint);
            }
            // The larger circle uses the line paint's default fill, and the smaller circle in
            // circlePaint's colour is drawn on top of it, giving a ring.
            canvas.drawCircle(x, y, text / 2, linePaint);
            canvas.drawCircle(x, y, text / 3, circlePaint);
            canvas.drawText(bean.getVal() == null ? "" : bean.getVal(), x, y - text, textPaint);
            canvas.drawText(bean.getDay() == null ? "" : bean.getDay(), x, getHeight() - text / 2, textPaint);
            prevX = x;
            prevY = y;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && xs.length > 0 && onSelectListener != null) {
            int index = 0;
            // Nearest point by horizontal distance only; on a tie the earlier index wins because
            // the test is strict.
            for (int i = 1; i < xs.length; i++) {
                if (Math.abs(xs[i] - event.getX()) < Math.abs(xs[index] - event.getX())) {
                    index = i;
                }
            }
            onSelectListener.onSelect(index);
            performClick();
        }
        // Every event is consumed, ACTION_DOWN included, so the later ACTION_UP is delivered to
        // this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
