/*
 * Draws a horizontal gradient bar with a dot marking a heart-rate value. The bar is split into
 * five equal steps, and the dot is placed by comparing the value with the age-dependent boundary
 * list from UserDataUtils. onSizeChanged builds the gradient from the view width, and onDraw reads
 * mValue and mAge, which setValue stores. setCircleColor changes the dot colour, and neither
 * setter redraws the view.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.normevik.elink.R;
import com.normevik.elink.utils.UserDataUtils;

import java.util.List;

public class NewUserDataHeartLineView extends BaseDataHeartThemeView {

    private Context mContext;
    private int[] mColor;

    private Paint mPaint;

    //圆
    private int mColorCircle;
    //标签字体颜色
    private int mColorFont;
    //圆内部的颜色
    private int mColorWhite;
    private Shader mShader;
    private float mValue;
    private int mAge;

    public NewUserDataHeartLineView(Context context) {
        this(context, null);
    }

    public NewUserDataHeartLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserDataHeartLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mColor = getResources().getIntArray(R.array.heartrate_color);
        //圆的颜色
        mColorCircle = Color.parseColor("#FF4821");
        //圆内部的颜色
        mColorWhite = Color.parseColor("#FFFFFF");
        //标签字体颜色
        mColorFont = Color.parseColor("#787878");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // LinearGradient needs as many colours as stop positions, so R.array.heartrate_color must
        // hold six colours; the gradient spans the bar between its 5dp insets.
        mShader = new LinearGradient(dp2px(5), 0, w - dp2px(5), 0, mColor,
                new float[]{0, 0.2f, 0.4f, 0.6f, 0.8f, 1}, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画进度条
        mPaint.setStrokeWidth(dp2px(4));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setShader(mShader);
        canvas.drawLine(dp2px(5), getHeight() / 2f, getWidth() - dp2px(5), getHeight() / 2f, mPaint);
        mPaint.setShader(null);

        //求区间
        float x = dp2px(5);
        float y = getHeight() / 2f;
        //步距
        float sWidth = (getWidth() - dp2px(5) * 2) / 5f;
        List<Float> mStatuses = UserDataUtils.getInstance().getNormalHeartRateList(mAge);
        // Each boundary the value has passed adds a full step, and the pair containing the value
        // adds the interpolated fraction and ends the loop; with boundaries 60 and 100 and value
        // 80 the dot moves half a step into that segment. A value above every boundary advances
        // one step per pair, and one below the first gives a negative fraction, which places the
        // dot left of the bar start.
        for (int i = 0; i < mStatuses.size() - 1; i++) {
            if (mStatuses.get(i + 1) < mValue) {
                x += sWidth;
            } else {
                x += sWidth * ((mValue - mStatuses.get(i)) / (mStatuses.get(i + 1) - mStatuses.get(i)));
                break;
            }
        }
        //画圆点
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorWhite);
        // A white disc under a smaller coloured one gives the dot a white rim.
        canvas.drawCircle(x, y, dp2px(5), mPaint);
        mPaint.setColor(mColorCircle);
        canvas.drawCircle(x, y, dp2px(4), mPaint);
    }

    /**
     * dp转px
     */
    private int dp2px(float dp) {
        return (int) (+0.5f + dp * getResources().getDisplayMetrics().density);
    }


    @Override
    public void setValue(int value, int age) {
        this.mValue = value;
        this.mAge = age;
    }


    @Override
    public void setCircleColor(int color) {
        this.mColorCircle = color;
    }

}
