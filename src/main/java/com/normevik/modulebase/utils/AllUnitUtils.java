/*
 * Converts weights, heights, blood pressures and temperatures between the unit codes listed below,
 * doing the unit arithmetic through UnitUtils. Weights always pass through grams: weightToG turns
 * text in any unit into grams, and getWeightKgToOther turns kg text into grams before converting
 * onward. Text becomes a number through parse, so null or unreadable input counts as 0. Weights
 * written as "a:b" go through splitPair, and feet heights go through feetToInch.
 */
package com.normevik.modulebase.utils;

/**
 * Unit conversions of stored records, by the devices' unit codes.
 * 体重单位: 0 kg, 1 斤, 2 lb:oz, 3 oz, 4 st:lb, 5 g, 6 lb
 * 身高单位: 0 cm, 1 inch, 2 feet (ft′in″ 或 ft.in)
 * 血压单位: 0 mmHg, 1 kPa
 * 温度单位: 0 ℃, 1 ℉
 */
public class AllUnitUtils {

    private static final String SPLIT = ":";

    /**
     * 各单位的体重转成 g, 无法解析时为 0
     */
    public static int getWeightToG(int unit, String weight, int decimal) {
        // Math.round of the float gram value gives the int result, and blank or unreadable text
        // gives 0.
        return Math.round(weightToG(unit, weight));
    }

    /**
     * 各单位的体重转成 kg, 保留 decimal 位小数
     */
    public static String getWeightToKg(int unit, String weight, int decimal) {
        return UnitUtils.format(decimal, UnitUtils.gToKG(weightToG(unit, weight)));
    }

    /**
     * kg 转成 unit 单位的文字, 保留 decimal 位小数; lb:oz 和 st:lb 为 "a:b"
     */
    public static String getWeightKgToOther(int unit, String kg, int decimal) {
        float g = UnitUtils.kgToG(parse(kg));
        switch (unit) {
            case 1:
                return UnitUtils.format(decimal, UnitUtils.gToFG(g));
            case 2: {
                float[] lbOz = UnitUtils.ozToLb(UnitUtils.gToOz(g));
                // The pound part is cast to int, which drops any fraction, and only the ounce part
                // is formatted to decimal places.
                return (int) lbOz[0] + SPLIT + UnitUtils.format(decimal, lbOz[1]);
            }
            case 3:
                return UnitUtils.format(decimal, UnitUtils.gToOz(g));
            case 4: {
                // The pound total is rounded to decimal places through format and parsed back
                // before the stone split, so the stone and pound figures come from the rounded
                // total.
                float lb = Float.parseFloat(UnitUtils.format(decimal, UnitUtils.ozToLbLb(UnitUtils.gToOz(g))));
                float[] stLb = UnitUtils.LbToSt(lb);
                return (int) stLb[0] + SPLIT + UnitUtils.format(decimal, stLb[1]);
            }
            case 5:
                return UnitUtils.format(decimal, g);
            case 6:
                return UnitUtils.format(decimal, UnitUtils.ozToLbLb(UnitUtils.gToOz(g)));
            case 0:
            default:
                return UnitUtils.format(decimal, UnitUtils.gToKG(g));
        }
    }

    /**
     * 各单位的身高转成 cm, 保留 decimal 位小数
     */
    public static String getHeightToCm(int unit, String height, int decimal) {
        float cm;
        switch (unit) {
            case 1:
                cm = UnitUtils.inchToCm(parse(height));
                break;
            case 2:
                cm = UnitUtils.inchToCm(feetToInch(height));
                break;
            case 0:
            default:
                cm = parse(height);
                break;
        }
        return UnitUtils.format(decimal, cm);
    }

    /**
     * 血压转成 mmHg 整数
     */
    public static int getToMmhg(String value, Integer point, Integer unit) {
        float v = parse(value);
        if (unit != null && unit == 1) {
            v = UnitUtils.kpaToMmhg(v);
        }
        return Math.round(v);
    }

    /**
     * 温度转成 0.01℃ 的整数, 例如 36.5℃ 为 3650
     */
    public static int getC(String value, Integer point, Integer unit) {
        float v = parse(value);
        if (unit != null && unit == 1) {
            v = UnitUtils.FToC(v);
        }
        // Scaling by 100 and rounding keeps two decimals in an int: 37.25 gives 3725, and a ℉
        // value is converted to ℃ before this step.
        return Math.round(v * 100);
    }

    private static float weightToG(int unit, String weight) {
        if (weight == null || weight.trim().isEmpty()) {
            return 0;
        }
        weight = weight.trim();
        switch (unit) {
            case 1:
                return UnitUtils.fgToG(parse(weight));
            case 2: {
                // For "10:3" this is 10 lb turned into ounces plus 3 oz, and the ounce sum is then
                // converted to grams.
                float[] lbOz = splitPair(weight);
                return UnitUtils.ozToG(UnitUtils.lbToOz(lbOz[0]) + lbOz[1]);
            }
            case 3:
                return UnitUtils.ozToG(parse(weight));
            case 4: {
                float[] stLb = splitPair(weight);
                return UnitUtils.ozToG(UnitUtils.lbToOz(UnitUtils.stToLb(stLb[0]) + stLb[1]));
            }
            case 5:
                return parse(weight);
            case 6:
                return UnitUtils.ozToG(UnitUtils.lbToOz(parse(weight)));
            case 0:
            default:
                return UnitUtils.kgToG(parse(weight));
        }
    }

    /** "a:b" 转 {a, b}; 没有 ":" 时为 {a, 0} */
    private static float[] splitPair(String str) {
        if (str.contains(SPLIT)) {
            String[] parts = str.split(SPLIT);
            // A trailing colon leaves only one part after split, so "10:" gives {10, 0}; ":5"
            // gives {0, 5} because parse turns the empty first part into 0.
            return new float[]{parse(parts[0]), parts.length > 1 ? parse(parts[1]) : 0};
        }
        return new float[]{parse(str), 0};
    }

    /** 5′7″, 5'7" 或 5.7 (英尺.英寸) 转 inch */
    private static float feetToInch(String height) {
        String h = height.replace("″", "").replace("\"", "").trim();
        // Once the inch marks are removed, the text is split on the prime, the apostrophe or the
        // dot: "5′7″", "5'7\"" and "5.7" each give parts 5 and 7, and "5" alone gives 0 inches.
        String[] parts = h.split("′|'|\\.");
        float feet = parse(parts[0]);
        float inch = parts.length > 1 ? parse(parts[1]) : 0;
        return UnitUtils.feetToInch(feet) + inch;
    }

    private static float parse(String value) {
        try {
            // A null value makes trim throw NullPointerException, and non-numeric text makes
            // parseFloat throw; both are caught and give 0.
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
