/*
 * Span that sets a typeface on its text range for both measuring and drawing, so the measured
 * widths match what is painted.
 */
package com.normevik.elink.views;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 给一段文字设置字体
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Typeface mTypeface;

    public CustomTypefaceSpan(Typeface typeface) {
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        // A null typeface leaves the paint's current typeface as it is.
        if (mTypeface != null) {
            paint.setTypeface(mTypeface);
        }
    }
}
