/*
 * Tells whether text holds at least one character in the given ideograph range.
 */
package com.normevik.modulebase.utils;

import java.util.regex.Pattern;

/**
 * Text checks.
 */
public class CheckUtils {

    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    /** 是否含有汉字 */
    public static boolean isContainChinese(String str) {
        // Null gives false, and one matching character anywhere in the text is enough.
        return str != null && CHINESE.matcher(str).find();
    }
}
