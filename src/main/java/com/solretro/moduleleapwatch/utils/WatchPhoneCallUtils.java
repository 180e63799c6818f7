/*
 * Ends the current phone call and returns whether the attempt appeared to succeed. On API 28 and
 * newer it first asks TelecomManager. When that manager is unavailable or returns false, it falls
 * back to calling the hidden telephony interface's endCall by reflection through TelephonyManager.
 * Any exception, such as a missing permission or a missing hidden method, is swallowed and gives
 * false.
 */
package com.solretro.moduleleapwatch.utils;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class WatchPhoneCallUtils {
    public static boolean endCall(Context context) {
        boolean result = false;
        try {
            // TelecomManager.endCall exists from API 28; a false result here does not return but
            // goes on to the reflection path.
            if (Build.VERSION.SDK_INT >= 28) {
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                if (telecomManager != null) {
                    if (telecomManager.endCall()) {
                        return true;
                    }
                }
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return false;
            }
            // 低版本通过反射挂断电话
            Class<?> c = Class.forName(telephonyManager.getClass().getName());
            Method getITelephonyMethod = c.getDeclaredMethod("getITelephony");
            getITelephonyMethod.setAccessible(true);
            // getITelephony returns the internal telephony interface, whose endCall is invoked
            // next; reaching the assignment without an exception counts as success.
            Object obj = getITelephonyMethod.invoke(telephonyManager);
            Class<?> telephonyObj = Class.forName(obj.getClass().getName());
            Method endCall = telephonyObj.getDeclaredMethod("endCall");
            endCall.invoke(obj);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }
}
