/*
 * Wraps one private SharedPreferences file named "SPropeSkipping" in a process-wide instance
 * created by init. Most keys are prefixed with the current device id or user id read from the same
 * file. setDeviceId and setUserId therefore change which stored values later getters see. The OTA
 * save methods take an explicit deviceId, but their getters use the stored current device id, so
 * they match only for the current device.
 */
package com.normevik.moduleropeskipping.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPropeSkipping {
    private static String DEVICEID = "DeviceId";

    private static String CurrentUserId = "UserId";

    //用来保存用户上次设定的模式
    private static String Mode= "MODE";
    private static final String EVALUATION_SCORE = "EVALUATION_SCORE";//评价分数
    private static final String EVALUATION_TIME = "EVALUATION_TIME";//评价引导提醒时间
    /**
     * Public and set only by init; it is null until init runs.
     */
    public static  SPropeSkipping sPropeSkipping;
    private SharedPreferences sp;

    /**
     * One editor is shared by all setters. Some setters call apply, which is asynchronous, and
     * others call commit, which is synchronous.
     */
    private SharedPreferences.Editor editor;

    private SPropeSkipping(Context context) {
        sp = context.getSharedPreferences("SPropeSkipping", Context.MODE_PRIVATE);
        editor = sp.edit();
    }
    /**
     * Double-checked creation, so the first context passed wins and later calls do nothing.
     */
    public static void init(Context context) {
        if (sPropeSkipping == null) {
            synchronized (SPropeSkipping.class) {
                if (sPropeSkipping == null) {
                    sPropeSkipping = new SPropeSkipping(context);
                }
            }
        }
    }

    public static SPropeSkipping getInstance() {
        return sPropeSkipping;
    }


    //设置设备ID
    public void setDeviceId(long deviceId) {
        editor.putLong(DEVICEID, deviceId);
        editor.apply();
    }

    //获取设备ID
    public long getDeviceId() {
        // Returns 0 when no device is set, so the per-device keys then start with "0", for example
        // "0BgMusic".
        return sp.getLong(DEVICEID, 0);
    }

    //保存用户ID
    public void setUserId(long userId) {
        editor.putLong(CurrentUserId, userId);
        editor.apply();
    }

    //获取用户ID
    public long getUserId() {
        return sp.getLong(CurrentUserId, 0);
    }

    //获取模式值
    public int getModeValue(int modeType) {
        if (modeType == 1) {
            return sp.getInt(modeType + Mode + getDeviceId(), 0);
        } else if (modeType == 2) {
            return sp.getInt(modeType + Mode + getDeviceId(), 60);
        } else if (modeType ==3) {
            return sp.getInt(modeType + Mode + getDeviceId(), 100);
        }
        return 0;
    }


    //设置是否打开背景音乐（首次默认打开）
    public void setBgMusicStatus(boolean isOpen) {
        editor.putBoolean(getDeviceId() + "BgMusic", isOpen);
        editor.apply();
    }

    //是否打开背景音乐（首次默认打开）
    public boolean isOpenBgMusic() {
        return sp.getBoolean(getDeviceId() + "BgMusic", true);
    }

    //设置语音播报，播报谁
    public void setVoiceWhoOpen(int whoOpen) {
        editor.putInt(getDeviceId() + "voiceBrad", whoOpen);
        editor.apply();
    }

    //语音播报，播报谁
    public int getVoiceWhoOpen() {
        return sp.getInt(getDeviceId() + "voiceBrad", 2);
    }

    //语音播报，计时播报间隔（默认）为60S
    public void setVoiceBradTimeValue(int time) {
        editor.putInt(getDeviceId() + "voiceBradTime", time);
        editor.apply();
    }

    //语音播报，计时播报间隔
    public int getVoiceBradTimeValue() {
        return sp.getInt(getDeviceId() + "voiceBradTime", 60);
    }

    //语音播报，计数播报间隔
    public void setVoiceBradNumberValue(int number) {
        editor.putInt(getDeviceId() + "voiceBradNumber", number);
        editor.apply();
    }


    //语音播报，计数播报间隔
    public int getVoiceBradNumberValue() {
        return sp.getInt(getDeviceId() + "voiceBradNumber", 100);
    }

    //设置评价分数
    public void setEvaluationScore(int trainDuration, int trainEnergy, int stepMix, int leapMix, int score) {
        // Stores the five ints comma-joined under "<userId>,EVALUATION_SCORE".
        editor.putString(getUserId() + "," + EVALUATION_SCORE, trainDuration + "," + trainEnergy + "," + stepMix + "," + leapMix + "," + score);
        editor.commit();
    }

    //获取评价分数
    public int[] getEvaluationScore() {
        // Parses the stored string back into an int[5] and returns null if the key is absent. More
        // than five parts, or any part that is not numeric, also gives null, while fewer than five
        // leave the rest as 0.
        String tmpData = sp.getString(getUserId() + "," + EVALUATION_SCORE, null);
        if (tmpData == null) {
            return null;
        } else {
            try {
                String[] data = tmpData.split(",");
                int[] d = new int[5];
                for (int i = 0; i < data.length; i++) {
                    d[i] = Integer.parseInt(data[i]);
                }
                return d;
            } catch (Exception e) {
                return null;
            }
        }

    }

    //设置评价引导提醒时间
    public void setEvaluationTime(long time) {
        editor.putLong(getUserId() + "," + EVALUATION_TIME, time);
        editor.commit();
    }

    //获取评价引导提醒时间
    public long getEvaluationTime() {
        // A missing value reads as the current time.
        return sp.getLong(getUserId() + "," + EVALUATION_TIME, System.currentTimeMillis());
    }


    /**
     * Writes under the passed deviceId, while getNeedUpData reads under the stored current device
     * id.
     */
    public void saveNeedUpData(long deviceId, boolean needUpData) {
        editor.putBoolean(deviceId + "needUpData", needUpData);
        editor.commit();
    }

    public boolean getNeedUpData() {
        return sp.getBoolean(getDeviceId() + "needUpData", false);
    }

    public void saveOtaPath(long deviceId, String otaPath) {
        editor.putString(deviceId + "otaPath", otaPath);
        editor.commit();
    }

    public String getOtaPath() {
        return sp.getString(getDeviceId() + "otaPath", "");
    }

    public void saveBattery(int Battery) {
        editor.putInt(getDeviceId() + "Battery", Battery);
        editor.commit();
    }

    public int getBattery() {
        return sp.getInt(getDeviceId() + "Battery", 0);
    }

    public void saveNewVersion(long deviceId, String newVersion) {
        editor.putString(deviceId + "NewVersion", newVersion);
        editor.commit();
    }
    public String getNewVersion() {
        return sp.getString(getDeviceId() + "NewVersion", "");
    }

    public void saveNewVersionTip(long deviceId, String newVersionTip) {
        editor.putString(deviceId + "NewVersionTip", newVersionTip);
        editor.commit();
    }
    public String getNewVersionTip() {
        return sp.getString(getDeviceId() + "NewVersionTip", "");
    }

}
