/*
 * Draws the upper half of a ring, from the left edge over the top to the right edge, in a colour
 * that setColor can change.
 */
package zalvotia.net.eightscale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The body-composition report's dial: a half ring in the theme colour.
 */
public class MeterView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public MeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF3CB371);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is 1/12 of the shorter side; in a 240×120 view it is 10 px.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        // The oval is a square sized from the width and inset by one stroke, so the half ring
        // spans the full width. With width 240 it runs from 10 to 230.
        oval.set(stroke, stroke, getWidth() - stroke, getWidth() - stroke);
        canvas.drawArc(oval, 180, 180, false, paint);
    }
}
