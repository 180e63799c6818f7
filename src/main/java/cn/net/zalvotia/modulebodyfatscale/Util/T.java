package cn.net.zalvotia.modulebodyfatscale.Util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class T {

    public static void showShort(Context context, CharSequence message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
