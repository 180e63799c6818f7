/*
 * Stores the blood pressure meter's settings in a private SharedPreferences file: an int under the
 * unit key, longs under the user id and device id keys, and one voice alarm flag per MAC address.
 * init must run once with a Context before getInstance returns non-null, and the double-checked
 * lock lets only the first call create the store. Every write goes through the shared apply
 * helper.
 */
package com.normevik.module4GSphygmometer.db;

import android.content.Context;
import android.content.SharedPreferences;

public class SPSphy {
    public static String SPHY_USER_ID = "SPHY_USER_ID";
    public static String SPHY_USER_UNIT = "SPHY_USER_UNIT";
    public static String SPHY_DEVICE_ID = "SPHY_DEVICE_ID";

    private static SPSphy instance;

    public static SPSphy getInstance() {
        return instance;
    }


    private SharedPreferences sp;
    /**血压计本地文件名*/
    private static final String FILE_NAME = "Sphy_data_4g";
    private SPSphy(Context context){
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }


    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPSphy.class) {
                if (instance == null) {
                    instance = new SPSphy(context);
                }
            }
        }
    }


    /**
     * Returns -1 when nothing has been saved; the two long getters below use the same -1 default.
     */
    public int getUnitId() {
        return sp.getInt(SPHY_USER_UNIT, -1);
    }


    public void putUnitId(int id) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(SPHY_USER_UNIT, id);
        apply(editor);
    }


    public long getSphyId() {
        return sp.getLong(SPHY_USER_ID, -1);
    }

    public void putSphyId(long id) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(SPHY_USER_ID, id);
        apply(editor);
    }


    public long getSphyDeviceId() {
        return sp.getLong(SPHY_DEVICE_ID,-1);
    }

    public void putSphyDeviceId(long id) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(SPHY_DEVICE_ID, id);
        apply(editor);
    }
    /**
     * The MAC string itself is the key, so each device gets its own flag in the same file as the
     * fixed keys.
     */
    public void setAlarm(String mac, boolean isOn) {
        SharedPreferences.Editor editor = sp.edit();

        //以mac为键，每个设备单独存储语音开关
        editor.putBoolean(mac, isOn);
        apply(editor);
    }
    public boolean getAlarm(String mac) {
        //以mac为键读取，默认开启
        return sp.getBoolean(mac, true);
    }

    /**
     * Only the user id entry is removed; the unit, device id and alarm flags stay.
     */
    public void clearDevice(){
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(SPHY_USER_ID);
        apply(editor);
    }


    /**
     * apply writes in the background; if it throws, commit writes the same edits synchronously and
     * the exception is printed.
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
