package com.normevik.httplib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences file of the HTTP library, opened once by the Application.
 */
public class SPHttp {
    private static SharedPreferences sSharedPreferences;

    public static void init(Context context) {
        sSharedPreferences = context.getApplicationContext().getSharedPreferences("SPHttp", Context.MODE_PRIVATE);
    }
}
