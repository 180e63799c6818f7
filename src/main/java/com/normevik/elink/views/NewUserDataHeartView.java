/*
 * Draws a circular heart-rate gauge: a 270-degree gradient arc open at the bottom, a dot on the
 * arc at the value's position, and the rounded value with a bpm label in the middle. The dot's
 * angle comes from the age-dependent boundary list from UserDataUtils, at 45 degrees per boundary
 * segment starting from the arc's lower-left end. onDraw uses the arc bounds and the sweep
 * gradient that onSizeChanged builds from the view size. setValue and setCircleColor only store
 * values and do not redraw.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.normevik.elink.R;
import com.normevik.elink.utils.UserDataUtils;

import java.util.List;

public class NewUserDataHeartView extends BaseDataHeartThemeView {

    private Context mContext;
    private int[] mColor;

    private Paint mPaint;

    //圆
    private int mColorCircle;

    //标签字体颜色
    private int mColorFont;
    //圆内部的颜色
    private int mColorWhite;
    private RectF mRectF;
    private Shader mShader;
    private float mValue;
    private int mAge;

    public NewUserDataHeartView(Context context) {
        this(context, null);
    }

    public NewUserDataHeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserDataHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mColor = getResources().getIntArray(R.array.heartrate_color);
        //圆的颜色
        mColorCircle = Color.parseColor("#ff4821");
        //圆内部的颜色
        mColorWhite = Color.parseColor("#ffffff");
        //标签字体颜色
        mColorFont = Color.parseColor("#787878");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both are centred at the origin because onDraw translates the canvas to the view centre,
        // and the rect is inset 6dp, the same radius onDraw uses for the dot; SweepGradient also
        // needs the colour array to match the six stop positions.
        mShader = new SweepGradient(0, 0, mColor,
                new float[]{0, 0.2f, 0.4f, 0.6f, 0.8f, 1});
        mRectF = new RectF(-w / 2f + dp2px(6), -h / 2f + dp2px(6), w / 2f - dp2px(6), h / 2f - dp2px(6));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStrokeWidth(dp2px(4));
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        // Rotating by 90 turns the arc start at 45 into screen angle 135 (lower left) and its end
        // at 315 into 45 (lower right), so the 90-degree gap sits at the bottom, and the gradient
        // seam at its angle 0 falls inside that gap.
        canvas.rotate(90);
        mPaint.setShader(mShader);
        canvas.drawArc(mRectF, 45, 270, false, mPaint);
        mPaint.setShader(null);
        canvas.restore();

        //求区间
        float degree = 135;
        List<Float> mStatuses = UserDataUtils.getInstance().getNormalHeartRateList(mAge);

        // Angles run clockwise from the right on screen, with 135 as the arc start: each passed
        // segment adds 45 and the containing one adds its fraction of 45, so a value halfway
        // through the second segment gives 135 + 45 + 22.5 = 202.5, on the upper left.
        for (int i = 0; i < mStatuses.size() - 1; i++) {
            if (mStatuses.get(i + 1) < mValue) {
                degree += 45;
            } else {
                degree += ((mValue - mStatuses.get(i)) / (mStatuses.get(i + 1) - mStatuses.get(i))) * 45;
                break;
            }
        }
        // Separate x and y radii follow the same 6dp-inset ellipse as mRectF, so the dot stays on
        // the stroke even in a non-square view.
        float x = getXByAngle(getWidth() / 2f, getWidth() / 2f - dp2px(6), degree);
        float y = getYByAngle(getHeight() / 2f, getHeight() / 2f - dp2px(6), degree);
        //画圆点
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorWhite);
        canvas.drawCircle(x, y, dp2px(5.5f), mPaint);
        mPaint.setColor(mColorCircle);
        canvas.drawCircle(x, y, dp2px(4.5f), mPaint);


        //画当前心率值
        mPaint.setColor(mColorFont);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The value is drawn in a typeface loaded from the app assets on every draw, and the unit
        // label switches back to the default typeface.
        mPaint.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Oswald-Regular.ttf"));
        mPaint.setTextSize(dp2px(32));
        int b1 = (int) (getHeight() / 2f + dp2px(5));
        canvas.drawText(String.valueOf(Math.round(mValue)), getWidth() / 2f, b1, mPaint);
        //画当前心率单位
        mPaint.setTextSize(dp2px(13));
        mPaint.setTypeface(Typeface.DEFAULT);
        // calcBaseline centres the 13dp label on a point 20dp below the view centre, under the
        // value, whose baseline is 5dp below the centre.
        int b2 = (int) (getHeight() / 2f + calcBaseline() + dp2px(20));
        canvas.drawText("bpm", getWidth() / 2f, b2, mPaint);
    }


    /**
     * dp转px
     */
    private int dp2px(float dp) {
        return (int) (+0.5f + dp * getResources().getDisplayMetrics().density);
    }

    //基线到Y坐标中心点的距离
    private int calcBaseline() {
        return (int) (((mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent) / 2 - mPaint.getFontMetrics().descent));
    }

    /*
   根据圆心坐标 半径  角度获取 圆上一点的坐标x
    */
    private float getXByAngle(float centreX, float rl, float angle) {
        return (float) (centreX + rl * (Math.cos(angle * Math.PI / 180)));
    }

    /*
    根据圆心坐标 半径  角度获取 圆上一点的坐标Y
     */
    private float getYByAngle(float centreY, float rl, float angle) {

        return (float) (centreY + rl * (Math.sin(angle * Math.PI / 180)));
    }

    /*
    根据坐标点和圆心坐标计算角度，取值范围[0, 360)
     */
    private float getAngleByXY(float cX, float cY, int x, int y) {
        // atan2 gives (-180, 180] with y pointing down, so negative results are shifted by 360.
        double radina = Math.atan2(y - cY, x - cX);
        float angle = (float) Math.toDegrees(radina);
        return angle < 0 ? 360 + angle : angle;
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

    public void setColorFont(int color) {
        this.mColorFont = color;
    }
}
