/*
 * Draws a circular score gauge: a light grey full ring as the track, then a gradient arc from 12
 * o'clock clockwise whose sweep is value times 3.6 degrees, so value is read as a percentage.
 * setValue starts a 600ms linear animation from 0 to the new value after a 50ms delay. Each frame
 * stores the animated value into the value field and posts a redraw, so draw renders the current
 * frame. The gauge fits the view size minus the four paddings, inset by the stroke width.
 */
package zalvotia.net.toothbrush.View;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class GradeView extends View {

    private Context mContext;
    private float toppading;
    private float bottompading;
    private float leftpading;
    private float rightpading;
    private Paint paint;
    private int color;
    private float mValidHeight;
    private float mValidWidth;
    private int widthSize;
    private float value;
    /**
     * Two-colour gradients: colorNormal is used for scores above 60 and colorWarm for all others.
     */
    private int[] colorNormal;
    private int[] colorWarm;
    private float[] positions;
    private LinearGradient linearGradient;

    public GradeView(Context ctx) {
        this(ctx, null);
    }

    public GradeView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public GradeView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        mContext = ctx;
        paint = new Paint();
        colorNormal = new int[]{Color.rgb(142, 236, 199), Color.rgb(11, 202, 196)};
        colorWarm = new int[]{Color.rgb(250, 116, 43), Color.rgb(240, 64, 103)};
        // Gradient stops: the first colour holds over the first half of the span and blends into
        // the second colour by its end. The gradient runs from the right edge to the left, so the
        // right half is solid first colour.
        positions = new float[]{0.5f, 1};
        color = Color.rgb(242, 242, 242);
        // 13dp stroke width; the arc bounds are inset by this amount on every side, so the thick
        // round-capped stroke stays inside the view.
        widthSize = dp2px(13);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mValidWidth = getWidth() - leftpading - rightpading;
        mValidHeight = getHeight() - toppading - bottompading;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mValidWidth = getMeasuredWidth() - leftpading - rightpading;
        mValidHeight = getMeasuredHeight() - toppading - bottompading;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mValidWidth = w - leftpading - rightpading;
        mValidHeight = h - toppading - bottompading;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawCir(canvas);
    }

    private void drawCir(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShader(null);
        paint.setStrokeWidth(widthSize);
        paint.setColor(color);
        // Sweeping 360 degrees draws the complete ring that forms the unfilled track.
        canvas.drawArc(leftpading + widthSize, toppading + widthSize, leftpading + (mValidWidth) - widthSize, toppading + (mValidHeight) - widthSize, 0, 360, false, paint);
        // values above 60 use the normal gradient, lower ones the warning gradient
        if (value > 60) {
            // The gradient is rebuilt on each draw from the animated value, so while animating to
            // 80 the arc shows warm colours until the frame value passes 60. Exactly 60 counts as
            // warm.
            linearGradient = new LinearGradient(leftpading + mValidWidth, 0, leftpading, 0, colorNormal, positions, Shader.TileMode.CLAMP);
        } else {
            linearGradient = new LinearGradient(leftpading + mValidWidth, 0, leftpading, 0, colorWarm, positions, Shader.TileMode.CLAMP);
        }
        paint.setShader(linearGradient);
        // Start angle -90 is 12 o'clock; for example, a value of 50 sweeps 180 degrees and ends at
        // 6 o'clock.
        canvas.drawArc(leftpading + widthSize, toppading + widthSize, leftpading + (mValidWidth) - widthSize, toppading + (mValidHeight) - widthSize, -90, value * 3.6f, false, paint);
    }

    public void setValue(float value) {
        // This sets the target, but the animator's updates then overwrite the field with values
        // counting up from 0.
        this.value = value;
        startAnim(value);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    private ValueAnimator animator;

    private void startAnim(float value) {
        animator = ObjectAnimator.ofFloat(0, value);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue returns a boxed Float that the cast unboxes; postInvalidate
                // requests the redraw from inside the animation callback.
                GradeView.this.value = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.setStartDelay(50);
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

}
