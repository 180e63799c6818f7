package cn.net.zalvotia.modulebodyfatscale.ble;

import android.content.Context;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.modulebase.utils.AllUnitUtils;

public class HealthyStatusUtil {

    /**
     * BMI
     *
     * @param units  测量单位
     * @param high   身高
     * @param weight 重量
     * @param status 重量单位
     * @return
     */
    public static float getBMI(String units, String high, String weight, int status) {
        String massKg = AllUnitUtils.getWeightToKg(status, weight, 1);
        String heightString = AllUnitUtils.getHeightToCm(Float.valueOf(high).intValue(), units, 1);
        float bmiHigh = Float.valueOf(heightString) / 100;
        // BMI is kg / m² rounded to one decimal. For example, 70 kg at 1.75 m gives 22.857, which
        // becomes 22.9.
        float bmi = (float) Math.round(Float.valueOf(massKg) / Math.pow(bmiHigh, 2) * 10) / 10;
        return bmi;
    }

    /*标准体重  单位KG*/
    public static float getStandardsWeight_kg(int sex, String units, String high) {
        String cm = AllUnitUtils.getHeightToCm(Float.valueOf(high).intValue(), units, 1);
        // The height in cm is divided by 100 here and multiplied by 100 again below, so the
        // formulas work in cm.
        float huo = Float.valueOf(cm) / 100;
        float StandardsWeight_kg;

        // Sex 1 uses (cm − 80) × 0.7, and any other value uses (cm − 70) × 0.6. For example, 170
        // cm gives 63 kg with sex 1 and 60 kg otherwise.
        if (sex == 1) {
            StandardsWeight_kg = (huo * 100 - 80) * 0.7f;
        } else {
            StandardsWeight_kg = (huo * 100 - 70) * 0.6f;
        }
        return StandardsWeight_kg;
    }

    /**
     * 体重控制
     *
     * @param sex
     * @param units
     * @param high
     * @param weight
     * @param status
     * @return kg
     */
    public static float getWeightContol(int sex, String units, String high, float weight, int status) {
        // The result is in kg, positive when above standard weight. Weight is used as given;
        // status is not used to convert it.
        return weight - getStandardsWeight_kg(sex, units, high);
    }

    /*
    去脂体重
     * @param fat 脂肪
     * @param weight 体重
     * @return 去脂体重
     */
    public static float getWeightWithout(float fat, float weight) {
        // Lean mass is rounded to two decimals. For example, 20 % fat at 70 kg gives 56.0.
        return Math.round((1 - (fat / 100)) * weight * 100) / 100f;
    }

    /**
     * 脂肪量
     *
     * @param fat    脂肪率
     * @param weight 体重
     * @return 脂肪量
     */
    public static float getFatMass(float fat, float weight) {
        float fatMass = fat * weight / 100;
        return fatMass;
    }

    /**
     * 肌肉量
     *
     * @param muscle 肌肉率
     * @param weight 体重
     * @return 肌肉量
     */
    public static float getmusclemass(float muscle, float weight) {
        float musclemass = muscle * weight / 100;
        return musclemass;
    }

    /**
     * 蛋白质量
     *
     * @param protein 蛋白质率
     * @param weight  体重
     * @return 蛋白质量
     */
    public static float getproteinmass(float protein, float weight) {
        float proteinmass = protein * weight / 100;
        return proteinmass;
    }

    /**
     * 肥胖等级状态
     *
     * @param level
     * @return
     */

    public static String ObesitylevelsStatus_String(Context mContexts, int level) {
        String status;
        switch (level) {
            case 1:
                status = mContexts.getResources().getString(R.string.body_fat_scale_judge_standard);
                break;
            case 2:
                status = mContexts.getResources().getString(R.string.body_fat_scale_obesity_level_slim);
                break;
            case 3:
                status = mContexts.getResources().getString(R.string.body_fat_scale_weight_judge_overweight);
                break;
            case 4:
                status = mContexts.getResources().getString(R.string.body_fat_scale_weight_judge_lowweight);
                break;
            case 5:
                status = mContexts.getResources().getString(R.string.body_fat_scale_weight_judge_overweight_best);
                break;
            default:
                // Any level outside 1 to 5 gives the shared no-data text.
                status = HealthStatusUtils.nodata;
                break;
        }
        return status;
    }

    /**
     * @param weight   体重
     * @param standard 标准体重
     * @return 1标准 2轻度消瘦 3偏胖 4消瘦 5肥胖
     *
     */
    public static int ObesitylevelsStatus(String weight, int unity, float standard) {
        // This is the relative deviation from standard weight. For example, 70 kg against a 60 kg
        // standard gives 0.1667, which returns 3. A standard of 0 gives infinity or NaN; NaN fails
        // every comparison and returns 5.
        double floatPercent = (UnitUtil.getKg(weight, unity) - standard) / standard;
        // The bounds are ±10 % and ±20 %. Exactly +10 % counts as standard (1), and exactly −10 %
        // counts as mild thinness (2).
        if (floatPercent < -0.20) {
            return 4;
        } else if (floatPercent < -0.1) {
            return 2;
        } else if (floatPercent <= 0.1) {
            return 1;
        } else if (floatPercent <= 0.20) {
            return 3;
        } else {
            return 5;
        }
    }
}
