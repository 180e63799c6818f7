/*
 * Draws expanding, fading circles at the view centre. start() runs a self-reposting Runnable that
 * adds a Circle every mSpeed ms while the running flag is set; onDraw grows each circle's radius
 * and lowers its alpha by elapsed time over mDuration, drops expired ones, and keeps redrawing
 * every 10 ms while any remain. stop() only clears the flag so existing circles finish, while
 * stopNow() also empties the list. Circle reads the view's duration, interpolator and radii on
 * every frame, so changing them affects circles already on screen.
 */
package com.solretro.viewlib.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaterWaveView extends View {

    private Context mContext;


    /**
     * Starts at 0, so the first newCircle call passes the throttle.
     */
    private long mLastCreateTime;
    private Paint mPaint;
    private float mMaxRadiusRate = 1.0f;
    private float mMaxRadius;
    /**
     * Set by setMaxRadius and setMaxRadiusPx; once true, onSizeChanged no longer overwrites
     * mMaxRadius.
     */
    private boolean mMaxRadiusSet;
    private long mDuration = 3000;
    private int mSpeed = 1000;//波纹圈创建间隔,默认1000毫秒一个
    private List<Circle> mCircleList;//波纹圈
    private float mInitialRadius;//波纹圈初始半径
    private boolean mIsRunning;//波纹圆是否运行
    private Interpolator mInterpolator;//波纹的变化速率
    //创建圆
    private Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            // After stop() clears the flag, the next scheduled run neither creates a circle nor
            // reposts itself, which ends the chain.
            if (mIsRunning) {
                newCircle();
                //递归调用,达到持续创建的目的
                postDelayed(mCreateCircle, mSpeed);
            }
        }
    };

    private Paint.Style mStyle = Paint.Style.FILL;

    public WaterWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInterpolator = new LinearInterpolator();
        mCircleList = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The field defaults to FILL, but every constructor path ends here, so circles are
        // outlined unless setStyle is called again.
        setStyle(Paint.Style.STROKE);
    }

    public WaterWaveView(Context context) {
        this(context, null);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置样式
     *
     * @param style
     */
    public void setStyle(Paint.Style style) {
        mStyle = style;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!mMaxRadiusSet){//最大半径未设置时，设置默认最大半径
            // For a 300x600 view at rate 1.0 this gives 300/1.5 = 200 px. A rate changed later
            // takes effect only at the next size change.
            mMaxRadius = Math.min(w, h) * mMaxRadiusRate / 1.5f;
        }
    }

    /**
     * 设置最大扩散半径比率,默认为1.0f
     *
     * @param radiusRate
     */
    public void setMaxRadiusRate(float radiusRate) {
        mMaxRadiusRate = radiusRate;
    }

    /**
     * 设置波纹圈颜色
     *
     * @param color
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * 开始
     */
    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            // The first step runs synchronously on the calling thread; later steps arrive through
            // postDelayed.
            mCreateCircle.run();
        }
    }

    /**
     * 结束
     * 结束,但不清除已存在的圈,让它们动画执行完毕
     */
    public void stop() {
        mIsRunning = false;
    }

    /**
     * 马上结束,并且清除所有执行中的圈
     */
    public void stopNow() {
        // Does nothing if stop() already cleared the flag, so circles left by stop() keep
        // animating.
        if (mIsRunning) {
            mIsRunning = false;
            mCircleList.clear();
            invalidate();
        }
    }

    public boolean isIsRunning() {
        return mIsRunning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStyle(mStyle);
        Iterator<Circle> iterator = mCircleList.iterator();
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            long passTime = System.currentTimeMillis() - circle.mCreateTime;
            // Drawing only below mDuration keeps Circle's percent in [0, 1).
            if (passTime < mDuration) {
                mPaint.setAlpha(circle.getAlpha());
                canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, circle.getCurrentRadius(), mPaint);
            } else {//周期一过,就把这个圈从圈列表中删除
                iterator.remove();
            }
        }
        //如果还有圆,继续触发重绘
        int size = mCircleList.size();
        // Once the list is empty the redraw loop ends; the invalidate in newCircle starts it
        // again.
        if (size > 0) {
            postInvalidateDelayed(10);
        }
    }

    /**
     * 设置波纹圆初始半径
     *
     * @param initialRadius
     */
    public void setInitialRadius(float initialRadius) {
        mInitialRadius = initialRadius;
    }

    /**
     * 设置扩散速度
     *
     * @param duration 扩散周期
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * 设置最大扩散半径,单位为dp
     *
     * @param radius
     */
    public void setMaxRadius(float radius) {
        mMaxRadius = dp2px(mContext, radius);
        mMaxRadiusSet=true;
    }
    /**
     * 设置最大扩散半径,单位为px
     *
     * @param  mMaxRadius
     */
    public void setMaxRadiusPx(float mMaxRadius) {
        this.mMaxRadius = mMaxRadius;
        mMaxRadiusSet=true;
    }

    /**
     * 设置圈圈创建速度,即每多少毫秒创建一个圈
     * 此值越小,view将更频繁的刷新界面
     *
     * @param speed
     */
    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    private void newCircle() {
        long time = System.currentTimeMillis();
        // Skips creation if less than mSpeed ms passed since the last circle, so at most one
        // circle is added per interval even when two posted chains overlap after a quick stop and
        // start.
        if (time - mLastCreateTime < mSpeed) {
            return;
        }
        Circle circle = new Circle();
        mCircleList.add(circle);
        invalidate();
        mLastCreateTime = time;
    }

    /**
     * 设置扩散的变化速率，默认为匀速
     *
     * @param interpolator
     */
    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        if (mInterpolator == null) {
            mInterpolator = new LinearInterpolator();
        }
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    private int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    private class Circle {
        private long mCreateTime;

        Circle() {
            mCreateTime = System.currentTimeMillis();
        }

        /**
         * Linear, 3000 ms duration, 1500 ms elapsed: percent 0.5, alpha (int)(255 * 0.5) = 127.
         */
        private int getAlpha() {
            float percent = (1.0f * (System.currentTimeMillis() - mCreateTime)) / mDuration;
            return (int) (255 * (1.0f - mInterpolator.getInterpolation(percent)));
        }

        /**
         * Same case with initial radius 0 and max 200: radius 0 + 0.5 * 200 = 100 px.
         */
        private float getCurrentRadius() {
            float percent = (1.0f * (System.currentTimeMillis() - mCreateTime)) / mDuration;
            return mInitialRadius + mInterpolator.getInterpolation(percent) * (mMaxRadius - mInitialRadius);
        }
    }
}
