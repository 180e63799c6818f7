/*
 * Receives OTA update events with empty defaults, so listeners override only what they use;
 * onReconnect hands over a new device address.
 */
package com.solretro.moduleleapwatch.ble.ota;

public interface OnBleOTAListener {
    default void onOtaSuccess() {}

    default void onOtaFailure(int code, String msg) {}

    default void onOtaProgress(float progress, int all, int now) {}

    default void onOtaStatus(int statusNum) {}

    default void onReconnect(String newAddress) {}
}
