package com.normevik.sphygmometer.ble;

import com.normevik.modulebase.utils.UnitUtils;

import java.util.Locale;

public class SphyUnitUtil {
    /**
     * 转换为 mmhg
     *
     * @param blood 血压值
     * @param decimal 精度
     * @param oldUnit 旧单位
     */
    public static float getToMmhg(float blood, int decimal, int oldUnit) {
        // Unit codes follow getBloodPressureUnitStr: 0 is mmHg, 1 is kPa. Any other code yields 0
        // rather than an exception.
        float p;
        switch (oldUnit) {
            case 0:
                p = blood;
                break;
            case 1:
                // The converted value is rounded to the given number of decimals and parsed back,
                // so callers get a float already cut to display precision.
                p = Float.parseFloat(getHoldDecimal(decimal, UnitUtils.kpaToMmhg(blood)));
                break;
            default:
                p = 0;
        }
        return p;
    }

    /**
     * 转换为 mmhg
     *
     * @param blood 血压值
     * @param decimal 精度
     * @param oldUnit 旧单位
     */
    public static float getToMmhg(String blood, int decimal, int oldUnit) {
        // A null, empty or non-numeric string throws here; nothing is caught.
        float p = Float.valueOf(blood);
        return getToMmhg(p, decimal, oldUnit);
    }

    /**
     * 转换为 kpa
     *
     * @param blood 血压值
     * @param decimal 精度
     */
    public static float getToKpa(float blood, int decimal) {
        return getToKpa(blood, decimal, 0);
    }

    /**
     * 转换为 kpa
     *
     * @param blood 血压值
     * @param decimal 精度
     * @param oldUnit 旧单位
     */
    public static float getToKpa(float blood, int decimal, int oldUnit) {
        float p;
        switch (oldUnit) {
            case 0:
                // Only the conversion path is rounded; a value already in kPa is returned
                // untouched whatever the precision.
                p = Float.parseFloat(getHoldDecimal(decimal, UnitUtils.mmhgToKpa(blood)));
                break;
            case 1:
                p = blood;
                break;
            default:
                p = 0;
        }
        return p;
    }

    /**
     * 转换为 kpa
     *
     * @param blood 血压值
     * @param decimal 精度
     * @param oldUnit 旧单位
     */
    public static float getToKpa(String blood, int decimal, int oldUnit) {
        float p = Float.valueOf(blood);
        return getToKpa(p, decimal, oldUnit);
    }

    /**
     * 获取修改精度后的值
     *
     * @param decimal 保留几位小数点
     * @param value   当前的值
     */
    public static String getHoldDecimal(int decimal, double value) {
        // A negative decimal makes an invalid format pattern and String.format throws.
        String str = "%." + decimal + "f";
        // Formatting with Locale.US keeps the decimal point a dot, so Float.valueOf can parse it
        // back in locales that use a comma.
        value = Float.valueOf(String.format(Locale.US, str, value));
        return UnitUtils.getHoldDecimal(decimal, (float) value);
    }
    /**
     * 获取血压单位字符串
     *
     * @param units 单位
     */
    public static String getBloodPressureUnitStr(int units) {
        String bloodUnit;
        // Any unknown code falls through to mmHg, so a label is always returned.
        switch (units) {
            case 0:
            default:
                bloodUnit = "mmHg";
                break;
            case 1:
                bloodUnit = "Kpa";
                break;
        }
        return bloodUnit;
    }
}
