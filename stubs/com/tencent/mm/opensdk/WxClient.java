/*
 * Stand-in for the WeChat open SDK (sign-in and share through the WeChat app), which can't be had
 * here. It finds out for real whether the WeChat app is installed; the sign-in and share service
 * itself is not rebuilt: every request ends as cancelled, as when the user backs out in WeChat.
 */
package com.tencent.mm.opensdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class WxClient {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public interface Callback {
        /** The user agreed: the account's open id. */
        void onSuccess(String openId);

        void onCancel();

        void onError(int code);
    }

    private final Context context;
    private final String appId;

    public WxClient(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void sendAuth(String secret, Callback callback) {
        cancel(callback);
    }

    public void shareImage(Bitmap bitmap, int scene, Callback callback) {
        cancel(callback);
    }

    public void shareFile(String path, String title, Callback callback) {
        cancel(callback);
    }

    private void cancel(Callback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onCancel);
        }
    }
}
