/*
 * Draws evenly spaced faint horizontal lines as a chart background.
 */
package zalvotia.net.modulebloodglucose.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 曲线图的背景格：水平等分线
 */
public class GraphView extends View {
    private static final int LINES = 5;
    private final Paint mPaint = new Paint();

    public GraphView(Context context) {
        this(context, null);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.argb(40, 0, 0, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i <= LINES; i++) {
            float y = (getHeight() - 1) * i / (float) LINES;
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
    }
}
