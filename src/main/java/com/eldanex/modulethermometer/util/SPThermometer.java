package com.eldanex.modulethermometer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's preference store ("SPThermometer"), initialised by MyApplication.initSP() with the application
 * context. Only its start is here; the module's settings go with the module.
 */
public class SPThermometer {
    private static SPThermometer instance;
    private final SharedPreferences sp;

    private SPThermometer(Context context) {
        sp = context.getSharedPreferences("SPThermometer", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPThermometer.class) {
                if (instance == null) {
                    instance = new SPThermometer(context.getApplicationContext());
                }
            }
        }
    }

    public static SPThermometer getInstance() {
        return instance;
    }
}
