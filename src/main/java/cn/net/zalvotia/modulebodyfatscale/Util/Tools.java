package cn.net.zalvotia.modulebodyfatscale.Util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.net.zalvotia.modulebodyfatscale.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times of records as the scale's screens show them, ages, and the value texts.
 */
public class Tools {

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    /** 2020-05-17 */
    public static String longtoDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /** 2020/05/17, for a chart's date range */
    public static String longtoDate_1(long time) {
        return format(time, "yyyy/MM/dd");
    }

    /** 2020-05-17 08:30 */
    public static String longtostr(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** 08:30 */
    public static String longtotime(long time) {
        return format(time, "HH:mm");
    }

    /** 08:30:05 */
    public static String longtotime_1(long time) {
        return format(time, "HH:mm:ss");
    }

    /** 2020-05, the month a record belongs to */
    public static String longtoMonth(long time) {
        return format(time, "yyyy-MM");
    }

    /** 17, the day of the month */
    public static String longtoDay(long time) {
        return format(time, "dd");
    }

    /** 05/17, a chart's axis label */
    public static String longtomonth_day(long time) {
        return format(time, "MM/dd");
    }

    /** Today, 2020-05-17 */
    public static String getdatestr() {
        return longtoDate(System.currentTimeMillis());
    }

    /** Now, 08:30 */
    public static String gettimestr() {
        return longtotime(System.currentTimeMillis());
    }

    /** The time of a date text in the given pattern (its callers catch a text that does not parse). */
    public static long strdateTolong(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
    }

    /** Age in whole years from a birthday yyyy-MM-dd; 0 when there is none. */
    public static int getAge(String birthday) {
        long time;
        try {
            time = strdateTolong(birthday, "yyyy-MM-dd");
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** Sex 1 man, else woman. */
    public static String sextostr(Context context, Integer sex) {
        return context.getString(sex != null && sex == 1 ? R.string.body_fat_scale_man : R.string.body_fat_scale_woman);
    }

    /** Mode 0 normal, 1 athlete, 2 elderly, 3 child. */
    public static String modeltoString(Context context, Integer mode) {
        String[] modes = context.getResources().getStringArray(R.array.body_fat_scale_modes);
        int m = mode == null || mode < 0 || mode >= modes.length ? 0 : mode;
        return modes[m];
    }

    /** A value in large type and colour, its unit small after it. */
    public static SpannableString setTextbignadsmall(Context context, String value, int color, int sizeSp, String unit) {
        String v = value == null ? "" : value;
        String u = unit == null ? "" : unit;
        SpannableString span = new SpannableString(v + u);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, v.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(Math.max(sizeSp / 2, 8), true), v.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** A history row's cell: the value (coloured, sizePx) with its unit, and the metric's name on the line below. */
    public static SpannableString setAdapterHistoryText(String value, int color, int sizePx, String unit, String title) {
        String v = (value == null ? "" : value) + (unit == null ? "" : unit);
        String t = title == null ? "" : "\n" + title;
        SpannableString span = new SpannableString(v + t);
        span.setSpan(new ForegroundColorSpan(color), 0, v.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sizePx), 0, v.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(Math.max(sizePx * 2 / 3, 8)), v.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
