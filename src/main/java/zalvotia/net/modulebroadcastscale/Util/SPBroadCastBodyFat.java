/*
 * Stores the broadcast body-fat scale's settings in one private preferences file. Unit, theme
 * color, height and Wi-Fi name are keyed by the current device id, so each device keeps its own
 * values. The Fitbit and Google Fit switches are keyed by the current data group. init(Context)
 * must run before getInstance, and the device id should be saved before per-device values are read
 * or written.
 */
package zalvotia.net.modulebroadcastscale.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.normevik.modulebase.config.UserConfig;

/**
 * 广播脂肪秤 SharedPreferences文件工具类
 * 按设备 id 保存单位、主题、身高, 以及数据组别、Fitbit/Google Fit 的开关
 */
public class SPBroadCastBodyFat {

    private static SPBroadCastBodyFat instance;

    private static final String FILE_NAME = "broadcast_bodyfat_data";
    public final static String BodyID = "userbodyid";
    public final static String DeviceId = "myDeviceId";
    public final static String UserHeight = "userHeight";
    public final static String WIFINAME = "savewifiname";
    public final static String WeightUnit = "weightUnit";

    private SharedPreferences sp;

    /**
     * Null until init(Context) has run.
     */
    public static SPBroadCastBodyFat getInstance() {
        return instance;
    }

    private SPBroadCastBodyFat(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call builds the instance; the context passed in later calls is ignored.
     */
    public static void init(Context context) {
        if (null == instance) {
            synchronized (SPBroadCastBodyFat.class) {
                if (null == instance) {
                    instance = new SPBroadCastBodyFat(context);
                }
            }
        }
    }

    /**
     * 获取当前数据组别; -1 when none has been saved
     */
    public long getDataSubUserId() {
        return sp.getLong(UserConfig.USER_DATA_SUB_USER_ID, -1);
    }

    public void setDataSubUserId(long dataSubUserId) {
        apply(sp.edit().putLong(UserConfig.USER_DATA_SUB_USER_ID, dataSubUserId));
    }

    public void setUserBodyId(int userBodyId) {
        // Stored one higher, so an index of 0 is saved as 1.
        apply(sp.edit().putInt(BodyID, userBodyId + 1));
    }

    public void setDeviceId(long deviceid) {
        apply(sp.edit().putLong(DeviceId, deviceid));
    }

    public long getDeviceId() {
        return sp.getLong(DeviceId, -1);
    }

    public void setWeightUnit(int weightunint) {
        // The key is the device id followed by the name, so device 12 writes "12weightUnit";
        // before any device id is saved, the prefix is "-1".
        apply(sp.edit().putInt(getDeviceId() + WeightUnit, weightunint));
    }

    /**
     * -1 until a unit was chosen for the current device
     */
    public int getWeightUnit() {
        return sp.getInt(getDeviceId() + WeightUnit, -1);
    }

    /**
     * 保存默认身高 (高度, 单位)
     */
    public void setHeight(String height, String unit) {
        // Saved as one string with the height first and the unit second, so 170 and cm become
        // "170,cm".
        apply(sp.edit().putString(getDeviceId() + UserHeight, height + "," + unit));
    }

    public String getWifiName() {
        return sp.getString(getDeviceId() + WIFINAME, "");
    }

    public void saveTHemeColor(int themecolor) {
        apply(sp.edit().putInt(getDeviceId() + "themecolor", themecolor));
    }

    public int getThemeColor() {
        // Returns 0 when no color was saved for this device.
        return sp.getInt(getDeviceId() + "themecolor", 0);
    }

    public void saveIsOpenFitBit(boolean open) {
        // Changing the current member changes which flag is read and written.
        apply(sp.edit().putBoolean(getDataSubUserId() + "openFitbit", open));
    }

    /**
     * Fitbit 开关 of the current family member
     */
    public boolean IsOpenFitBit() {
        return sp.getBoolean(getDataSubUserId() + "openFitbit", false);
    }

    /**
     * Google Fit 开关 of the current family member
     */
    public boolean IsOpenHealthkit() {
        return sp.getBoolean(getDataSubUserId() + "openHealthkit", false);
    }

    /**
     * Keys given here are used as passed, with no device or member prefix.
     */
    public void putBoolean(String key, boolean value) {
        apply(sp.edit().putBoolean(key, value));
    }

    public boolean getBooleandefalutflase(String key) {
        return sp.getBoolean(key, false);
    }

    public void saveString(String key, String value) {
        apply(sp.edit().putString(key, value));
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    private static void apply(SharedPreferences.Editor editor) {
        // apply writes to disk in the background; a read right after it still sees the new value
        // in memory.
        editor.apply();
    }
}
