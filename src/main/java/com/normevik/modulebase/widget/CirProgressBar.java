/*
 * Draws a square circular progress indicator: a background ring, a progress arc that starts at
 * twelve o'clock and sweeps clockwise, a dot at the arc's end, and the value as text followed by a
 * smaller percent sign. onMeasure makes the view square. onSizeChanged then derives the center,
 * radii, arc rectangles and text baseline from the final width, and onDraw reads those values, so
 * the geometry only holds after a size pass. setProgress and setProgressColor store state and
 * invalidate to trigger a redraw. One Paint is shared by every drawing step, so each step sets
 * style, alpha, color and text size before it draws.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.normevik.modulebase.R;

public class CirProgressBar extends View {

    private Context mContext;
    /**
     * Subtracted on both sides in onMeasure, so the view ends up 100 px smaller than the smaller
     * offered dimension.
     */
    private int mPdDistance = 50;  //padding distance
    /**
     * Inset of the progress ring from the view edge; both the ring radius and the arc rectangle
     * subtract it, so the background circle and the progress arc lie on the same track.
     */
    private int mLineDistance = 40; //线离padding的距离

    private int mArcCenterX;
    private int mArcCenterY;
    private int mArcRadius;
    private int mArcRadiusProgress;

    private float mExternalDottedLineRadius;
    private float mInsideDottedLineRadius;
    private int mProgressMax = 100;
    private int mProgressMin = 0;
    private int mProgress;

    private Paint mDottedLinePaint;
    private RectF rectF;
    private RectF rectF1;
    private SweepGradient sweepGradient;
    private int progressColor;
    private int backGroundColor;
    private int outCir;
    private int textX;
    private int textY;
    private int xText;

    public CirProgressBar(Context context) {
        this(context, null);
    }

    public CirProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        mDottedLinePaint = new Paint();
        mDottedLinePaint.setAntiAlias(true);
        mDottedLinePaint.setStrokeWidth(3);
        mDottedLinePaint.setStyle(Paint.Style.STROKE);
        mDottedLinePaint.setStrokeCap(Paint.Cap.ROUND);
        backGroundColor = mContext.getResources().getColor(R.color.public_bg);
        progressColor = mContext.getResources().getColor(R.color.blue);

        sweepGradient = new SweepGradient(0, 0, new int[]{mContext.getResources().getColor(R.color.blackTextColor), mContext.getResources().getColor(R.color.grayTextColor),
                mContext.getResources().getColor(R.color.lightGrayTextColor)}, new float[]{0.1f, 0.3f, 0.4f});
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Taking the smaller dimension keeps the view square; e.g. 1080 x 1920 offered gives 1080
        // - 100 = 980 for both sides.
        int measuredWidth = Math.min(width, height) - mPdDistance * 2;
        setMeasuredDimension(measuredWidth, measuredWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Radii come from width alone because onMeasure made the view square; e.g. w = 980 gives
        // center (490, 490) and ring radius 490 - 40 = 450.
        mArcCenterX = (int) (w / 2f);
        mArcCenterY = (int) (h / 2f);
        mArcRadius = (int) (w / 2f);
        mArcRadiusProgress = (int) (w / 2f) - mLineDistance;

        rectF = new RectF(mLineDistance, mLineDistance, w - mLineDistance, w - mLineDistance);
        rectF1 = new RectF(5, 5, w - 5, w - 5);
        // 调整字号
        mDottedLinePaint.setTextSize(dp2px(30));
        // The baseline is fixed once, using 30dp text measured on "100", so the number keeps the
        // same vertical position whatever digits it shows; dividing by 2.5 puts the baseline a
        // little less than half a glyph height below center.
        textY = (int) (mArcCenterY + getTextHeight("100", mDottedLinePaint) / 2.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawProgress(canvas);
    }

    private void onDrawProgress(Canvas canvas) {
        //画布景
        mDottedLinePaint.setStyle(Paint.Style.STROKE);
        mDottedLinePaint.setAlpha(255);
        mDottedLinePaint.setColor(backGroundColor);
        // A full circle in the background color sits under the arc, so the part of the ring not
        // yet reached still shows as a track.
        canvas.drawCircle(mArcCenterX, mArcCenterY, mArcRadiusProgress, mDottedLinePaint);
        mDottedLinePaint.setColor(progressColor);
        // 3.6 degrees per unit maps 0–100 onto one full turn; e.g. progress 25 gives a 90 degree
        // sweep.
        float angle = mProgress * 3.6f;
        double angleHuDu = Math.toRadians(angle);
        // A start angle of -90 puts zero at twelve o'clock, and a positive sweep runs clockwise on
        // the Android canvas.
        canvas.drawArc(rectF, -90, angle, false, mDottedLinePaint);
        float pointX;
        float pointY;
        // The angle is measured clockwise from the top, so sine gives the x offset and cosine the
        // y offset; for progress 25 the first branch gives (490 + 450, 490 - 0) = (940, 490), the
        // rightmost point of the ring.
        float rotateX = (float) (Math.sin(angleHuDu) * (mArcRadiusProgress));
        float rotateY = (float) (Math.cos(angleHuDu) * (mArcRadiusProgress));

        if (angleHuDu <= 90 || angleHuDu >= 270) {
            pointX = mArcCenterX + rotateX;
            pointY = mArcCenterY - rotateY;
        } else {
            pointX = mArcCenterX - rotateX;
            pointY = mArcCenterY + rotateY;
        }

        // A solid 6 px dot marks the arc end, and a 16 px dot at alpha 112 is drawn over it as a
        // translucent halo; both use progressColor, set before the arc.
        mDottedLinePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(pointX, pointY, 6, mDottedLinePaint);

        mDottedLinePaint.setAlpha(112);
        canvas.drawCircle(pointX, pointY, 16, mDottedLinePaint);
        //绘制文字
        mDottedLinePaint.setAlpha(255);

        // 调整字号
        mDottedLinePaint.setTextSize(dp2px(30));
        // Values below 10 get a leading zero, so 5 shows as "05".
        String textData = String.valueOf(mProgress);
        if (mProgress < 10) {
            textData = "0" + String.valueOf(mProgress);
        }
        // The number is shifted left by width / 1.8, slightly more than half, to leave room for
        // "%". The sign goes at textX + 2.4 × xText; e.g. xText 50 puts the number at center - 50
        // and "%" at center + 70.
        xText = (int) (getTextWidth(textData, mDottedLinePaint) / 1.8f);
        textX = mArcCenterX - xText;
        canvas.drawText(textData, textX, textY, mDottedLinePaint);
        // 调整字号
        mDottedLinePaint.setTextSize(dp2px(15));
        canvas.drawText("%", textX + xText * 2.4f, textY, mDottedLinePaint);
    }

    private void onDrawCir(Canvas canvas) {
        mDottedLinePaint.setStyle(Paint.Style.STROKE);
        mDottedLinePaint.setAlpha(255);
        mDottedLinePaint.setColor(backGroundColor);
        mDottedLinePaint.setShader(sweepGradient);
        canvas.drawArc(rectF1, outCir, 120, false, mDottedLinePaint);
        canvas.drawArc(rectF1, outCir + 180, 120, false, mDottedLinePaint);
    }


    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * getTextBounds returns the tight ink box, so this width leaves out side bearings and can
     * differ from the advance width.
     */
    private int getTextWidth(String str, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    private int getTextHeight(String str, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    /**
     * Converts dp to px with the display density and truncates toward zero.
     */
    private int dp2px(float data) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, data, mContext.getResources().getDisplayMetrics());
    }
}
