package com.solretro.alarmlib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.normevik.greendaolib.bean.AlarmData;

import java.util.Calendar;
import java.util.List;

/**
 * Weigh-in reminders: each stored AlarmData (minutes since midnight in timeHm) becomes a daily
 * AlarmManager alarm that AlarmReceiver turns into a notification. startAlarm replaces the
 * alarms set before for the device, so deleted reminders stop ringing.
 */
public class AlarmUtils {

    private static final String FILE_NAME = "alarm_lib";
    private static final String COUNT_KEY = "alarm_count_";

    private static AlarmUtils instance;
    private final Context mContext;
    private final SharedPreferences sp;

    private AlarmUtils(Context context) {
        mContext = context.getApplicationContext();
        sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AlarmUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmUtils(context);
        }
        return instance;
    }

    public void startAlarm(List<AlarmData> alarmDataList, long deviceId) {
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        int oldCount = sp.getInt(COUNT_KEY + deviceId, 0);
        for (int i = 0; i < oldCount; i++) {
            alarmManager.cancel(getPendingIntent(deviceId, i));
        }
        int count = 0;
        if (alarmDataList != null) {
            for (AlarmData alarmData : alarmDataList) {
                long minutes = alarmData.getTimeHm();
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextTime(minutes), AlarmManager.INTERVAL_DAY,
                        getPendingIntent(deviceId, count));
                count++;
            }
        }
        sp.edit().putInt(COUNT_KEY + deviceId, count).apply();
    }

    /**
     * The next moment (today or tomorrow) at the given minutes since midnight.
     */
    private static long nextTime(long minutes) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, (int) (minutes / 60));
        calendar.set(Calendar.MINUTE, (int) (minutes % 60));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    private PendingIntent getPendingIntent(long deviceId, int index) {
        Intent intent = new Intent(mContext, AlarmReceiver.class);
        intent.setAction(AlarmReceiver.ACTION_ALARM);
        intent.putExtra(AlarmReceiver.EXTRA_DEVICE_ID, deviceId);
        int requestCode = (int) (deviceId * 16 + index);
        return PendingIntent.getBroadcast(mContext, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
