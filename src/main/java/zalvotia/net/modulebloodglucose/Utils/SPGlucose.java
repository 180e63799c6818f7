package zalvotia.net.modulebloodglucose.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's preference store ("SPGlucose"), initialised by MyApplication.initSP() with the application
 * context. Only its start is here; the module's settings go with the module.
 */
public class SPGlucose {
    private static SPGlucose instance;
    private final SharedPreferences sp;

    private SPGlucose(Context context) {
        sp = context.getSharedPreferences("SPGlucose", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPGlucose.class) {
                if (instance == null) {
                    instance = new SPGlucose(context.getApplicationContext());
                }
            }
        }
    }

    public static SPGlucose getInstance() {
        return instance;
    }
}
