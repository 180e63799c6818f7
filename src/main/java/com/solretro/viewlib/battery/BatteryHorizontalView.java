/*
 * Draws a horizontal battery: an outlined body, a filled terminal nub on its right, and an inner
 * bar whose width tracks a 0–100 level. Geometry is computed in onSizeChanged, and setBattery
 * later only moves the bar's right edge, so the level can be set before or after layout. Nothing
 * is drawn until a level has been set.
 */
package com.solretro.viewlib.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BatteryHorizontalView extends View {
    public Context mContext;
    private Rect mRect;
    private Rect mRectMin;
    private Rect mRectContext;
    private Paint mPaint;
    private int mWeight;
    /**
     * -1 means no level yet; onDraw draws nothing while the value is negative.
     */
    private double mBattery = -1;
    private int mBatteryColor = Color.BLACK;
    private int mBatteryFrameColor = Color.BLACK;

    public BatteryHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public BatteryHorizontalView(Context context) {
        this(context, null);
    }

    public BatteryHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        initRect(w, h);
    }

    /**
     * With w=100 and h=40, the nub is w/10=10 wide and inset h/4=10 top and bottom, the body spans
     * 0..90, mWeight is 88, and a level of 50 puts the bar's right edge at 44. Zero sizes are
     * skipped, so the rects stay null until a real layout arrives.
     */
    private void initRect(int w, int h) {
        if (h == 0 || w == 0) return;
        int line = w/10, line2 = h>>2;
        if (line <= 0) line = 1;
        if (line2 <= 0) line2 = 1;
        mWeight = w - 2 - line;
        mRect = new Rect(0,0, w-line, h);
        mRectMin = new Rect(w-line, line2, w, h - line2);
        mRectContext = new Rect(2, 2, (int) (0.01 * mBattery * mWeight), h - 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBattery < 0) return;
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(mBatteryFrameColor);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(mRectMin, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBatteryColor);
        canvas.drawRect(mRectContext, mPaint);
    }

    public void setBattery(double battery) {
        if (battery < 0) {
            battery = 1;
        } else if(battery > 100) {
            battery = 0;
        }
        mBattery = battery;
        // Before the first layout the rects are null; initRect then reads the stored mBattery
        // instead.
        if (mRectContext != null) {
            mRectContext.right = (int) (0.01 * battery * mWeight);
            invalidate();
        }
    }

    public void setBatteryColor(int batteryColor) {
        mBatteryColor = batteryColor;
        invalidate();
    }

    public void setBatteryFrameColor(int batteryFrameColor) {
        mBatteryFrameColor = batteryFrameColor;
        invalidate();
    }

    public double getBattery() {
        return mBattery;
    }
}
