/*
 * Body-composition helpers for the scale. They compute a sex-based standard weight from height,
 * BMI after converting height and weight to cm and kg, and masses from percentages. Two
 * classifiers return integer codes that the string methods turn into text. ObesityLevelsStatus
 * compares a weight with a standard weight and yields codes 1 to 5 for ObesitylevelsStatus_String.
 * getBodyType crosses muscle and fat bands from StandardHealthUtil into codes 0 to 8 for
 * BodyTypeString, and unknown codes show "--".
 */
package com.solretro.moduleweightheightscale.Util;

import android.content.Context;

import com.solretro.moduleweightheightscale.R;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.StandardHealthUtil;

public class HealthyUtil {
    //通过身高获取标准体重
    public static float getStandardsWeight_kg(int sex, float height) {
        // Dividing by 100 and multiplying back by 100 cancels out, so the formulas below work on
        // the height in centimetres.
        float heightM = height / 100;

        // Sex 1 at 170 gives (170 - 80) * 0.7 = 63; any other sex value at 160 gives (160 - 70) *
        // 0.6 = 54.
        if (sex == 1) {  // 男
            return (heightM * 100 - 80) * 0.7f;

        } else {//女
            return (heightM * 100 - 70) * 0.6f;
        }
    }

    /**
     * 获取BMI,会先将身高、体重换算为cm和kg
     *
     * @param heightUnit 身高单位
     * @param heightCm   设备返回的数值
     * @param weekg      体重数值
     * @param unit       体重单位
     * @return BMI
     */
    public static float getBMI(String heightUnit, String heightCm, String weekg, int unit) {
        // The device height string is truncated to a whole number before conversion, so "170.8" is
        // converted as 170.
        float heightM = Float.valueOf(AllUnitUtils.getHeightToCm(Float.valueOf(heightCm).intValue(), heightUnit, 1)) / 100;
        double bmi = Float.valueOf(AllUnitUtils.getWeightToKg(unit, weekg, 1)) / Math.pow(heightM, 2);
        // Rounds to one decimal: 65 kg at 170 cm gives 65 / 2.89 = 22.49, then round(224.9) = 225
        // and 22.5.
        return (float) (Math.round(bmi * 10)) / 10;
    }

    /**
     * 获取可控体重
     * 实际体重-标准体重就是可控体重
     */
    public static float getWeightControl(int sex, float height, float weekg) {

        // Positive above the standard weight and negative below it; e.g. sex 1, 170 cm and 70 kg
        // gives 70 - 63 = 7.
        return weekg - getStandardsWeight_kg(sex, height);
    }

    //获取脂肪量
    public static float getFatMass(float weekg, float per) {
        // Takes a percentage of body weight, e.g. 70 kg at 20 gives 14 kg; the protein and muscle
        // helpers below use the same formula.
        return weekg * per / 100;
    }

    //获取蛋白量
    public static float getproteinmass(float weekg, float per) {
        return weekg * per / 100;
    }

    //获取肌肉量
    public static float getMuscleMass(float weekg, float per) {
        return weekg * per / 100;
    }

    //获取去脂体重
    public static float getWeightWithout(float fat, float weekg) {

        // Fat is a percentage and the result is rounded to two decimals, e.g. fat 20 at 70 kg
        // gives 0.8 * 70 = 56.00.
        return (float) Math.round((1 - fat / 100) * weekg * 100) / 100;
    }

    //肥胖等级
    public static int ObesityLevelsStatus(String weekg, int unit, float standardWeight) {
        float standWeightKg = standardWeight;
        float weightKg = UnitUtil.getKg(weekg, unit);
        int levels = 0;
        // Relative deviation from the standard; e.g. 72 kg against 60 kg gives 0.2, which takes
        // the <= 0.2 branch and yields 3.
        double a = (weightKg - standWeightKg) / standWeightKg;
        // Codes do not rise with deviation: 4 below -20%, 2 from -20% to -10%, 1 within ±10%, 3 up
        // to +20%, 5 above that. Exactly -0.2 lands in 2 and exactly 0.1 in 1.
        if (a < -0.2) {
            levels = 4;
        } else if (a < -0.1) {
            levels = 2;
        } else if (a <= 0.1) {
            levels = 1;
        } else if (a <= 0.2) {
            levels = 3;
        } else {
            levels = 5;
        }

        return levels;
    }

    /**
     * 肥胖等级文字显示
     */
    public static String ObesitylevelsStatus_String(Context context, int type) {
        // Expects the codes from ObesityLevelsStatus; 0 and anything outside 1 to 5 show "--".
        switch (type) {
            case 5:
                return context.getResources().getString(R.string.hbfs_weight_judge_overweight_best);
            case 4:
                return context.getResources().getString(R.string.hbfs_weight_judge_lowweight);
            case 3:
                return context.getResources().getString(R.string.hbfs_weight_judge_overweight);
            case 2:
                return context.getResources().getString(R.string.hbfs_obesity_level_slim);
            case 1:
                return context.getResources().getString(R.string.hbfs_judge_standard);
            default:
                return "--";
        }
    }

    /**
     * 肥胖等级文字显示(身高体重秤)
     */
    public static String ObesityLevelsStatusStringHeight(Context context, int type) {
        // Uses a separate 0 to 3 scale, not the codes returned by ObesityLevelsStatus.
        switch (type) {
            case 3:
                return context.getResources().getString(R.string.hbfs_fat_level_over_proof);
            case 2:
                return context.getResources().getString(R.string.hbfs_judge_obese);
            case 1:
                return context.getResources().getString(R.string.hbfs_fat_level_health);
            case 0:
                return context.getResources().getString(R.string.hbfs_fat_level_pork);
            default:
                return "--";
        }
    }

    /**
     * 身体类型转文字
     */
    public static String BodyTypeString(Context context, int type) {

        // Covers the 0 to 8 codes returned by getBodyType.
        switch (type) {
            case 8:
                return context.getResources().getString(R.string.hbfs_bodily_form_sturdy_and_obese);
            case 7:
                return context.getResources().getString(R.string.hbfs_bodily_form_standard_muscle_type);
            case 6:
                return context.getResources().getString(R.string.hbfs_bodily_form_bodybuilding_muscle_type);
            case 5:
                return context.getResources().getString(R.string.hbfs_bodily_form_overweight);
            case 4:
                return context.getResources().getString(R.string.hbfs_bodily_form_standard);
            case 3:
                return context.getResources().getString(R.string.hbfs_bodily_form_lean_muscle_type);
            case 2:
                return context.getResources().getString(R.string.hbfs_bodily_form_invisible_obesity);
            case 1:
                return context.getResources().getString(R.string.hbfs_bodily_form_lack_muscle_type);
            case 0:
                return context.getResources().getString(R.string.hbfs_obesity_level_slim);
            default:
                return "--";
        }
    }

    /**
     * 身体类型根据脂肪率，肌肉率获取类型
     */

    public static int getBodyType(int age, int sex, float fat, float muscleRate) {
        // Only indexes 1 to 3 of the fat section and 1 to 2 of the muscle section are read, so
        // shorter arrays throw ArrayIndexOutOfBoundsException.
        float[] bfrStandardSection = StandardHealthUtil.getInstance().getBFRStandardSection(sex, age);
        float[] muscleRateStandardSection = StandardHealthUtil.getInstance().getMuscleRateStandardSection(sex);

        int musclelevels = 0;
        int fatlevels = 0;
        // Each bound belongs to the lower band: a muscle rate equal to section[1] still counts as
        // below standard.
        if (muscleRateStandardSection[1] >= muscleRate) {
            //低于标准
            musclelevels = 0;
        } else if (muscleRateStandardSection[2] >= muscleRate) {
            //标准
            musclelevels = 1;
        } else {
            //高于标准
            musclelevels = 2;
        }
        if (bfrStandardSection[1] >= fat) {
            //标准下限以下
            fatlevels = 0;
        } else if (bfrStandardSection[2] >= fat) {
            //标准
            fatlevels = 1;
        } else if (bfrStandardSection[3] >= fat) {
            //标准上限以上
            fatlevels = 2;
        } else {
            //肥胖
            fatlevels = 3;
        }

        int bodyType = 4;
        // The chain equals musclelevels * 3 + min(fatlevels, 2), since fat levels 2 and 3 share a
        // type; e.g. standard muscle with fat above section[3] gives 1 * 3 + 2 = 5.
        if (musclelevels == 0 && fatlevels == 0) {//低 瘦
            bodyType = 0;//偏瘦型
        } else if (musclelevels == 0 && fatlevels == 1) {//低 中
            bodyType = 1;//缺乏锻炼型
        } else if (musclelevels == 0 && (fatlevels == 2 || fatlevels == 3)) {//低 肥胖（上或之上）
            bodyType = 2;//隐形肥胖型
        } else if (musclelevels == 1 && fatlevels == 0) {//中 瘦
            bodyType = 3;//偏瘦肌肉型
        } else if (musclelevels == 1 && fatlevels == 1) {//中 中
            bodyType = 4;//标准型
        } else if (musclelevels == 1 && (fatlevels == 2 || fatlevels == 3)) {//中 肥胖
            bodyType = 5;//微胖型
        } else if (musclelevels == 2 && fatlevels == 0) {//高 瘦
            bodyType = 6;//健美肌肉型
        } else if (musclelevels == 2 && fatlevels == 1) {//高 中
            bodyType = 7;//标准肌肉型
        } else {
            bodyType = 8;//结实型偏胖
        }
        return bodyType;
    }
}
