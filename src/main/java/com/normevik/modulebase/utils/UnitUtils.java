package com.normevik.modulebase.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Plain unit conversions (weight, length, pressure, temperature, distance) and decimal
 * formatting. Composite results (lb:oz, st:lb, ft:in) come back as {whole, rest}.
 */
public class UnitUtils {

    private static final float G_PER_OZ = 28.349523f;
    private static final float CM_PER_INCH = 2.54f;
    private static final float MMHG_PER_KPA = 7.50062f;

    public static float kgToG(float kg) {
        return kg * 1000f;
    }

    public static float gToKG(float g) {
        return g / 1000f;
    }

    /** 斤 转 g */
    public static float fgToG(float fg) {
        return fg * 500f;
    }

    /** g 转 斤 */
    public static float gToFG(float g) {
        return g / 500f;
    }

    /** 斤 转 kg */
    public static float fgToKG(float fg) {
        return fg / 2f;
    }

    public static float ozToG(float oz) {
        return oz * G_PER_OZ;
    }

    public static float gToOz(float g) {
        return g / G_PER_OZ;
    }

    public static float lbToOz(float lb) {
        return lb * 16f;
    }

    /** oz 转 lb (小数) */
    public static float ozToLbLb(float oz) {
        return oz / 16f;
    }

    /** oz 转 {lb, oz} */
    public static float[] ozToLb(float oz) {
        int lb = (int) (oz / 16f);
        return new float[]{lb, oz - lb * 16f};
    }

    public static float stToLb(float st) {
        return st * 14f;
    }

    /** lb 转 st (小数) */
    public static float LbToStSt(float lb) {
        return lb / 14f;
    }

    /** lb 转 {st, lb} */
    public static float[] LbToSt(float lb) {
        int st = (int) (lb / 14f);
        return new float[]{st, lb - st * 14f};
    }

    public static float inchToCm(float inch) {
        return inch * CM_PER_INCH;
    }

    public static float cmToInch(float cm) {
        return cm / CM_PER_INCH;
    }

    public static float feetToInch(float feet) {
        return feet * 12f;
    }

    /** inch 转 {feet, inch} */
    public static float[] inchToFeet(float inch) {
        int feet = (int) (inch / 12f);
        return new float[]{feet, inch - feet * 12f};
    }

    public static float kpaToMmhg(float kpa) {
        return kpa * MMHG_PER_KPA;
    }

    public static float mmhgToKpa(float mmhg) {
        return mmhg / MMHG_PER_KPA;
    }

    /** 摄氏度 转 华氏度 */
    public static float CToF(float c) {
        return c * 1.8f + 32f;
    }

    /** 华氏度 转 摄氏度 */
    public static float FToC(float f) {
        return (f - 32f) / 1.8f;
    }

    public static float mToYard(float m) {
        return m / 0.9144f;
    }

    public static float yardToMi(float yard) {
        return yard / 1760f;
    }

    /**
     * 四舍五入保留 decimal 位小数
     */
    public static String getHoldDecimal(int decimal, float value) {
        return new BigDecimal(Float.toString(value)).setScale(decimal, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 保留 decimal 位小数, 多余的位数直接舍去
     */
    public static String getHoldDecimalNotRounding(int decimal, double value) {
        return new BigDecimal(Double.toString(value)).setScale(decimal, BigDecimal.ROUND_DOWN).toPlainString();
    }

    static String format(int decimal, float value) {
        return String.format(Locale.US, "%." + decimal + "f", value);
    }
}
