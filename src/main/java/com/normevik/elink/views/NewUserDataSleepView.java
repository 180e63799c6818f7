/*
 * Draws one horizontal bar split into three side-by-side segments whose widths are in proportion
 * to the three values given to setValue. Each segment has a solid 3dp strip along the top in its
 * full colour. Below the strip, down to the bottom edge, is a vertical gradient from a
 * half-transparent version of that colour to transparent. onSizeChanged builds the three gradients
 * for the current height before onDraw uses them, and setValue only stores the numbers, so a
 * redraw has to be requested separately.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class NewUserDataSleepView extends View {

    private Context mContext;
    private int mColor1, mColor2, mColor3;
    /**
     * Same colours as mColor1..3 but with alpha 0x80; they are the top stops of the gradients.
     */
    private int mColorHalf1, mColorHalf2, mColorHalf3;
    /**
     * Only the ratios matter: each segment's width is its value divided by the sum, times the view
     * width.
     */
    private float mValue1, mValue2, mValue3;

    private Paint mPaint;//画笔

    private Shader mShader1, mShader2, mShader3;
    private Path mLinePath;

    private Path mDashPath;//虚线路径
    private DashPathEffect mDashPathEffect;//画虚线

    public NewUserDataSleepView(Context context) {
        this(context, null);
    }

    public NewUserDataSleepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserDataSleepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mColor1 = Color.parseColor("#ff088cf1");
        mColor2 = Color.parseColor("#ffc24ee5");
        mColor3 = Color.parseColor("#ff892fcf");
        mColorHalf1 = Color.parseColor("#80088cf1");
        mColorHalf2 = Color.parseColor("#80c24ee5");
        mColorHalf3 = Color.parseColor("#80892fcf");
        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 开启抗锯齿
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePath = new Path();//曲线路径
    }

    /**
     * The gradients run from y=0 to the new height, so they are rebuilt on every size change.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mShader1 = new LinearGradient(0, 0, 0, h, new int[]{mColorHalf1, 0x0},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        mShader2 = new LinearGradient(0, 0, 0, h, new int[]{mColorHalf2, 0x0},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        mShader3 = new LinearGradient(0, 0, 0, h, new int[]{mColorHalf3, 0x0},
                new float[]{0, 1}, Shader.TileMode.CLAMP);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        float sum = mValue1 + mValue2 + mValue3;
        // An all-zero set draws nothing, which also keeps the divisions below from using a zero
        // sum.
        if (sum==0)return;
        float value3Top = mValue3 / sum;
        float lineHeight = dp2px(3f);
        // tmpX is the running right edge: with values 2, 1, 1 and a 400px width the segments span
        // 0–200, 200–300 and 300–400.
        float tmpX;
        //画第一条
        tmpX = mValue1 / sum * getWidth();
        mPaint.setColor(mColor1);
        canvas.drawRect(0, 0, tmpX, lineHeight, mPaint);
        // While a shader is set it paints the fill instead of the solid colour; clearing it
        // afterwards keeps the next solid strip plain.
        mPaint.setShader(mShader1);
        canvas.drawRect(0, lineHeight, tmpX, getHeight(), mPaint);
        mPaint.setShader(null);

        //第二条
        tmpX += mValue2 / sum * getWidth();
        mPaint.setColor(mColor2);
        // Each later segment's left edge is found by subtracting its own width back off the
        // running edge.
        canvas.drawRect(tmpX - mValue2 / sum * getWidth(), 0, tmpX, lineHeight, mPaint);
        mPaint.setShader(mShader2);
        canvas.drawRect(tmpX - mValue2 / sum * getWidth(), lineHeight, tmpX, getHeight(), mPaint);
        mPaint.setShader(null);

        //最后一条
        tmpX += value3Top * getWidth();
        mPaint.setColor(mColor3);
        canvas.drawRect(tmpX - value3Top * getWidth(), 0, tmpX, lineHeight, mPaint);
        mPaint.setShader(mShader3);
        canvas.drawRect(tmpX - value3Top * getWidth(), lineHeight, tmpX, getHeight(), mPaint);
        mPaint.setShader(null);
    }



    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public void setValue(float value1, float value2, float value3) {
        mValue1 = value1;
        mValue2 = value2;
        mValue3 = value3;
    }


}
