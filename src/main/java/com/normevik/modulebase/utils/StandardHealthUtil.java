/*
 * Builds reference ranges for body measurements as float arrays of band edges, starting at 0 and
 * rising through low, mid and high edges. Arrays have five, four or three values depending on the
 * method. A single instance, created lazily by the holder class, keeps five fields that each
 * method overwrites and then copies into a new array. Returned arrays therefore don't change on
 * later calls, but the fields only reflect the last call. Fixed tables chosen by sex, age or
 * weight give the edges, and the kg methods reuse the percentage methods and scale by weight,
 * rounding to one decimal. In most methods the last value is three times the edge before it.
 */
package com.normevik.modulebase.utils;

/**
 * 标准健康的范围区间
 */

public class StandardHealthUtil {
    private StandardHealthUtil() {
    }

    /**
     * The JVM initialises this holder when getInstance first touches it, so the instance is
     * created once, on demand, without locking.
     */
    private static class StandardHealthUtilHold {
        static StandardHealthUtil standardHealthUtil = new StandardHealthUtil();
    }

    public static StandardHealthUtil getInstance() {
        return StandardHealthUtilHold.standardHealthUtil;
    }

    /**
     * 该值默认为下限值
     */
    float rangeMin = 0;

    /**
     * 该值默认为节点一
     */
    float rangeLow = 0;

    /**
     * 该值默认为节点二
     */
    float rangeMid = 0;

    /**
     * 该值默认为节点三
     */
    float rangeHigh = 0;
    /**
     * 该值默认为上限值
     */
    float rangeMax = 0;


    /***
     * 预测体重标准范围，按照身高、BMI换算公式计算得出
     * 激进：上边界含 ；单位 kg
     *
     */
    public float[] getWeightStandardSection(Integer height, String unit, Integer roundingType) {
        // The converted height is parsed, divided by 100 and squared, and the BMI edges 18.5, 24
        // and 28 times that square give the weight edges, each rounded to one decimal. For a
        // parsed 180 the square is 3.24, giving 59.9, 77.8, 90.7 and a max of 272.1. A non-numeric
        // conversion result makes parseFloat throw NumberFormatException.
        float heightCm = Float.parseFloat(AllUnitUtils.getHeightToCm(height, unit, roundingType)) / 100;
        double v = Math.pow(heightCm, 2);
        rangeLow = Math.round(18.5 * v * 10) / 10f;
        rangeMid = Math.round(24 * v * 10) / 10f;
        rangeHigh = Math.round(28 * v * 10) / 10f;
        rangeMax = rangeHigh * 3;
        // Rounds the tripled edge back to one decimal, as the other edges were.
        rangeMax = (float) (Math.round(rangeMax * 10)) / 10;
        return new float[]{rangeMin, rangeLow, rangeMid, rangeHigh, rangeMax};
    }

    /***
     * 体重（BMI）标准范围，18.5-24
     * 激进：上边界含 ；无单位
     *
     */
    public float[] getBMIStandardSection() {
        // Fixed BMI edges; 84 is three times the 28 edge, the same multiple the weight range uses.
        return new float[]{0f, 18.5f, 24f, 28f, 84f};
    }




    /***
     * 身体脂肪率（FAT）标准范围，按照年龄范围换算公式计算得出
     * 激进：上边界不含 ；单位 %
     *
     */
    public float[] getBFRHeightBodyFat(int sex, int age) {
        // sex 1 uses the first table and any other value the second. Age bands are under 20,
        // 20–30, 31–40, 41–50, 51–60 and over 60. For example, sex 1 at age 35 gives 15, 23, 32
        // and a max of 96. In the second table the under-20 and 20–30 rows match, and over 60
        // repeats 51–60.
        if (sex == 1) {
            if (age < 20) {
                rangeMin = 0f;
                rangeLow = 12;
                rangeMid = 20;
                rangeHigh = 29;
                // rangeHigh * 3 * 10 / 10 equals rangeHigh * 3 for these whole numbers, so 29
                // gives 87.
                rangeMax = rangeHigh * 3 * 10 / 10;
            } else if (age <= 30) {
                rangeMin = 0f;
                rangeLow = 13;
                rangeMid = 21;
                rangeHigh = 30;
                rangeMax = rangeHigh * 3 * 10 / 10;
            } else if (age <= 40) {
                rangeMin = 0f;
                rangeLow = 15;
                rangeMid = 23;
                rangeHigh = 32;
                rangeMax = rangeHigh * 3 * 10 / 10;
            } else if (age <= 50) {
                rangeMin = 0f;
                rangeLow = 16;
                rangeMid = 24;
                rangeHigh = 33;
                rangeMax = rangeHigh * 3 * 10 / 10;
            } else if (age <= 60) {
                rangeMin = 0f;
                rangeLow = 17;
                rangeMid = 25;
                rangeHigh = 34;
                rangeMax = rangeHigh * 3 * 10 / 10;
            } else {
                rangeMin = 0f;
                rangeLow = 18;
                rangeMid = 26;
                rangeHigh = 35;
                rangeMax = rangeHigh * 3 * 10 / 10;
            }
        } else {
            if (age < 20) {
                rangeMin = 0f;
                rangeLow = 17f;
                rangeMid = 25f;
                rangeHigh = 34f;
                rangeMax = rangeHigh * 3 * 10 / 10;
            } else if (age <= 30) {
                rangeMin = 0f;
                rangeLow = 17f;
                rangeMid = 25f;
                rangeHigh = 34f;
                rangeMax = rangeHigh * 3 * 10 / 10;
            } else if (age <= 40) {
                rangeMin = 0f;
                rangeLow = 19f;
                rangeMid = 27f;
                rangeHigh = 36f;
                rangeMax = rangeHigh * 3 * 10 / 10;
            } else if (age <= 50) {
                rangeMin = 0f;
                rangeLow = 20f;
                rangeMid = 28f;
                rangeHigh = 37f;
                rangeMax = rangeHigh * 3 * 10 / 10;
            } else if (age <= 60) {
                rangeMin = 0f;
                rangeLow = 21f;
                rangeMid = 29f;
                rangeHigh = 38f;
                rangeMax = rangeHigh * 3 * 10 / 10;
            } else {
                rangeMin = 0f;
                rangeLow = 21;
                rangeMid = 29;
                rangeHigh = 38;
                rangeMax = rangeHigh * 3 * 10 / 10;
            }

        }
        return new float[]{rangeMin, rangeLow, rangeMid, rangeHigh, rangeMax};
    }

    /***
     * 身体脂肪率（FAT）标准范围，按照年龄范围换算公式计算得出
     * 激进：上边界不含 ；单位 %
     *
     */
    public float[] getBFRStandardSection(int sex, int age) {
        // sex 0 selects the first table and anything else the second, with one age split at 30.
        // For example, sex 1 at age 35 gives 11, 22, 27 and a max of 81. rangeMin is returned as
        // it stands in the field, which is always 0.
        if (sex == 0) {
            if (age < 30) {
                rangeLow = 20f;
                rangeMid = 31;
                rangeHigh = 38;
            } else {
                rangeLow = 21f;
                rangeMid = 32;
                rangeHigh = 39;
            }

        } else {
            if (age < 30) {
                rangeLow = 10f;
                rangeMid = 21;
                rangeHigh = 26;
            } else {
                rangeLow = 11f;
                rangeMid = 22;
                rangeHigh = 27;
            }
        }
        rangeMax = rangeHigh * 3;
        return new float[]{rangeMin, rangeLow, rangeMid, rangeHigh, rangeMax};
    }

    /***
     *  根据性别获取肌肉率（MM）标准范围
     *  @param sex 0：女，1：男
     *  激进：上边界不含 ；单位 %
     *
     */
    public float[] getMuscleRateStandardSection(int sex) {
        // Four values come back: 0, the low edge, the mid edge and three times the mid edge.
        if (sex == 0) {
            rangeLow = 30;
            rangeMid = 50;
        } else {
            rangeLow = 40;
            rangeMid = 60;
        }
        rangeHigh = rangeMid * 3;
        return new float[]{rangeMin, rangeLow, rangeMid, rangeHigh};
    }

    /***
     *  根据性别获取水分率标准范围
     *  @param sex 0：女，1：男
     *  激进：上边界不含 ；单位 %
     *
     */
    public float[] getWaterStandardSection(int sex) {
        if (sex == 0) {
            rangeLow = 45;
            rangeMid = 60;
        } else {
            rangeLow = 55;
            rangeMid = 65;
        }
        rangeHigh = rangeMid * 3;
        return new float[]{rangeMin, rangeLow, rangeMid, rangeHigh};
    }
    /***
     *  根据目标体重获取骨量（BM）标准范围，参照骨量与体重关系表
     *  激进：上边界不含 ；单位 kg
     *  @param sex 0：女，1：男
     *  @param weight ：目标体重
     *
     */

    public float[] getBmStandardSection(int sex, float weight) {
        // Any sex other than 1 uses the first table. Weight bands are below 60, 60 up to below 75,
        // and 75 or more. For example, sex 1 at 70 kg gives 2.8, 3.0 and 9.0.
        if (sex != 1) {
            if (weight < 60) {
                rangeLow = 1.7F;
                rangeMid = 1.9F;
            } else if (weight < 75) {
                rangeLow = 2.1F;
                rangeMid = 2.3F;
            } else {
                rangeLow = 2.4F;
                rangeMid = 2.6F;
            }
        } else {
            if (weight < 60) {
                rangeLow = 2.4F;
                rangeMid = 2.6F;
            } else if (weight < 75) {
                rangeLow = 2.8F;
                rangeMid = 3.0F;
            } else {
                rangeLow = 3.1F;
                rangeMid = 3.3F;
            }

        }
        rangeHigh = rangeMid * 3;
        return new float[]{rangeMin, rangeLow, rangeMid, rangeHigh};
    }

    /***
     * 每日基础代谢据用户性别，年龄和体重标准范围
     * 激进：上边界不含 ；单位 kcal
     * @param sex     0：女，1：男
     * @param age     用户年龄
     * @param weight  用户体重
     * 女性：
     * 61×体重kg - 51
     * 22.5×体重kg + 499
     * 12.2×体重kg + 746
     * 14.7×体重kg + 496
     * 8.7×体重kg + 820
     * 男性：
     * 60.9×体重kg - 54
     * 22.7×体重kg + 495
     * 17.5×体重kg + 651
     * 15.3×体重kg + 679
     * 11.6×体重kg + 879
     */
    public float[] getBmrStandardSection(int sex, int age, float weight) {
        // Only rangeLow comes from the age band's formula, rounded to one decimal; the three-value
        // array ends with three times that value. For example, sex 0, age 30, 60 kg falls in the
        // last band: 8.7 × 60 + 820 = 1342.0, and the third value is 4026.
        if (sex == 0) {
            if (age < 2) {
                rangeLow = (61 * weight) - 51;
                rangeLow = (float) (Math.round(rangeLow * 10)) / 10;
            } else if (age < 9) {
                rangeLow = (22.5F * weight) + 499;
                rangeLow = (float) (Math.round(rangeLow * 10)) / 10;
            } else if (age < 17) {
                rangeLow = (12.2F * weight) + 746;
                rangeLow = (float) (Math.round(rangeLow * 10)) / 10;
            } else if (age < 29) {
                rangeLow = (14.7F * weight) + 496;
                rangeLow = (float) (Math.round(rangeLow * 10)) / 10;
            } else {
                rangeLow = (8.7F * weight) + 820;
                rangeLow = (float) (Math.round(rangeLow * 10)) / 10;
            }
        } else {
            if (age < 2) {
                rangeLow = (60.9F * weight) - 54;
                rangeLow = (float) (Math.round(rangeLow * 10)) / 10;
            } else if (age < 9) {
                rangeLow = (22.7F * weight) + 495;
                rangeLow = (float) (Math.round(rangeLow * 10)) / 10;
            } else if (age < 17) {
                rangeLow = (17.5F * weight) + 651;
                rangeLow = (float) (Math.round(rangeLow * 10)) / 10;
            } else if (age < 29) {
                rangeLow = (15.3F * weight) + 679;
                rangeLow = (float) (Math.round(rangeLow * 10)) / 10;
            } else {
                rangeLow = (11.6F * weight) + 879;
                rangeLow = (float) (Math.round(rangeLow * 10)) / 10;
            }

        }
        rangeMid = rangeLow * 3;
        return new float[]{rangeMin, rangeLow, rangeMid};
    }

    /***
     * 蛋白质率标准范围，男：16-18，女：14-16
     * 激进：上边界不含 ；单位 %
     * @param sex 用户性别 0-女，1-男
     *
     */
    public float[] getProteinRateStandardSection(int sex) {
        if (sex == 0) {
            rangeLow = 14;
            rangeMid = 16;
        } else {
            rangeLow = 16;
            rangeMid = 18;
        }
        rangeHigh = rangeMid * 3;
        return new float[]{rangeMin, rangeLow, rangeMid, rangeHigh};
    }

    /***
     * 身体年龄范围，按照用户年龄 -1 ，用户年龄，用户年龄 * 3
     * 激进：上边界不含 ；单位 岁
     * @param age 用户年龄
     *
     */
    public float[] getBodyAgeStandardSection(int age) {
        // For example, age 30 gives 0, 29, 30, 90.
        rangeLow = age - 1;
        rangeMid = age;
        rangeHigh = age * 3;
        return new float[]{rangeMin, rangeLow, rangeMid, rangeHigh};
    }

    /***
     * 内脏脂肪范围
     * 激进：上边界不含 ；无单位
     *
     */
    public float[] getVisceralFatStandardSection() {
        // The fields are set to match, but the returned array is built from the same literals
        // directly.
        rangeLow = 9;
        rangeMid = 14;
        rangeHigh = 60;
        return new float[]{rangeMin, 9, 14, 60};
    }

    /***
     * 皮下脂肪范围
     * 激进：上边界不含 ；单位 %
     * @param sex 0：女，1：男
     *
     */
    public float[] getSubcutaneousFatStandardSection(int sex) {
        if (sex == 0) {
            rangeLow = 11;
            rangeMid = 17;
        } else {
            rangeLow = 7;
            rangeMid = 15;
        }
        rangeHigh = rangeMid * 3;
        return new float[]{rangeMin, rangeLow, rangeMid, rangeHigh};
    }


    /***
     * 身体脂肪（kg）标准范围，按照体脂率区域间比例换算得出
     * 激进：上边界不含 ；单位 kg
     * @param sex    用户性别 0-女，1-男
     * @param age    用户年龄
     * @param weight 用户当前体重
     *
     */
    public float[] getfatStandardSection(int sex, int age, float weight) {
        // Calls getBFRStandardSection first, which overwrites the shared fields. Each percentage
        // edge is then divided by 100, multiplied by weight and rounded to one decimal. For
        // example, sex 0, age 25, 60 kg: 20%, 31% and 38% give 12.0, 18.6 and 22.8, and the max of
        // about 68.4 is tripled without rounding.
        float[] bfrStandardSection = getBFRStandardSection(sex, age);
        //保留一位小数
        rangeLow = (bfrStandardSection[1] / 100) * weight;
        rangeLow = (float) (Math.round(rangeLow * 10)) / 10;
        rangeMid = (bfrStandardSection[2] / 100) * weight;
        rangeMid = (float) (Math.round(rangeMid * 10)) / 10;
        rangeHigh = (bfrStandardSection[3] / 100) * weight;
        rangeHigh = (float) (Math.round(rangeHigh * 10)) / 10;
        rangeMax = rangeHigh * 3;
        return new float[]{rangeMin, rangeLow, rangeMid, rangeHigh, rangeMax};
    }

    /***
     * 肌肉（kg）标准范围，按照近似肌肉（%）与体重区域换算得出
     * 激进：上边界不含 ；单位 kg
     * @param sex    用户性别 0-女，1-男
     * @param weight 用户体重
     *
     */
    public float[] getMuslceStandardSection(int sex, float weight) {
        // Same scaling as the fat range, using the muscle-rate edges and no rounding after
        // tripling. For example, sex 0 at 50 kg gives 15.0, 25.0 and 75.0.
        float[] muscleRateStandardSection = getMuscleRateStandardSection(sex);
        rangeLow = (muscleRateStandardSection[1] / 100) * weight;
        rangeLow = (float) (Math.round(rangeLow * 10)) / 10;
        rangeMid = (muscleRateStandardSection[2] / 100) * weight;
        rangeMid = (float) (Math.round(rangeMid * 10)) / 10;
        rangeHigh = rangeMid * 3;
        return new float[]{rangeMin, rangeLow, rangeMid, rangeHigh};
    }

    /***
     * 蛋白质标准范围，按照身蛋白质（%）与体重比得出
     * 激进：上边界不含 ；单位 kg
     * @param sex    用户性别 0-女，1-男
     * @param weight 用户体重
     *
     */
    public float[] getProteinStandardSection(int sex, float weight) {
        // For example, sex 1 at 60 kg: 16% and 18% give 9.6 and 10.8, then about 32.4.
        float[] proteinRateStandardSection = getProteinRateStandardSection(sex);
        rangeLow = (proteinRateStandardSection[1] / 100) * weight;
        rangeLow = (float) (Math.round(rangeLow * 10)) / 10;
        rangeMid = (proteinRateStandardSection[2] / 100) * weight;
        rangeMid = (float) (Math.round(rangeMid * 10)) / 10;
        rangeHigh = rangeMid * 3;
        return new float[]{rangeMin, rangeLow, rangeMid, rangeHigh};
    }

    /***
     * 四肢肌肉量标准范围
     * 激进：上边界不含 ；单位 kg
     * @param sex    用户性别 0-女，1-男
     * @param weight 用户体重
     *
     */
    public float[] getLimbMuscleIndex(int sex, float weight) {
        //ALM 四肢肌肉的重量，低 5.5 -6.5，高 6.5- 7.5
        if (sex == 1) {
            rangeLow = 6.5f;
            rangeMid = 7.5f;
        } else {
            rangeLow = 5.5f;
            rangeMid = 6.5f;
        }
        // Unlike the other kg methods these edges are fixed, so sex 1 always gives 0, 6.5, 7.5,
        // 22.5.
        rangeHigh = rangeMid * 3;
        return new float[]{rangeMin, rangeLow, rangeMid, rangeHigh};
    }

}
