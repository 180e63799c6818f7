/*
 * Stand-in for Google Fit (Google sign-in plus the fitness data store), which can't be had here.
 * The sign-in service is not rebuilt: signing in always reports that it is unavailable, so no
 * account is ever linked and inserts are refused.
 */
package com.google.android.gms.fitness;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class FitnessClient {

    public static final int ERROR_UNAVAILABLE = 1;

    public interface SignInCallback {
        void onSignedIn(String account);

        void onFailed(int code);
    }

    private String account;

    public void signIn(Activity activity, SignInCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailed(ERROR_UNAVAILABLE));
    }

    public boolean isSignedIn() {
        return account != null;
    }

    /**
     * @return false: nothing is stored without a linked account
     */
    public boolean insert(String dataType, float value, long timeMillis) {
        return account != null;
    }
}
