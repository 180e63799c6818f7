package cn.net.zalvotia.wifibodyfatscale.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's preference store ("WifiSPbodyfat"), initialised by MyApplication.initSP() with the application
 * context. Only its start is here; the module's settings go with the module.
 */
public class WifiSPbodyfat {
    private static WifiSPbodyfat instance;
    private final SharedPreferences sp;

    private WifiSPbodyfat(Context context) {
        sp = context.getSharedPreferences("WifiSPbodyfat", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (WifiSPbodyfat.class) {
                if (instance == null) {
                    instance = new WifiSPbodyfat(context.getApplicationContext());
                }
            }
        }
    }

    public static WifiSPbodyfat getInstance() {
        return instance;
    }
}
