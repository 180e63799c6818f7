/*
 * Stand-in for the Fitbit web API (OAuth sign-in in the browser, token refresh, body log), which
 * can't be reached here. The sign-in service is not rebuilt: authorising ends as cancelled and
 * token calls and uploads report that the service is unavailable.
 */
package com.fitbit.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class FitbitApiClient {

    public static final int ERROR_UNAVAILABLE = 503;

    public interface Callback {
        /** The token answer as the web API sends it (JSON). */
        void onSuccess(String json);

        void onCancel();

        void onError(int code);
    }

    private final String clientId;
    private final String clientSecret;
    private final String redirectUrl;

    public FitbitApiClient(String clientId, String clientSecret, String redirectUrl) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.redirectUrl = redirectUrl;
    }

    public void authorize(Activity activity, Callback callback) {
        post(callback::onCancel);
    }

    public void refreshToken(String refreshToken, Callback callback) {
        post(() -> callback.onError(ERROR_UNAVAILABLE));
    }

    public void logBody(String accessToken, String date, String time, String weightKg, Float fat, Callback callback) {
        post(() -> callback.onError(ERROR_UNAVAILABLE));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
