/*
 * Stand-in for the Baidu location SDK, which can't be had here. The app only creates its client
 * at start; there is no Baidu positioning behind it.
 */
package com.baidu.location;

import android.content.Context;

public class LocationClient {

    private final Context context;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }
}
