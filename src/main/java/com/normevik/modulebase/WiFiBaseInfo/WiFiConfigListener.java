/*
 * Callbacks for device replies during Wi-Fi setup: device id, step state, link status and network
 * name.
 */
package com.normevik.modulebase.WiFiBaseInfo;

public interface WiFiConfigListener {

    void onDid(long did);

    void onConfigState(int type, int state);

    void onBleConnectStatus(int type, int isSuccess);

    void onWiFiName(String wifi_name);
}
