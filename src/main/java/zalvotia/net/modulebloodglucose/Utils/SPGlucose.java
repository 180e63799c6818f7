/*
 * Wraps one SharedPreferences file holding the current device id and member sub-user id. init
 * creates the single instance, and getInstance returns null until it has run.
 */
package zalvotia.net.modulebloodglucose.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 血糖仪（蓝牙）模块的本地存储（MyApplication.initSP() 初始化）：当前设备与当前成员。与 4G 血糖仪模块的
 * SPGlucose 同用一个存储（"BloodGlucose4G"，同样的键），4G 血糖仪借用本模块的页面（数据页、记录详情等）时读到它的成员与设备
 */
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

    public static void init(Context context) {
        // Checked again inside the lock so two threads calling init at once create one instance;
        // later calls keep the first store.
        if (instance == null) {
            synchronized (SPGlucose.class) {
                if (instance == null) {
                    instance = new SPGlucose(context);
                }
            }
        }
    }

    public void setDeviceId(long deviceId) {
        // apply writes to disk in the background, but a get right after already returns the new
        // value.
        sp.edit().putLong(DeviceId, deviceId).apply();
    }

    public long getDeviceeId() {
        // -1 means nothing was saved, and DataFragment then queries with -1.
        return sp.getLong(DeviceId, -1L);
    }

    public void saveCurrentSubUserId(long subUserId) {
        sp.edit().putLong(SUBUSERID, subUserId).apply();
    }

    public long getSubUserId() {
        return sp.getLong(SUBUSERID, -1L);
    }
}
