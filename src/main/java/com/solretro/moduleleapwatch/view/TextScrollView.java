/*
 * Extends the glucose module's scroll picker so its side text can be painted at the right edge of
 * the view, vertically centred. The text is kept in mText and is handed to the parent only while
 * end placement is off. onDraw then paints it with its own right-aligned paint, after the parent
 * has drawn.
 */
package com.solretro.moduleleapwatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The scroll picker of the glucose module, which can also put its side text at the right end of
 * the view (setRightTextInEnd) instead of just after the selected item.
 */
public class TextScrollView extends zalvotia.net.modulebloodglucose.View.TextScrollView {

    private final Paint mEndPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRightTextInEnd;
    private String mText;
    private float mTextSize;
    private int mLine = 5;

    public TextScrollView(Context context) {
        this(context, null);
    }

    public TextScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEndPaint.setColor(Color.BLACK);
        mEndPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setRightTextInEnd(boolean inEnd) {
        mRightTextInEnd = inEnd;
        // Re-sends the stored text, so switching modes moves it without another setText call.
        super.setText(inEnd ? null : mText);
        invalidate();
    }

    @Override
    public void setText(String text) {
        mText = text;
        super.setText(mRightTextInEnd ? null : text);
    }

    @Override
    public void setTextSize(float textSize) {
        super.setTextSize(textSize);
        // The size is taken as dp and kept in pixels for the end paint; 0 means unset, see onDraw.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, getResources().getDisplayMetrics());
    }

    @Override
    public void setRightColorFont(int color) {
        super.setRightColorFont(color);
        mEndPaint.setColor(color);
    }

    @Override
    public void setLine(int line) {
        super.setLine(line);
        // Only odd counts are kept here; even ones reach the parent alone.
        if (line % 2 != 0) {
            mLine = line;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRightTextInEnd || mText == null || getListSize() == 0) {
            return;
        }
        // With no size set, the text is 35% of one row: a height of 500 px over 5 rows gives 100
        // px rows, so 35 px text.
        mEndPaint.setTextSize(mTextSize != 0 ? mTextSize : getHeight() / (float) mLine * 0.35f);
        Paint.FontMetrics fontMetrics = mEndPaint.getFontMetrics();
        // Ascent is negative, so ascent -28 and descent 7 give 17.5 - 7 = 10.5 px below the
        // middle, which centres the glyphs on it.
        float baseline = (fontMetrics.descent - fontMetrics.ascent) / 2f - fontMetrics.descent;
        canvas.drawText(mText, getWidth() - getPaddingRight(), getHeight() / 2f + baseline, mEndPaint);
    }
}
