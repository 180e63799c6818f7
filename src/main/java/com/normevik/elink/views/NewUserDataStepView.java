/*
 * Draws a full step ring from the top with a progress arc of current/maximum of 360 degrees, a
 * step icon near the top and the step text below the centre. onSizeChanged builds both the ring
 * bounds and the icon's bounds, so onDraw depends on it having run. setValue only stores the
 * numbers and text that onDraw reads.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.normevik.elink.R;

/**
 * 步数自定义view
 */
public class NewUserDataStepView extends BaseDataStepThemeView {
    private Context mContext;
    private Paint mPaint;
    //有数据的颜色
    private int mColorHasData;
    //没数据的颜色
    private int mColorNoData;
    private int mColorText;
    private RectF mRectF;
    private float mCurValue = 0;
    private float mMaxValue = 0;
    private String mText = "0";
    private Drawable mDrawable;

    public NewUserDataStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mColorHasData = Color.parseColor("#FF4821");
        mColorNoData = Color.parseColor("#FFECE8");
        mColorText = Color.parseColor("#787878");
    }

    public NewUserDataStepView(Context context) {
        this(context, null);
    }

    public NewUserDataStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int offset = dp2px(2.5f);
        // Both right and bottom come from the width, so the ring stays a circle of diameter
        // width-5dp even if the height differs. The 2.5dp inset is half the 5dp stroke, which
        // keeps the stroke inside the view.
        mRectF = new RectF(offset, dp2px(2.5f), getWidth() - dp2px(2.5f), getWidth() - dp2px(2.5f));
        mDrawable = ContextCompat.getDrawable(mContext, R.drawable.elinkhealth_home_steps_ic);
        // The icon is 15dp wide, centred horizontally, and runs from 17dp to 35dp down from the
        // top.
        mDrawable.setBounds(w / 2 - dp2px(7.5f), dp2px(17), w / 2 + dp2px(7.5f), dp2px(35));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStrokeWidth(dp2px(5));
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColorNoData);

        canvas.drawArc(mRectF, -90, 360, false, mPaint);
        float sweepAngle = 0;
        // With a zero maximum the sweep stays 0. A ratio above 1 is held to a full ring below.
        if (mMaxValue != 0) {
            sweepAngle = (mCurValue / mMaxValue) * 360;
        }
        if (sweepAngle > 360) {
            sweepAngle = 360;
        }

        if (sweepAngle > 0) {
            mPaint.setColor(mColorHasData);
            canvas.drawArc(mRectF, -90, sweepAngle, false, mPaint);
        }


        // The icon is drawn after the arcs, so it sits on top of them.
        mDrawable.draw(canvas); // 画图标


        /***文字*/
        //步数
        mPaint.setColor(mColorText);
        mPaint.setTextSize(dp2px(18));
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Oswald-Regular.ttf"));
        // The 18dp value text has its baseline 20dp below the vertical centre, clear of the icon
        // near the top.
        canvas.drawText(mText, getWidth() / 2f, getHeight() / 2f + dp2px(20), mPaint);
    }


    @Override
    public void setValue(float curValue, float maxValue, String text) {
        mCurValue = curValue;
        mMaxValue = maxValue;
        mText = text;
    }


    /**
     * 将 dp 转换为 px
     *
     * @param dp 需要转换的 dp 值
     * @return 转换后的 px 值
     */
    private int dp2px(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel instead of always rounding
        // down.
        return (int) (dp * density + 0.5f);
    }

}
