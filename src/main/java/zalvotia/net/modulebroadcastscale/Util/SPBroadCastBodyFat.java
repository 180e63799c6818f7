package zalvotia.net.modulebroadcastscale.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's preference store ("SPBroadCastBodyFat"), initialised by MyApplication.initSP() with the application
 * context. Only its start is here; the module's settings go with the module.
 */
public class SPBroadCastBodyFat {
    private static SPBroadCastBodyFat instance;
    private final SharedPreferences sp;

    private SPBroadCastBodyFat(Context context) {
        sp = context.getSharedPreferences("SPBroadCastBodyFat", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPBroadCastBodyFat.class) {
                if (instance == null) {
                    instance = new SPBroadCastBodyFat(context.getApplicationContext());
                }
            }
        }
    }

    public static SPBroadCastBodyFat getInstance() {
        return instance;
    }
}
