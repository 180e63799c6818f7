/*
 * Converts baby weight and height readings, held as strings tagged with a numeric unit code,
 * between units. Weight passes through grams and height through centimetres. Compound units are
 * text: "lb:oz" and "st:lb" split on a colon, and feet values use the ′ and ″ marks. The two main
 * converters parse the input, convert it to the pivot unit, then either build a compound string or
 * format a number with Locale.US and a caller-chosen decimal count. Static helpers also parse and
 * build the compound strings, subtract two readings, compute BMI, map unit codes to labels and
 * look up supported units from JSON.
 */
package com.normevik.modulebabyscale.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.UnitUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

/**
 * 体重单位: 0 kg, 1 斤, 2 lb:oz, 3 oz, 4 st:lb, 5 g, 6 lb
 * 身高单位: 0 cm, 1 inch, 2 feet
 */
public class BabyUnitUtils {

    /**
     * 没数据
     */
    public static final String NO_DATA = "-1";
    /**
     * 默认保留小数位数
     */
    private static final int HOLD_DECIMAL = 2;
    /**
     * 保留一位小数
     */
    public static final int HOLD_DECIMAL_ADD = 1;
    /**
     * Feet strings look like 3′2.50″. Parsing splits on the first mark and then drops the last
     * character, expecting it to be the second mark.
     */
    private static final String INCH_SPLIT_ONE = "′";
    private static final String INCH_SPLIT_TWO = "″";
    private static final String LB_SPLIT = ":";

    /**
     * 体重 单位换算
     *
     * @param oldUnit
     * @param newUnit
     * @param weight
     * @param decimal
     * @return
     */
    public static String getWeightToUnit(int oldUnit, int newUnit, String weight, int decimal) {

        // Null or empty input returns the NO_DATA marker before any parsing happens.
        if (TextUtils.isEmpty(weight)) {
            return NO_DATA;
        }

        // Equal units return the input untouched, without applying decimal, so "3.1" stays "3.1"
        // even when decimal is 2.
        if (oldUnit == newUnit) {
            return weight;
        }
        // An unknown oldUnit leaves g at 0, so the result is zero in the target unit. Malformed
        // numbers throw NumberFormatException from Float.valueOf, and this method does not catch
        // it.
        float g = 0;
        switch (oldUnit) {
            case 0: // kg
                g = UnitUtils.kgToG(Float.valueOf(weight));
                break;
            case 1: // 斤
                g = UnitUtils.fgToG(Float.valueOf(weight));
                break;
            case 2: // lb:oz
                g = babyWeightLbToG(weight);
                break;
            case 3: // oz
                g = UnitUtils.ozToG(Float.valueOf(weight));
                break;
            case 4: // st:lb
                g = babyWeightStToG(weight);
                break;
            case 5: // g
                g = Float.valueOf(weight);
                break;
            case 6: // lb
                // Pounds are taken to ounces first and then to grams, the same route
                // babyWeightLbToG(float) uses.
                g = UnitUtils.ozToG(UnitUtils.lbToOz(Float.valueOf(weight)));
                break;
            default:
                break;
        }
        // An unknown newUnit keeps -1, which the final format prints as, for example, "-1.00".
        float newWeight = -1;
        switch (newUnit) {
            case 0:
                newWeight = UnitUtils.gToKG(g);
                break;
            case 1:
                newWeight = UnitUtils.gToFG(g);
                break;
            case 2:
                // Compound targets return early with their own string. Here decimal applies only
                // to the oz part, or to the lb part for st:lb.
                return babyWeightOzToLb(UnitUtils.gToOz(g), decimal);
            case 3:
                newWeight = UnitUtils.gToOz(g);
                break;
            case 4:
                return babyWeightLbToSt(UnitUtils.ozToLbLb(UnitUtils.gToOz(g)), decimal);
            case 5:
                newWeight = g;
                break;
            case 6:
                newWeight = UnitUtils.ozToLbLb(UnitUtils.gToOz(g));
                break;
            default:
                break;
        }
        // Locale.US keeps a dot as the decimal separator, so the text can be parsed back with
        // Float.valueOf elsewhere in this class.
        return String.format(Locale.US, "%." + decimal + "f", newWeight);
    }

    /**
     * 身高 默认 cm 转 其他单位
     * inch 转 feet
     *
     * @param oldUnit
     * @param newUnit
     * @param height
     * @param decimal
     * @return
     */
    public static String getHeightToUnit(int oldUnit, int newUnit, String height, int decimal) {
        float newHeight = -1;
        // Every parse in this method sits inside the try, so malformed text returns NO_DATA
        // instead of throwing.
        try {
            if (TextUtils.isEmpty(height)) {
                return NO_DATA;
            }

            if (oldUnit == newUnit) {
                return height;
            }
            float cm = 0;
            switch (oldUnit) {
                case 0: // cm
                    cm = Float.parseFloat(height);
                    break;
                case 1: // inch
                    cm = UnitUtils.inchToCm(Float.parseFloat(height));
                    break;
                case 2: // feet
                    // Feet text without ′ or ″ parses to {0, 0}, so a plain number given as feet
                    // converts to 0 cm.
                    float[] feet = babyHeightFeetToFeet(height);
                    float inch = UnitUtils.feetToInch(feet[0]) + feet[1];
                    cm = UnitUtils.inchToCm(inch);
                    break;
                default:
                    break;
            }
            switch (newUnit) {
                case 0:
                    newHeight = cm;
                    break;
                case 1:
                    newHeight = UnitUtils.cmToInch(cm);
                    break;
                case 2:
                    // The feet result is built by babyHeightInchToFeet as whole feet, then ′, then
                    // the formatted remainder, then ″.
                    return babyHeightInchToFeet(UnitUtils.cmToInch(cm), decimal);
                default:
                    break;
            }

            return String.format(Locale.US, "%." + decimal + "f", newHeight);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return NO_DATA;
        }
    }

    /**
     * 获取对应的kg
     *
     * @param oldUnit
     * @param weight
     * @return
     */
    public static float getWeightToKg(int oldUnit, String weight, int decimal) {

        if (TextUtils.isEmpty(weight)) {
            // Callers receive -1.0f for empty input rather than the NO_DATA string.
            return -1.0f;
        }

        float newWeight = -1;
        // Kilograms are handled here because the switch below has no case 0. Any other unknown
        // code keeps -1.
        if (oldUnit == 0) {
            newWeight = Float.parseFloat(weight);
        }
        switch (oldUnit) {
            case 1: // 斤
                newWeight = UnitUtils.fgToKG(Float.parseFloat(weight));
                break;
            case 2: // lb:oz
                newWeight = UnitUtils.gToKG(babyWeightLbToG(weight));
                break;
            case 3: // oz
                newWeight = babyWeightOzToKG(Float.parseFloat(weight));
                break;
            case 4: // st:lb
                newWeight = UnitUtils.gToKG(babyWeightStToG(weight));
                break;
            case 5: // g
                newWeight = UnitUtils.gToKG(Float.parseFloat(weight));
                break;
            case 6: // lb
                newWeight = UnitUtils.gToKG(babyWeightLbToG(Float.parseFloat(weight)));
                break;
            default:
                break;
        }
        // The value is rounded by formatting and then parsed back, for example 3.456 with decimal
        // 1 gives "3.5" and then 3.5f.
        return Float.parseFloat(String.format(Locale.US, "%." + decimal + "f", newWeight));
    }

    /**
     * 体重 多种单位转换
     *
     * @param newUnit 目标单位
     * @param weightG 已是目标单位的数值（lb:oz 时为 oz，st:lb 时为 lb）
     */
    public static String babyWeightToUnit(int newUnit, float weightG, int decimal) {
        // weightG is already in the target unit; the conversion happened before this call. Codes 1
        // and 5 fall to default and return an empty string.
        String data = "";
        String format = "%." + decimal + "f";
        // The sign is dropped, so a negative difference is formatted as its magnitude.
        weightG = Math.abs(weightG);
        switch (newUnit) {
            case 0: // kg
            case 6: // lb
                data = String.format(Locale.US, format, weightG);
                break;
            case 2: // lb:oz
                data = babyWeightOzToLb(weightG, decimal);
                break;
            case 4: // st:lb
                data = babyWeightLbToSt(weightG, decimal);
                break;
            case 3: // oz
                data = String.format(Locale.US, format, weightG);
                break;
            default:
                break;
        }
        return data;
    }

    /**
     * lb：oz
     */
    public static float babyWeightLbToG(String str) {
        // Splits "lb:oz" into pounds and ounces, then sums them as ounces and converts to grams.
        float[] pLbToOz = babyWeightLbToLb(str);
        return babyWeightLbToG(pLbToOz[0], pLbToOz[1]);
    }

    public static float babyWeightStToG(String str) {
        float[] pLbToOz = babyWeightStToSt(str);
        // Stones go to pounds, the loose pounds are added, and the total is converted to grams.
        return babyWeightLbToG(UnitUtils.stToLb(pLbToOz[0]) + pLbToOz[1]);
    }

    /**
     * lb
     *
     * @return
     */
    public static float babyWeightLbToG(float lb) {
        return UnitUtils.ozToG(UnitUtils.lbToOz(lb));
    }

    /**
     * lb：oz
     */
    public static float babyWeightLbToG(float lb, float oz) {
        return UnitUtils.ozToG(UnitUtils.lbToOz(lb) + oz);
    }

    public static float babyWeightLbToOz(String str) {
        float[] pLbToOz = babyWeightLbToLb(str);
        // Total ounces are whole pounds times lbToOz plus the ounce part, so "7:3" becomes
        // lbToOz(7) + 3.
        return UnitUtils.lbToOz(pLbToOz[0]) + pLbToOz[1];
    }

    /**
     * OZ To kg
     */
    public static float babyWeightOzToKG(float oz) {
        return UnitUtils.gToKG(UnitUtils.ozToG(oz));
    }

    public static String babyWeightOzToLb(float oz, int decimal) {
        float[] lbToOz = UnitUtils.ozToLb(oz);
        String format = "%." + decimal + "f";
        // The whole pounds are truncated to int and the ounces formatted. If ozToLb gave {7, 3.5},
        // decimal 1 would yield "7:3.5".
        return (int) lbToOz[0] + LB_SPLIT + String.format(Locale.US, format, lbToOz[1]);
    }

    public static String babyWeightLbToSt(float lb, int decimal) {
        float[] lbToOz = UnitUtils.LbToSt(lb);
        String format = "%." + decimal + "f";
        // Uses the same layout as the lb:oz builder: the stones are truncated to int, then come
        // the colon and the formatted pounds.
        return (int) lbToOz[0] + LB_SPLIT + String.format(Locale.US, format, lbToOz[1]);
    }

    /**
     * 婴儿磅转成磅 磅：盎司
     */
    public static float[] babyWeightLbToLb(String str) {
        float lb;
        float oz;
        // Without a colon the whole string is read as pounds with 0 oz. Text like "7:" splits to a
        // single element, so reading index 1 throws.
        if (str.contains(":")) {
            String[] pLbToOz = str.split(LB_SPLIT);
            lb = Float.valueOf(pLbToOz[0]);
            oz = Float.valueOf(pLbToOz[1]);
        } else {
            lb = Float.valueOf(str);
            oz = 0;
        }

        return new float[]{lb, oz};
    }

    /**
     * The same parsing as for lb:oz. Element 0 holds stones and element 1 holds pounds, despite
     * the variable names.
     */
    public static float[] babyWeightStToSt(String str) {
        float lb;
        float oz;
        if (str.contains(LB_SPLIT)) {
            String[] pLbToSt = str.split(LB_SPLIT);
            lb = Float.valueOf(pLbToSt[0]);
            oz = Float.valueOf(pLbToSt[1]);
        } else {
            lb = Float.valueOf(str);
            oz = 0;
        }

        return new float[]{lb, oz};
    }

    /**
     * 体重变化,固定一个单位 进行比较
     * kg、lb、oz： 直接相减
     * lb:oz:转换成盎司进行相减
     */
    public static float babyWeightVary(String streamWeight, String newWeight, int oldStreamUnit) {
        float stream;
        float measureWeight;
        // Both readings must be in oldStreamUnit. Codes 1, 4 and 5 return 0 without subtracting.
        switch (oldStreamUnit) {
            case 0: // kg
            case 6: // lb
            case 3: // oz
                stream = Float.valueOf(streamWeight);
                measureWeight = Float.valueOf(newWeight);
                break;
            case 2: // lb:oz
                stream = babyWeightLbToOz(streamWeight);
                measureWeight = babyWeightLbToOz(newWeight);
                break;
            default:
                return 0;
        }
        // The result is positive when the new reading is larger than the earlier one.
        return measureWeight - stream;
    }

    /**
     * 体重变化,不同单位、
     * 统一换算成 g 进行相减
     * 返回值为newUnit 单位
     * <p>
     * decimalStream 和decimalNew为了计算对比差值保留小数位数，尽量够用，也可以使用同一个数值
     */
    public static float babyWeightVary(String streamWeight, String newWeight, int oldStreamUnit, int oldNewUnit, int decimalStream, int decimalNew) {
        // Each reading goes to grams with its own decimal count via AllUnitUtils, so the two may
        // come from different units.
        float stream = AllUnitUtils.getWeightToG(oldStreamUnit, streamWeight, decimalStream);
        float newData = AllUnitUtils.getWeightToG(oldNewUnit, newWeight, decimalNew);
        // This difference is in grams and is converted to the new unit below.
        float differenceG = newData - stream;
        // The result takes the unit of the new reading. Codes 1, 4 and 5 return 0.
        switch (oldNewUnit) {
            case 0: // kg
                return UnitUtils.gToKG(differenceG);
            case 2: // lb:oz
                // For lb:oz the difference is returned in oz, as babyWeightToUnit expects for lb:oz.
                return UnitUtils.gToOz(differenceG);
            case 3: // oz
                return UnitUtils.gToOz(differenceG);
            case 6: // lb
                return UnitUtils.ozToLbLb(UnitUtils.gToOz(differenceG));
            default:
                break;
        }
        return 0;
    }


    public static String babyHeightToUnit(int newUnit, float height, int decimal) {
        String data = "";
        String format = "%." + decimal + "f";
        // The height is assumed to be in the target unit already. The absolute value drops the
        // sign of a difference, as in babyWeightToUnit.
        height = Math.abs(height);
        switch (newUnit) {
            case 0: // cm
            case 1: // inch
                data = String.format(Locale.US, format, height);
                break;
            case 2: // feet
                // For feet the value must be in inches, which babyHeightInchToFeet splits into
                // feet and remaining inches.
                data = babyHeightInchToFeet(height, decimal);
                break;
            default:
                break;
        }

        return data;
    }

    /**
     * feet，inch 转换成 cm
     */
    public static float babyHeightFeetToCm(float feet, float inch) {
        // The centimetres are rounded to HOLD_DECIMAL places through babyHoldDecimal before being
        // parsed back to float.
        return Float.valueOf(babyHoldDecimal(UnitUtils.inchToCm(UnitUtils.feetToInch(feet) + inch)));
    }

    /**
     * 按输入的单位转换成 cm
     */
    public static float babyHeightToCm(int newUnit, String inputCm, int decimal) {
        if (TextUtils.isEmpty(inputCm)) {
            return -1;
        }
        float cmHeight = -1;
        // Only the inch branch catches NumberFormatException, leaving -1. The cm and feet branches
        // throw on bad text. An unknown unit formats -1.
        if (newUnit == 0) {
            cmHeight = Float.valueOf(inputCm);
        } else if (newUnit == 2) {
            cmHeight = babyHeightFeetToCm(inputCm);
        } else if (newUnit == 1) {
            try {
                cmHeight = UnitUtils.inchToCm(Float.valueOf(inputCm));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return Float.valueOf(String.format(Locale.US, "%." + decimal + "f", cmHeight));
    }

    /**
     * cm 转 feet′inch″，inch 精确到八分之一
     */
    public static String babyHeightCmToInchStr(float cm) {

        int[] feet = babyHeightCmToInch(cm);

        // feet[0] holds total whole inches. For 70 inches and 3 eighths this prints 5′10.375″,
        // with the inch part written as float text.
        return feet[0] / 12 + INCH_SPLIT_ONE + (feet[0] % 12 + feet[1] / 8f) + INCH_SPLIT_TWO;
    }

    /**
     * cm 转 inch，第二位为八分之一英寸
     */
    public static int[] babyHeightCmToInch(float cm) {

        int[] feet = new int[2];
        float inch = UnitUtils.cmToInch(cm);
        feet[0] = (int) inch;
        // The fraction is truncated, not rounded: 0.99 of an inch gives 7 eighths.
        feet[1] = (int) ((inch - feet[0]) * 8);
        return feet;
    }

    public static String babyHeightInchToFeet(float inch, int decimal) {
        float[] feets = UnitUtils.inchToFeet(inch);
        String format = "%." + decimal + "f";
        return (int) feets[0] + INCH_SPLIT_ONE + String.format(Locale.US, format, feets[1]) + INCH_SPLIT_TWO;
    }

    /**
     * feet 转 cm
     */
    public static float babyHeightFeetToCm(String str) {

        //数据库只保存cm
        float cmHeight = -1;
        // A string with neither mark is read as plain inches, not as feet.
        if (str.contains(INCH_SPLIT_ONE) || str.contains(INCH_SPLIT_TWO)) {
            float[] heights = babyHeightFeetToFeet(str);
            cmHeight = babyHeightFeetToCm(heights[0], heights[1]);
        } else {
            cmHeight = UnitUtils.inchToCm(Float.valueOf(str));
        }

        return cmHeight;
    }


    /**
     * feet 转 英寸
     */
    public static float babyHeightFeetToInch(String str) {
        float heightInch = 0;
        // Marked text becomes feet times twelve via feetToInch plus the inches. Plain text is
        // taken as inches already.
        if (str.contains(INCH_SPLIT_ONE) || str.contains(INCH_SPLIT_TWO)) {
            float[] heights = babyHeightFeetToFeet(str);
            heightInch = UnitUtils.feetToInch(heights[0]) + heights[1];

        } else {
            heightInch = Float.valueOf(str);
        }
        return heightInch;
    }

    /**
     * feet： inch
     */
    public static float[] babyHeightFeetToFeet(String str) {
        float feet, inch;
        if (str.contains(INCH_SPLIT_ONE) || str.contains(INCH_SPLIT_TWO)) {
            // "3′2.5″" splits into "3" and "2.5″", and the trailing mark is cut off, giving {3,
            // 2.5}. A string carrying only ″ has no second element.
            String[] heightStrs = str.split(INCH_SPLIT_ONE);
            feet = Float.valueOf(heightStrs[0]);
            inch = Float.valueOf(heightStrs[1].substring(0, heightStrs[1].length() - 1));
        } else {
            feet = 0;
            inch = 0;
        }
        return new float[]{feet, inch};
    }

    /**
     * 身高变化
     * <p>
     * feet 转 inch ,进行相减
     * cm、inch:直接相减
     */
    public static float babyHeightVary(String streamHeight, String measureHeight, int oldUnit) {
        float stream, measure;
        // Feet readings are compared in inches, so the result is in inches, not in feet text.
        switch (oldUnit) {
            case 0: // cm
            case 1: // inch
                stream = Float.valueOf(streamHeight);
                measure = Float.valueOf(measureHeight);
                break;
            case 2: // feet
                stream = babyHeightFeetToInch(streamHeight);
                measure = babyHeightFeetToInch(measureHeight);
                break;
            default:
                return 0;
        }
        return measure - stream;
    }

    /**
     * bmi 计算
     *
     * @param kg (公斤)
     * @param cm (cm)
     * @return
     */
    public static float getBMI(float kg, float cm) {
        // Zero or negative inputs return -1 instead of dividing.
        if (kg <= 0 || cm <= 0) {
            return -1;
        }
        // Centimetres become metres. For example 10 kg at 80 cm gives 10 / 0.64 = 15.625,
        // formatted to one decimal as 15.6 before getHoldDecimal.
        cm = cm / 100;
        return Float.parseFloat(babyHoldDecimal(HOLD_DECIMAL_ADD, kg / (cm * cm)));
    }

    /**
     * 保留几位小数
     *
     * @param holdDecicalNum
     * @param data
     * @return
     */
    public static String babyHoldDecimal(int holdDecicalNum, double data) {
        String format = "%." + holdDecicalNum + "f";
        String str = String.format(Locale.US, format, data);
        // Rounds once with String.format, then hands the float to UnitUtils.getHoldDecimal for the
        // final text.
        return UnitUtils.getHoldDecimal(holdDecicalNum, Float.parseFloat(str));
    }

    public static String babyHoldDecimal(double data) {
        return babyHoldDecimal(HOLD_DECIMAL, data);
    }

    /**
     * 获取单位
     *
     * @param typeName
     * @return
     */
    public static List<Integer> getUnits(String typeName, String supportUnit) {
        // Reads a JSON array of SupportUnitBean and returns the unit list of the first entry whose
        // type matches typeName, ignoring case. Malformed JSON, an empty list or no match all give
        // null.
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<SupportUnitBean>>() {
            }.getType();
            List<SupportUnitBean> supportUnitBeans = gson.fromJson(supportUnit, type);
            if (supportUnitBeans != null && supportUnitBeans.size() > 0) {
                for (SupportUnitBean dataBean : supportUnitBeans) {
                    if (dataBean.getType().equalsIgnoreCase(typeName)) {
                        return dataBean.getSupportUnit();
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getHeightUnitStr(int unit) {
        // Codes other than 1 and 2 fall back to "cm".
        String str = "cm";
        switch (unit) {
            case 2:
                str = "feet";
                break;
            case 1:
                str = "inch";
                break;
            default:
                break;
        }
        return str;
    }

    public static String getWeightUnitStr(int unit) {
        // Unknown codes fall back to "kg", the same label as code 0.
        String str = "kg";
        switch (unit) {
            case 1:
                str = "斤";
                break;
            case 0:
                str = "kg";
                break;
            case 3:
                str = "oz";
                break;
            case 5:
                str = "g";
                break;
            case 2:
                str = "lb:oz";
                break;
            case 6:
                str = "lb";
                break;
            case 4:
                str = "st:lb";
                break;
            default:
                break;
        }
        return str;
    }
}
