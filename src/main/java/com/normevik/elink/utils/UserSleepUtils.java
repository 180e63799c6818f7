/*
 * Converts durations, treated as whole seconds, into minutes, hours or leftover minutes by
 * truncating division, returning 0 for zero or negative input.
 */
package com.normevik.elink.utils;

public class UserSleepUtils{

    /**
     * 获取睡眠中 分钟
     */
    public static long getSleepSizeTimeMin(long deepSleepTime, long lightSleepTime, long wakeSleepTime) {
        long sizeDeepMin = getSleepMin(deepSleepTime);//深睡眠分钟
        long sizeLightMin = getSleepMin(lightSleepTime);//浅睡眠分钟
        long sizeWakeMin =getSleepMin(wakeSleepTime);//清醒分钟
        // The wake minutes are computed but only deep and light minutes are summed.
        return sizeDeepMin + sizeLightMin +0;
    }


    public static long getSleepMin(long time) {
        if (time > 0) {
            long min = time / 60;
            return min;
        }
        return 0;
    }

    public static long getSleepOrHour(long time) {
        if (time > 0) {
            long min = time / 60;
            long hour = min / 60;
            return hour;
        }
        return 0;
    }

    /**
     * Gives the minutes left over after whole hours, e.g. 7500 gives 125 minutes, so 5.
     */
    public static long getSleepOrMin(long time) {
        if (time > 0) {
            long min = time / 60;
            return min % 60;
        }
        return 0;
    }
}
