/*
 * Singleton wrapper over the private SharedPreferences file "HeightWeightScale". init must run
 * before getInstance, which otherwise returns null. Most settings use the stored device id as a
 * key prefix, so setDeviceId switches which theme, mode, unit, reminder and voice values are read
 * and written.
 */
package com.solretro.moduleweightheightscale.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPHBFS {
    private static SPHBFS sphbfs;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    private SPHBFS(Context context) {
        sp = context.getSharedPreferences("HeightWeightScale", Context.MODE_PRIVATE);
        // One editor is created here and reused by every setter.
        editor = sp.edit();
    }
    public static void init(Context context) {
        if (sphbfs == null) {
            synchronized (SPHBFS.class) {
                if (sphbfs == null) {
                    sphbfs = new SPHBFS(context);
                }
            }
        }
    }
    public static SPHBFS getInstance() {
        return sphbfs;
    }

    //设备ID
    public void setDeviceId(long deviceId) {
        editor.putLong("DeviceId", deviceId);
        editor.apply();
    }
    public long getDeviceId() {
        // Returns -1 when no id was saved, and that value then prefixes the per-device keys, e.g.
        // "-1ThemeColor".
        return sp.getLong("DeviceId", -1);
    }
    //ThemeColor
    public void saveThemeColor(int color) {
        // Device id 42 stores the color under "42ThemeColor".
        editor.putInt(getDeviceId() + "ThemeColor", color);
        editor.apply();
    }
    public int getThemeColor() {
        return sp.getInt(getDeviceId() + "ThemeColor", 0);
    }

    //绑定用户ID
    public void setUser(long deviceId) {
        // Stored under the global key "USERId", with no device-id prefix.
        editor.putLong("USERId", deviceId);
        editor.apply();
    }
    public long getUserId() {
        return sp.getLong("USERId", -1);
    }
    //选择用户类型
    public int getMode() {
        return sp.getInt(getDeviceId()+"mode", 1);
    }
    public void setMode(int mode) {
        editor.putInt(getDeviceId()+"mode", mode);
        // commit writes synchronously, unlike apply in the setters above.
        editor.commit();
    }
    //bia测量判定限制
    public boolean isNotRemindBfr() {
        return sp.getBoolean(getDeviceId()+"notRemindBfr", false);
    }
    public void setNotRemindBfr(boolean yes) {
        editor.putBoolean(getDeviceId()+"notRemindBfr", yes);
        editor.commit();
    }
//单位
public int getUnitType() {
    return sp.getInt( getDeviceId()+"unitType",0);
}

    public void setUnitType(int type) {
        editor.putInt( getDeviceId()+"unitType",type);
        editor.commit();
    }

    //声音

    public boolean getVoiceStatus() {
        return sp.getBoolean( getDeviceId()+"Voice",true);
    }
    public void setVoiceStatus(boolean status) {
        editor.putBoolean( getDeviceId()+"Voice",status);
        editor.commit();
    }
}
