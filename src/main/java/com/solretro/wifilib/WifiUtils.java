/*
 * Wraps the system Wi-Fi and connectivity services to tell whether the active network is Wi-Fi and
 * to read the current connection info.
 */
package com.solretro.wifilib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The phone's Wi-Fi connection: whether it is on Wi-Fi and which network.
 */
public class WifiUtils {

    private final WifiManager mWifiManager;

    public WifiUtils(Context context) {
        // Read from the application context, so the instance keeps no reference to the context
        // passed in.
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False when no network is active or the active one is not yet connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public WifiInfo getWifiInfo() {
        return mWifiManager == null ? null : mWifiManager.getConnectionInfo();
    }
}
