/*
 * Persists the watch module's settings and cached device data in one private SharedPreferences
 * file, through a single process-wide instance. init must run before getInstance returns anything
 * other than null. Most keys are the constant name followed by the in-memory device MAC, so each
 * watch keeps its own settings; the device MAC, city, temperature and today's totals use bare keys
 * shared by all devices. Lists, maps and beans are stored as Gson JSON strings, and their readers
 * fall back to an empty collection or null when nothing is stored or the text does not parse.
 * Every write goes through the private apply helper.
 */
package com.solretro.moduleleapwatch.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solretro.moduleleapwatch.activity.cardbag.CardBagInfoBean;
import com.solretro.moduleleapwatch.bean.AppInfoBean;
import com.solretro.moduleleapwatch.bean.WatchBloodSugarCalibrationBean;
import com.solretro.moduleleapwatch.bean.WatchNoDisturbBeanAll;
import com.solretro.moduleleapwatch.bean.WatchRemindBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用配置的SharedPreferences
 */

public class SPWatch {
    /**
     * Name of the SharedPreferences file. Changing it makes every previously saved value
     * unreachable.
     */
    private static final String FILE_NAME = "wristband_data";

    /**
     * Null until one of the init overloads runs. Every later init reuses it.
     */
    private static SPWatch mInstance;
    private SharedPreferences mSp;
    /**
     * One Gson instance is shared by every JSON getter and setter below.
     */
    private Gson mGson;
    /**
     * Key constants. Apart from DEVICE_MAC, CITY_INFO, TEMPERATURE and the four ALL_ keys, each is
     * concatenated with mDeviceMac before use, so the key actually written looks like "ANTI_LOST"
     * followed by the MAC.
     */
    public static final String DEVICE_MAC = "DEVICE_MAC";
    public static final String CITY_INFO = "CITY_INFO";
    public static final String TEMPERATURE = "TEMPERATURE";
    public static final String DEVICE_MAC_BT = "DEVICE_MAC_BT";
    public static final String DEVICE_MAC_BT_NAME = "DEVICE_MAC_BT_NAME";
    public static final String DEVICE_MAC_BT_PAIR = "DEVICE_MAC_BT_PAIR";
    public static final String ANTI_LOST = "ANTI_LOST";
    public static final String DEVICE_MAC_BLE_PAIR = "DEVICE_MAC_BLE_PAIR";
    public static final String TURN_WRIST_LIGHT = "TURN_WRIST_LIGHT";
    public static final String DISTANCE_UNIT = "DISTANCE_UNIT";
    public static final String WEATHER_UNIT = "WEATHER_UNIT";
    public static final String SPORTS_GOAL = "SPORTS_GOAL";
    public static final String WATCH_REMIND_DATA = "WATCH_REMIND_DATA";
    public static final String WATCH_BLOOD_SUGAR_CALIBRATION = "WATCH_BLOOD_SUGAR_CALIBRATION";
    public static final String WATCH_NO_DISTURB_DATA = "WATCH_NO_DISTURB_DATA";
    public static final String WATCH_NOTIFICATION_DATA = "WATCH_NOTIFICATION_DATA";
    public static final String WATCH_NOTIFICATION_ALL = "WATCH_NOTIFICATION_ALL";
    public static final String WATCH_SYN_WEATHER_TYPE = "WATCH_SYN_WEATHER_TYPE";
    public static final String WATCH_VERSION = "WATCH_VERSION";
    public static final String ALL_STEP = "ALL_STEP";
    public static final String ALL_CALORIES = "ALL_CALORIES";
    public static final String ALL_DISTANCE = "ALL_DISTANCE";
    public static final String ALL_DATA_TIME = "ALL_DATA_TIME";
    public static final String WATCH_SLEEP_AID = "WATCH_SLEEP_AID";
    public static final String WATCH_HOUR_SYSTEM = "WATCH_HOUR_SYSTEM";
    public static final String VIBRATIONS_NUMBER = "VIBRATIONS_NUMBER";
    public static final String WATCH_BACK_LIGHT = "WATCH_BACK_LIGHT";
    public static final String WATCH_SUPPORT_LIST = "WATCH_SUPPORT_LIST";
    public static final String WATCH_UPDATE_TYPE = "WATCH_UPDATE_TYPE";
    public static final String WATCH_PHONE_BOOK_TYPE = "WATCH_PHONE_BOOK_TYPE";
    public static final String WATCH_DIAL_LIST = "WATCH_DIAL_LIST";
    public static final String WATCH_CARD_BAG_LIST = "WATCH_CARD_BAG_LIST";
    public static final String WEARING_METHOD = "WEARING_METHOD";

    /**
     * Suffix appended to per-device keys. It starts as "" and is not loaded from the file, so
     * until setDeviceMac or init(context, mac) runs, per-device keys are just the bare constants,
     * for example "ANTI_LOST".
     */
    private String mDeviceMac = "";

    /**
     * Only the Context passed to the first init call is used. Its MODE_PRIVATE preferences file is
     * opened once and kept for the life of the instance.
     */
    private SPWatch(Context context) {
        mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mGson = new Gson();
    }

    /**
     * Returns null if neither init overload has been called yet, so callers must initialise first.
     */
    public static SPWatch getInstance() {
        return mInstance;
    }

    /**
     * Creates the instance only on the first call. Later calls with another Context change nothing
     * and leave the current device MAC as it is.
     */
    public static void init(Context context) {
        if (mInstance == null) {
            mInstance = new SPWatch(context);
        }
    }

    /**
     * Unlike the one-argument init, this always switches the active device, even when the instance
     * already exists.
     */
    public static void init(Context context, String deviceMac) {
        if (mInstance == null) {
            mInstance = new SPWatch(context);
        }
        mInstance.setDeviceMac(deviceMac);
    }

    /**
     * Reads the persisted MAC, not the in-memory suffix. In a new process this can return the last
     * saved MAC while mDeviceMac is still "" until setDeviceMac is called again.
     */
    public String getDeviceMac() {
        return mSp.getString(DEVICE_MAC, "");
    }

    /**
     * Updates both the key suffix and the stored MAC. Every per-device getter and setter called
     * afterwards reads and writes the new device's keys.
     */
    public void setDeviceMac(String deviceMac) {
        mDeviceMac = deviceMac;
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(DEVICE_MAC, deviceMac);
        apply(editor);
    }

    public String getCityInfo() {
        return mSp.getString(CITY_INFO, "");
    }

    public void setCityInfo(String info) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(CITY_INFO, info);
        apply(editor);
    }

    public String getTemperature() {
        return mSp.getString(TEMPERATURE, "");
    }

    public void setTemperature(String info) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(TEMPERATURE, info);
        apply(editor);
    }

    /**
     * 当天的总数据：步数、卡路里、距离、时间
     */
    public long[] getTodayAllData() {
        // Each total defaults to 0 when nothing has been saved yet.
        long step = mSp.getLong(ALL_STEP, 0);
        long cal = mSp.getLong(ALL_CALORIES, 0);
        long distance = mSp.getLong(ALL_DISTANCE, 0);
        long time = mSp.getLong(ALL_DATA_TIME, 0);

        // The order step, calories, distance, time matches the index order setTodayAllData writes.
        return new long[]{step, cal, distance, time};
    }

    public void setTodayAllData(long... data) {
        // Exactly four values are expected in that order. With fewer, for example
        // setTodayAllData(100), indexing data[1] throws inside the try, apply is never reached,
        // the error is logged and nothing is saved. Values past the fourth are ignored.
        if (data != null && data.length > 0) {
            try {
                SharedPreferences.Editor editor = mSp.edit();
                editor.putLong(ALL_STEP, data[0]);
                editor.putLong(ALL_CALORIES, data[1]);
                editor.putLong(ALL_DISTANCE, data[2]);
                editor.putLong(ALL_DATA_TIME, data[3]);
                apply(editor);
            } catch (Exception e) {
                e.printStackTrace();
                L.e("保存当天的总数据异常");
            }
        }
    }

    /**
     * 手环佩戴方式
     */
    public boolean getWearingMethod() {
        // Returns false when this device has never stored a value. The same false default applies
        // to the other per-device boolean getters below.
        return mSp.getBoolean(WEARING_METHOD + mDeviceMac, false);
    }

    public void setWearingMethod(boolean b) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(WEARING_METHOD + mDeviceMac, b);
        apply(editor);
    }

    /**
     * 设置防丢器标记
     */
    public void setAntiLost(boolean b) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(ANTI_LOST + mDeviceMac, b);
        apply(editor);
    }

    /**
     * 获取防丢器标记
     */
    public boolean getAntiLost() {
        return mSp.getBoolean(ANTI_LOST + mDeviceMac, false);
    }

    /**
     * 设备的经典蓝牙mac
     */
    public String getDeviceMacBt() {
        return mSp.getString(DEVICE_MAC_BT + mDeviceMac, "");
    }

    public void setDeviceMacBt(String deviceMacBt) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(DEVICE_MAC_BT + mDeviceMac, deviceMacBt);
        apply(editor);
    }

    /**
     * 设备的经典蓝牙名字
     */
    public String getDeviceNameBt() {
        return mSp.getString(DEVICE_MAC_BT_NAME + mDeviceMac, "");
    }

    public void setDeviceNameBt(String deviceNameBt) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(DEVICE_MAC_BT_NAME + mDeviceMac, deviceNameBt);
        apply(editor);
    }

    /**
     * 设备的经典蓝牙配对mac
     */
    public String getDeviceMacBtPair() {
        return mSp.getString(DEVICE_MAC_BT_PAIR + mDeviceMac, "");
    }

    public void setDeviceMacBtPair(String deviceMacBtPair) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(DEVICE_MAC_BT_PAIR + mDeviceMac, deviceMacBtPair);
        apply(editor);
    }

    /**
     * 设备的BLE蓝牙配对mac
     */
    public String getDeviceMacBlePair() {
        return mSp.getString(DEVICE_MAC_BLE_PAIR + mDeviceMac, "");
    }

    public void setDeviceMacBlePair(String deviceMacBlePair) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(DEVICE_MAC_BLE_PAIR + mDeviceMac, deviceMacBlePair);
        apply(editor);
    }

    /**
     * 转腕亮屏
     */
    public boolean getTurnWristLight() {
        return mSp.getBoolean(TURN_WRIST_LIGHT + mDeviceMac, false);
    }

    public void setTurnWristLight(boolean b) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(TURN_WRIST_LIGHT + mDeviceMac, b);
        apply(editor);
    }

    /**
     * 设备上的距离单位
     */
    public void setDistanceUnit(boolean b) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(DISTANCE_UNIT + mDeviceMac, b);
        apply(editor);
    }

    public boolean getDistanceUnit() {
        return mSp.getBoolean(DISTANCE_UNIT + mDeviceMac, false);
    }

    /**
     * 设备上的天气温度单位
     */
    public void setWeatherUnit(boolean b) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(WEATHER_UNIT + mDeviceMac, b);
        apply(editor);
    }

    public boolean getWeatherUnit() {
        return mSp.getBoolean(WEATHER_UNIT + mDeviceMac, false);
    }

    /**
     * 设置运动目标
     */
    public void setSportsGoal(int sportsGoal) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt(SPORTS_GOAL + mDeviceMac, sportsGoal);
        apply(editor);
    }

    public int getSportsGoal() {
        // Returns 5000 when no goal has been saved for the current device.
        return mSp.getInt(SPORTS_GOAL + mDeviceMac, 5000);
    }

    /**
     * 设备上的所有提醒 复数形式
     */
    public void setWatchRemindData(List<WatchRemindBean> list) {
        SharedPreferences.Editor editor = mSp.edit();
        // Gson turns a null list into the text "null", which the getter parses back to null.
        String listStr = mGson.toJson(list);
        editor.putString(WATCH_REMIND_DATA + mDeviceMac, listStr);
        apply(editor);
    }

    public List<WatchRemindBean> getWatchRemindData() {
        String listStr = mSp.getString(WATCH_REMIND_DATA + mDeviceMac, "");
        List<WatchRemindBean> list = null;
        // Returns null when nothing is stored (or "null" is stored) but an empty list on malformed
        // JSON, so callers must handle both null and an empty result.
        if (!TextUtils.isEmpty(listStr)) {
            try {
                list = mGson.fromJson(listStr, new TypeToken<List<WatchRemindBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
        return list;
    }

    /**
     * 血糖校准数据
     */
    public void setBloodSugarCalibrationData(WatchBloodSugarCalibrationBean bean) {
        // A null bean is ignored and the previously saved calibration stays in place.
        if (bean != null) {
            SharedPreferences.Editor editor = mSp.edit();
            String listStr = mGson.toJson(bean);
            editor.putString(WATCH_BLOOD_SUGAR_CALIBRATION + mDeviceMac, listStr);
            apply(editor);
        }
    }

    /**
     * Returns null when nothing is stored or the JSON is malformed. The catch only logs.
     */
    public WatchBloodSugarCalibrationBean getBloodSugarCalibrationData() {
        String listStr = mSp.getString(WATCH_BLOOD_SUGAR_CALIBRATION + mDeviceMac, "");
        WatchBloodSugarCalibrationBean bean = null;
        if (!TextUtils.isEmpty(listStr)) {
            try {
                bean = mGson.fromJson(listStr, WatchBloodSugarCalibrationBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 手表上的勿扰模式 单数形式
     */
    public void setWatchNoDisturbData(WatchNoDisturbBeanAll bean) {
        // There is no null check here, unlike the calibration setter. A null bean is saved as
        // "null" and read back as null.
        SharedPreferences.Editor editor = mSp.edit();
        String listStr = mGson.toJson(bean);
        editor.putString(WATCH_NO_DISTURB_DATA + mDeviceMac, listStr);
        apply(editor);
    }

    /**
     * Returns null when nothing is stored or the JSON does not parse.
     */
    public WatchNoDisturbBeanAll getWatchNoDisturbData() {
        String beanStr = mSp.getString(WATCH_NO_DISTURB_DATA + mDeviceMac, "");
        WatchNoDisturbBeanAll bean = null;
        if (!TextUtils.isEmpty(beanStr)) {
            try {
                bean = mGson.fromJson(beanStr, WatchNoDisturbBeanAll.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * 手表通知数据
     */
    public void setWatchNotificationData(List<AppInfoBean> list) {
        // A null list, or a serialisation failure, stores "", which the getter treats the same as
        // nothing stored. Either case effectively clears the saved notification list.
        String data = "";
        try {
            if (list != null) {
                data = mGson.toJson(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(WATCH_NOTIFICATION_DATA + mDeviceMac, data);
        apply(editor);
    }

    public List<AppInfoBean> getWatchNotificationData() {
        String data = mSp.getString(WATCH_NOTIFICATION_DATA + mDeviceMac, "");
         // Never returns null. Parsed entries are copied into this fresh list, so a stored "null"
         // also yields an empty list.
         List<AppInfoBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            try {
                List<AppInfoBean> listApps = mGson.fromJson(data, new TypeToken<List<AppInfoBean>>() {
                }.getType());
                if (listApps != null)
                    list.addAll(listApps);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
            return list;
        }
        return list;
    }

    public int getWatchNotificationAll() {
        // Defaults to 0 when this device has never stored a value.
        return mSp.getInt(WATCH_NOTIFICATION_ALL + mDeviceMac, 0);
    }

    public void setWatchNotificationAll(int data) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt(WATCH_NOTIFICATION_ALL + mDeviceMac, data);
        apply(editor);
    }

    /**
     * 天气同步类型
     */
    public void setWeatherSynType(boolean type) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(WATCH_SYN_WEATHER_TYPE + mDeviceMac, type);
        apply(editor);
    }

    public boolean getWeatherSynType() {
        return mSp.getBoolean(WATCH_SYN_WEATHER_TYPE + mDeviceMac, false);
    }

    /**
     * 手表的版本 内部使用
     */
    public void setWatchVersion(List<String> data) {
        try {
            SharedPreferences.Editor editor = mSp.edit();
            String listStr = mGson.toJson(data);
            editor.putString(WATCH_VERSION + mDeviceMac, listStr);
            apply(editor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other readers, there is no empty check before parsing. Gson returns null for "",
     * and the null check below turns that into an empty list.
     */
    public List<String> getWatchVersion() {
        String data = mSp.getString(WATCH_VERSION + mDeviceMac, "");
        List<String> list = new ArrayList<>();
        try {
            // Non-JSON text makes Gson throw. For example, a stored plain string "abc" falls into
            // the catch and comes back as the one-element list ["abc"].
            list = mGson.fromJson(data, new TypeToken<List<String>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // 不是json列表时，把原字符串当作单个版本
            if (TextUtils.isEmpty(data)) {
                return list;
            }
            // list is still the empty list from the declaration, because the failed assignment
            // never completed, so the raw string becomes its only element.
            list.add(data);
            return list;
        }

        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * 获取睡眠辅助
     */
    public boolean getWatchSleepAid() {
        return mSp.getBoolean(WATCH_SLEEP_AID + mDeviceMac, false);
    }

    public void setWatchSleepAid(boolean b) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(WATCH_SLEEP_AID + mDeviceMac, b);
        apply(editor);
    }

    /**
     * 震动次数 内部使用
     */
    public void setVibrationsNumber(int number) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt(VIBRATIONS_NUMBER + mDeviceMac, number);
        apply(editor);
    }

    public int getVibrationsNumber() {
        // Defaults to 5 when nothing has been saved for this device.
        return mSp.getInt(VIBRATIONS_NUMBER + mDeviceMac, 5);
    }

    /**
     * 手环的时间制度
     */
    public boolean getWatchHourSystem() {
        return mSp.getBoolean(WATCH_HOUR_SYSTEM + mDeviceMac, false);
    }

    public void setWatchHourSystem(boolean b) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(WATCH_HOUR_SYSTEM + mDeviceMac, b);
        apply(editor);
    }

    /**
     * 手表背光亮度 内部使用
     */
    public void setWatchBackLight(List<Integer> list) {
        // An empty list is ignored and leaves the previously saved brightness list unchanged.
        if (list.size() > 0) {
            SharedPreferences.Editor editor = mSp.edit();
            String listStr = mGson.toJson(list);
            editor.putString(WATCH_BACK_LIGHT + mDeviceMac, listStr);
            apply(editor);
        }
    }
    /**
     * 只更新已保存列表的最后一项
     */
    public void setWatchBackLight(int value) {
        // Reads the saved list and replaces only its last element. For example, [10, 20, 30] with
        // value 50 becomes [10, 20, 50]. Nothing is written if no list has been saved.
        List<Integer> list = getWatchBackLight();
        if(list.size()>0) {
            list.set(list.size() - 1, value);
            SharedPreferences.Editor editor = mSp.edit();
            String listStr = mGson.toJson(list);
            editor.putString(WATCH_BACK_LIGHT + mDeviceMac, listStr);
            apply(editor);
        }
    }

    /**
     * Never returns null: unset, malformed and "null" contents all give an empty list.
     */
    public List<Integer> getWatchBackLight() {
        String listStr = mSp.getString(WATCH_BACK_LIGHT + mDeviceMac, "");
        List<Integer> list = new ArrayList<>();
        if (!TextUtils.isEmpty(listStr)) {
            try {
                list = mGson.fromJson(listStr, new TypeToken<List<Integer>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * 设备支持的功能   内部使用
     */
    public void setWatchSupportList(Map<Integer, Boolean> map) {
        // An empty map is ignored. Gson writes the Integer keys as JSON object names, for example
        // {1=true} becomes {"1":true}, and the getter's TypeToken converts them back to Integer.
        if (map.size() > 0) {
            SharedPreferences.Editor editor = mSp.edit();
            String listStr = mGson.toJson(map);
            editor.putString(WATCH_SUPPORT_LIST + mDeviceMac, listStr);
            apply(editor);
        }
    }

    /**
     * Never returns null. Malformed JSON returns the empty map created just above, and a null
     * parse result is replaced too.
     */
    public Map<Integer, Boolean> getWatchSupportList() {
        String listStr = mSp.getString(WATCH_SUPPORT_LIST + mDeviceMac, "");
        Map<Integer, Boolean> list = new HashMap<>(0);
        if (!TextUtils.isEmpty(listStr)) {
            try {
                list = mGson.fromJson(listStr, new TypeToken<Map<Integer, Boolean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return list;
            }
        }
        if (list == null) {
            return new HashMap<>(0);
        }
        return list;
    }

    /**
     * 设备更新类型 内部使用
     */
    public void setWatchUpdateType(Map<String, String> map) {
        // An empty map is ignored, so an old saved value is never overwritten with an empty one.
        if (map.size() > 0) {
            SharedPreferences.Editor editor = mSp.edit();
            String listStr = mGson.toJson(map);
            editor.putString(WATCH_UPDATE_TYPE + mDeviceMac, listStr);
            apply(editor);
        }
    }

    /**
     * Returns an empty map when nothing is stored or the JSON is malformed.
     */
    public Map<String, String> getWatchUpdateType() {
        String listStr = mSp.getString(WATCH_UPDATE_TYPE + mDeviceMac, "");
        Map<String, String> list = new HashMap<>(0);
        if (!TextUtils.isEmpty(listStr)) {
            try {
                list = mGson.fromJson(listStr, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return new HashMap<>(0);
            }
        }
        return list;
    }

    /**
     * 同步电话簿类型 内部使用
     */
    public void setWatchPhoneBookType(int type) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt(WATCH_PHONE_BOOK_TYPE + mDeviceMac, type);
        apply(editor);
    }

    public int getWatchPhoneBookType() {
        // Defaults to 1 when no phone book type has been saved for this device.
        return mSp.getInt(WATCH_PHONE_BOOK_TYPE + mDeviceMac, 1);
    }

    /**
     * 设备端的完整表盘信息 内部使用
     */
    public void setWatchDialList(List<Long> map) {
        // An empty list is ignored and keeps the previously saved dial list.
        if (map.size() > 0) {
            SharedPreferences.Editor editor = mSp.edit();
            String listStr = mGson.toJson(map);
            editor.putString(WATCH_DIAL_LIST + mDeviceMac, listStr);
            apply(editor);
        }
    }

    /**
     * Never returns null: unset, malformed and "null" contents all give an empty list.
     */
    public List<Long> getWatchDialList() {
        String listStr = mSp.getString(WATCH_DIAL_LIST + mDeviceMac, "");
        List<Long> list = new ArrayList<>();
        if (!TextUtils.isEmpty(listStr)) {
            try {
                list = mGson.fromJson(listStr, new TypeToken<List<Long>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * 设备端的完整卡包信息
     */
    public void setWatchCardBagList(List<CardBagInfoBean> map) {
        // An empty list is ignored, so clearing every card on the watch does not overwrite the
        // saved list through this method.
        if (map.size() > 0) {
            SharedPreferences.Editor editor = mSp.edit();
            String listStr = mGson.toJson(map);
            editor.putString(WATCH_CARD_BAG_LIST + mDeviceMac, listStr);
            apply(editor);
        }
    }

    /**
     * Never returns null: an empty list replaces a failed or null parse.
     */
    public List<CardBagInfoBean> getWatchCardBagList() {
        String listStr = mSp.getString(WATCH_CARD_BAG_LIST + mDeviceMac, "");
        List<CardBagInfoBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(listStr)) {
            try {
                list = mGson.fromJson(listStr, new TypeToken<List<CardBagInfoBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }

        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    /**
     * 根据值的类型保存，key后面拼接设备mac
     */
    public int put(String key, Object obj) {
        SharedPreferences.Editor editor = mSp.edit();
        // The suffix makes put("X", v) write the same key that a per-device getter built on
        // constant "X" reads.
        key += mDeviceMac;
        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else {
            editor.putString(key, obj.toString());
        }
        apply(editor);
        return 0;
    }


    /**
     * 根据默认值的类型读取，不支持的类型直接返回默认值
     */
    public Object get(String key, Object defaultObj) {
        // The stored type is chosen from the default's class, so get(k, 0) calls getInt. If the
        // key holds a different type, SharedPreferences throws ClassCastException. The default's
        // boxed type also fixes the result's type, so a Long stored with put must be read with a
        // Long default such as 0L.
        key += mDeviceMac;
        if (defaultObj instanceof String) {
            return mSp.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return mSp.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean)
            return mSp.getBoolean(key, (Boolean) defaultObj);
        else if (defaultObj instanceof Float)
            return mSp.getFloat(key, (Float) defaultObj);
        else if (defaultObj instanceof Long)
            return mSp.getLong(key, (Long) defaultObj);

        // A null default, or a default of any other type, is returned as is without reading the
        // file.
        return defaultObj;
    }

    /**
     * apply writes asynchronously. If it throws, the same editor is written with the synchronous
     * commit instead.
     */
    private static void apply(SharedPreferences.Editor editor) {
        try {
            editor.apply();
        } catch (Exception e) {
            editor.commit();
            e.printStackTrace();
        }
    }

    public void clear() {
        // clear() on the editor removes every key in the file, including the global keys and other
        // devices' settings. mDeviceMac stays unchanged, so later writes still use the current
        // device's suffix.
        SharedPreferences.Editor editor = mSp.edit().clear();
        editor.remove(SPWatch.DEVICE_MAC);
        editor.remove(SPWatch.DEVICE_MAC_BT + mDeviceMac);
        editor.remove(SPWatch.DEVICE_MAC_BT_NAME + mDeviceMac);
        editor.remove(SPWatch.DEVICE_MAC_BT_PAIR + mDeviceMac);
        editor.remove(SPWatch.DEVICE_MAC_BLE_PAIR + mDeviceMac);
        editor.remove(SPWatch.WATCH_NOTIFICATION_DATA + mDeviceMac);
        editor.remove(SPWatch.WATCH_UPDATE_TYPE + mDeviceMac);
        editor.remove(SPWatch.WATCH_SUPPORT_LIST + mDeviceMac);
        editor.remove(SPWatch.WATCH_VERSION + mDeviceMac);
        editor.remove(SPWatch.WATCH_REMIND_DATA + mDeviceMac);
        editor.remove(SPWatch.WATCH_BLOOD_SUGAR_CALIBRATION + mDeviceMac);
        editor.remove(SPWatch.WATCH_NOTIFICATION_ALL + mDeviceMac);
        apply(editor);
    }
}
