/*
 * Static helpers that turn epoch timestamps into formatted strings and parse strings back into
 * timestamps. Each call builds a new SimpleDateFormat, so no formatter state is shared between
 * calls or threads. Most helpers format in the default time zone with Locale.US. getSportTime and
 * getSleepTime format in UTC so that a duration reads as a clock time. getDataDate and
 * getDateDefaultTime accept either seconds or milliseconds, telling them apart with a
 * 9,000,000,000 threshold.
 */
package com.normevik.elink.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * 时间戳转秒
     *
     * @param time
     * @return
     */
    public static long getSecondTime(long time) {
        // Integer division truncates, so 1500 ms gives 1. The trip through a String does not
        // change the value.
        return Long.valueOf(String.valueOf(time / 1000));
    }

    /**
     * yyyy-MM-dd HH:mm:ss转yyMMddHHmmss
     *
     * @param time
     * @return
     */
    public static String getDateSecond(String time) {
        // Stays "" when the input does not match yyyy-MM-dd HH:mm:ss, because the ParseException
        // is caught and only logged.
        String result = "";
        SimpleDateFormat dfs = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            result = dfs.format(simpleDateFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 时间戳转yyMMddHHmmss
     *
     * @param time
     * @return
     */
    public static String getDateSecond(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
        // DateFormat.format(Object) treats a Number as milliseconds since the epoch, so every
        // Long-taking formatter here expects milliseconds.
        return formatter.format(time);
    }

    /**
     * 时间戳转HHmmss
     *
     * @param time
     * @return
     */
    public static String getDateHMS(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HHmmss", Locale.US);
        return formatter.format(time);
    }

    /**
     * 时间戳转yyyy-MM-dd HH:mm:ss
     *
     * @param time
     * @return
     */
    public static String getDateDefault(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return formatter.format(time);
    }

    /**
     * 时间戳转MM-dd HH:mm:ss
     *
     * @param time
     * @return
     */
    public static String getDateDefaultMD(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
        return formatter.format(time);
    }

    /**
     * 时间戳转yyyy/MM/dd  00:00:00
     *
     * @param time
     * @return
     */
    public static String getStopUserDate(Long time) {
        // Digits are not pattern letters, so "00:00:00" is printed literally. The output always
        // shows midnight after two spaces, whatever the time of day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd  00:00:00", Locale.US);
        return formatter.format(time);
    }

    /**
     * 时间戳转月日
     *
     * @param time
     * @return
     */
    public static String getDateDefaultDay(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd", Locale.US);
        return formatter.format(time);
    }

    /**
     * 时间戳转时间格式
     *
     * @param time
     * @return
     */
    public static String getDate(Long time, String timeStr) {
        // timeStr is any SimpleDateFormat pattern, and an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(timeStr, Locale.US);
        return formatter.format(time);
    }

    public static String getDataDate(long time) {
        // Values below 9,000,000,000 are treated as seconds and scaled to milliseconds, so
        // 1700000000 becomes 1700000000000.
        if (time < 9000000000L) {
            time = time * 1000;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        SimpleDateFormat formatter1 = new SimpleDateFormat("MM/dd HH:mm", Locale.US);
        String result = formatter.format(time);
        String nowtime = formatter.format(System.currentTimeMillis());
        // Compares the year fields. A timestamp in the current year drops the year and gains the
        // time of day, while any other year keeps yyyy/MM/dd.
        if (result.split("/")[0].equals(nowtime.split("/")[0])) {//同年
            result = formatter1.format(time);
        }
        return result;
    }

    /**
     * 时间戳转MM/dd HH:mm
     *
     * @param times
     * @return
     */
    public static String getDateDefaultTime(Long times) {
        if (times < 9000000000L) {
            times = times * 1000;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.US);
        return formatter.format(times);
    }

    /**
     * 时间戳转yyyy-MM
     *
     * @param time
     * @return
     */
    public static String getDatYearMonth(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM", Locale.US);
        return formatter.format(time);
    }

    /**
     * 获取小时或分钟
     *
     * @param time
     * @return
     */
    public static String getDateHourorMinute(Long time, boolean isHour) {
        String result;
        SimpleDateFormat formatter = null;
        if (isHour) {
            formatter = new SimpleDateFormat("HH", Locale.US);
            result = formatter.format(time);
        } else {
            formatter = new SimpleDateFormat("mm", Locale.US);
            result = formatter.format(time);
        }
        return result;
    }

    /**
     * 时间转时间戳
     *
     * @param strdate
     * @param strdata 时间格式
     * @return
     * @throws ParseException
     */
    public static long strdateTolong(String strdate, String strdata) throws ParseException {
        // Uses the default locale, unlike the formatters above. Returns milliseconds and passes
        // any ParseException to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(strdata);
        Date date = sdf.parse(strdate);
        date.getTime();
        return date.getTime();
    }

    public static int getMonth(String time1, String time2) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(format.parse(time2));
        c2.setTime(format.parse(time1));
        // Returns time1 minus time2 in whole months. For a March time1 against the previous
        // November time2, the months give 2 − 10 = −8, and the year difference adds 12, for a
        // result of 4.
        int month = c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
        int year = (c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR)) * 12;
        return month + year;
    }

    /**
     * 时间戳转yyyy-MM-dd
     *
     * @param time 一定毫秒
     * @return
     */
    public static String getdate(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return formatter.format(time);
    }

    public static String getSportTime(float time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The input is seconds, and UTC formatting keeps the offset from shifting the duration.
        // 3725.5 becomes 3725500 ms and then "01:02:05". Because HH is used, durations wrap after
        // 24 hours.
        long times = (long) (time * 1000);
        return formatter.format(times);
    }

    /**
     * 获取睡眠时间
     *
     * @param time
     * @return
     */
    public static String getSleepTime(float time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The input is minutes: 90.5 becomes 5430000 ms and then "01:30", with the seconds
        // dropped.
        long times = (long) (time * 60 * 1000);
        return formatter.format(times);
    }
}
