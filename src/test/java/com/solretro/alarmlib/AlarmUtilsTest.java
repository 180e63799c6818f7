/*
 * Resets the AlarmUtils singleton by reflection and schedules two daily reminders, checking their
 * interval and times. It fires one through AlarmReceiver, checks the notification's title, and
 * checks that an empty list leaves no alarm scheduled.
 */
package com.solretro.alarmlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.normevik.greendaolib.bean.AlarmData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Collections;

/** Weigh-in reminders: set daily, fired as a notification, dropped when the list is emptied. */
@RunWith(RobolectricTestRunner.class)
public class AlarmUtilsTest {

    @Test
    public void aReminderRingsAsANotificationAndStopsWhenDeleted() throws Exception {
        // The singleton outlives a test's Application: start from this one's.
        java.lang.reflect.Field single = AlarmUtils.class.getDeclaredField("instance");
        single.setAccessible(true);
        // The first argument is ignored for a static field; this clears the cached instance.
        single.set(null, null);
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The fourth argument is minutes of the day: 7 × 60 + 30 = 450 is 07:30 and 21 × 60 = 1260
        // is 21:00, as the loop below checks.
        AlarmUtils.getInstance(app).startAlarm(Arrays.asList(new AlarmData(null, 7L, 14, 7L * 60 + 30),
                new AlarmData(null, 7L, 14, 21L * 60)), 7L);

        assertEquals(2, alarms.getScheduledAlarms().size());
        java.util.Set<Integer> minutes = new java.util.HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // Each first trigger must lie in the future, so a time already passed today must move
            // to a later day.
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            java.util.Calendar at = java.util.Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            // Trigger times become minutes of the day in the default time zone, so they can be
            // compared with the values passed in.
            minutes.add(at.get(java.util.Calendar.HOUR_OF_DAY) * 60 + at.get(java.util.Calendar.MINUTE));
        }
        // Compared as sets, because the order of scheduled alarms is not relied on.
        assertEquals(new java.util.HashSet<>(Arrays.asList(7 * 60 + 30, 21 * 60)), minutes);

        // The system fires the alarm: its PendingIntent's broadcast reaches the app's receiver.
        Intent fired = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // Robolectric does not deliver the alarm, so the saved broadcast intent is handed to a
        // receiver directly.
        new AlarmReceiver().onReceive(app, fired);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(app.getString(R.string.alarm_remind_title),
                shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));

        AlarmUtils.getInstance(app).startAlarm(Collections.emptyList(), 7L);
        // Starting with an empty list must cancel both earlier alarms.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
