/*
 * Holds one process-wide SharedPreferences wrapper for the cloud Wi-Fi body-fat scale. The current
 * device id has its own key. The unit, height and theme-colour keys start with that id, so these
 * getters and setters work on whichever device setDeviceeId stored last. init must run before
 * getInstance returns an object, and only the first Context passed to it is used.
 */
package cn.net.zalvotia.wifibodyfatscale.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.normevik.modulebase.config.UserConfig;

/**
 * 云 Wi-Fi 脂肪秤 SharedPreferences文件工具类
 * 按设备 id 保存单位、主题、身高, 以及数据组别
 */
public class WifiSPbodyfat {

    private static WifiSPbodyfat instance;

    private static final String FILE_NAME = "wifi_bodyfat_data";
    public final static String DeviceId = "myDeviceId";
    public final static String UserHeight = "userHeight";
    public final static String WeightUnit = "weightUnit";

    private SharedPreferences sp;

    /**
     * Null until init(Context) has run.
     */
    public static WifiSPbodyfat getInstance() {
        return instance;
    }

    private WifiSPbodyfat(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (null == instance) {
            synchronized (WifiSPbodyfat.class) {
                if (null == instance) {
                    // The check is repeated under the class lock, so two first calls that race
                    // still build only one instance.
                    instance = new WifiSPbodyfat(context);
                }
            }
        }
    }

    public long getDataSubUserId() {
        return sp.getLong(UserConfig.USER_DATA_SUB_USER_ID, -1);
    }

    public void setDataSubUserId(long dataSubUserId) {
        sp.edit().putLong(UserConfig.USER_DATA_SUB_USER_ID, dataSubUserId).apply();
    }

    public void setDeviceeId(long deviceId) {
        sp.edit().putLong(DeviceId, deviceId).apply();
    }

    public long getDeviceeId() {
        return sp.getLong(DeviceId, -1);
    }

    public void setWeightUnit(int weightUnit) {
        // Keys are the device id followed by the name: device 25 keeps its unit under
        // "25weightUnit". Before any device is set, the prefix is -1.
        sp.edit().putInt(getDeviceeId() + WeightUnit, weightUnit).apply();
    }

    /**
     * -1 until a unit was chosen for the current device
     */
    public int getWeightUnit() {
        return sp.getInt(getDeviceeId() + WeightUnit, -1);
    }

    public void setHeight(String height, String unit) {
        // Height and unit are stored together as one string, for example "170,cm".
        sp.edit().putString(getDeviceeId() + UserHeight, height + "," + unit).apply();
    }

    public void saveTHemeColor(int themeColor) {
        sp.edit().putInt(getDeviceeId() + "themecolor", themeColor).apply();
    }

    public int getThemeColor() {
        // Returns 0 when no theme colour has been saved for the current device.
        return sp.getInt(getDeviceeId() + "themecolor", 0);
    }
}
