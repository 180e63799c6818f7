/*
 * Plain JUnit checks of TimeUtils: formatting of timestamps and second counts, ages from a
 * birthday, and week, month and day-count values. Timestamps come from stamp in the JVM's default
 * time zone, which the formatted results depend on.
 */
package com.normevik.modulebase.utils;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** The date and time texts and ranges the modules show. */
public class TimeRulesTest {

    /**
     * Builds a local-time timestamp with a 1-based month, because Calendar months start at 0;
     * clear first zeroes the seconds and milliseconds.
     */
    private static long stamp(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void stampsAreFormatted() {
        long t = stamp(2024, 2, 10, 8, 5);
        assertEquals("2024-02-10", TimeUtils.getTimeDayAll(t));
        assertEquals("2024/02/10", TimeUtils.getTimeDayAll(t, "/"));
        assertEquals("2024-02-10 08:05", TimeUtils.getTimeMinuteAll(t));
        assertEquals("02/10", TimeUtils.getTimeDay(t, "/"));
        assertEquals("2024-02", TimeUtils.longtoYM(t));
        assertEquals("10", TimeUtils.longtoDay(t));
        assertEquals("08:05", TimeUtils.getTimeMin(t, ":"));
        // getZeroStamp gives that day's midnight: 08:05 minus 8 h and 5 min.
        assertEquals(t - 8 * 3600000L - 5 * 60000L, TimeUtils.getZeroStamp(t));
        assertEquals(stamp(2024, 2, 10, 0, 0), TimeUtils.strToLong("2024-02-10", "yyyy-MM-dd"));
    }

    @Test
    public void durationsAreFormatted() {
        // 125 s is 2 min 5 s, written as "02:05".
        assertEquals("02:05", TimeUtils.getTimeMS(125));
        // 3725 s = 3600 + 120 + 5, i.e. 1 h 2 min 5 s.
        assertEquals("01:02:05", TimeUtils.getTimeHMS(3725));
    }

    @Test
    public void ageCountsOnlyBirthdaysPassed() {
        // One day before the 30th birthday the age is still 29; from midnight on the birthday it
        // is 30.
        assertEquals(29, TimeUtils.getRecordAge("1990-06-15", stamp(2020, 6, 14, 12, 0)));
        assertEquals(30, TimeUtils.getRecordAge("1990-06-15", stamp(2020, 6, 15, 0, 0)));
        // An empty birthday gives 0 rather than an error.
        assertEquals(0, TimeUtils.getAge(""));
    }

    @Test
    public void weekAndMonthRangesStartOnMondayAndTheFirst() {
        // The result counts days since that week's Monday: 0 on Monday 1 January 2024 and 6 on
        // Sunday the 7th.
        assertEquals(0, TimeUtils.getDateOfWeekFirstMonday(stamp(2024, 1, 1, 10, 0)));  // Monday
        assertEquals(6, TimeUtils.getDateOfWeekFirstMonday(stamp(2024, 1, 7, 10, 0)));  // Sunday
        // Days since the first of the month: the 10th gives 9.
        assertEquals(9, TimeUtils.getDateOfMonth(stamp(2024, 2, 10, 10, 0)));
        // February 2024 has 29 days because 2024 is a leap year.
        assertEquals(29, TimeUtils.calDays(stamp(2024, 2, 10, 10, 0)));
        assertEquals(2, TimeUtils.getMonthByTime(stamp(2024, 2, 10, 10, 0)));
    }
}
