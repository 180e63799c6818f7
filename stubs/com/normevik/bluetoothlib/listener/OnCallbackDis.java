package com.normevik.bluetoothlib.listener;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: the
 * connection events of a device (see com.normevik.bluetoothlib.standin.BleAir).
 */
public interface OnCallbackDis {
    default void onConnecting(String mac) {
    }

    default void onConnectionSuccess(String mac) {
    }

    default void onServicesDiscovered(String mac) {
    }

    default void onDisConnected(String mac, int code) {
    }

    default void bleOpen() {
    }

    default void bleClose() {
    }
}
