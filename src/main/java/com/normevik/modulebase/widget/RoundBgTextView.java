/*
 * An ImageView with two drawing modes chosen by the mImg flag: the normal image, or a filled
 * circle with a single string drawn in white at its center. onSizeChanged sets the circle radius,
 * text size and baseline from the view size, and onDraw uses those values with one shared Paint
 * whose color is changed before each shape.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Locale;

public class RoundBgTextView extends ImageView {
    private static String TAG = RoundBgTextView.class.getName();
    private Context mContext;
    private int mBgColor;
    private Paint mPaint;
    private float mR;
    private String mString = "";
    private float baseLine;
    private boolean mImg = true;

    public RoundBgTextView(Context context) {
        this(context, null);
    }

    public RoundBgTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundBgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mBgColor = Color.LTGRAY;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setSubpixelText(true);
        mPaint.setTextLocale(Locale.getDefault());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The radius is half of the shorter side; for a 100x80 view it is 40, so the circle
        // touches the top and bottom edges.
        mR = Math.min(h, w) / 2f;
        mPaint.setTextSize(mR/1f);
        //计算baseline
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Places the baseline so the font's top-to-bottom box is centered on y = mR, which centers
        // the text vertically.
        baseLine = mR + (fm.bottom - fm.top) / 2 - fm.bottom;

    }

    public void setBackgroundColorText(int color) {
        // Takes a color resource id and resolves it to a color before drawing.
        mBgColor = mContext.getResources().getColor(color);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (mImg) {
            super.onDraw(canvas);
        } else {
            //画圆背景
            mPaint.setColor(mBgColor);
            // Centered at (mR, mR), so on a non-square view the circle sits at the top-left rather
            // than in the middle.
            canvas.drawCircle(mR, mR, mR, mPaint);
            //画文字
            mPaint.setColor(Color.WHITE);
            canvas.drawText(mString, mR, baseLine, mPaint);
        }
    }

    public void setText(String msg) {
        // A null message keeps the previous text, but the view is still redrawn.
        if (msg != null) {
            this.mString = msg;
        }
        invalidate();
    }

    /**
     * Only changes the flag; the new mode is used the next time the view is drawn.
     */
    public void setImg(boolean img) {
        mImg = img;
    }

    public ImageView getImageView() {
        return this;
    }
}
