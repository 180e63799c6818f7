/*
 * Draws a ring divided into six 60-degree parts: a light grey full circle first, then a teal arc
 * over each part flagged in drawList. setPart flags one part and clearPart unflags all of them,
 * and both request a redraw. The ring's diameter is the view width minus 10dp padding on each
 * side, and its centre is padding plus radius from the left and top edges, so the drawing fills a
 * square sized from the width alone.
 */
package zalvotia.net.toothbrush.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CirView extends View {
    private Context mContext;

    private int padding;
    private Paint paint;
    private int color;
    private int colorU;
    private int mValidHeight;
    private int mValidWidth;
    private int radius;


    /**
     * One flag per part, index 0 to 5; a value of 1 draws that part in the highlight colour, and
     * any other value leaves it grey.
     */
    private int[] drawList;
    private int direction;


    private float value;
    public CirView(Context ctx) {
        this(ctx, null);
    }

    public CirView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public CirView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        drawList = new int[6];
        mContext = ctx;
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        padding = dp2px(10);
        // The 10dp padding is also the stroke width, so the outer half of the stroke lies inside
        // the padding band around the ring.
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
        radius = mValidWidth >> 1;
        canvas.drawCircle(radius + padding, radius + padding, radius, paint);
        paint.setColor(color);
        // each marked part is a 60 degree arc of the ring
        for (int i = 0; i < drawList.length; i++) {
            if (drawList[i] == 1) {
                // On an Android canvas angles start at 3 o'clock and run clockwise, so part 0
                // spans 0 to 60 degrees and part 3 spans 180 to 240 degrees, inside the same
                // square as the circle.
                canvas.drawArc(padding, padding, padding + mValidWidth, padding + mValidWidth, 60 * i, 60, false, paint);
            }
        }
    }


    public void setPart(int state) {
        // state must be 0 to 5 or the array access throws; flagging a part that is already set
        // changes nothing but still redraws.
        drawList[state] = 1;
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

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
}
