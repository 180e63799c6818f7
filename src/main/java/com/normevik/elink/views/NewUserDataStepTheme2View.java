/*
 * Draws a step-goal gauge as a half ring whose centre sits just above the view's bottom edge, with
 * the step text and a "Steps" label centred below it. setValue stores the current value, maximum
 * and text. onSizeChanged builds the arc bounds from the view size, and onDraw reads both, so the
 * bounds must exist before the first draw. One Paint is reused for the arcs and the text, so each
 * stage resets stroke width, style, cap, colour and typeface before drawing.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.normevik.elink.R;

/**
 * 步数自定义view主题2
 */
public class NewUserDataStepTheme2View extends BaseDataStepThemeView {
    private Context mContext;
    private Paint mPaint;
    private RectF mRectF;

    private final int mColorCircle;
    private final int mColorProgress;
    private final int mColorValue;
    private final int mColorUnit;

    private float mCurValue;
    private float mMaxValue;
    private String mText = "";


    public NewUserDataStepTheme2View(Context context) {
        this(context, null);
    }

    public NewUserDataStepTheme2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserDataStepTheme2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);

        mColorCircle = ContextCompat.getColor(mContext, R.color.colorStepProgressBgTheme2);
        mColorProgress = ContextCompat.getColor(mContext, R.color.colorStepProgressTheme2);
        mColorValue = ContextCompat.getColor(mContext, R.color.colorStepTextValueTheme2);
        mColorUnit = ContextCompat.getColor(mContext, R.color.colorStepTextUnitTheme2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The radius leaves 20dp on each side. With w=600 and density 2 it is 300-40=260 px.
        float RoundRadius = w / 2f - dp2px(20);
        // The rectangle's vertical centre is h-4dp, so only the upper half of the circle lies in
        // view. For h=400 at density 2, top 132 and bottom 652 give a centre of 392.
        mRectF = new RectF((w / 2f - RoundRadius), (h - RoundRadius - dp2px(4)), (w / 2f + RoundRadius), (RoundRadius + h - dp2px(4)));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStrokeWidth(dp2px(6));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mColorCircle);

        // Starting at 180 degrees and sweeping 180 clockwise traces from the left end, over the
        // top, to the right end.
        canvas.drawArc(mRectF, 180, 180, false, mPaint); //进度条背景圆
        float sweepAngle = 0;
        if (mCurValue + mMaxValue > 0) {
            // The fraction is cur/max, so the bar fills when the goal is reached: cur=5000,
            // max=5000 gives 180 degrees.
            sweepAngle = (mCurValue / mMaxValue) * 180;
        }

        // Values above the maximum are held to a full half ring.
        if (sweepAngle > 180) {
            sweepAngle = 180;
        }

        mPaint.setColor(mColorProgress);
        // A zero or negative sweep draws no progress arc, so only the background shows.
        if (sweepAngle > 0) {
            canvas.drawArc(mRectF, 180, sweepAngle, false, mPaint); //绘制进度
        }

        /***文字*/
        //步数
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setColor(mColorValue);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Oswald-Regular.ttf"));
        mPaint.setTextSize(dp2px(48));
        int baseLineY5 = (int) (getHeight() / 2f + dp2px(30));
        // mText defaults to empty, so nothing is drawn here until setValue is called.
        canvas.drawText(mText, getWidth() / 2f, baseLineY5, mPaint);

        //Steps
        mPaint.setColor(mColorUnit);
        mPaint.setTextSize(dp2px(13));
        mPaint.setTypeface(Typeface.DEFAULT);
        // calcBaseline reads the paint's current font metrics, so it has to run after the 13dp
        // size and default typeface are set.
        int baseLineY10 = (int) (getHeight() / 2f + calcBaseline() + dp2px(50));
        canvas.drawText("Steps", getWidth() / 2f, baseLineY10, mPaint);
    }

    /**
     * 将 dp 转换为 px
     *
     * @param dp 需要转换的 dp 值
     * @return 转换后的 px 值
     */
    private int dp2px(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private int calcBaseline() {
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Gives the offset from a vertical centre down to the baseline. Ascent is negative, so
        // ascent -30 and descent 8 yield 38/2-8=11.
        return (int) ((fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent);
    }

    private float getXByAngle(float cxy, float rotate, float angle) {
        // Returns the x of the point at distance rotate from cxy at the given angle in degrees;
        // getYByAngle does the same for y with sine.
        return (float) (cxy + rotate * Math.cos(angle * Math.PI / 180));
    }

    private float getYByAngle(float cxy, float rotate, float angle) {
        return (float) (cxy + rotate * Math.sin(angle * Math.PI / 180));
    }

    private float getAngleByXY(float cX, float cY, int x, int y) {
        float jiao = 0;
        // atan2 gives -180 to 180 with y growing downward, and adding 360 to negatives maps the
        // result into 0 to 360. A point straight above the centre gives -90, which becomes 270.
        jiao = (float) Math.toDegrees(Math.atan2(y - cY, x - cX));
        if (jiao < 0) {
            jiao = jiao + 360;
        }
        return jiao;
    }

    @Override
    public void setValue(float curValue, float maxValue, String text) {
        mCurValue = curValue;
        mMaxValue = maxValue;
        mText = text;
    }
}
