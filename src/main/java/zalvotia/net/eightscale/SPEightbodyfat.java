package zalvotia.net.eightscale;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's preference store ("SPEightbodyfat"), initialised by MyApplication.initSP() with the application
 * context: the device opened, the family member being weighed, the theme and the no-impedance reminder.
 */
public class SPEightbodyfat {
    private static SPEightbodyfat instance;
    private final SharedPreferences sp;
    private static final String DEVICE_ID = "device_id";
    private static final String SUB_USER_ID = "curren_sub_user_id";
    private static final String THEME_COLOR = "theme_color";
    private static final String REMIND_STATE = "remind_state";

    private SPEightbodyfat(Context context) {
        sp = context.getSharedPreferences("SPEightbodyfat", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPEightbodyfat.class) {
                if (instance == null) {
                    instance = new SPEightbodyfat(context.getApplicationContext());
                }
            }
        }
    }

    public static SPEightbodyfat getInstance() {
        return instance;
    }

    public void saveDeviceId(long deviceId) {
        sp.edit().putLong(DEVICE_ID, deviceId).apply();
    }

    public long getDeviceId() {
        return sp.getLong(DEVICE_ID, 0);
    }

    public void saveCurrenSubUserId(long subUserId) {
        sp.edit().putLong(SUB_USER_ID, subUserId).apply();
    }

    public long getCurrenSubUserId() {
        return sp.getLong(SUB_USER_ID, 0);
    }

    /**
     * Index into R.array.theme_color.
     */
    public void saveThemeColor(int theme) {
        sp.edit().putInt(THEME_COLOR, theme).apply();
    }

    public int getThemeColor() {
        return sp.getInt(THEME_COLOR, 0);
    }

    /**
     * Whether the no-impedance tip is shown again after a weighing without body values.
     */
    public void saveRemindState(boolean remind) {
        sp.edit().putBoolean(REMIND_STATE, remind).apply();
    }

    public boolean getRemindState() {
        return sp.getBoolean(REMIND_STATE, true);
    }
}
