/*
 * Draws a score ring: a light gray full circle as the track, then a round-capped arc from 12
 * o'clock whose sweep and colour follow value. setValue stores the score and starts an animation
 * that counts value up from 0 to it, each frame overwriting value and requesting a redraw, so
 * drawCir sees the growing number. The measure, layout and size callbacks keep the usable width
 * and height current for the oval.
 */
package zalvotia.net.modulebletoothbrush.View;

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
    private Paint paint;
    private float leftpading;
    private float toppading;
    private float rightpading;
    private float bottompading;
    private float mValidWidth;
    private float mValidHeight;
    private Context mContext;
    private int widthSize;

    private float value;
    private float positions[];
    private int color;
    private int colorNormal[];
    private int colorWarm[];
    private LinearGradient linearGradient;


    private ValueAnimator animator;

    public GradeView(Context context) {
        this(context, null);
    }

    public GradeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        paint = new Paint();

        colorNormal = new int[]{Color.rgb(142, 236, 199), Color.rgb(11, 202, 196)};
        colorWarm = new int[]{Color.rgb(250, 116, 43), Color.rgb(240, 64, 103)};


        // Gradient stops: the first colour holds solid over the first half of the gradient line
        // and blends into the second by its end.
        positions = new float[]{0.5f, 1F};
        color = Color.rgb(242, 242, 242);

        // Stroke width, also used as the oval's inset on every side, so the stroke stays inside
        // the view with half a stroke to spare.
        widthSize = dp2px(10);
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

        // The shader from the previous frame's score arc is still on the paint, so it is cleared
        // here or the track would be drawn with the gradient instead of gray.
        paint.setShader(null);
        paint.setStrokeWidth(widthSize);
        paint.setColor(color);
        canvas.drawArc(leftpading + widthSize, toppading + widthSize, leftpading + mValidWidth - widthSize, toppading + mValidHeight - widthSize, 0, 360, false, paint);


        // Scores above 60 use the normal gradient, lower ones the warning gradient
        if (value > 60) {
            // The gradient runs from the right edge to the left, so the right half of the ring
            // shows the first colour and it shades toward the second on the left.
            linearGradient = new LinearGradient(leftpading + mValidWidth, 0, leftpading, 0, colorNormal, positions, Shader.TileMode.CLAMP);
        } else {
            linearGradient = new LinearGradient(leftpading + mValidWidth, 0, leftpading, 0, colorWarm, positions, Shader.TileMode.CLAMP);
        }
        paint.setShader(linearGradient);
        // Sweep is value * 3.6 degrees, mapping a 0 to 100 score onto a full turn, e.g. 75 gives
        // 270 degrees, ending at 9 o'clock.
        canvas.drawArc(leftpading + widthSize, toppading + widthSize, leftpading + mValidWidth - widthSize, toppading + mValidHeight - widthSize, -90, value * 3.6f, false, paint);


    }

    public void setValue(float value) {
        // Because the animation restarts from 0, the colour test in drawCir sees the animated
        // value, e.g. a score of 80 shows the warning gradient until the count passes 60.
        this.value = value;
        startAnim(value);
    }


    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
    }

    private void startAnim(float data) {
        animator = ObjectAnimator.ofFloat(0f, data);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                GradeView.this.value = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        // After a 50 ms delay the value rises linearly to the target over 600 ms.
        animator.setStartDelay(50);
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }


}
