/*
 * Draws a horizontal progress bar across the middle of the view whose length follows currentValue
 * out of maxValue, ending in a rounded cap; setColor updates color and values and redraws.
 */
package zalvotia.net.eightscale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressRightCirView extends View {
    private int width,height,color;
    private Paint paint;
    private Context mContext;

    private float maxValue=100.0f;//最大值
    private float currentValue=98.8f;//当前值

    public ProgressRightCirView(Context context) {
        this(context, null);
    }

    public ProgressRightCirView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressRightCirView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        paint=new Paint();
        color= Color.GREEN;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width=MeasureSpec.getSize(widthMeasureSpec);
        height=MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int pg_Width=width-20;
        int tag=0;
        float f= 1;
        // Reserves 20 pixels for the rounded end: with width 320, maxValue 100 and currentValue
        // 50, pg_Width is 300 and tag is 300 / 100 * 50 - 20 = 130.
        tag=(int) (f * pg_Width / maxValue * currentValue - 20);

        paint.setColor(color);
        paint.setStrokeWidth(30);
        paint.setStrokeCap(Paint.Cap.BUTT);
        // The flat-capped body runs from 0 to tag, then a 20-pixel segment with a round cap
        // follows; the cap extends half the 30-pixel stroke past the segment's end.
        canvas.drawLine(0,height>>1,tag,height>>1,paint);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(tag,height>>1,tag+20,height>>1,paint);
    }

    public void setColor(int ovitColor,float maxValue,float currentValue) {
        this.color =ovitColor;
        this.maxValue = maxValue;
        this.currentValue = currentValue;
        invalidate();
    }
}
