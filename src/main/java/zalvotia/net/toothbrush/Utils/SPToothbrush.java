/*
 * Persists per-device brush settings in a private SharedPreferences file through one process-wide
 * instance. getInstance returns null until init has run. setDeviceId must be called before the
 * per-device getters and setters, because they build keys from the in-memory deviceId field, which
 * starts at 0 and is not reloaded from storage. All writes go through the apply helper at the end
 * of the class.
 */
package zalvotia.net.toothbrush.Utils;

import zalvotia.net.toothbrush.BaseConfig;
import zalvotia.net.toothbrush.Bean.ModeBean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.utils.SP;

public class SPToothbrush {
    private static SPToothbrush instance;
    private SharedPreferences sp;

    public static SPToothbrush getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            // The check–lock–check pattern creates at most one instance across threads, using the
            // SP class object as the lock.
            synchronized (SP.class) {
                if (instance == null) {
                    instance = new SPToothbrush(context);
                }
            }
        }
    }

    private SPToothbrush(Context context) {
        // All data lives in the single "ToothWifiBrush" preferences file, private to the app.
        sp = context.getSharedPreferences("ToothWifiBrush", Context.MODE_PRIVATE);
    }

    private static final String DeviceId = "DeviceId";

    public void setDeviceId(long deviceId) {
        // The in-memory field is set before the write so later per-device keys use the new id at
        // once, without waiting for the asynchronous write.
        this.deviceId = deviceId;
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(DeviceId, deviceId);
        apply(edit);
    }

    public long getDeviceId() {
        // This reads from storage, not from the field, and returns -1 if nothing was ever saved,
        // while the field itself defaults to 0.
        return sp.getLong(DeviceId, -1);
    }

    /**
     * This is the in-memory id used to scope every per-device key below, and it stays 0 until
     * setDeviceId is called in this process.
     */
    private long deviceId = 0;

    /*****************************APP子用户id相关**************************/
    private static final String SUBAPPID = "SUBAPPID";

    public void saveCurrentSubUserId(long subUserId) {
        SharedPreferences.Editor edit = sp.edit();
        // Here the id is appended after the prefix, whereas the other keys put the id first.
        edit.putLong(SUBAPPID + deviceId, subUserId);
        apply(edit);
    }

    /**
     * 获取当前子用户的id
     */
    public long getCurrentSubUserId() {
        return sp.getLong(SUBAPPID + deviceId, 0);
    }

    /********************************************************************************/

    /*************************** 二段式模式值******************************/

    /**
     * 保存默认的二段式模式
     */
    public void saveDefaultTwoLevelMode(int mode) {
        SharedPreferences.Editor edit = sp.edit();
        // The default two-level mode reads back as 0 if never saved for this device id.
        edit.putInt(deviceId + "DTLMode", mode);
        apply(edit);
    }

    /**
     * 获取、二段式默认模式
     */
    public int getDefaultTwoLevelMode() {
        return sp.getInt(deviceId + "DTLMode", 0);
    }
    /********************************************************************************/

    /*************************** 保存模式列表******************************/
    /**
     * 保存模式列表
     */
    public void saveModeList(ModeBean modeBean) {

        SharedPreferences.Editor edit = sp.edit();
        // The mode list is stored as a JSON string and must be read back with getModeList, which
        // parses it with the same JsonHelper.
        edit.putString(deviceId + "Modes", JsonHelper.toJsonString(modeBean));
        apply(edit);
    }


    /**
     * 获取模式列表
     */
    public ModeBean getModeList() {
        String modeBeanStr = sp.getString(deviceId + "Modes", "");
        // Both a missing key and an empty stored string give null rather than an empty ModeBean.
        if (modeBeanStr.isEmpty()) {
            return null;
        } else {
            return JsonHelper.transToObject(modeBeanStr, ModeBean.class);
        }

    }
    /********************************************************************************/

    /**************************保存自己习惯的手********************************/
    public void saveHandHabit(int hand) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(deviceId + "hand", hand);
        apply(edit);
    }

    /**
     * 获取自己习惯的手 ，默认为右手
     */
    public int getHandHabit() {
        // With no saved value the hand defaults to BaseConfig.HAND_RIGHT.
        return sp.getInt(deviceId + "hand", BaseConfig.HAND_RIGHT);
    }
    /********************************************************************************/

    /**************************设置铃声********************************/
    public void saveSound(boolean isOpenSound) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(deviceId + "sound", isOpenSound);
        apply(edit);
    }

    /**
     * 是否打开铃声（默认打开）
     */
    public boolean isOpenSound() {
        return sp.getBoolean(deviceId + "sound", true);
    }
    /********************************************************************************/


    /**************************基本的刷牙参数********************************/
    public void saveBasicBrushParameter(ToothBrushConfigBean toothBrushConfigBean) {
        SharedPreferences.Editor edit = sp.edit();
        // These parameters are serialized with Gson, and getBasicBrushParameter returns the raw
        // JSON string without parsing it.
        edit.putString(deviceId + "BBP", new Gson().toJson(toothBrushConfigBean));
        apply(edit);
    }

    public void clearBasicBrushParameter() {
        SharedPreferences.Editor edit = sp.edit();
        // Clearing stores an empty string instead of removing the key, so a later read cannot tell
        // a cleared value from one never saved.
        edit.putString(deviceId + "BBP", "");
        apply(edit);
    }

    /**
     * 获取基本的刷牙参数
     */
    public String getBasicBrushParameter() {
        return sp.getString(deviceId + "BBP", "");
    }

    /********************************************************************************/

    @SuppressLint("ApplySharedPref")
    private void apply(SharedPreferences.Editor editor) {
        try {
            // apply() writes to disk asynchronously and returns at once.
            editor.apply();
        } catch (Exception e) {
            // If apply throws, the same editor is written synchronously with commit. The lint
            // suppression above covers this blocking write.
            editor.commit();
            e.printStackTrace();
        }
    }
}
