package zalvotia.net.eightscale;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's preference store ("SPEightbodyfat"), initialised by MyApplication.initSP() with the application
 * context. Only its start is here; the module's settings go with the module.
 */
public class SPEightbodyfat {
    private static SPEightbodyfat instance;
    private final SharedPreferences sp;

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
}
