/*
 * Wraps one private SharedPreferences file as a process-wide singleton, and getInstance returns
 * null until init has run. Device settings (weight unit, Wi‑Fi name, no‑Wi‑Fi flags, theme index)
 * are stored under keys that begin with the saved device id. Each of their getters and setters
 * therefore reads DeviceId first, and calling setDeviceId changes which settings are seen. Every
 * write goes through the private apply helper. clear drops one device's prefixed keys, while
 * clearAll empties the whole file.
 */
package cn.net.zalvotia.modulebodyfatscale.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.normevik.modulebase.config.UserConfig;

import java.util.Map;

/**
 * 脂肪秤 SharedPreferences文件工具类
 * 按设备 id 保存单位、wifi、主题等设置，以及数据组别、用户 id 等
 */

public class SPbodyfat {

    /**
     * Set only by init, because the constructor is private.
     */
    private static SPbodyfat instance;

    private static final String FILE_NAME = "bodyfat_data";

    //UserBodyid
    public final static String BodyID = "userbodyid";
    //Currnetdeviceid
    public final static String DeviceId = "myDeviceId";
    //ToShowTipDilog
    public final static String ToShowTipDialog = "ToshowTipDialog";
    public final static long APP_USER_ID_DEFAULT = 0L;
    public final static String EMAIL_DEFAULT = "";
    public final static String TOKEN_DEFAULT = "";
    public final static String FITBITTOKEN = "bitfittoken";
    public final static String UserHeight = "userHeight";
    public final static String WIFINAME = "savewifiname";
    public final static String WeightUnit = "weightUnit";

    /**
     * Opened once in the constructor; every read and write goes through it.
     */
    private SharedPreferences sp = null;

    public static SPbodyfat getInstance() {
        return instance;
    }

    private SPbodyfat(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        // Double-checked so that concurrent callers create at most one instance; later calls, even
        // with another context, keep the first file.
        if (null == instance) {
            synchronized (SPbodyfat.class) {
                if (null == instance) {
                    instance = new SPbodyfat(context);
                }
            }
        }
    }

    /**
     * 获取当前数据组别
     */
    public long getDataSubUserId() {
        // -1 when no group has been saved.
        return sp.getLong(UserConfig.USER_DATA_SUB_USER_ID, -1);
    }

    /**
     * 保存当前数据组别
     */
    public void setDataSubUserId(long dataSubUserId) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(UserConfig.USER_DATA_SUB_USER_ID, dataSubUserId);
        apply(editor);
    }

    public void setUserBodyId(int userBodyId) {
        SharedPreferences.Editor editor = sp.edit();
        // Stores the argument plus one, so setUserBodyId(3) makes getUserBodyId return 4, and 0
        // means nothing was saved.
        editor.putInt(BodyID, userBodyId + 1);
        apply(editor);
    }

    public int getUserBodyId() {
        return sp.getInt(BodyID, 0);
    }

    public void setDeviceId(long deviceid) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(DeviceId, deviceid);
        apply(editor);
    }

    public void setWeightUnit(int weightunint) {
        SharedPreferences.Editor editor = sp.edit();
        // The key is the device id text followed by weightUnit, so device 42 gives 42weightUnit.
        // With no device saved, the prefix is -1, so setDeviceId must run first for the unit to
        // land under the right device.
        editor.putInt(getDeviceId() + SPbodyfat.WeightUnit, weightunint);

        apply(editor);
    }

    public int getWeightUnit() {
        // -1 means no unit has been saved for the current device.
        return sp.getInt(getDeviceId() + SPbodyfat.WeightUnit, -1);
    }

    public long getDeviceId() {
        // -1 also becomes the key prefix for device settings when no id is saved.
        return sp.getLong(DeviceId, -1);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        apply(editor);
    }


    public boolean getBooleandefalutflase(String key) {
        return sp.getBoolean(key, false);
    }


    public String getString(String key) {
        return sp.getString(key, "");
    }

    /**
     * 保存wifiname
     *
     * @param wifiname
     */
    public void saveWifiname(String wifiname) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(getDeviceId() + SPbodyfat.WIFINAME, wifiname);
        apply(editor);
    }

    /**
     * 得到wifiname
     */

    public String getWifiName() {
        return sp.getString(getDeviceId() + SPbodyfat.WIFINAME, "");
    }

    /**
     * 保存是否第一次展示没有wifi
     *
     * @param isFisrt
     */
    public void saveIsFirstShowNoWifiTip(boolean isFisrt) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(getDeviceId() + "FirstShowNoWifiTip", isFisrt);
        apply(editor);

    }

    /**
     * 是否第一次展示没有wifi
     */
    public boolean IsFirstShowNoWifiTip() {
        // Defaults to true, so the tip counts as not yet shown until false is stored.
        return sp.getBoolean(getDeviceId() + "FirstShowNoWifiTip", true);
    }

    /**
     * 存储是否支持没有wifi
     *
     * @param IsNoWifi
     */
    public void saveIsNoWiFiFunction(boolean IsNoWifi) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(getDeviceId() + "IsNoWiFiFunction", IsNoWifi);
        apply(editor);
    }


    /**
     * 得到是否支持没有wifi
     */
    public boolean IsNoWiFiFunction() {
        return sp.getBoolean(getDeviceId() + "IsNoWiFiFunction", false);
    }


    /**
     * 保存当前绑定主题颜色
     *
     * @param themecolor
     */
    public void saveTHemeColor(int themecolor) {
        SharedPreferences.Editor editor = sp.edit();
        // Stores the theme's position in ThemeManager's list, not a color value.
        editor.putInt(getDeviceId() + "themecolor", themecolor);
        apply(editor);
    }


    /**
     * 得到当前主题颜色
     */
    public int getThemeColor() {
        return sp.getInt(getDeviceId() + "themecolor", 0);
    }


    /**
     * 移除对应的数据
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        apply(editor);
    }

    /**
     * Removes the same per-device keys that the setters write, spelled as literals that match
     * WIFINAME and WeightUnit. The id is passed in, so a device other than the current one can be
     * cleared.
     */
    public void clear(long deviceId) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(deviceId + "themecolor");
        editor.remove(deviceId + "IsNoWiFiFunction");
        editor.remove(deviceId + "FirstShowNoWifiTip");
        editor.remove(deviceId + "savewifiname");
        editor.remove(deviceId + "weightUnit");
        apply(editor);
    }

    /**
     * 清除所有内容
     */
    public void clearAll() {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        apply(editor);
    }

    /**
     * 查询某个key是否已经存在
     */
    public boolean contains(Context context, String key) {
        // The context argument is not read.
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public Map<String, ?> getAll(Context context) {
        return sp.getAll();
    }


    /**
     * 优先使用 apply 提交，出错时退回 commit
     */
    private static void apply(SharedPreferences.Editor editor) {
        // apply queues the disk write in the background; commit, reached only if apply throws,
        // blocks the calling thread until the write finishes.
        try {
            editor.apply();
        } catch (Exception e) {
            editor.commit();
            e.printStackTrace();
        }
    }

}
