/*
 * Static rules that turn a glucose reading into a level and a colour. getStandardText converts the
 * value to mmol/L and compares it with fixed bounds, and getColor maps that level to a colour
 * resource. getTimeType picks a period from a timestamp, and getRangeStr formats the normal range.
 */
package zalvotia.net.modulebloodglucose.Utils;

import java.util.Calendar;

import zalvotia.net.modulebloodglucose.R;

/**
 * 血糖标准：测量时段（数组 bloodglucose_test_time 的下标）、结果等级（0 偏低，1 正常，2 偏高，
 * 数组 bloodglucose_test_standard 的下标）、颜色与参考范围。标准值以 mmol/L 计。
 */
public class BloodGlucoseStandard {
    /**
     * 时段：0 凌晨，1 空腹，2 餐前，3 餐后，4 睡前
     */
    public static final int TIME_BEFORE_DAWN = 0;
    public static final int TIME_FASTING = 1;
    public static final int TIME_BEFORE_MEAL = 2;
    public static final int TIME_AFTER_MEAL = 3;
    public static final int TIME_BEFORE_SLEEP = 4;

    public static final int LOW = 0;
    public static final int NORMAL = 1;
    public static final int HIGH = 2;

    private static final float MIN_MMOL = 3.9f;
    private static final float MAX_FASTING_MMOL = 6.1f;
    private static final float MAX_AFTER_MEAL_MMOL = 7.8f;

    /**
     * 由测量时刻推算时段
     */
    public static int getTimeType(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // The local hour decides: 0-4 dawn, 5-8 fasting, 11, 16 and 17 before a meal, the other
        // hours up to 20 after a meal, and 21-23 before sleep; e.g. 10:30 gives after meal.
        if (hour < 5) {
            return TIME_BEFORE_DAWN;
        } else if (hour < 9) {
            return TIME_FASTING;
        } else if (hour == 11 || hour == 16 || hour == 17) {
            return TIME_BEFORE_MEAL;
        } else if (hour < 21) {
            return TIME_AFTER_MEAL;
        }
        return TIME_BEFORE_SLEEP;
    }

    /**
     * 结果等级
     *
     * @param standardType 标准类型（0 通用）
     * @param timeType     时段
     * @param value        测量值
     * @param unit         单位（1 mmol/L，2 mg/dL）
     */
    public static int getStandardText(int standardType, int timeType, float value, int unit) {
        // Converted to unit 1 so both unit inputs meet the same mmol/L bounds.
        float mmol = BloodUnit.unitConvert(unit, 1, value);
        // After-meal and before-sleep readings may reach 7.8 and the other periods 6.1, with both
        // ends inclusive; e.g. 7.0 fasting is HIGH but 7.0 after a meal is NORMAL.
        float max = (timeType == TIME_AFTER_MEAL || timeType == TIME_BEFORE_SLEEP) ? MAX_AFTER_MEAL_MMOL : MAX_FASTING_MMOL;
        if (mmol < MIN_MMOL) {
            return LOW;
        } else if (mmol > max) {
            return HIGH;
        }
        return NORMAL;
    }

    /**
     * 结果等级的颜色资源
     */
    public static int getColor(int timeType, int standardType, int unit, float value) {
        switch (getStandardText(standardType, timeType, value, unit)) {
            case LOW:
                return R.color.bloodglucose_low;
            case HIGH:
                return R.color.bloodglucose_high;
            default:
                return R.color.bloodglucose_normal;
        }
    }

    /**
     * 空腹正常范围，按单位显示，如 "3.9-6.1"、"70-110"
     */
    public static String getRangeStr(int standardType, int unit) {
        // Unit 2 gives the converted ends rounded to whole numbers; any other unit gives the
        // mmol/L floats as they are.
        if (unit == 2) {
            return Math.round(BloodUnit.unitConvert(1, 2, MIN_MMOL)) + "-" + Math.round(BloodUnit.unitConvert(1, 2, MAX_FASTING_MMOL));
        }
        return MIN_MMOL + "-" + MAX_FASTING_MMOL;
    }
}
