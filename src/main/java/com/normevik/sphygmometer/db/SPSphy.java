package com.normevik.sphygmometer.db;

import android.content.Context;
import android.content.SharedPreferences;

public class SPSphy {
    private static SPSphy instance;

    private SharedPreferences prefs;

    private static final String FILE_NAME = "Sphy_data";


    public static String
            /**
     *  测量单位
     */
    SPHY_USER_UNIT = "SPHY_USER_UNIT",

            /**
             * 用户Id
             */
    SPHY_USER_ID = "SPHY_USER_ID",

    /**
     * device id
     */
    SPHY_DEVICE_ID = "SPHY_DEVICE_ID";



    private SPSphy(Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SPSphy getInstance() {
        // Returns null until init has run; callers must call init with a Context first.
        return instance;
    }

    /**
     * Double-checked creation; only the first Context passed is used, later calls are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPSphy.class) {
                if (instance == null) {
                    instance = new SPSphy(context);
                }
            }
        }
    }


    public void putUnitId(int unitId) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(SPHY_USER_UNIT, unitId);
        apply(edit);
    }

    public long getSphyId() {
        return prefs.getLong(SPHY_USER_ID, -1);
    }

    public void putSphyId(long userId) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(SPHY_USER_ID, userId);
        apply(edit);
    }


    public long getSphyDeviceId() {
        return prefs.getLong(SPHY_DEVICE_ID, -1);
    }

    public void putSphyDeviceId(long userId) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(SPHY_DEVICE_ID, userId);
        apply(edit);
    }


    public void setAlarm(String mac, boolean isEnable){
        SharedPreferences.Editor editor = prefs.edit();
        // The mac string itself is the key, so it shares the file with the fixed keys above.
        editor.putBoolean(mac, isEnable);
        apply(editor);
    }
    public boolean getAlarm(String mac){
        // An address with no stored flag counts as enabled, so alarms default to on.
        return prefs.getBoolean(mac,true);
    }




    /**
     * Writes asynchronously, falling back to a synchronous commit if apply throws.
     */
    private static void apply(SharedPreferences.Editor editor) {
        try {
            editor.apply();
        } catch (Exception e) {
            editor.commit();
            e.printStackTrace();
        }
    }

}
