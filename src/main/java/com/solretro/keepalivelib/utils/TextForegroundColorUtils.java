/*
 * Builds SpannableStringBuilder copies of a string with foreground-color spans over given ranges.
 * The four-argument form delegates with isBold false, the five-argument form can also make its
 * single range bold, and the array form applies one color per range.
 */
package com.solretro.keepalivelib.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/*************************************************************************************
 * Description :  textView 单一颜色设置
 ************************************************************************************/
public class TextForegroundColorUtils {
    private static String TAG = TextForegroundColorUtils.class.getName();

    /**
     * 简单设置避免导致的性能消耗
     *
     * @param sourceTxt 要变色的字符串
     * @param beginPos  开始变色位置起点
     * @param endPos    结束变色为位置终点
     * @param colorId   颜色值
     */
    public static SpannableStringBuilder getColorSpannableString(String sourceTxt, int beginPos, int endPos, int colorId) {
        return getColorSpannableString(sourceTxt, beginPos, endPos, colorId, false);
    }

    public static SpannableStringBuilder getColorSpannableString(String sourceTxt, int beginPos, int endPos, int colorId, boolean isBold) {
        SpannableStringBuilder sb = new SpannableStringBuilder(sourceTxt);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorId);
        // beginPos is inclusive and endPos exclusive, so "Total 25" with 6 and 8 colors "25".
        // colorId goes to ForegroundColorSpan as the color value itself, and a range outside the
        // text makes setSpan throw. EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge
        // uncolored.
        sb.setSpan(foregroundColorSpan, beginPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isBold) {
            StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            sb.setSpan(boldSpan, beginPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * 可载入多关键字控制
     * @param oldString 原字符串
     * @param beginPos  开始数组
     * @param endPos    结束数组
     * @param getColors 颜色数组
     * @return  变色后的字符串
     */
    public static SpannableStringBuilder getColorSpannableStringAll(String oldString, int[] beginPos, int[] endPos, int[] getColors) {
        SpannableStringBuilder sb = new SpannableStringBuilder(oldString);
        // Entry a colors beginPos[a] up to endPos[a] with getColors[a]. If the three lengths
        // differ, the mismatch is logged through KeepLog.e and the text is returned with no spans.
        if (beginPos.length == endPos.length && endPos.length == getColors.length) {
            for (int a = 0; a < getColors.length; a++) {
                sb.setSpan(new ForegroundColorSpan(getColors[a]), beginPos[a], endPos[a], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            KeepLog.e(TAG, "数组长度不一致");
        }
        return sb;
    }

}
