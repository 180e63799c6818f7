/*
 * Static helpers for body-measurement math and labels: BMI, a sex-based standard weight, weight
 * control against it, fat-free weight, and fat, muscle and protein mass from percentages. They
 * also give a five-step obesity level and its display text. The methods that take text first
 * convert height and weight to cm and kg through AllUnitUtils or UnitUtil. The level codes 1 to 5
 * returned by ObesityLevelsStatus are the codes ObesitylevelsStatus_String turns into text.
 */
package zalvotia.net.eightscale.Utils;

import zalvotia.net.eightscale.R;

import android.content.Context;

import com.normevik.modulebase.utils.AllUnitUtils;

public class HealthyStatusUtil {

    /**
     * 获取BMI(身体质量指数)
     *
     * @param heightUnit 身高单位
     * @param height     身高值
     * @param weight     体重值
     * @param weightUnit 体重单位
     */
    public static float getBMI(String heightUnit, String height, String weight, int weightUnit) {
        float getweight = Float.valueOf(AllUnitUtils.getWeightToKg(weightUnit, weight, 1));
        // The height text is cut to a whole number before conversion, so "170.9" counts as 170.
        float getHeight = Float.valueOf(AllUnitUtils.getHeightToCm(Float.valueOf(height).intValue(), heightUnit, 1));
        // BMI is rounded to one decimal: 60 kg at 170 cm is 60 / 2.89 = 20.76; times 10 this
        // rounds to 208, giving 20.8.
        return (Math.round((getweight / Math.pow(getHeight / 100, 2)) * 10)) / 10f;
    }

    /**
     * 获取标准体重(kg)
     *
     * @return kg
     */
    public static float getStandardsWeight_kg(int sex, String heightUnit, String height) {
        // Height is taken in metres here and scaled back to cm in the formulas below.
        float mHeight = Float.valueOf(AllUnitUtils.getHeightToCm(Float.valueOf(height).intValue(), heightUnit, 1)) / 100;
        float standardsWeight_kg;
        //标准体重成人 男（cm） 标准体重=（身高cm-80）x 70%
        if (sex == 1) {
            // Sex 1 uses the male formula, so 170 cm gives (170 - 80) * 0.7 = 63 kg. Any other
            // value uses the female formula, so 160 cm gives (160 - 70) * 0.6 = 54 kg.
            standardsWeight_kg = (mHeight * 100 - 80) * (70f / 100f);
        } else {
            //标准体重成人 女（cm） 标准体重=（身高cm-70）x 60%
            standardsWeight_kg = (mHeight * 100 - 70) * (60f / 100f);
        }
        return standardsWeight_kg;
    }

    /**
     * 获取体重控制（体重-标准体重）
     *
     * @return kg
     */
    public static float getWeightContol(int sex, String heightUnit, String height, float weightKg, int weightUnit) {

        // The result is in kg and is positive above the standard weight, so weightKg must already
        // be in kg.
        return weightKg - getStandardsWeight_kg(sex, heightUnit, height);
    }

    /**
     * 获去除脂肪后体重
     * 人体非脂肪重量是除了脂肪以外的重量包括肌肉和骨头。
     *
     * @param proportionFat 脂肪率
     * @param weight        体重
     */
    public static float getWeightWithout(float proportionFat, float weight) {
        float weightWithout = weight * (1 - proportionFat / 100);
        // The result is rounded to two decimals; 60 kg at 20% fat gives 48.0.
        weightWithout = Math.round(weightWithout * 100) / 100f;
        return weightWithout;
    }

    public static String ObesitylevelsStatus_String(Context mContext, int type) {
        // Any code outside 1 to 5 keeps "--".
        String level = "--";
        switch (type) {
            case 1://标准
                level = mContext.getResources().getString(R.string.eight_body_fat_scale_judge_standard);
                break;
            case 2://偏瘦
                level = mContext.getResources().getString(R.string.eight_body_fat_scale_obesity_level_slim);
                break;
            case 3://超重
                level = mContext.getResources().getString(R.string.eight_body_fat_scale_weight_judge_overweight);
                break;
            case 5://过度肥胖
                level = mContext.getResources().getString(R.string.eight_body_fat_scale_weight_judge_overweight_best);
                break;
            case 4://过轻
                level = mContext.getResources().getString(R.string.eight_body_fat_scale_weight_judge_lowweight);
                break;
        }
        return level;
    }

    /**
     * 肥胖程度等级
     *
     * @param weight     体重值
     * @param weightUnit 体重单位
     * @param stdWeight  标准体重(kg)
     */
    public static int ObesityLevelsStatus(String weight, int weightUnit, float stdWeight) {
        int obesityLevel;
        // Levels are set by relative deviation from the standard weight: below -20% too light (4),
        // below -10% slim (2), up to and including +10% standard (1), up to +20% overweight (3),
        // above that obese (5). For example, 70 kg against 63 kg gives 0.111, level 3, and exactly
        // -0.1 counts as standard.
        double wef = (UnitUtil.getKg(weight, weightUnit) - stdWeight) / stdWeight;
        if (wef < -0.2) {
            //过轻
            obesityLevel = 4;
        } else if (wef < -0.1) {
            //偏瘦
            obesityLevel = 2;
        } else if (wef <= 0.1) {
            //标准
            obesityLevel = 1;
        } else if (wef <= 0.2) {
            //超重
            obesityLevel = 3;
        } else {
            //肥胖
            obesityLevel = 5;
        }
        return obesityLevel;
    }

    public static int ObesityLevelsStatus(float weight, float stdWeight) {
        int obesityLevel;
        // Uses the same thresholds as the overload above, with both weights already in kg.
        double wef = (weight - stdWeight) / stdWeight;
        if (wef < -0.2) {
            //过轻
            obesityLevel = 4;
        } else if (wef < -0.1) {
            //偏瘦
            obesityLevel = 2;
        } else if (wef <= 0.1) {
            //标准
            obesityLevel = 1;
        } else if (wef <= 0.2) {
            //超重
            obesityLevel = 3;
        } else {
            //肥胖
            obesityLevel = 5;
        }
        return obesityLevel;
    }

    /**
     * 获取脂肪量
     * 脂肪量=体重 * 脂肪率
     */
    public static float getFatMass(float weightKgs, float fat) {

        // The fat rate is a percentage: 60 kg at 25 gives 15 kg.
        return weightKgs * fat / 100;

    }

    /**
     * 获取肌肉质量
     * 肌肉质量=体重 * 肌肉率
     */
    public static float getmusclemass(float weight, float muscleWeightRate) {

        return weight * muscleWeightRate / 100;
    }

    /**
     * 获取蛋白质量
     * 蛋白质量=体重kg x 蛋白质率
     */
    public static float getproteinmass(float weight, float muscleWeightRate) {
        // Same arithmetic as getmusclemass; here the second argument is the protein rate in
        // percent.
        return weight * muscleWeightRate / 100;
    }
}
