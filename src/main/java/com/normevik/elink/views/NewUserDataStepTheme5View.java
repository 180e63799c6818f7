/*
 * Draws a full step ring starting at the top: a thin background circle under a thicker progress
 * arc covering current/maximum of 360 degrees, with the step text at the centre and a "Steps"
 * label below it. setValue stores the numbers, onSizeChanged sets the ring bounds, and onDraw uses
 * both, reusing one Paint whose settings each stage resets.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * 步数自定义主题5
 */
public class NewUserDataStepTheme5View extends BaseDataStepThemeView {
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

    public NewUserDataStepTheme5View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mColorHasData = Color.parseColor("#FF4821");
        mColorNoData = Color.parseColor("#FFECE8");
        mColorText = Color.parseColor("#000000");
    }

    public NewUserDataStepTheme5View(Context context) {
        this(context, null);
    }

    public NewUserDataStepTheme5View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int offset = dp2px(10);
        // The 10dp inset is larger than half of the 15dp progress stroke, so the thick arc stays
        // inside the view.
        mRectF = new RectF(offset, offset, w - offset, h - offset);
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
        // A zero maximum leaves the sweep at 0 and avoids dividing by it. cur=3000 and max=6000
        // give 180, a half ring from the top round the right side.
        if (mMaxValue != 0) {
            sweepAngle = (mCurValue / mMaxValue) * 360;
        }
        if (sweepAngle > 360) {
            sweepAngle = 360;
        }

        // Progress is drawn at 15dp over the 5dp background, so it shows as a wider band.
        if (sweepAngle > 0) {
            mPaint.setStrokeWidth(dp2px(15));
            mPaint.setColor(mColorHasData);
            canvas.drawArc(mRectF, -90, sweepAngle, false, mPaint);
        }

        /***文字*/
        mPaint.setColor(mColorText);
        mPaint.setTextSize(dp2px(30));
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Oswald-Regular.ttf"));
        // The value's baseline sits on the vertical centre; the label's baseline is 20dp lower.
        canvas.drawText(mText, getWidth() / 2f, getHeight() / 2f, mPaint);

        mPaint.setTextSize(dp2px(13));
        mPaint.setTypeface(Typeface.DEFAULT);
        canvas.drawText("Steps", getWidth() / 2f, getHeight() / 2f + dp2px(20), mPaint);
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
        // Adding 0.5 before truncating rounds to the nearest pixel: 2.5dp at density 1.5 is 3.75,
        // giving 4.
        return (int) (dp * density + 0.5f);
    }
}
