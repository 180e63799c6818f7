package com.normevik.modulebabyscale.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's preference store ("SPBaby"), initialised by MyApplication.initSP() with the application
 * context. Only its start is here; the module's settings go with the module.
 */
public class SPBaby {
    private static SPBaby instance;
    private final SharedPreferences sp;

    private SPBaby(Context context) {
        sp = context.getSharedPreferences("SPBaby", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPBaby.class) {
                if (instance == null) {
                    instance = new SPBaby(context.getApplicationContext());
                }
            }
        }
    }

    public static SPBaby getInstance() {
        return instance;
    }
}
