package com.normevik.moduleforeheadthermometer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's preference store ("SPTempGun"), initialised by MyApplication.initSP() with the application
 * context. Only its start is here; the module's settings go with the module.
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
}
