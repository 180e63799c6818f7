/*
 * Formats minutes, seconds and epoch milliseconds as clock or date strings, and parses
 * "yyyy-MM-dd" dates to milliseconds. It also maps a time of day to one of eight meal-related
 * slots, which WatchBloodSugarUtils uses to pick thresholds. Each formatter builds a new
 * SimpleDateFormat per call and uses the device's default time zone. No state is shared between
 * methods.
 */
package com.solretro.moduleleapwatch.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WatchTimeUtils {

    public static final int BEFORE_DAWN = 0;//凌晨前
    public static final int BEFORE_BREAKFAST = 1;//早餐前
    public static final int AFTER_BREAKFAST = 2;//早餐后
    public static final int BEFORE_LUNCH = 3;//午餐前
    public static final int AFTER_LUNCH = 4;//午餐后
    public static final int BEFORE_DINNER = 5;//晚餐前
    public static final int AFTER_DINNER = 6;//晚餐后
    public static final int BEFORE_SLEEP = 7;//睡前

    /**
     * Clamps to 1440 minutes and turns zero or negative input into "00:00": 75 gives "01:15" and
     * 2000 gives "24:00".
     */
    public static String getFormatTime(int min) {
        if (min > 24 * 60) {
            min = 24 * 60;
        }
        int hour = 0;
        if (min > 0) {
            hour = min / 60;
            min = min % 60;
        } else {
            min = 0;
        }
        return (hour < 10 ? "0" + hour : String.valueOf(hour)) + ":" + (min < 10 ? "0" + min : String.valueOf(min));
    }

    /**
     * Only pads with a leading zero and checks no range: (9, 5) gives "09:05" and (25, 70) gives
     * "25:70".
     */
    public static String getFormatTime(int h, int m) {
        return (h < 10 ? "0" + h : String.valueOf(h)) + ":" + (m < 10 ? "0" + m : String.valueOf(m));
    }

    /**
     * For 3725, h=1, m=(3725-3600)/60=2 and s=5, giving "01:02:05"; input over one day becomes
     * "24:00:00", and zero or negative input "00:00:00".
     */
    public static String getFormatTimeToSec(int sec) {
        if (sec > 24 * 60 * 60) {
            sec = 24 * 60 * 60;
        }
        int h = 0;
        int m = 0;
        int s = 0;
        if (sec > 0) {
            h = sec / 60 / 60;
            m = (sec - h * 3600) / 60;
            s = sec % 60;
        }
        return (h < 10 ? "0" + h : String.valueOf(h)) + ":" + (m < 10 ? "0" + m : String.valueOf(m)) + ":" + (s < 10 ? "0" + s : String.valueOf(s));
    }

    /**
     * Returns local midnight of the parsed date in milliseconds, or the current time when the
     * string cannot be parsed.
     */
    public static long getTimestamp(String timestampStr) {
        // 根据上述特定格式创建 SimpleDateFormat 实例
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            // 解析字符串以获得日期对象
            Date date = inputFormat.parse(timestampStr);
            if (null != date)
                // 返回 Unix 时间戳（以毫秒为单位）
                return date.getTime();
            else {
                return 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }

    /**
     * 根据时间获取时段类型
     */
    public static int getTimeType(long timeMillis){
        // Hour, minute and second come from the local-time string; only hour and minute decide the
        // slot.
        String format = new SimpleDateFormat("HH:mm:ss", Locale.US).format(timeMillis);
        int hour= Integer.parseInt(format.split(":")[0]);
        int minute= Integer.parseInt(format.split(":")[1]);
        int second= Integer.parseInt(format.split(":")[2]);

        int min = hour * 60 + minute;
        // Each slot includes its upper end, so 09:00 is BEFORE_BREAKFAST and 09:01 is
        // AFTER_BREAKFAST. Exactly 00:00 gives minute 0, matches no branch and keeps this initial
        // 1 (BEFORE_BREAKFAST).
        int result =1;
        if (min > 0 && min <= 5 * 60) {
            //凌晨前
            result = BEFORE_DAWN;
        } else if (min > 5 * 60 && min <= 9 * 60) {
            //早餐前
            result = BEFORE_BREAKFAST;
        } else if (min > 9 * 60 && min <= 11 * 60) {
            //早餐后
            result = AFTER_BREAKFAST;
        } else if (min > 11 * 60 && min <= 12 * 60) {
            //午餐前
            result = BEFORE_LUNCH;
        } else if (min > 12 * 60 && min <= 15 * 60 + 30) {
            //午餐后
            result = AFTER_LUNCH;
        } else if (min > 15 * 60 + 30 && min <= 18 * 60) {
            //晚餐前
            result = BEFORE_DINNER;
        } else if (min > 18 * 60 && min <= 20 * 60) {
            //晚餐后
            result = AFTER_DINNER;
        } else if (min > 20 * 60 && min <= 24 * 60) {
            //睡前
            result = BEFORE_SLEEP;
        }
        return result;
    }

    public static String getTimeYM(long time){

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM", Locale.US);
        return dateFormat.format(new Date(time));
    }
    public static String getTimeD(long time){

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd", Locale.US);
        return dateFormat.format(new Date(time));
    }

    public static String getTimeHms(long time){

        // Digits only, with no separators: 14:05:09 gives "140509".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss", Locale.US);
        return dateFormat.format(new Date(time));
    }
    /**
     * Returns "" if formatting throws.
     */
    public static String getTimeDay(long time){
        String s="";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            s=dateFormat.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
