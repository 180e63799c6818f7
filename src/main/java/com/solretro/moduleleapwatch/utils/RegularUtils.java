/*
 * Supplies negated regex character classes, each matching characters outside a given set, suited
 * to String.replaceAll for stripping them.
 */
package com.solretro.moduleleapwatch.utils;

public class RegularUtils {

    /**
     * 不包含汉字
     */
    public static String getChinese() {
        return "[^\u4e00-\u9fa5]";
    }

    /**
     * 不包含数字、汉字
     */
    public static String getChineseNumber() {
        return "[^0-9\u4e00-\u9fa5]";
    }

    /**
     * 不包含单个字母
     */
    public static String getLetter() {
        // Underscore and plus are also excluded, and the + quantifier matches whole runs.
        return "[^A-Za-z_+]+";
    }

}
