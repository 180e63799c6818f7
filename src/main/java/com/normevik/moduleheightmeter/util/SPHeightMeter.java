package com.normevik.moduleheightmeter.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings store of the height meter module ("height_meter" preferences), bound to the application
 * context once by MyApplication.initSP().
 */
public class SPHeightMeter {

    private static final String FILE_NAME = "height_meter";
    private static SPHeightMeter instance;
    private final SharedPreferences sp;

    private SPHeightMeter(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPHeightMeter.class) {
                if (instance == null) {
                    instance = new SPHeightMeter(context.getApplicationContext());
                }
            }
        }
    }
}
