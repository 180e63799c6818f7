package com.normevik.modulethird;

import android.app.Activity;

import com.google.android.gms.fitness.FitnessClient;
import com.normevik.modulethird.utils.ThirdLog;

/**
 * Google Fit link: signing in and writing measurements (weight, blood pressure, pulse, glucose,
 * body temperature) into the user's fitness data.
 */
public class GoogleFitUtil {

    private static GoogleFitUtil instance;
    private final FitnessClient mClient = new FitnessClient();

    public interface OnSignInListener {
        void onResult(boolean success);
    }

    public static GoogleFitUtil getInstance() {
        if (instance == null) {
            instance = new GoogleFitUtil();
        }
        return instance;
    }

    public void signIn(Activity activity, OnSignInListener listener) {
        mClient.signIn(activity, new FitnessClient.SignInCallback() {
            @Override
            public void onSignedIn(String account) {
                listener.onResult(true);
            }

            @Override
            public void onFailed(int code) {
                ThirdLog.e("google fit sign-in failed " + code);
                listener.onResult(false);
            }
        });
    }

    public void addWeightData(Activity activity, float weightKg, long time) {
        insert("weight", weightKg, time);
    }

    public void addBloodPressure(Activity activity, float systolic, float diastolic, long time) {
        insert("blood_pressure_systolic", systolic, time);
        insert("blood_pressure_diastolic", diastolic, time);
    }

    public void addBpm(Activity activity, int bpm, long time) {
        insert("heart_rate_bpm", bpm, time);
    }

    public void addBloodGlucose(Activity activity, float value, long time) {
        insert("blood_glucose", value, time);
    }

    public void addBodyTemp(Activity activity, float tempC, long time) {
        insert("body_temperature", tempC, time);
    }

    private void insert(String type, float value, long time) {
        if (!mClient.insert(type, value, time)) {
            ThirdLog.i("google fit not linked: " + type);
        }
    }
}
