package com.normevik.modulethird.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the third-party links: Google Fit (health kit) and Fitbit switches per sub-user
 * and device, the Fitbit token, and whether Google Fit is offered at all.
 */
public class SPThird {

    private static final String FILE_NAME = "third_info";
    private static final String HEALTH_KIT = "IsOpenHealthkit_";
    private static final String FIT_BIT = "IsOpenFitBit_";
    private static final String FIT_BIT_TOKEN = "FitBitToken";
    private static final String SHOW_GOOGLE_FIT = "ShowGoogleFit";

    private static SPThird instance;
    private SharedPreferences sp;

    private SPThird(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPThird.class) {
                if (instance == null) {
                    instance = new SPThird(context.getApplicationContext());
                }
            }
        }
    }

    public static SPThird getInstance() {
        return instance;
    }

    private static String key(String name, long subUserId, long deviceId) {
        return name + subUserId + "_" + deviceId;
    }

    public boolean IsOpenHealthkit(long subUserId, long deviceId) {
        return sp.getBoolean(key(HEALTH_KIT, subUserId, deviceId), false);
    }

    public void saveIsOpenHealthkit(long subUserId, long deviceId, boolean open) {
        sp.edit().putBoolean(key(HEALTH_KIT, subUserId, deviceId), open).apply();
    }

    public boolean IsOpenFitBit(long subUserId, long deviceId) {
        return sp.getBoolean(key(FIT_BIT, subUserId, deviceId), false);
    }

    public void saveIsOpenFitBit(long subUserId, long deviceId, boolean open) {
        sp.edit().putBoolean(key(FIT_BIT, subUserId, deviceId), open).apply();
    }

    /**
     * Drops the settings kept under sub-user 0 (a user not yet created) for this device, once
     * they have been copied to the real sub-user.
     */
    public void clearZeroUserData(long deviceId) {
        sp.edit().remove(key(HEALTH_KIT, 0, deviceId)).remove(key(FIT_BIT, 0, deviceId)).apply();
    }

    public String getFitBitToken() {
        return sp.getString(FIT_BIT_TOKEN, "");
    }

    public void saveFitBitToken(String token) {
        sp.edit().putString(FIT_BIT_TOKEN, token).apply();
    }

    public boolean isShowGoogleFit() {
        return sp.getBoolean(SHOW_GOOGLE_FIT, false);
    }

    public void setShowGoogleFit(boolean show) {
        sp.edit().putBoolean(SHOW_GOOGLE_FIT, show).apply();
    }
}
