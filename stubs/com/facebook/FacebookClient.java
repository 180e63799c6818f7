/*
 * Stand-in for the Facebook SDK (sign-in and share through the Facebook app), which can't be had
 * here. It finds out for real whether the Facebook app is installed; the sign-in and share service
 * itself is not rebuilt: every request ends as cancelled, as when the user closes the Facebook
 * screen.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class FacebookClient {

    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    public interface Callback {
        void onSuccess(String userId);

        void onCancel();

        void onError(int code);
    }

    private final String appId;
    private Callback pending;

    public FacebookClient(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The answer comes back through onActivityResult; here the screen closes unanswered. */
    public void login(Activity activity, Callback callback) {
        pending = callback;
        new Handler(Looper.getMainLooper()).post(() -> onActivityResult(0, Activity.RESULT_CANCELED, null));
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = pending;
        pending = null;
        if (callback == null) {
            return false;
        }
        callback.onCancel();
        return true;
    }

    public void shareImage(Bitmap bitmap, Activity activity, Callback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onCancel);
        }
    }
}
