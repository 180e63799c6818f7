/*
 * Stores per-device toothbrush settings in the private preferences file "Toothbrushble" through
 * one process-wide instance. init must run before getInstance, which returns null until then.
 * Apart from DeviceId itself, every key is built from the in-memory deviceId, so setDeviceId has
 * to be called before the other getters and setters. All writes go through the shared apply
 * helper.
 */
package zalvotia.net.modulebletoothbrush.Utils;

import zalvotia.net.modulebletoothbrush.BaseConfig;
import zalvotia.net.modulebletoothbrush.Bean.ModeBean;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.utils.SP;

public class SPToothbrush {
    private static final String SUBAPPID = "SUBAPPID";
    private static SPToothbrush instance;
    private static final String DeviceId = "DeviceId";

    private SharedPreferences sp;
    /**
     * Per-device key prefix. It is not loaded from the stored DeviceId, so in a new process it
     * stays 0, and keys point at device 0, until setDeviceId runs.
     */
    private long deviceId = 0;

    private SPToothbrush(Context context) {
        sp = context.getSharedPreferences("Toothbrushble", Context.MODE_PRIVATE);
    }

    public static SPToothbrush getInstance() {
        return instance;
    }

    /**
     * Locks on SP.class and builds the instance only on the first call; later calls, even with
     * another context, leave the existing instance in place.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (SP.class) {
                if (instance == null) {
                    instance = new SPToothbrush(context);
                }
            }
        }
    }

    public void setDeviceId(long id) {
        deviceId = id;
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(DeviceId, id);
        apply(edit);
    }

    /**
     * Reads the persisted id, which is -1 if it was never saved, separately from the in-memory
     * deviceId.
     */
    public long getDeviceId() {
        return sp.getLong(DeviceId, -1);
    }

    public void saveCurrentSubUserId(long currentSubUserId) {

        SharedPreferences.Editor edit = sp.edit();
        // The key is SUBAPPID followed by the device id, such as SUBAPPID42. Reads of this key
        // default to 0.
        edit.putLong(SUBAPPID + deviceId, currentSubUserId);
        apply(edit);
    }

    public long getCurrentSubUserId() {
        return sp.getLong(SUBAPPID + deviceId, 0);
    }

    public void saveDefaultTwoLevelMode(int mode) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(deviceId + "DTLMode", mode);
        apply(edit);
    }

    public int getDefaultTwoLevelMode() {
        return sp.getInt(deviceId + "DTLMode", 0);
    }

    public void saveModeList(ModeBean dpb) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(deviceId + "Modes", JsonHelper.toJsonString(dpb));
        apply(edit);
    }

    /**
     * Returns null when nothing is stored for the current device; otherwise parses the stored JSON
     * back into a ModeBean.
     */
    public ModeBean getModeList() {
        String json = sp.getString(deviceId + "Modes", "");
        if (json.isEmpty()) {
            return null;
        }
        return JsonHelper.transToObject(json, ModeBean.class);
    }

    public void saveHandHabit(int value) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(deviceId + "hand", value);
        apply(edit);
    }

    public int getHandHabit() {
        return sp.getInt(deviceId + "hand", BaseConfig.HAND_RIGHT);
    }

    public void saveBasicBrushParameter(ToothBrushConfigBean value) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(deviceId + "BBP", new Gson().toJson(value));
        apply(edit);
    }

    /**
     * Stores an empty string instead of removing the key, so getBasicBrushParameter returns ""
     * here, exactly as when nothing was ever saved.
     */
    public void clearBasicBrushParameter() {
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(deviceId + "BBP", "");
        apply(edit);
    }

    /**
     * Returns the raw JSON written by Gson, so callers parse it themselves and must handle "".
     */
    public String getBasicBrushParameter() {
        return sp.getString(deviceId + "BBP", "");
    }


    /**
     * Writes asynchronously with apply and, if that throws, retries the same edits with a
     * synchronous commit.
     */
    private void apply(SharedPreferences.Editor edit) {
        try {
            edit.apply();
        } catch (Exception e) {
            edit.commit();
            e.printStackTrace();
        }
    }

    public void saveSound(boolean open) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(deviceId + "sound", open);
        apply(edit);
    }

    /**
     * Sound defaults to on for a device that has never saved a choice.
     */
    public boolean isOpenSound() {
        return sp.getBoolean(deviceId + "sound", true);
    }


}
