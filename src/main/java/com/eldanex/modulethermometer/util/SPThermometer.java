/*
 * Keeps the thermometer module's settings in one private preferences file, behind a single shared
 * instance that init must create before getInstance is used. Each getter returns a fixed default
 * while its key is unset, and each setter writes one key with apply. The event list is stored as
 * one JSON string through Gson, so getEvent and setEvent always read or replace the whole list.
 */
package com.eldanex.modulethermometer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldanex.modulethermometer.bean.EventBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's preference store ("SPThermometer"), initialised by MyApplication.initSP() with the application
 * context: the current device and user, alert limits (kept in ℃), unit, decimals, measuring mode, compensation
 * and the logged events.
 */
public class SPThermometer {
    /**
     * Stays null until init runs, so getInstance called earlier returns null.
     */
    private static SPThermometer instance;
    private final SharedPreferences sp;

    private SPThermometer(Context context) {
        sp = context.getSharedPreferences("SPThermometer", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // A second call to init returns at once and keeps the first store. The check is repeated
        // inside the lock so two threads racing here still create only one instance.
        if (instance == null) {
            synchronized (SPThermometer.class) {
                if (instance == null) {
                    // Keeping the application context means no activity is held by this long-lived
                    // object.
                    instance = new SPThermometer(context.getApplicationContext());
                }
            }
        }
    }

    public static SPThermometer getInstance() {
        return instance;
    }

    private static final String DEVICE_ID = "DEVICE_ID";
    private static final String SUB_USER_ID = "SUB_USER_ID";
    private static final String ALERT_LOW = "ALERT_LOW";
    private static final String ALERT_HIGH = "ALERT_HIGH";
    private static final String UNIT = "UNIT";
    private static final String TEMP_DECIMAL = "TEMP_DECIMAL";
    private static final String TEMP_MEASURE_MODE = "TEMP_MEASURE_MODE";
    private static final String HAS_COMPENSATION = "HAS_COMPENSATION";
    private static final String COMPENSATION = "COMPENSATION";
    private static final String EVENT = "EVENT";

    /**
     * -1 means no device or user has been stored yet. The same default applies to getSubUserId.
     */
    public long getDeviceId() {
        return sp.getLong(DEVICE_ID, -1);
    }

    public void setDeviceId(long deviceId) {
        // apply writes to disk in the background. A read right after it still sees the new value
        // from the in-memory copy.
        sp.edit().putLong(DEVICE_ID, deviceId).apply();
    }

    public long getSubUserId() {
        return sp.getLong(SUB_USER_ID, -1);
    }

    public void setSubUserId(long subUserId) {
        sp.edit().putLong(SUB_USER_ID, subUserId).apply();
    }

    /** 低温预警 ℃ */
    public float getAlertLow() {
        return sp.getFloat(ALERT_LOW, 34f);
    }

    public void setAlertLow(float alertLow) {
        sp.edit().putFloat(ALERT_LOW, alertLow).apply();
    }

    /** 高温预警 ℃ */
    public float getAlertHigh() {
        return sp.getFloat(ALERT_HIGH, 39.5f);
    }

    public void setAlertHigh(float alertHigh) {
        sp.edit().putFloat(ALERT_HIGH, alertHigh).apply();
    }

    public int getUnit() {
        // ThermometerUtil.getUnitString reads 1 as ℉ and anything else, including this default 0,
        // as ℃.
        return sp.getInt(UNIT, 0);
    }

    public void setUnit(int unit) {
        sp.edit().putInt(UNIT, unit).apply();
    }

    /** 小数位 */
    public int getTempDecimal() {
        return sp.getInt(TEMP_DECIMAL, 2);
    }

    public void setTempDecimal(int decimal) {
        sp.edit().putInt(TEMP_DECIMAL, decimal).apply();
    }

    /** 测温模式: 0 single, 1 continuous, -1 not known yet */
    public int getTempMeasureMode() {
        // -1 lets callers tell a mode never reported apart from 0, the single mode.
        return sp.getInt(TEMP_MEASURE_MODE, -1);
    }

    public void setTempMeasureMode(int mode) {
        sp.edit().putInt(TEMP_MEASURE_MODE, mode).apply();
    }

    public boolean getHasCompensation() {
        return sp.getBoolean(HAS_COMPENSATION, false);
    }

    public void setHasCompensation(boolean hasCompensation) {
        sp.edit().putBoolean(HAS_COMPENSATION, hasCompensation).apply();
    }

    /** 补偿目标温度 ℃ */
    public float getCompensation() {
        return sp.getFloat(COMPENSATION, 0f);
    }

    public void setCompensation(float compensation) {
        sp.edit().putFloat(COMPENSATION, compensation).apply();
    }

    public List<EventBean> getEvent() {
        // An unset key parses as "[]", which gives an empty list.
        List<EventBean> list = new Gson().fromJson(sp.getString(EVENT, "[]"), new TypeToken<List<EventBean>>() {
        }.getType());
        // Stored JSON of null makes Gson return null, so the caller still gets an empty list it
        // can add to.
        return list == null ? new ArrayList<>() : list;
    }

    public void setEvent(List<EventBean> list) {
        // Saving an edited list from getEvent replaces every stored event, so callers must pass
        // the full list.
        sp.edit().putString(EVENT, new Gson().toJson(list)).apply();
    }
}
