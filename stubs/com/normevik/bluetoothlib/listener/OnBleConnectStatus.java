package com.normevik.bluetoothlib.listener;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: the
 * connection status a Wi-Fi+BLE device reports (A6 0x26: type, status, action).
 */
public interface OnBleConnectStatus {
    default void onBleConnectStatus(int bleType, int status, int action) {
    }
}
