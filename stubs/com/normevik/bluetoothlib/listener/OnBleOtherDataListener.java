package com.normevik.bluetoothlib.listener;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: frames
 * that are neither A6 nor A7 frames.
 */
public interface OnBleOtherDataListener {
    default void onNotifyOtherData(byte[] data) {
    }
}
