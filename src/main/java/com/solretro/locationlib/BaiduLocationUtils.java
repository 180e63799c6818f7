package com.solretro.locationlib;

import android.content.Context;

import com.baidu.location.LocationClient;

/**
 * Baidu location, set up once at start by MyApplication.
 */
public class BaiduLocationUtils {

    private static LocationClient sLocationClient;

    public static void init(Context context) {
        if (sLocationClient == null) {
            sLocationClient = new LocationClient(context);
        }
    }
}
