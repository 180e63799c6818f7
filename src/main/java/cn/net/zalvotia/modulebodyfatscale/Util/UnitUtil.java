/*
 * Converts height and weight between unit strings and integer codes, leaving the arithmetic to
 * UnitUtils and AllUnitUtils. Height codes are 0 cm, 1 inch and 2 feet. Weight codes are 0 kg, 1
 * 斤, 4 st:lb and 6 lb. Unknown input falls back to cm for height, and to 斤 or st:lb for weight.
 * Stone-and-pound values travel as text of the form st:lb.
 */
package cn.net.zalvotia.modulebodyfatscale.Util;

import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.UnitUtils;

public class UnitUtil {
    /**
     * Returns the height as an int, truncated rather than rounded. Inch or feet input is converted
     * only when the target is cm (CM or 0); for any other target, the text is parsed as it stands.
     */
    public static int SynHeightUnit(String unitPass, String unit, String height) {

        // With no source unit, a ′ in the text marks feet, and anything else is taken as cm.
        if (unitPass == null) {
            if (height.contains("′")) {
                unitPass = "2";
            } else {
                unitPass = "0";
            }
        }
        float heightFinal;
        if (unit.toUpperCase().equals("CM") || unit.equals("0")) {

            if (unitPass.toUpperCase().contains("INCH") || unitPass.equals("1")) {
                heightFinal = UnitUtils.inchToCm(Float.parseFloat(height));
            } else if (unitPass.toUpperCase().contains("FEET") || unitPass.equals("2")) {

                if (height.contains("′")) {
                    // 5′7″ splits into 5 and 7″. The feet become inches, the trailing ″ is
                    // dropped, and 7 inches are added before converting to cm. A lone 5′ has one
                    // part and adds 0 inches.
                    String[] heightFinalString = height.split("′");
                    heightFinal = UnitUtils.inchToCm(UnitUtils.feetToInch(Float.parseFloat(heightFinalString[0])) + (heightFinalString.length > 1 ? Float.parseFloat(heightFinalString[1].replace("″", "")) : 0));
                } else {
                    // A feet value without ′ is read as feet.inches, so 5.7 means 5 ft 7 in, not
                    // 5.7 ft; a string with no dot counts 0 inches.
                    String[] heightFinalString = height.split("\\.");
                    heightFinal = UnitUtils.inchToCm(UnitUtils.feetToInch(Float.parseFloat(heightFinalString[0])) + (heightFinalString.length > 1 ? Float.parseFloat(heightFinalString[1].replace("″", "")) : 0));


                }

            } else {
                // Source already in cm or unrecognised: parsed without conversion.
                heightFinal = Float.parseFloat(height);
            }


        } else {
            heightFinal = Float.parseFloat(height);

        }
        return (int) heightFinal;
    }


    public static String heightUnittoString(String heightUnityPass) {
        String hightengtString;
        if (heightUnityPass.equals("0") || heightUnityPass.toUpperCase().equals("CM")) {
            hightengtString = "cm";
        } else if (heightUnityPass.equals("1") || heightUnityPass.toUpperCase().equals("INCH")) {
            hightengtString = "inch";
        } else if (heightUnityPass.equals("2") || heightUnityPass.toUpperCase().equals("FEET")) {
            hightengtString = "feet";
        } else {
            hightengtString = "cm";
        }
        return hightengtString;
    }

    public static int heightUnittoInt(String heightUnity) {
        int height;
        if (heightUnity.equals("0") || heightUnity.toUpperCase().equals("CM")) {
            height = 0;
        } else if (heightUnity.equals("1") || heightUnity.toUpperCase().equals("INCH")) {
            height = 1;
        } else if (heightUnity.equals("2") || heightUnity.toUpperCase().equals("FT_IN") || heightUnity.toUpperCase().equals("FEET")) {
            height = 2;
        } else {
            height = 0;
        }
        return height;
    }

    public static float getKg(String weight, int unit) {
        return getKg(weight, unit, 1);
    }

    /**
     * Returns 0 when AllUnitUtils yields text that is not a number.
     */
    public static float getKg(String weight, int unit, int declimal) {

        float weightKg = 0;
        try {
            String back = AllUnitUtils.getWeightToKg(unit, weight, declimal);

            weightKg = Float.parseFloat(back);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return weightKg;
    }

    public static String KgtoOther(float Kg, int unit) {
        return KgtoOther(Kg, unit, 1);

    }

    public static String KgtoOther(float Kg, int unit, int declimal) {
        // The kg value is passed as its float text, so 60.5f becomes 60.5.
        return AllUnitUtils.getWeightKgToOther(unit, Kg + "", declimal);

    }

    // 单位: 0 kg, 1 斤, 4 st:lb, 6 lb
    public static float KgtoOther_float(float Kg, int unit) {
        String weight = KgtoOther(Kg, unit);
        if (unit == 0 || unit == 1) {
            return Float.valueOf(weight);

        } else if (unit == 4) {

            // The st:lb text is split at the colon, and the pounds become a fraction of a stone. A
            // value like 10:7 thus becomes a decimal stone count rounded to one place.
            String weightString[] = weight.split(":");
            float weightfinal = Float.valueOf(weightString[0]) + UnitUtils.LbToStSt(Float.valueOf(weightString[1]));
            return (float) Math.round(weightfinal * 10) / 10;
        } else if (unit == 6) {
            return Float.valueOf(weight);
        } else {
            // Unknown codes give 0.
            return 0;
        }

    }

    public static float KgtoOther_float(float Kg, int unit, int declimal) {
        String weight = KgtoOther(Kg, unit, declimal);
        if (unit == 0 || unit == 1) {
            return Float.valueOf(weight);

        } else if (unit == 4) {
            String weightString[] = weight.split(":");
            float weightfinal = Float.valueOf(weightString[0]) + UnitUtils.LbToStSt(Float.valueOf(weightString[1]));
            // Rounds to one decimal whatever declimal is.
            return (float) Math.round(weightfinal * 10) / 10;
        } else if (unit == 6) {
            return Float.valueOf(weight);
        } else {
            return 0;
        }

    }

    public static int weightUnitToInt(String weightUnitpass) {
        int weightUNint;
        if (weightUnitpass.toUpperCase().equals("KG")) {
            weightUNint = 0;
        } else if (weightUnitpass.toUpperCase().equals("LB")) {
            weightUNint = 6;
        } else if (weightUnitpass.toUpperCase().equals("ST:LB")) {
            weightUNint = 4;

        } else {

            // Any other text, including 斤 or an unknown name, maps to code 1.
            weightUNint = 1;
        }
        return weightUNint;
    }

    public static String stLb(float WeightFinal) {
        float weightfinalFinal;
        float[] weightString = UnitUtils.LbToSt(WeightFinal);
        // The pound part is made non-negative and rounded to one decimal, and the stone part is
        // truncated to an int, so the text looks like 10:7.0.
        weightfinalFinal = (float) Math.round(Math.abs(weightString[1]) * 10) / 10;
        return (int) weightString[0] + ":" + weightfinalFinal;
    }

    public static String STtoSTlb(float st) {
        float weightst = UnitUtils.stToLb(st);
        return stLb(weightst);
    }

    public static float sttolb(String st) {
        float[] weight = new float[2];
        // Text without a colon leaves both parts at 0, so the result is stToLb(0).
        if (st.contains(":")) {
            weight[0] = Float.parseFloat(st.split(":")[0]);
            weight[1] = Float.parseFloat(st.split(":")[1]);
        }
        return UnitUtils.stToLb(weight[0]) + weight[1];
    }

    public static float STlbtoST(String stlb) {
        float[] stlbFloat = new float[2];
        if (stlb.contains(":")) {
            stlbFloat[0] = Float.parseFloat(stlb.split(":")[0]);
            stlbFloat[1] = Float.parseFloat(stlb.split(":")[1]);
        }
        return stlbFloat[0] + UnitUtils.LbToStSt(stlbFloat[1]);

    }

    public static String weightUnitToString(int weightint) {
        String weightstring;
        if (weightint == 0) {
            weightstring = "kg";
        } else if (weightint == 1) {
            weightstring = "斤";

        } else if (weightint == 6) {
            weightstring = "lb";
        } else {
            // Every code other than 0, 1 and 6 is shown as st:lb.
            weightstring = "st:lb";
        }
        return weightstring;
    }
}
