package com.normevik.moduleropeskipping.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度: 灰色底环上画出 value / maxValue 的弧
 */
public class CirProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private int maxValue = 100;
    private int value;

    public CirProgressView(Context context) {
        this(context, null);
    }

    public CirProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMaxValue(int maxValue, int value) {
        this.maxValue = maxValue;
        this.value = value;
        invalidate();
    }

    public float getProgress() {
        if (maxValue <= 0) {
            return 0;
        }
        return Math.min(1f, Math.max(0f, value / (float) maxValue));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 20f;
        paint.setStrokeWidth(stroke);
        rectF.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#E6E6E6"));
        canvas.drawArc(rectF, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#2BB6A4"));
        canvas.drawArc(rectF, -90, 360 * getProgress(), false, paint);
    }
}
