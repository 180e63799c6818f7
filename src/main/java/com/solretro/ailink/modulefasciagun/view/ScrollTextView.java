/*
 * Draws a number as a row of rolling digits, grouped with commas, that spin to a target value and
 * then settle. A caller sets the target with scrollNumTo, which formats the text, sizes the font
 * and the layout width, and sets the end time and spin direction. Each onDraw pass then shifts
 * mOffset one step and invalidates itself until that time passes, then snaps mOffset to nine view
 * heights so the target digits show.
 */
package com.solretro.ailink.modulefasciagun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class ScrollTextView extends View {
    private Context mContext;
    private Paint mPaint;
    private float mOffset;
    private int mColorBlack;
    private float mWeightPx;
    private String mNumStr;
    private long mMaxMills;
    /**
     * Marks that no number has been set yet, so the first scrollNumTo call sees no change and sets
     * mIsAdd to false.
     */
    private long mOldNum = Integer.MIN_VALUE;
    private boolean mIsAdd = false;

    public ScrollTextView(Context context) {
        this(context, null);
    }


    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mColorBlack = ContextCompat.getColor(context, android.R.color.white);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(Typeface.MONOSPACE); //等宽字体
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mColorBlack);
    }

    //设置自定义view的大小，也可以在xml中修改
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = dp2px(50);
        int defaultHeight = dp2px(50);
        // AT_MOST (wrap_content) falls back to 50dp; EXACTLY and UNSPECIFIED take the size from
        // the spec.
        int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.AT_MOST ? MeasureSpec.getSize(widthMeasureSpec) : defaultWidth;
        int height = MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.AT_MOST ? MeasureSpec.getSize(heightMeasureSpec) : defaultHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNumStr == null) {
            return;
        }
        // Each character gets an equal-width column, so the view width is split by the character
        // count, commas included.
        mWeightPx = getWidth() * 1.0f / mNumStr.length();
        for (int i = 0; i < mNumStr.length(); i++) {
            //每个字符中心的X坐标
            float x = mWeightPx * i + mWeightPx / 2;
            String s = "" + mNumStr.charAt(i);
            //如果是数字，则实现转动的效果
            if (isNumeric(s)) {
                // The digit's shown value is shifted by how many full view heights mOffset covers;
                // the two outer mod-10 steps keep the result in 0..9 even when mOffset is
                // negative.
                int value = Integer.parseInt(s);
                //计算上面的数字
                int vAbove = ((value + (int) (mOffset / getHeight())) % 10 + 10) % 10;
                //计算下面的数字
                int vBelow = ((value + (int) (mOffset / getHeight()) + 1) % 10 + 10) % 10;
                //计算上下数字的基线坐标：中心坐标加上中心到基线的距离
                float y1 = mOffset % getHeight() - getHeight() / 2.0f + (mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent) / 2 - mPaint.getFontMetrics().descent;
                // The lower digit sits one view height below the upper one. At mOffset = 9h the
                // lower digit is (value + 10) % 10, the target digit itself, centred in the view.
                float y2 = mOffset % getHeight() + getHeight() / 2.0f + (mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent) / 2 - mPaint.getFontMetrics().descent;
                canvas.drawText("" + vAbove, x, y1, mPaint);
                canvas.drawText("" + vBelow, x, y2, mPaint);


            } else {
                //如果不是数字，居中画出来，具体的Y轴位置思路跟上面类似
                float y3 = getHeight() / 2.0f + (mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent) / 2 - mPaint.getFontMetrics().descent;
                canvas.drawText(s, x, y3, mPaint);
            }
        }
        // Once the end time passes, mOffset snaps to nine heights and redraws once more; the
        // inequality check stops the redraw loop after that.
        if (System.currentTimeMillis() >= mMaxMills) {
            if (mOffset != getHeight() * 9) {
                mOffset = getHeight() * 9;
                invalidate();
            }
        } else {
            // mIsAdd flips the step sign so rising and falling targets roll in opposite
            // directions.
            if (mIsAdd) {
                mOffset -= dp2px(6);
            } else {
                mOffset += dp2px(6);
            }
            invalidate();
        }
    }

    /**
     * 设置目标数字和滚动持续时间
     */
    public void scrollNumTo(long scrollTo, long mills) {
        // For example, 1234567 becomes "1,234,567"; the commas are drawn still, only the digits
        // roll.
        mNumStr = getNumCommaStr(scrollTo);
        //计算动画结束的时间
        mMaxMills = System.currentTimeMillis() + mills;
        mPaint.setTextSize(getHeight() * 0.9f);
        ViewGroup.LayoutParams params = getLayoutParams();
        // The parent must be a ConstraintLayout, or this cast throws.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) params;
        // The width is set to the measured text width at the new font size, so the columns in
        // onDraw match the glyph widths.
        layoutParams.width = (int) mPaint.measureText(mNumStr);
        setLayoutParams(layoutParams);
        if (mOldNum == Integer.MIN_VALUE) {
            mOldNum = scrollTo;
        }
        mIsAdd = scrollTo > mOldNum;
        mOldNum = scrollTo;
    }

    private void setNumTo(long n) {
        // With zero duration the end time has already passed at the next draw, so the number jumps
        // straight to its settled position.
        scrollNumTo(n, 0);
    }

    public void refresh() {
        invalidate();
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel; for example, 50dp at density 2.75 gives 137.5 + 0.5 = 138.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        } else {
            // Callers pass one character, so this tests whether that character is an ASCII digit.
            Pattern pattern = Pattern.compile("[0-9]*");
            return pattern.matcher(str).matches();
        }

    }

    private String getNumCommaStr(long num) {
        return new DecimalFormat("#,###").format(num);
    }

}
