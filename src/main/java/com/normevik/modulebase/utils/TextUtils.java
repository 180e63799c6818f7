/*
 * Builds SpannableStrings from two or more text parts, setting colour, size (AbsoluteSizeSpan in
 * dip) and optionally bold or a typeface on each part by character offsets. Null parts become
 * empty strings so the offsets stay valid, and an empty subtitle, unit or line adds neither text
 * nor a span. The setTitleText overloads differ in whether the subtitle has its own colour and
 * size, whether the title is bold, and whether a newline separates the two parts.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;

/**
 * Two-size texts of the data screens: a title or value in a given colour and size, followed by a
 * smaller unit or line. Sizes are in dp.
 */
public class TextUtils {

    /**
     * Gives the same result as the platform TextUtils, so null and "" both count as empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return android.text.TextUtils.isEmpty(str);
    }

    /**
     * Two nulls are equal, but null and "" are not.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        return android.text.TextUtils.equals(a, b);
    }

    /**
     * 标题 (颜色, 大小) 换行 加上小字的副标题
     */
    public static SpannableString setTitleText(Context context, String title, int color, int size, String subTitle) {
        String t = title == null ? "" : title;
        // The newline is part of sub, so it takes the smaller size along with the subtitle text.
        String sub = subTitle == null || subTitle.isEmpty() ? "" : "\n" + subTitle;
        SpannableString span = new SpannableString(t + sub);
        // Colour and size cover only the title; the subtitle has no colour span and keeps the
        // view's text colour.
        span.setSpan(new ForegroundColorSpan(color), 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size, true), 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!sub.isEmpty()) {
            // The subtitle is 4 dp smaller than the title but never under 8: size 16 gives 12, and
            // size 10 gives 8.
            span.setSpan(new AbsoluteSizeSpan(Math.max(size - 4, 8), true), t.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Title (colour, size, bold if isBold) followed by a smaller subTitle, on a new line if
     * isNewLine.
     */
    public static SpannableString setTitleText(Context context, String title, int color, int size, String subTitle, boolean isBold, boolean isNewLine) {
        String t = title == null ? "" : title;
        // With isNewLine false, the subtitle follows the title directly on the same line.
        String sub = subTitle == null || subTitle.isEmpty() ? "" : (isNewLine ? "\n" : "") + subTitle;
        SpannableString span = new SpannableString(t + sub);
        span.setSpan(new ForegroundColorSpan(color), 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size, true), 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isBold) {
            span.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!sub.isEmpty()) {
            span.setSpan(new AbsoluteSizeSpan(Math.max(size - 4, 8), true), t.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 大字的数值 (颜色, 大小) 加上小字的单位
     */
    public static SpannableString setTextbignadsmall(Context context, String value, int color, int size, String unit) {
        String v = value == null ? "" : value;
        String u = unit == null ? "" : unit;
        SpannableString span = new SpannableString(v + u);
        // Here the colour covers both the value and the unit, unlike in the title methods.
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size, true), 0, v.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!u.isEmpty()) {
            // The unit is half the value size and at least 8: 30 gives 15 and 12 gives 8, and
            // because size / 2 is integer division, 25 gives 12.
            span.setSpan(new AbsoluteSizeSpan(Math.max(size / 2, 8), true), v.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 前缀 + 大字的数值和小字的单位, 换行加上名称 (lineColor); prefix is a String, or the Typeface of the value
     */
    public static SpannableString setTextbignadsmallandLine(Context context, Object prefix, String value, int color, int size,
                                                            String unit, int lineColor, String line) {
        // A Typeface prefix adds no text; it is applied to the value further down instead.
        String p = prefix instanceof String ? (String) prefix : "";
        String v = value == null ? "" : value;
        String u = unit == null ? "" : unit;
        String l = line == null ? "" : "\n" + line;
        SpannableString span = new SpannableString(p + v + u + l);
        // For prefix "~", value "72", unit "kg" and line "Rest", valueEnd is 3 and unitEnd is 5,
        // and the line part "\nRest" runs from 5 to 10.
        int valueEnd = p.length() + v.length();
        int unitEnd = valueEnd + u.length();
        span.setSpan(new ForegroundColorSpan(color), 0, unitEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The prefix takes the same size and colour as the value.
        span.setSpan(new AbsoluteSizeSpan(size, true), 0, valueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!u.isEmpty()) {
            span.setSpan(new AbsoluteSizeSpan(Math.max(size / 2, 8), true), valueEnd, unitEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!l.isEmpty()) {
            span.setSpan(new ForegroundColorSpan(lineColor), unitEnd, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The line is fixed at 12 dp, whatever size is given.
            span.setSpan(new AbsoluteSizeSpan(12, true), unitEnd, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (prefix instanceof Typeface) {
            // TypefaceSpan with a Typeface argument needs API level 28 or later.
            span.setSpan(new TypefaceSpan((Typeface) prefix), p.length(), valueEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 标题 (颜色, 大小) 换行后接副标题 (它的颜色, 大小)
     */
    public static SpannableString setTitleText(Context context, String title, int color, int size, String subTitle, int subColor, int subSize) {
        String t = title == null ? "" : title;
        String sub = subTitle == null || subTitle.isEmpty() ? "" : "\n" + subTitle;
        SpannableString span = new SpannableString(t + sub);
        span.setSpan(new ForegroundColorSpan(color), 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size, true), 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!sub.isEmpty()) {
            // Here the subtitle, including its newline, gets its own colour and size instead of a
            // size derived from the title.
            span.setSpan(new ForegroundColorSpan(subColor), t.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(subSize, true), t.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Title followed by a subTitle in its own colour and size, bold title if isBold, on a new line if isNewLine. */
    public static SpannableString setTitleText(Context context, String title, int color, int size, String subTitle, int subColor, int subSize, boolean isBold, boolean isNewLine) {
        String t = title == null ? "" : title;
        // Builds the same result as the overload with its own subtitle colour, with the addition
        // of an optional bold title and the choice of newline.
        String sub = subTitle == null || subTitle.isEmpty() ? "" : (isNewLine ? "\n" : "") + subTitle;
        SpannableString span = new SpannableString(t + sub);
        span.setSpan(new ForegroundColorSpan(color), 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size, true), 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isBold) {
            span.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!sub.isEmpty()) {
            span.setSpan(new ForegroundColorSpan(subColor), t.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(subSize, true), t.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Title (colour, size, bold if isBold) with the smaller subTitle on the same line. */
    public static SpannableString setTitleText(Context context, String title, int color, int size, String subTitle, boolean isBold) {
        // Delegates with isNewLine false, so the subtitle follows on the same line at the derived
        // smaller size.
        return setTitleText(context, title, color, size, subTitle, isBold, false);
    }
}
