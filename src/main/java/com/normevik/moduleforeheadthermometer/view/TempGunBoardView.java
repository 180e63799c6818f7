package com.normevik.moduleforeheadthermometer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.normevik.moduleforeheadthermometer.R;
import com.normevik.moduleforeheadthermometer.util.TempGunUtil;

/**
 * 额温仪表盘: a ring coloured by the state of the reading, the reading with its unit in the middle,
 * the state below it (when evaluation is drawn) and the link state above it.
 */
public class TempGunBoardView extends View {
    private static final int[] STATE_COLORS = {Color.parseColor("#2E7BE0"), Color.parseColor("#1F8F55"),
            Color.parseColor("#C2700A"), Color.parseColor("#D9393F")};
    private static final int[] STATE_NAMES = {R.string.forehead_thermometer_state_low, R.string.forehead_thermometer_state_normal,
            R.string.forehead_thermometer_state_fever, R.string.forehead_thermometer_state_high_fever};

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "--";
    private int mState = -1;
    private boolean mDrawEvaluate = true;
    private boolean mConnected;

    public TempGunBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * A reading: value as the device sent it, its decimals and unit (0 ℃, 1 ℉).
     */
    public void setTemp(String temp, int point, int unit) {
        mText = temp + TempGunUtil.getUnitString(unit);
        mState = TempGunUtil.getStateByTemp(TempGunUtil.tempUnitToC(temp, unit, point));
        invalidate();
    }

    /**
     * A text in place of a reading ("Lo", "Hi") with the ℃ value its state is judged by.
     */
    public void setTemp(String text, float tempC) {
        mText = text;
        mState = TempGunUtil.getStateByTemp(tempC);
        invalidate();
    }

    public void setDrawEvaluate(boolean drawEvaluate) {
        mDrawEvaluate = drawEvaluate;
        invalidate();
    }

    public void setConnectStatus(boolean connected) {
        mConnected = connected;
        invalidate();
    }

    /** What the board shows in its middle. */
    public String getText() {
        return mText;
    }

    /** The state of the reading shown (TempGunUtil.STATE_*), -1 before any. */
    public int getState() {
        return mState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.85f;
        mRingPaint.setStrokeWidth(r / 10);
        mRingPaint.setColor(mState >= 0 ? STATE_COLORS[mState] : Color.GRAY);
        canvas.drawCircle(cx, cy, r, mRingPaint);
        mTextPaint.setTextSize(r / 5);
        canvas.drawText(getContext().getString(mConnected ? R.string.forehead_thermometer_connected
                : R.string.forehead_thermometer_disconnected), cx, cy - r / 2, mTextPaint);
        mTextPaint.setTextSize(r / 2.5f);
        canvas.drawText(mText, cx, cy + r / 8, mTextPaint);
        if (mDrawEvaluate && mState >= 0) {
            mTextPaint.setTextSize(r / 5);
            canvas.drawText(getContext().getString(STATE_NAMES[mState]), cx, cy + r / 2, mTextPaint);
        }
    }
}
