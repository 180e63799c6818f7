/*
 * Draws a ring whose colour shows the connection state: grey until setIsConned(true), then green.
 * startAnim loops the radius between 60% and 100%, giving a pulse while searching. cancelAnim,
 * which also runs on detach, stops the loop and restores the full ring. Colour and animation are
 * set separately.
 */
package com.normevik.sphygmometer.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 连接圈: grey while searching (a pulsing ring), green once the monitor is connected.
 */
public class SphyConnCircleView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mConned;
    /**
     * Scales the ring's radius. The animator sets it; cancelAnim resets it to 1.
     */
    private float mFraction = 1f;
    private ValueAnimator mAnimator;

    public SphyConnCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8);
    }

    public void setIsConned(boolean conned) {
        mConned = conned;
        invalidate();
    }

    public boolean isConned() {
        return mConned;
    }

    public void startAnim() {
        // Cancels any running animator first, so repeated calls never leave two animators
        // redrawing the view.
        cancelAnim();
        mAnimator = ValueAnimator.ofFloat(0.6f, 1f);
        mAnimator.setDuration(1200);
        // Infinite repeat in the default restart mode: every 1200 ms cycle grows from 0.6 back to
        // 1.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(a -> {
            mFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void cancelAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mFraction = 1f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animator so it does not keep calling invalidate on a view that has
        // left the window.
        cancelAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mConned ? Color.rgb(0x2E, 0xB8, 0x72) : Color.rgb(0x9E, 0x9E, 0x9E));
        // Subtracts the stroke width from half the shorter side so the stroked ring stays inside
        // the bounds. Example on 200x200: r = 92 at full size and 55.2 at 0.6.
        float r = (Math.min(getWidth(), getHeight()) / 2f - 8) * mFraction;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, mPaint);
    }
}
