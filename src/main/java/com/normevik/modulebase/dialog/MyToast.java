package com.normevik.modulebase.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast of the app: made on the application context and shown at once, so a call site may or may
 * not call show() on the result. A new text replaces the toast still on screen.
 */
public class MyToast {

    private static Toast sToast;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        sToast.show();
        return sToast;
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getResources().getText(resId), duration);
    }
}
