package com.normevik.modulebase.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumUtils {

    /**
     * Pads 0 to 9 to two digits, so 7 gives "07". Negative numbers and numbers of 10 or more are
     * unchanged: -3 gives "-3".
     */
    public static String fitZero(int num) {
        String zero = "0";
        if (num >= 0 && num < 10) {
            zero += String.valueOf(num);
        } else {
            return String.valueOf(num);
        }

        return zero;
    }
    /**
     * 获取四舍五入的 Float 值
     */
    public static float getFloatRoundHalfUp(float value, int scale) {
        return getFormatFloat(value, scale, RoundingMode.HALF_UP);
    }
    /**
     * 获取格式化后的数值，按 RoundingMode 保留 scale 位小数
     */
    public static float getFormatFloat(float value, int scale, RoundingMode roundingMode) {
        // String.valueOf(float) gives the shortest decimal form. For example, 2.675f is read as
        // 2.675, so HALF_UP at scale 2 gives 2.68.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
        bigDecimal = bigDecimal.setScale(scale, roundingMode);
        return bigDecimal.floatValue();
    }
}
