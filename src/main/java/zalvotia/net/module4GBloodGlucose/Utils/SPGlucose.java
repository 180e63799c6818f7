/*
 * Persists the device id and the currently selected sub-user id as longs in a private
 * SharedPreferences file, through one process-wide instance. init must run before getInstance,
 * which otherwise returns null. Both getters return -1 when nothing has been stored.
 */
package zalvotia.net.module4GBloodGlucose.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.normevik.modulebase.utils.SP;

public class SPGlucose {
    private static final String DeviceId = "DeviceId";
    private static final String SUBUSERID = "Subuserid";
    private SharedPreferences sp;
    private static SPGlucose instance;

    public static SPGlucose getInstance() {
        return instance;
    }

    private SPGlucose(Context context) {
        sp = context.getSharedPreferences("BloodGlucose4G", Context.MODE_PRIVATE);
    }


    /**
     * Double-checked creation, so concurrent first calls build only one instance; later calls
     * ignore their context.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (SP.class) {
                if (instance == null) {
                    instance = new SPGlucose(context);
                }
            }
        }
    }

    /**
     * Store DeviceId
     */
    public void setDeviceId(long deviceId) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(DeviceId, deviceId);
        apply(edit);
    }


    /**
     * Get DeviceId
     */
    public long getDeviceeId() {
        return sp.getLong(DeviceId, -1L);
    }


    /**
     * Writes asynchronously with apply, and falls back to a blocking commit if apply throws.
     */
    private void apply(SharedPreferences.Editor edit) {
        try {
            edit.apply();
        } catch (Exception e) {
            edit.commit();
            e.printStackTrace();
        }
    }


    public void saveCurrentSubUserId(long subUserId) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(SUBUSERID, subUserId);
        apply(edit);
    }


    /**
     * Get subuserId
     */
    public long getSubUserId() {
        return sp.getLong(SUBUSERID, -1);
    }



}
