/*
 * Builds lists of colored, named value bands (ScheduleViewBean) for body-composition readings, and
 * maps a measured value back to the color or name of the band it falls in. Each list builder takes
 * an array of ascending boundaries, either passed in or fetched from StandardHealthUtil using the
 * user's sex, age, height or a weight. It appends to the caller's list one bean for each adjacent
 * pair of boundaries it uses and returns that same list. getColor and getValue then walk such a
 * list to classify a reading, while the status and body-type methods map integer codes straight to
 * color resources. The only shared state is a lazily created singleton instance.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.res.Resources;

import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.R;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;

import java.util.List;

public class ScheduleViewBeanUtil {
    /**
     * Created on the first getInstance call and reused afterwards; the class holds no other
     * fields, so every method depends only on its arguments and the color resources of the given
     * Context.
     */
    private static ScheduleViewBeanUtil scheduleViewBeanUtil;

    /**
     * Checks for null before creating, so every call after the first returns the same object.
     */
    public static ScheduleViewBeanUtil getInstance() {
        if (scheduleViewBeanUtil == null) {
            scheduleViewBeanUtil = new ScheduleViewBeanUtil();
        }
        return scheduleViewBeanUtil;
    }

    /**
     * Needs at least 5 boundaries in kg and 4 names, and yields 4 bands; for example {40, 50, 60,
     * 70, 80} gives [40,50), [50,60), [60,70) and [70,80). The whole body sits in a try block, so
     * any exception (a null user when boundaries must be fetched, a short array, a missing
     * resource) is printed and the list is returned holding only the beans added before the
     * failure.
     */
    public List<ScheduleViewBean> getweight(Context context, List<ScheduleViewBean> list, float[] weightStandardSection, User user, int weightUnit, String[] valueName) {
        try {
            if (weightStandardSection == null) {
                // The height unit goes through Float.valueOf and then intValue, so any fractional
                // part is dropped before it reaches the standard lookup together with the raw
                // height.
                int height = Float.valueOf(user.getHeightUnit()).intValue();
                //从标准中获取人的体重值
                weightStandardSection = StandardHealthUtil.getInstance().getWeightStandardSection(height, user.getHeight(), 1);
            }
            // Arguments run color, name, lower label, lower bound, upper label, upper bound.
            // Labels go through AllUnitUtils.getWeightKgToOther with one decimal so they appear in
            // the chosen weight unit, but the bounds stay in kg, so callers must compare readings
            // in kg when classifying against this list.
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_one), valueName[0], AllUnitUtils.getWeightKgToOther(weightUnit, "" + weightStandardSection[0], 1), weightStandardSection[0], AllUnitUtils.getWeightKgToOther(weightUnit, "" + weightStandardSection[1], 1), weightStandardSection[1]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[1], AllUnitUtils.getWeightKgToOther(weightUnit, "" + weightStandardSection[1], 1), weightStandardSection[1], AllUnitUtils.getWeightKgToOther(weightUnit, "" + weightStandardSection[2], 1), weightStandardSection[2]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_three), valueName[2], AllUnitUtils.getWeightKgToOther(weightUnit, "" + weightStandardSection[2], 1), weightStandardSection[2], AllUnitUtils.getWeightKgToOther(weightUnit, "" + weightStandardSection[3], 1), weightStandardSection[3]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_four), valueName[3], AllUnitUtils.getWeightKgToOther(weightUnit, "" + weightStandardSection[3], 1), weightStandardSection[3], AllUnitUtils.getWeightKgToOther(weightUnit, "" + weightStandardSection[4], 1), weightStandardSection[4]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Unlike getweight there is no try block and no user, so a null or short boundary or name
     * array throws to the caller. Boundaries are fetched with no arguments when absent, and at
     * least 5 values and 4 names are needed.
     */
    public List<ScheduleViewBean> getBmi(Context context, List<ScheduleViewBean> list, float[] bmiStandardSection, String[] valueName) {
        if (bmiStandardSection == null) {
            //从标准中获取人的BMI值
            bmiStandardSection = StandardHealthUtil.getInstance().getBMIStandardSection();
        }
        // Labels are plain float-to-string concatenation, so 18.5f shows as "18.5" and 24f shows
        // as "24.0".
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_one), valueName[0], "" + bmiStandardSection[0], bmiStandardSection[0], "" + bmiStandardSection[1], bmiStandardSection[1]));
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[1], "" + bmiStandardSection[1], bmiStandardSection[1], "" + bmiStandardSection[2], bmiStandardSection[2]));
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_three), valueName[2], "" + bmiStandardSection[2], bmiStandardSection[2], "" + bmiStandardSection[3], bmiStandardSection[3]));
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_four), valueName[3], "" + bmiStandardSection[3], bmiStandardSection[3], "" + bmiStandardSection[4], bmiStandardSection[4]));
        return list;
    }

    /**
     * Declared throws Exception because the age comes from TimeUtils.getAge on the birthday. If
     * both the boundaries and the user are null, nothing is fetched and the list is returned
     * unchanged.
     */
    public List<ScheduleViewBean> getBfrlist(Context context, List<ScheduleViewBean> list, float[] bfrStandardSection, User user, String[] valueName) throws Exception {
        if (bfrStandardSection == null && user != null) {
            //从标准中获取人的体脂率值
            bfrStandardSection = StandardHealthUtil.getInstance().getBFRStandardSection(user.getSex(), TimeUtils.getAge(user.getBirthday()));
        }
        // This guard covers both a null user with no boundaries and a null result from the
        // standard lookup; otherwise 5 boundaries and 4 names are needed, and each label gets a
        // "%" suffix, so 20f shows as "20.0%".
        if (bfrStandardSection != null) {
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_one), valueName[0], bfrStandardSection[0] + "%", bfrStandardSection[0], bfrStandardSection[1] + "%", bfrStandardSection[1]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[1], bfrStandardSection[1] + "%", bfrStandardSection[1], bfrStandardSection[2] + "%", bfrStandardSection[2]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_three), valueName[2], bfrStandardSection[2] + "%", bfrStandardSection[2], bfrStandardSection[3] + "%", bfrStandardSection[3]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_four), valueName[3], bfrStandardSection[3] + "%", bfrStandardSection[3], bfrStandardSection[4] + "%", bfrStandardSection[4]));
        }
        return list;
    }


    /**
     * Same shape and null handling as getBfrlist, but the boundaries come from getBFRHeightBodyFat
     * with the user's sex and age.
     */
    public List<ScheduleViewBean> getBfrHeightBodyFatList(Context context, List<ScheduleViewBean> list, float[] bfrStandardSection, User user, String[] valueName) throws Exception {
        if (bfrStandardSection == null && user != null) {
            //从标准中获取人的体脂率值
            bfrStandardSection = StandardHealthUtil.getInstance().getBFRHeightBodyFat(user.getSex(), TimeUtils.getAge(user.getBirthday()));
        }
        if (bfrStandardSection != null) {
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_one), valueName[0], bfrStandardSection[0] + "%", bfrStandardSection[0], bfrStandardSection[1] + "%", bfrStandardSection[1]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[1], bfrStandardSection[1] + "%", bfrStandardSection[1], bfrStandardSection[2] + "%", bfrStandardSection[2]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_three), valueName[2], bfrStandardSection[2] + "%", bfrStandardSection[2], bfrStandardSection[3] + "%", bfrStandardSection[3]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_four), valueName[3], bfrStandardSection[3] + "%", bfrStandardSection[3], bfrStandardSection[4] + "%", bfrStandardSection[4]));
        }
        return list;
    }

    /**
     * Builds only 3 bands from 4 boundaries, so 3 names suffice; the third band uses the two_deep
     * color instead of the three color used by the four-band lists.
     */
    public List<ScheduleViewBean> getMR(Context context, List<ScheduleViewBean> list, float[] muscleRateStandardSection, User user, String[] valueName) {
        if (muscleRateStandardSection == null && user != null) {
            //从标准中获取人的肌肉率值
            muscleRateStandardSection = StandardHealthUtil.getInstance().getMuscleRateStandardSection(user.getSex());
        }
        if (muscleRateStandardSection != null) {
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_one), valueName[0], muscleRateStandardSection[0] + "%", muscleRateStandardSection[0], muscleRateStandardSection[1] + "%", muscleRateStandardSection[1]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[1], muscleRateStandardSection[1] + "%", muscleRateStandardSection[1], muscleRateStandardSection[2] + "%", muscleRateStandardSection[2]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two_deep), valueName[2], muscleRateStandardSection[2] + "%", muscleRateStandardSection[2], muscleRateStandardSection[3] + "%", muscleRateStandardSection[3]));
        }
        return list;
    }


    /**
     * Same three-band, percent-labelled layout as getMR, with boundaries looked up by sex alone.
     */
    public List<ScheduleViewBean> getWater(Context context, List<ScheduleViewBean> list, float[] waterStandardSection, User user, String[] valueName) {
        if (waterStandardSection == null && user != null) {
            //从标准中获取人的水分值
            waterStandardSection = StandardHealthUtil.getInstance().getWaterStandardSection(user.getSex());
        }
        if (waterStandardSection != null) {
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_one), valueName[0], waterStandardSection[0] + "%", waterStandardSection[0], waterStandardSection[1] + "%", waterStandardSection[1]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[1], waterStandardSection[1] + "%", waterStandardSection[1], waterStandardSection[2] + "%", waterStandardSection[2]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two_deep), valueName[2], waterStandardSection[2] + "%", waterStandardSection[2], waterStandardSection[3] + "%", waterStandardSection[3]));
        }
        return list;
    }


    /**
     * The lookup uses sex and the given weight. Bounds stay in kg while the labels past the first
     * lower one are converted to the chosen unit with one decimal.
     */
    public List<ScheduleViewBean> getBm(Context context, List<ScheduleViewBean> list, float[] bmStandardSection, User user, float weight, int weightUnit, String[] valueName) {
        if (bmStandardSection == null && user != null) {
            bmStandardSection = StandardHealthUtil.getInstance().getBmStandardSection(user.getSex(), weight);
        }
        if (bmStandardSection != null) {
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_one), valueName[0], "" + bmStandardSection[0], bmStandardSection[0], AllUnitUtils.getWeightKgToOther(weightUnit, "" + bmStandardSection[1], 1), bmStandardSection[1]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[1], AllUnitUtils.getWeightKgToOther(weightUnit, "" + bmStandardSection[1], 1), bmStandardSection[1], AllUnitUtils.getWeightKgToOther(weightUnit, "" + bmStandardSection[2], 1), bmStandardSection[2]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two_deep), valueName[2], AllUnitUtils.getWeightKgToOther(weightUnit, "" + bmStandardSection[2], 1), bmStandardSection[2], AllUnitUtils.getWeightKgToOther(weightUnit, "" + bmStandardSection[3], 1), bmStandardSection[3]));
        }
        return list;
    }

    /**
     * Declared throws Exception because of the age lookup; the BM value is passed into the
     * standard lookup together with sex and age.
     */
    public List<ScheduleViewBean> getBmr(Context context, List<ScheduleViewBean> list, float[] bmrStandardSection, User user, float BM, String[] valueName) throws Exception {
        if (bmrStandardSection == null && user != null) {
            //从标准中获取人的基础代谢
            bmrStandardSection = StandardHealthUtil.getInstance().getBmrStandardSection(user.getSex(), TimeUtils.getAge(user.getBirthday()), BM);
        }
        // Builds only 2 bands from the first 3 boundaries, and the second band takes valueName[2],
        // so the name array must still hold at least 3 entries even though valueName[1] is never
        // read.
        if (bmrStandardSection != null) {
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_one), valueName[0], "" + bmrStandardSection[0], bmrStandardSection[0], "" + bmrStandardSection[1], bmrStandardSection[1]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two_deep), valueName[2], "" + bmrStandardSection[1], bmrStandardSection[1], "" + bmrStandardSection[2], bmrStandardSection[2]));
        }
        return list;
    }

    /**
     * Three percent-labelled bands from 4 boundaries, looked up by sex when none are passed and a
     * user is present.
     */
    public List<ScheduleViewBean> getproteinrate(Context context, List<ScheduleViewBean> list, float[] proteinStandardSection, User user, String[] valueName) {
        if (proteinStandardSection == null && user != null) {
            //从标准中获取人的蛋白率值
            proteinStandardSection = StandardHealthUtil.getInstance().getProteinRateStandardSection(user.getSex());
        }
        if (proteinStandardSection != null) {
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_one), valueName[0], proteinStandardSection[0] + "%", proteinStandardSection[0], proteinStandardSection[1] + "%", proteinStandardSection[1]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[1], proteinStandardSection[1] + "%", proteinStandardSection[1], proteinStandardSection[2] + "%", proteinStandardSection[2]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two_deep), valueName[2], proteinStandardSection[2] + "%", proteinStandardSection[2], proteinStandardSection[3] + "%", proteinStandardSection[3]));
        }
        return list;
    }

    /**
     * Boundaries depend only on age, and the color order runs from two_deep through two to three,
     * which is the reverse of the order used for the mass and rate lists.
     */
    public List<ScheduleViewBean> getBodyAge(Context context, List<ScheduleViewBean> list, float[] bodyAgeStandardSection, User user, String[] valueName) throws Exception {
        if (bodyAgeStandardSection == null && user != null) {
            //从标准中获取人的身体年龄
            bodyAgeStandardSection = StandardHealthUtil.getInstance().getBodyAgeStandardSection(TimeUtils.getAge(user.getBirthday()));
        }
        if (bodyAgeStandardSection != null) {
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two_deep), valueName[0], "" + bodyAgeStandardSection[0], bodyAgeStandardSection[0], "" + bodyAgeStandardSection[1], bodyAgeStandardSection[1]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[1], "" + bodyAgeStandardSection[1], bodyAgeStandardSection[1], "" + bodyAgeStandardSection[2], bodyAgeStandardSection[2]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_three), valueName[2], "" + bodyAgeStandardSection[2], bodyAgeStandardSection[2], "" + bodyAgeStandardSection[3], bodyAgeStandardSection[3]));
        }
        return list;
    }

    /**
     * No user and no null guard after the lookup: the boundaries are taken as passed or from the
     * no-argument standard call, then 3 bands are built from 4 values.
     */
    public List<ScheduleViewBean> getVisceralfatindex(Context context, List<ScheduleViewBean> list, float[] visceralFatStandardSection, String[] valueName) {
        if (visceralFatStandardSection == null) {
            visceralFatStandardSection = StandardHealthUtil.getInstance().getVisceralFatStandardSection();
        }
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[0], "" + visceralFatStandardSection[0], visceralFatStandardSection[0], "" + visceralFatStandardSection[1], visceralFatStandardSection[1]));
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_three), valueName[1], "" + visceralFatStandardSection[1], visceralFatStandardSection[1], "" + visceralFatStandardSection[2], visceralFatStandardSection[2]));
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_four), valueName[2], "" + visceralFatStandardSection[2], visceralFatStandardSection[2], "" + visceralFatStandardSection[3], visceralFatStandardSection[3]));
        return list;
    }

    /**
     * Same three-band percent layout as the other rate lists, looked up by sex, but colored one,
     * two, three rather than ending in two_deep.
     */
    public List<ScheduleViewBean> getSubcutaneousfat(Context context, List<ScheduleViewBean> list, float[] subcutaneousFatStandardSection, User user, String[] valueName) {
        if (subcutaneousFatStandardSection == null && user != null) {
            subcutaneousFatStandardSection = StandardHealthUtil.getInstance().getSubcutaneousFatStandardSection(user.getSex());
        }
        if (subcutaneousFatStandardSection != null) {
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_one), valueName[0], subcutaneousFatStandardSection[0] + "%", subcutaneousFatStandardSection[0], subcutaneousFatStandardSection[1] + "%", subcutaneousFatStandardSection[1]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[1], subcutaneousFatStandardSection[1] + "%", subcutaneousFatStandardSection[1], subcutaneousFatStandardSection[2] + "%", subcutaneousFatStandardSection[2]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_three), valueName[2], subcutaneousFatStandardSection[2] + "%", subcutaneousFatStandardSection[2], subcutaneousFatStandardSection[3] + "%", subcutaneousFatStandardSection[3]));
        }
        return list;
    }

    /**
     * Always looks the boundaries up from sex, age and weight, with no option to pass them in and
     * no null check on the user or the result. Names are read from indexes 1 to 4, so the array
     * needs 5 entries and index 0 is never used.
     */
    public List<ScheduleViewBean> getfatmass(Context context, List<ScheduleViewBean> list, User user, float weight, int weightUnit, String[] valueName) throws Exception {
        //从标准中获取人的脂肪量
        float[] fatStandardSection = StandardHealthUtil.getInstance().getfatStandardSection(user.getSex(), TimeUtils.getAge(user.getBirthday()), weight);
        // The first lower label is the raw kg number, while the other labels are converted to the
        // chosen weight unit with one decimal.
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_one), valueName[1], "" + fatStandardSection[0], fatStandardSection[0], AllUnitUtils.getWeightKgToOther(weightUnit, "" + fatStandardSection[1], 1), fatStandardSection[1]));
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[2], AllUnitUtils.getWeightKgToOther(weightUnit, "" + fatStandardSection[1], 1), fatStandardSection[1], AllUnitUtils.getWeightKgToOther(weightUnit, "" + fatStandardSection[2], 1), fatStandardSection[2]));
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_three), valueName[3], AllUnitUtils.getWeightKgToOther(weightUnit, "" + fatStandardSection[2], 1), fatStandardSection[2], AllUnitUtils.getWeightKgToOther(weightUnit, "" + fatStandardSection[3], 1), fatStandardSection[3]));
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_four), valueName[4], AllUnitUtils.getWeightKgToOther(weightUnit, "" + fatStandardSection[3], 1), fatStandardSection[3], AllUnitUtils.getWeightKgToOther(weightUnit, "" + fatStandardSection[4], 1), fatStandardSection[4]));
        return list;
    }

    /**
     * Three bands from 4 boundaries looked up by sex and weight; a null user or a null lookup
     * result throws a NullPointerException to the caller.
     */
    public List<ScheduleViewBean> getmusclemass(Context context, List<ScheduleViewBean> list, User user, float weight, int weightUnit, String[] valueName) {
        //从标准中获取人的肌肉量
        float[] m = StandardHealthUtil.getInstance().getMuslceStandardSection(user.getSex(), weight);
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_one), valueName[0], "" + m[0], m[0], AllUnitUtils.getWeightKgToOther(weightUnit, "" + m[1], 1), m[1]));
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[1], AllUnitUtils.getWeightKgToOther(weightUnit, "" + m[1], 1), m[1], AllUnitUtils.getWeightKgToOther(weightUnit, "" + m[2], 1), m[2]));
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two_deep), valueName[2], AllUnitUtils.getWeightKgToOther(weightUnit, "" + m[2], 1), m[2], AllUnitUtils.getWeightKgToOther(weightUnit, "" + m[3], 1), m[3]));
        return list;
    }

    /**
     * Same layout as getmusclemass with protein boundaries; bounds stay in kg for comparison.
     */
    public List<ScheduleViewBean> getproteinmass(Context context, List<ScheduleViewBean> list, User user, float weight, int weightUnit, String[] valueName) {
        //从标准中获取人的蛋白量
        float[] p = StandardHealthUtil.getInstance().getProteinStandardSection(user.getSex(), weight);
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_one), valueName[0], "" + p[0], p[0], AllUnitUtils.getWeightKgToOther(weightUnit, "" + p[1], 1), p[1]));
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[1], AllUnitUtils.getWeightKgToOther(weightUnit, "" + p[1], 1), p[1], AllUnitUtils.getWeightKgToOther(weightUnit, "" + p[2], 1), p[2]));
        list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two_deep), valueName[2], AllUnitUtils.getWeightKgToOther(weightUnit, "" + p[2], 1), p[2], AllUnitUtils.getWeightKgToOther(weightUnit, "" + p[3], 1), p[3]));
        return list;
    }


    /**
     * The height is first converted to centimetres as a string with one decimal and then parsed
     * back to a float, because the limb-muscle lookup takes sex and height in cm.
     */
    public List<ScheduleViewBean> getLimbMuscleIndex(Context context, List<ScheduleViewBean> list, User user, String[] valueName) {
        try {
            // Integer.parseInt requires the stored height unit to be an integer string; a
            // non-numeric value throws NumberFormatException, which is caught below so the list
            // comes back unchanged.
            float[] p = StandardHealthUtil.getInstance().getLimbMuscleIndex(user.getSex(), Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(user.getHeightUnit()), user.getHeight(), 1)));
            // Labels are plain numbers with no unit conversion and no percent sign.
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_one), valueName[0], "" + p[0], p[0], "" + p[1], p[1]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two), valueName[1], "" + p[1], p[1], "" + p[2], p[2]));
            list.add(new ScheduleViewBean(context.getResources().getColor(R.color.user_data_weight_two_deep), valueName[2], "" + p[2], p[2], "" + p[3], p[3]));

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Returns the color of the band that holds the value, scanning the beans in list order with
     * lower bounds inclusive and upper bounds exclusive. With bands [40,50) c1, [50,60) c2 and
     * [60,70) c3, the value 35 gives c1, 55 gives c2, and 70 or 75 matches no band, so it gives
     * c3.
     */
    public int getColor(Context context, Float value, List<ScheduleViewBean> beanList) {
        // The default for a null list, an empty list or a null value.
        int color = context.getResources().getColor(R.color.blackTextColor);
        if (beanList == null || beanList.isEmpty() || value == null) {
            return color;
        }
        float float_value = value;
        for (int i = 0; i < beanList.size(); i++) {
            ScheduleViewBean bean = beanList.get(i);
            float bean_min = bean.getValueMin();
            float bean_max = bean.getValueMax();
            // A value below the first band's lower bound counts as part of the first band; this
            // check is made only for index 0, so a value in a gap between two later bands does not
            // pick the band just above it.
            if (i == 0 && float_value < bean_min) {
                //如果value小于第一个
                return bean.getColor();
            }
            //如果value在此区间
            if (float_value >= bean_min && float_value < bean_max) {
                return bean.getColor();
            }
            // Remembers the color of the latest bean, so a value at or above the top band's upper
            // bound, or one that matches no band, gets the last bean's color.
            color = bean.getColor();
        }
        return color;
    }

    /**
     * Mirrors getColor but returns the band name: below the first band gives the first name,
     * inside a band gives its name, and anything else gives the last bean's name. A null list, an
     * empty list or a null value returns an empty string.
     */
    public String getValue(Float value, List<ScheduleViewBean> beanList) {
        String strValue = "";
        if (beanList == null) {
            return strValue;
        }
        if (value != null) {
            float float_value = value;
            for (int i = 0; i < beanList.size(); i++) {
                ScheduleViewBean bean = beanList.get(i);
                float bean_min = bean.getValueMin();
                float bean_max = bean.getValueMax();
                if (i == 0 && float_value < bean_min) {
                    //如果value小于第一个
                    return bean.getName();
                }
                //如果value在此区间
                if (float_value >= bean_min && float_value < bean_max) {
                    return bean.getName();
                }
                strValue = bean.getName();
            }
        }
        return strValue;
    }


    //肥胖等级 状态颜色(0=正常，1=低体重，2=偏胖，3=需要关注 4=偏瘦  5=肥胖)
    public int ObesitylevelsStatusColor(Context context, Integer ObesitylevelsStatus) {
        // Codes 0, 2 and 4 all map to weight_one, 1 maps to weight_two, 3 maps to weight_three,
        // and every other value, including 5 and negative codes, falls through to weight_four;
        // null gives the default text color.
        if (ObesitylevelsStatus == null) {
            return context.getResources().getColor(R.color.blackTextColor);
        } else if (ObesitylevelsStatus == 0) {
            return context.getResources().getColor(R.color.user_data_weight_one);
        } else if (ObesitylevelsStatus == 1) {
            return context.getResources().getColor(R.color.user_data_weight_two);
        } else if (ObesitylevelsStatus == 2) {
            return context.getResources().getColor(R.color.user_data_weight_one);
        } else if (ObesitylevelsStatus == 3) {
            return context.getResources().getColor(R.color.user_data_weight_three);
        } else if (ObesitylevelsStatus == 4) {
            return context.getResources().getColor(R.color.user_data_weight_one);
        } else {
            return context.getResources().getColor(R.color.user_data_weight_four);
        }
    }

    //肥胖等级 状态颜色(0=正常，1=低体重，2=偏胖，3=需要关注 4=偏瘦  5=肥胖)
    public int ObesityLevelsStatusColorHeight(Context context, Integer ObesityLevelsStatus) {
        // Here each code from 0 to 3 gets its own color in the order one, two, three, four, and
        // any code above 3 or below 0 also gets weight_four; null gives the default text color.
        if (ObesityLevelsStatus == null) {
            return context.getResources().getColor(R.color.blackTextColor);
        } else if (ObesityLevelsStatus == 0) {
            return context.getResources().getColor(R.color.user_data_weight_one);
        } else if (ObesityLevelsStatus == 1) {
            return context.getResources().getColor(R.color.user_data_weight_two);
        } else if (ObesityLevelsStatus == 2) {
            return context.getResources().getColor(R.color.user_data_weight_three);
        } else if (ObesityLevelsStatus == 3) {
            return context.getResources().getColor(R.color.user_data_weight_four);
        } else {
            return context.getResources().getColor(R.color.user_data_weight_four);
        }

    }

    /**
     * 获取体型等级
     *
     * @param  bodyType, 体型（0=隐形肥胖体型，1=偏瘦型，2=偏胖型，3=标准型，4=偏瘦肌肉型，5=肥胖型，6=肌肉发达型，7=偏胖肌肉型）
     */
    public int BodyTypeColor(Context context, Integer bodyType) {
        // Codes 0, 1 and 3 map to body_type_one, 2 maps to body_type_two, 4, 6 and 7 map to
        // body_type_two_deep, and 5 as well as any code outside 0 to 7 map to body_type_three;
        // null gives the default text color.
        if (bodyType == null) {
            return context.getResources().getColor(R.color.blackTextColor);
        } else if (bodyType == 0) {
            return context.getResources().getColor(R.color.user_data_weight_body_type_one);
        } else if (bodyType == 1) {
            return context.getResources().getColor(R.color.user_data_weight_body_type_one);
        } else if (bodyType == 2) {
            return context.getResources().getColor(R.color.user_data_weight_body_type_two);
        } else if (bodyType == 3) {
            return context.getResources().getColor(R.color.user_data_weight_body_type_one);
        } else if (bodyType == 4) {
            return context.getResources().getColor(R.color.user_data_weight_body_type_two_deep);
        } else if (bodyType == 5) {
            return context.getResources().getColor(R.color.user_data_weight_body_type_three);
        } else if (bodyType == 6) {
            return context.getResources().getColor(R.color.user_data_weight_body_type_two_deep);
        } else if (bodyType == 7) {
            return context.getResources().getColor(R.color.user_data_weight_body_type_two_deep);
        } else {
            return context.getResources().getColor(R.color.user_data_weight_body_type_three);
        }
    }

}
