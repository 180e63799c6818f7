/*
 * Left-pads integers with zeros to a fixed width for display.
 */
package com.normevik.modulebase.utils;

/**
 * 字符相关工具类
 */
public class StringUtils {

    /***
     *
     * @param time 3 / 12
     *    getTwoStr = 03 / 12
     */
    public static String getTwoStr(int time){
        // Width 2: 3 gives "03" and 12 stays "12".
        return   getPatchZeroStr(time,2);
    }

    /***
     *
     * @param num 3
     * @param format 规定字符串长度
     * @return getPatchZeroStr = 03
     */
    public static String getPatchZeroStr(int num, int format) {
        StringBuilder patchZero = new StringBuilder();
        int numStrLen = String.valueOf(num).length();
        // The minus sign counts toward the length, so -3 at width 2 stays "-3"; numbers already at
        // or over the width get no padding.
        for (int i = numStrLen; i < format; i++) {
            patchZero.append("0");
        }
        patchZero.append(num);
        return patchZero.toString();
    }
}
