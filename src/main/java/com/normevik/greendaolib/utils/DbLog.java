/*
 * Writes info-level logs through android.util.Log only after init(true); before that, or after
 * init(false), every call does nothing.
 */
package com.normevik.greendaolib.utils;

import android.util.Log;

/**
 * 数据库日志，init(true) 之后才输出
 */
public class DbLog {
    private static final String TAG = "DbLog";
    /**
     * Static and shared by every caller in the process.
     */
    private static boolean sDebug = false;

    public static void init(boolean debug) {
        sDebug = debug;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, msg);
        }
    }
}
