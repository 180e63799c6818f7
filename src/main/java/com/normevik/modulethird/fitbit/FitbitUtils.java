/*
 * Wraps one FitbitApiClient kept in a static field, which initFitBit must create before any other
 * call. login and refreshToken report error code 0 at once when the client is missing. Both token
 * calls hand the client a TokenCallback, which parses the returned JSON into a FitbitToken with
 * Gson and passes it, or an error, to the caller's PlatformActionListener. logData posts one
 * weight and body-fat entry with the token's access token and only logs how it went.
 */
package com.normevik.modulethird.fitbit;

import android.app.Activity;

import com.fitbit.api.FitbitApiClient;
import com.google.gson.Gson;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.ThirdLog;

/**
 * Fitbit link: sign-in (OAuth), token refresh and the weight / body-fat log of a measurement.
 */
public class FitbitUtils {

    /**
     * Made on the first getInstance call. Every member works on the static client, so the instance
     * itself holds no state.
     */
    private static FitbitUtils instance;
    private static FitbitApiClient sClient;

    public static FitbitUtils getInstance() {
        if (instance == null) {
            instance = new FitbitUtils();
        }
        return instance;
    }

    /**
     * Replaces any earlier client, so later logins and refreshes use these credentials.
     */
    public static void initFitBit(String clientId, String clientSecret, String callbackUrl) {
        sClient = new FitbitApiClient(clientId, clientSecret, callbackUrl);
    }

    public static void login(Activity activity, PlatformActionListener<FitbitToken> listener) {
        if (sClient == null) {
            listener.onError(0);
            return;
        }
        sClient.authorize(activity, new TokenCallback(listener));
    }

    public static void refreshToken(String refreshToken, PlatformActionListener<FitbitToken> listener) {
        // A null or empty refresh token fails with code 0 without calling the client.
        if (sClient == null || refreshToken == null || refreshToken.isEmpty()) {
            listener.onError(0);
            return;
        }
        sClient.refreshToken(refreshToken, new TokenCallback(listener));
    }

    /**
     * Logs one measurement: date yyyy-MM-dd, time HH:mm:ss, weight in kg, body fat in %.
     */
    public static void logData(String date, String time, String weightKg, Float bfr, FitbitToken token) {
        // Returns with no report at all when there is no client or access token, because this
        // method has no listener to tell.
        if (sClient == null || token == null || token.getAccess_token() == null) {
            return;
        }
        // This callback only writes to ThirdLog, so callers never learn whether the entry was
        // stored.
        sClient.logBody(token.getAccess_token(), date, time, weightKg, bfr, new FitbitApiClient.Callback() {
            @Override
            public void onSuccess(String json) {
                ThirdLog.i("fitbit log ok");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(int code) {
                ThirdLog.e("fitbit log error " + code);
            }
        });
    }

    private static class TokenCallback implements FitbitApiClient.Callback {
        private final PlatformActionListener<FitbitToken> listener;

        TokenCallback(PlatformActionListener<FitbitToken> listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(String json) {
            // Stays null when Gson throws, so a parse failure and a token without an access token
            // both end in onError(0) below.
            FitbitToken token = null;
            try {
                token = new Gson().fromJson(json, FitbitToken.class);
            } catch (Exception e) {
                ThirdLog.e("fitbit token " + e.getMessage());
            }
            if (token == null || token.getAccess_token() == null) {
                listener.onError(0);
            } else {
                listener.onComplete(token);
            }
        }

        @Override
        public void onCancel() {
            // Fitbit's cancel carries no code, so 0 is passed on as the listener's cancel code.
            listener.onCancel(0);
        }

        @Override
        public void onError(int code) {
            listener.onError(code);
        }
    }
}
