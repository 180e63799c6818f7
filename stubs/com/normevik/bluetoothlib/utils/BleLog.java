package com.normevik.bluetoothlib.utils;

import android.util.Log;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: the
 * SDK's log, to logcat (the log file of the real one is not kept).
 */
public class BleLog {
    private static boolean sShow = true;

    public static void init(String logPath, String fileName, boolean isShow) {
        sShow = isShow;
    }

    public static void quit() {
    }

    public static void i(String tag, String msg) {
        if (sShow) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * Logs a write to a device.
     */
    public static void iw(String tag, String msg) {
        i(tag, msg);
    }
}
