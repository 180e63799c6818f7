package com.normevik.sphygmometer.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's preference store ("SPSphy"), initialised by MyApplication.initSP() with the application
 * context. Only its start is here; the module's settings go with the module.
 */
public class SPSphy {
    private static SPSphy instance;
    private final SharedPreferences sp;

    private SPSphy(Context context) {
        sp = context.getSharedPreferences("SPSphy", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPSphy.class) {
                if (instance == null) {
                    instance = new SPSphy(context.getApplicationContext());
                }
            }
        }
    }

    public static SPSphy getInstance() {
        return instance;
    }
}
