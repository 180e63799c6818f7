/*
 * Converts heights and weights between unit codes, unit names and display strings, and hands the
 * numeric conversions to AllUnitUtils and UnitUtils. Height units use codes 0, 1 and 2 for cm,
 * inch and feet. Weight units use 0 kg, 1 斤, 6 lb and 4 st:lb. st:lb values are written as
 * "stone:pounds" strings, which the split-and-parse helpers read back.
 */
package com.solretro.moduleweightheightscale.Util;

import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.UnitUtils;

public class UnitUtil {

    public static int SynHeightUnit(String deviceTypeUnit, String appUnit, String appHeight) {//上报App高度
        // With no device unit, a height containing "′" is taken as feet and anything else as cm.
        if (deviceTypeUnit == null) {
            if (appHeight.contains("′")) {
                deviceTypeUnit = "2";
            } else {
                deviceTypeUnit = "0";
            }
        }
        float f = 0;
        // Conversion only happens when the app unit is "0" or CM, matched case-insensitively;
        // otherwise the height is parsed as it stands.
        if (appUnit.toUpperCase().equals("CM") || appUnit.equals("0")) {
            if (deviceTypeUnit.toUpperCase().contains("INCH") || deviceTypeUnit.equals("1")) {
                f = UnitUtils.inchToCm(Float.parseFloat(appHeight));
            } else if (deviceTypeUnit.toUpperCase().contains("FEET") || deviceTypeUnit.equals("2")) {
                // Accepts 5′7″, 5'7" or 5.7 forms. A feet value with no inch part counts 0 inches.
                if (appHeight.contains("′")) {
                    String[] cms = appHeight.split("′");
                    f = UnitUtils.inchToCm(UnitUtils.feetToInch(Float.parseFloat(cms[0])) + (cms.length > 1 ? Float.parseFloat(cms[1].replace("″", "")) : 0));
                } else if (appHeight.contains("'")) {
                    String[] cms = appHeight.split("'");
                    f = UnitUtils.inchToCm(UnitUtils.feetToInch(Float.parseFloat(cms[0])) + (cms.length > 1 ? Float.parseFloat(cms[1].replace("\"", "")) : 0));
                } else {
                    // The dot is escaped because split takes a regex. The part after it counts as
                    // inches, not as a fraction of a foot, so "5.7" means 5 feet 7 inches.
                    String[] cms = appHeight.split("\\.");
                    f = UnitUtils.inchToCm(UnitUtils.feetToInch(Float.parseFloat(cms[0])) + (cms.length > 1 ? Float.parseFloat(cms[1].replace("″", "")) : 0));
                }

            } else {
                f = Float.parseFloat(appHeight);
            }
        } else {//上报设备的，身高单位统一CM
            f = Float.parseFloat(appHeight);
        }
        // The cast truncates, so 170.9 becomes 170.
        return (int) f;
    }

    /**
     * Unknown units fall back to "cm"; "FT_IN" is only recognised by heightUnittoInt below.
     */
    public static String heightUnittoString(String unit) {
        if (unit.equals("0") || unit.toUpperCase().equals("CM")) {
            return "cm";
        } else if (unit.equals("1") || unit.toUpperCase().equals("INCH")) {
            return "inch";
        } else if (unit.equals("2") || unit.toUpperCase().equals("FEET")) {
            return "feet";

        } else {
            return "cm";
        }
    }

    public static int heightUnittoInt(String Unittype) {
        if (Unittype.equals("0") || Unittype.toUpperCase().equals("CM")) {
            return 0;
        } else if (Unittype.equals("1") || Unittype.toUpperCase().equals("INCH")) {
            return 1;
        } else if (Unittype.equals("2") || Unittype.toUpperCase().equals("FT_IN") || Unittype.toUpperCase().equals("FEET")) {
            return 2;

        } else {
            return 0;
        }
    }

    /**
     * 获得带一位小数的kg
     */
    public static float getKg(String weight, int unit) {
        return getKg(weight, unit, 1);
    }

    public static float getKg(String weight, int unit, int digitNumber) {
        // Parses the string returned by AllUnitUtils, so a non-numeric result throws
        // NumberFormatException.
        return Float.valueOf(AllUnitUtils.getWeightToKg(unit, weight, digitNumber));
    }

    /**
     * 讲kg转化为其他单位
     */
    public static String KgtoOther(float weight, int unit) {
        return KgtoOther(weight, unit, 1);
    }

    public static String KgtoOther(float weight, int unit, int digitNumber) {
        // The float is turned into a string by concatenation before it is converted.
        return AllUnitUtils.getWeightKgToOther(unit, weight + "", digitNumber);
    }

    /**
     * Matching ignores case. Any unrecognised name maps to 1, while weightUnitToString maps
     * unrecognised codes to "st:lb".
     */
    public static int weightUnitToInt(String Unittype) {
        if (Unittype.toUpperCase().equals("KG")) {
            return 0;
        } else if (Unittype.toUpperCase().equals("LB")) {
            return 6;
        } else if (Unittype.toUpperCase().equals("ST:LB")) {
            return 4;
        } else {
            return 1;
        }
    }

    /**
     * 讲kg转化为其他单位
     */
    public static float KgtoOther_float(float weight, int unit) {
        float value = 0;
        String unitvalue = AllUnitUtils.getWeightKgToOther(unit, weight + "", 1);
        // For st:lb the "stone:pounds" string is split, its pounds are converted to stone and
        // added, and the sum is rounded to one decimal; an unknown unit code leaves 0.
        switch (unit) {
            case 6://lb
                value = Float.valueOf(unitvalue);
                break;
            case 1://斤
                value = Float.valueOf(unitvalue);
                break;
            case 4://st:lb
                String[] strings = unitvalue.split(":");
                value = Math.round((Float.valueOf(strings[0]) + UnitUtils.LbToStSt(Float.valueOf(strings[1]))) * 10) / 10f;
                break;
            case 0://kg
                value = Float.valueOf(unitvalue);
                break;
        }
        return value;
    }

    public static float KgtoOther_float(float weight, int unit, int digitNumber) {
        float value = 0;
        String unitvalue = AllUnitUtils.getWeightKgToOther(unit, weight + "", digitNumber);
        // Works like the overload above, but the st:lb branch still rounds to one decimal whatever
        // digitNumber is.
        switch (unit) {
            case 6://lb
                value = Float.valueOf(unitvalue);
                break;
            case 1://斤
                value = Float.valueOf(unitvalue);
                break;
            case 4://st:lb
                String[] strings = unitvalue.split(":");
                value = Math.round((Float.valueOf(strings[0]) + UnitUtils.LbToStSt(Float.valueOf(strings[1]))) * 10) / 10f;
                break;
            case 0://kg
                value = Float.valueOf(unitvalue);
                break;
        }
        return value;
    }

    public static String stLb(float st) {
        float[] a = UnitUtils.LbToSt(st);

        // The stone part is truncated to an int, and the pound part is made non-negative and
        // rounded to one decimal.
        return (int) a[0] + ":" + (float) (Math.round((Math.abs(a[1])) * 10)) / 10;
    }

    public static String STtoSTlb(float weightSt) {

        return stLb(UnitUtils.stToLb(weightSt));
    }

    public static float sttolb(String weight) {
        float[] sst = new float[2];
        // Without ":" both parts stay 0, so the result is stToLb(0).
        if (weight.contains(":")) {
            sst[0] = Float.parseFloat(weight.split(":")[0]);
            sst[1] = Float.parseFloat(weight.split(":")[1]);
        }
        return UnitUtils.stToLb(sst[0]) + sst[1];
    }

    public static float STlbtoST(String weight) {
        float[] sst = new float[2];
        // Reads "stone:pounds" and returns the total in stone; input without ":" is treated as 0
        // stone and 0 pounds.
        if (weight.contains(":")) {
            sst[0] = Float.parseFloat(weight.split(":")[0]);
            sst[1] = Float.parseFloat(weight.split(":")[1]);
        }
        return UnitUtils.LbToStSt(sst[1]) + sst[0];
    }

    public static String weightUnitToString(int Unittype) {
        if (Unittype == 0) {
            return "kg";
        } else if (Unittype == 1) {
            return "斤";
        } else if (Unittype == 6) {
            return "lb";
        } else {
            return "st:lb";
        }
    }

}
