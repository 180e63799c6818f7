/*
 * Trims a string from the end until its byte length in the platform default charset fits within a
 * limit.
 */
package com.solretro.moduleleapwatch.utils;

public class WatchStringByteUtils {

    /**
     * 截取字符串，使其字节长度不超过指定长度
     */
    public static String getSpecifyLengthByteToStr(String str, int canLength) {
        // Drops one character per pass: with a UTF-8 default, a limit of 4 turns "ab中" (5 bytes)
        // into "ab", and a single character that still does not fit becomes "".
        String s = str;
        while (canLength < s.getBytes().length) {
            if (s.length() > 1) {
                s = str.substring(0, s.length() - 1);
            } else {
                s = "";
                break;
            }
        }
        return s;
    }
}
