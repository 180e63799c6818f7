/*
 * Draws a horizontal progress bar with round ends: a light grey track across the full width, then
 * a filled part whose length is the current value divided by the maximum, capped at the full bar.
 * The fill uses a blue gradient below the maximum and an orange-red one once it is reached.
 * setValue only stores the numbers, so a redraw has to be requested separately.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class NewUserDataStepTargetView extends View {

    private Context mContext;
    private int mColorBg;
    private int mColorFillStart, mColorFillEnd;
    private int mColorStart, mColorEnd;

    private Paint mPaint;//画笔
    private Shader mShader;
    private Shader mShaderFill;
    private float mCurValue = 0, mMaxValue = 0;

    public NewUserDataStepTargetView(Context context) {
        this(context, null);
    }

    public NewUserDataStepTargetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserDataStepTargetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 开启抗锯齿
        mColorBg = Color.parseColor("#DCDCDC");
        mColorFillStart = Color.parseColor("#FFA28C");
        mColorFillEnd = Color.parseColor("#FD491E");
        mColorStart = Color.parseColor("#52BDFF");
        mColorEnd = Color.parseColor("#0084FF");
    }


    /**
     * Both gradients span the whole width, so the colour at a point depends on its x, not on how
     * long the fill is.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mShaderFill = new LinearGradient(0, 0, w, 0, new int[]{mColorFillStart, mColorFillEnd},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        mShader = new LinearGradient(0, 0, w, 0, new int[]{mColorStart, mColorEnd},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Round caps reach half the stroke width, which equals the height, past each end, so the
        // ends are inset by half the height to keep the bar inside the view.
        float start = getHeight()/2f;
        float end = getWidth()-start;
        float baseLine = getHeight()/2f;
        //画浅灰色底部
        mPaint.setStrokeWidth(getHeight());
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColorBg);
        canvas.drawLine(start,baseLine,end,baseLine,mPaint);
        // Nothing is filled unless both values are positive, which also avoids dividing by zero.
        if (mCurValue>0&&mMaxValue>0){
            float percent = (1.0f * mCurValue/mMaxValue);
            if (percent>1){
                percent = 1;
            }
            // For a 300x20 view at 5000 of 10000, curEnd is 280 * 0.5 = 140, so the line runs from
            // 10 to 150 and with its caps covers 0 to 160.
            float curEnd = (getWidth()-getHeight())*percent;
            Shader shader = null;

            if (mCurValue>=mMaxValue){
                shader = mShaderFill;
            }else{
                shader = mShader;
            }
            mPaint.setShader(shader);
            canvas.drawLine(start,baseLine,start+curEnd,baseLine,mPaint);
            mPaint.setShader(null);
        }

    }


    public void setValue(float curValue,float maxValue){
        mCurValue=curValue;
        mMaxValue=maxValue;
    }

    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
