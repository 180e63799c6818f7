/*
 * Turns millisecond stamps into text in fixed patterns, parses text back into stamps, and computes
 * calendar facts about a stamp, such as its local midnight, week, month length and day offsets.
 * Formatting goes through the private format helper with Locale.US. The calendar helpers build a
 * fresh Calendar in the default time zone on each call. The age methods parse a "yyyy-MM-dd"
 * birthday through strToLong, where 0 marks a birthday that could not be read, and then compare
 * the year, month and day of the birth and measurement stamps.
 */
package com.normevik.modulebase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting shared by every module. Times are millisecond stamps in the device's
 * time zone; birthdays are "yyyy-MM-dd" strings. Formatters are created per call.
 */
public class TimeUtils {

    /**
     * A new SimpleDateFormat is made per call so that none is shared, since SimpleDateFormat is
     * not thread-safe; Locale.US keeps the digits ASCII whatever the device language.
     */
    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    /**
     * 根据生日获取年龄(周岁)
     *
     * @param birthday yyyy-MM-dd
     * @return 年龄, 生日无法解析时为 0
     */
    public static int getAge(String birthday) {
        return getRecordAge(birthday, System.currentTimeMillis());
    }

    /**
     * 测量时的年龄(周岁)
     *
     * @param birthday   yyyy-MM-dd
     * @param createTime 测量时间戳
     */
    public static int getRecordAge(String birthday, long createTime) {
        // Null or blank birthdays return 0 before parsing, so strToLong never receives null here.
        if (birthday == null || birthday.trim().isEmpty()) {
            return 0;
        }
        long birth = strToLong(birthday.trim(), "yyyy-MM-dd");
        if (birth == 0) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birth);
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(createTime);
        // The year difference comes first, then one less if the birthday's month and day are not
        // yet reached: a June birthday measured in March of a year 26 later gives 26 - 1 = 25.
        int age = then.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // 还没过生日减一岁
        if (then.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (then.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && then.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A measurement stamp before the birthday would give a negative age, which is clamped to
        // 0.
        return Math.max(age, 0);
    }

    /**
     * 当前年份往前 year 年, 例如 2026 年时 getStartTime(18) 为 "2008"
     */
    public static String getStartTime(int year) {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - year);
    }

    /**
     * 婴儿生日选择的起始年份, 当前年份往前 year 年
     */
    public static String getBabyStartTime(int year) {
        return getStartTime(year);
    }

    /** yyyy-MM-dd */
    public static String getTimeDayAll(long time) {
        return getTimeDayAll(time, "-");
    }

    /** yyyy{split}MM{split}dd */
    public static String getTimeDayAll(long time, String split) {
        return format(time, "yyyy" + split + "MM" + split + "dd");
    }

    /** MM{split}dd */
    public static String getTimeDay(long time, String split) {
        return format(time, "MM" + split + "dd");
    }

    /** MM-dd HH:mm (历史记录的时间) */
    public static String getTimeMD1(long time) {
        return format(time, "MM-dd HH:mm");
    }

    /** yyyy-MM-dd HH:mm */
    public static String getTimeMinuteAll(long time) {
        return getTimeMinuteAll(time, "-");
    }

    /** yyyy{split}MM{split}dd HH:mm */
    public static String getTimeMinuteAll(long time, String split) {
        return format(time, "yyyy" + split + "MM" + split + "dd HH:mm");
    }

    /** yyyy-MM */
    public static String getTimeMonthAll(long time) {
        return getTimeMonthAll(time, "-");
    }

    /** yyyy{split}MM */
    public static String getTimeMonthAll(long time, String split) {
        return format(time, "yyyy" + split + "MM");
    }

    /** MM-dd */
    public static String getTimeMD(long time) {
        return format(time, "MM-dd");
    }

    /** HH{split}mm */
    public static String getTimeMin(long time, String split) {
        // Hours and minutes are formatted separately and split is joined as plain text, so it is
        // never read as pattern letters.
        return format(time, "HH") + split + format(time, "mm");
    }

    /** HH:mm:ss of a stamp */
    public static String longtotime(long time) {
        return format(time, "HH:mm:ss");
    }

    /** yyyy-MM */
    public static String longtoYM(long time) {
        return format(time, "yyyy-MM");
    }

    /** dd */
    public static String longtoDay(long time) {
        return format(time, "dd");
    }

    /**
     * 秒数转 mm:ss, 例如 125 为 "02:05"
     */
    public static String getTimeMS(long second) {
        // Minutes are not capped at 59: 3725 seconds gives "62:05".
        return String.format(Locale.US, "%02d:%02d", second / 60, second % 60);
    }

    /**
     * 秒数转 HH:mm:ss, 例如 3725 为 "01:02:05"
     */
    public static String getTimeHMS(long second) {
        // Hours take more than two digits when needed: 360000 seconds gives "100:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * 字符串按 pattern 转时间戳, 无法解析时为 0
     */
    public static long strToLong(String time, String pattern) {
        try {
            // Only ParseException is caught, so a null time or a pattern that SimpleDateFormat
            // rejects throws to the caller; DateFormat.parse also ignores any text after the
            // match.
            Date date = new SimpleDateFormat(pattern, Locale.US).parse(time);
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 所在的周, 年份加一年中的第几周, 例如 "2026-51"
     */
    public static String getCurrentHowWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        // Weeks start on Monday, and week 1 is the first with at least four days in the new year,
        // as in ISO 8601. getWeekYear, not YEAR, goes with the week, so late-December days in week
        // 1 report the next year. The week number is not zero-padded.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(4);
        calendar.setTimeInMillis(time);
        return calendar.getWeekYear() + "-" + calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 当天零点的时间戳
     */
    public static long getZeroStamp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // HOUR_OF_DAY is used rather than HOUR, so afternoon stamps also go to local midnight and
        // not to noon.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 距本周一的天数: 周一为 0, 周日为 6
     */
    public static int getDateOfWeekFirstMonday(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and adding 5 modulo 7 moves Monday to
        // 0: Monday gives (2+5)%7 = 0 and Sunday gives (1+5)%7 = 6.
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /**
     * 距本月一号的天数: 一号为 0
     */
    public static int getDateOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // DAY_OF_MONTH starts at 1, so the 1st gives 0 and the 15th gives 14.
        return calendar.get(Calendar.DAY_OF_MONTH) - 1;
    }

    /**
     * 所在月的天数
     */
    public static int calDays(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // getActualMaximum uses the stamp's own month and year, so February gives 28 or 29.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 月份, 1 到 12
     */
    public static int getMonthByTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar.MONTH counts from 0 for January.
        return calendar.get(Calendar.MONTH) + 1;
    }
}
