package com.solretro.keepalivelib.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Service helpers of the keep-alive library.
 */
public class ServiceUtils {

    /**
     * @param className full class name of a service of this app
     * @return true when that service is running
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || className == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
