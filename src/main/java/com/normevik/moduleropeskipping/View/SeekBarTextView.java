package com.normevik.moduleropeskipping.View;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.lang.ref.WeakReference;

/**
 * 自定义view
 */
public class SeekBarTextView extends View {
    private Context mContext;
    private Paint mPaint;
    private int width, height;
    private int padding;
    private int bgColor, selectColor;
    private int textPadding;
    private int maxValue = 100;
    private int selectValue = 0;
    private int drawValue;
    private String time = "00:00";
    private boolean isShowText = false;
    private boolean isGradient = true;
    private int textWidth;
    private float partWidth;
    //渐变色
    private LinearGradient linearGradient;
    private int[] gradientColorThree;
    private int[] gradientColorTwo;
    private float[] gradientThree;
    private float[] gradientTwo;
    //动画
    private ValueAnimator animator;

    public SeekBarTextView(Context context) {
        this(context, null);
    }

    public SeekBarTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mPaint = new Paint();
        //描边
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        //展现笔触
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mPaint.setStrokeWidth(dp2px(20));
        padding = dp2px(15);

        bgColor = Color.rgb(240, 240, 240);
        selectColor = Color.rgb(255, 113, 44);
        textPadding = dp2px(5f);
        mPaint.setTextSize(dp2px(12));
        textWidth = getTextWidth(mPaint, "100:100");
        gradientColorThree = new int[]{Color.rgb(254, 220, 203), Color.rgb(255, 113, 44), Color.rgb(255, 64, 64)};
        gradientColorTwo = new int[]{Color.rgb(254, 220, 203), Color.rgb(255, 113, 44)};
        gradientThree = new float[]{0.3f, 0.7f, 1};
        gradientTwo = new float[]{0.3f, 1};
    }

    /**
     * 测量View尺寸
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isGradient) {
            mPaint.setStrokeWidth(dp2px(12));
        } else {
            mPaint.setStrokeWidth(dp2px(15));
        }
        //渐变绘制方式会设置画笔Shader, 画笔Shader必须设置空，否者背景颜色无法设置成功
        mPaint.setShader(null);
        mPaint.setColor(bgColor);
        canvas.drawLine(padding, height >> 1, width - padding, height >> 1, mPaint);
        this.drawValue = selectValue;
        if (selectValue == 0) {
            return;
        }
        partWidth = (width - (padding * 2)) * 1.0f / maxValue;
        //选中段的长度
        float endSelect = padding + partWidth * selectValue;
        if (isGradient) {//是否渐变
            if (selectValue > maxValue) {
                this.drawValue = maxValue;
                endSelect = padding + partWidth * maxValue;
                linearGradient = new LinearGradient(padding, height >> 1, endSelect, height >> 1, gradientColorThree, gradientThree, Shader.TileMode.CLAMP);
            } else {
                linearGradient = new LinearGradient(padding, height, endSelect, height, gradientColorTwo, gradientTwo, Shader.TileMode.CLAMP);
            }
            mPaint.setShader(linearGradient);
        } else {
            mPaint.setColor(selectColor);
        }
        canvas.drawLine(padding, height >> 1, endSelect, height >> 1, mPaint);
        //需要显示文字
        mPaint.setStrokeWidth(dp2px(0.5f));
        if (isShowText) {
            //渐变绘制方式会设置画笔Shader, 画笔Shader必须设置空，否者背景颜色无法设置成功
            mPaint.setShader(null);
            mPaint.setColor(Color.WHITE);
            canvas.drawText(selectValue + "", padding, (height >> 1) + 12, mPaint);
            mPaint.setColor(Color.rgb(60, 60, 60));
            canvas.drawText(time, width - padding - textWidth / 1.5f, (height >> 1) + 12, mPaint);
        }
    }


    /**
     * 设置要显示的值
     */
    public void setSelectValueAnim(int maxValue, int selectValue, String time) {
        if (maxValue > 0) {
            this.maxValue = maxValue;
        }
        this.time = time;
        if (selectValue != 0) {
            startAnim(selectValue);
        } else {
            this.selectValue = selectValue;
            invalidate();
        }
    }

    /**
     * 设置要显示的值
     */
    public void setSelectValue(int maxValue, int selectValue, String time) {
        if (maxValue > 0) {
            this.maxValue = maxValue;
        }
        this.time = time;
        this.selectValue = selectValue;
        invalidate();
    }


    private int dp2px(float dp) {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    private int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }


    public void setShowText(boolean showText, boolean gradient) {
        isShowText = showText;
        isGradient = gradient;
    }


    private void startAnim(final int count) {
        int duration;
        if (count < 10) {
            duration = count * 50;
        } else if (count < 100) {
            duration = count * 12;
        } else if (count < 500) {
            duration = count * 6;
        } else {
            duration = 1200;
        }
        new ObjectAnimator();
        animator = ObjectAnimator.ofInt(0, count);
        WeakReference<ValueAnimator> reference = new WeakReference<ValueAnimator>(animator);
        animator = reference.get();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //获取当前值
                selectValue = (int) valueAnimator.getAnimatedValue();
                //最后一次刷新数据
                if (selectValue == count) {
                    animator = null;
                }
                postInvalidate();
            }
        });
        animator.setStartDelay(10);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

}
