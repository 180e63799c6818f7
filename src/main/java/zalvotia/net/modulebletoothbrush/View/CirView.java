/*
 * Draws a ring split into six 60-degree segments: a light gray circle as the track, then a teal
 * arc over each segment flagged in drawList. setPart flags one segment and clearPart resets all
 * six, and each calls invalidate so draw repaints with the new flags. The ring's size depends only
 * on the width inside padding, which the measure, layout and size callbacks keep current.
 */
package zalvotia.net.modulebletoothbrush.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CirView extends View {
    private Paint paint;
    private int radius;
    private int color;
    private int colorU;
    private int padding;
    private int mValidWidth;
    private int mValidHeight;
    private Context mContext;
    private int direction;
    private float value;
    // One flag per 60-degree segment of the ring; 1 means the segment is highlighted
    private int drawList[] = new int[6];

    public CirView(Context context) {
        this(context, null);
    }

    public CirView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // Padding also sets the stroke width, so the margin holds the half of the stroke that lies
        // outside the radius.
        padding = dp2px(10);
        paint.setStrokeWidth(padding);
        color = Color.rgb(11, 202, 196);
        colorU = Color.rgb(242, 242, 242);


        paint.setColor(colorU);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mValidWidth = getWidth() - padding - padding;
        mValidHeight = getHeight();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mValidWidth = getMeasuredWidth() - padding - padding;
        mValidHeight = getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mValidWidth = w - padding - padding;
        mValidHeight = h;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint.setColor(colorU);
        // Radius is half the width inside padding and ignores height, e.g. a 200 px wide view with
        // 30 px padding gives mValidWidth 140, radius 70 and centre (100, 100).
        radius = mValidWidth >> 1;
        canvas.drawCircle(padding + radius, padding + radius, radius, paint);
        paint.setColor(color);
        for (int i = 0; i < drawList.length; i++) {
            if (drawList[i] == 1)
                canvas.drawArc(padding, padding, mValidWidth + padding, mValidWidth + padding, i * 60, 60, false, paint);
        }
    }

    public void setPart(int value) {
        // Valid indices are 0 to 5; any other index throws ArrayIndexOutOfBoundsException.
        drawList[value] = 1;
        invalidate();
    }

    public void clearPart() {
        drawList[0] = 0;
        drawList[1] = 0;
        drawList[2] = 0;
        drawList[3] = 0;
        drawList[4] = 0;
        drawList[5] = 0;
        invalidate();
    }


    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
    }


}
