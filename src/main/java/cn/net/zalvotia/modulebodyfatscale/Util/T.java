/*
 * Shows toasts, but skips the call whenever context is null, so a caller whose screen is gone
 * shows nothing and does not fail.
 */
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

    /** A toast of the given duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG). */
    public static void show(Context context, CharSequence message, int duration) {
        // The duration goes to Toast.makeText unchanged.
        if (context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }
}
