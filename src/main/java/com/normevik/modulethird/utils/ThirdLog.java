/*
 * Gates the module's Android log output behind a static flag that init sets. Until init(true, …)
 * runs, i and e drop every message.
 */
package com.normevik.modulethird.utils;

import android.util.Log;

/**
 * Log of the third-party module, off until init(true, tag).
 */
public class ThirdLog {
    private static boolean isLog = false;
    private static String TAG = "ThirdLog";

    public static void init(boolean openLog, String tag) {
        isLog = openLog;
        // A null or empty tag keeps the current one, which starts as "ThirdLog".
        if (tag != null && !tag.isEmpty()) {
            TAG = tag;
        }
    }

    public static void i(String msg) {
        if (isLog) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isLog) {
            Log.e(TAG, msg);
        }
    }
}
