package com.normevik.moduleforeheadthermometer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's preference store ("SPTempGun"), initialised by MyApplication.initSP() with the application
 * context: the alert switch and the member last measured.
 */
public class SPTempGun {
    private static SPTempGun instance;
    private final SharedPreferences sp;

    private SPTempGun(Context context) {
        sp = context.getSharedPreferences("SPTempGun", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPTempGun.class) {
                if (instance == null) {
                    instance = new SPTempGun(context.getApplicationContext());
                }
            }
        }
    }

    public static SPTempGun getInstance() {
        return instance;
    }

    /** 温度报警开关 (on by default) */
    public static boolean isTempAlertEnable() {
        return instance.sp.getBoolean("temp_alert_enable", true);
    }

    public static void setTempAlertEnable(boolean enable) {
        instance.sp.edit().putBoolean("temp_alert_enable", enable).apply();
    }

    /** 上次测量的成员 (-1: none yet) */
    public static long getSubUserId() {
        return instance.sp.getLong("sub_user_id", -1);
    }

    public static void setSubUserId(long subUserId) {
        instance.sp.edit().putLong("sub_user_id", subUserId).apply();
    }
}
