package com.normevik.bluetoothlib.listener;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: Wi-Fi
 * set-up replies of a Wi-Fi+BLE device.
 */
public interface OnWifiInfoListener {
    default void onWifiListName(int count, String wifiName) {
    }

    default void onWifiListInfo(int count, String wifiName, int isEncrypt, int rssi, int signal) {
    }

    default void onWifiScanFinish(int count) {
    }

    default void onConnectedWifiName(String wifiName) {
    }

    default void getSelectWifiMac(String wifiMac) {
    }

    default void getSelectWifiPaw(String paw) {
    }

    default void onSetWifiNameOrPawOrConnectCallback(int type, int result) {
    }

    default void onScanWiFiStatus(int status) {
    }

    default void getSN(long sn) {
    }
}
