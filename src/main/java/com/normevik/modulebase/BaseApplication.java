package com.normevik.modulebase;

import android.app.Application;

/**
 * Application that the app shell extends; library code reaches the running application through
 * {@link #getInstance()}.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
