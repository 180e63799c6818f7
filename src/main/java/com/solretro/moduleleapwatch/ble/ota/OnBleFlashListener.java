/*
 * Receives flash-transfer events; each method has an empty default, so implementers override only
 * what they need.
 */
package com.solretro.moduleleapwatch.ble.ota;

public interface OnBleFlashListener {
    default void onFlashSuccess() {}

    default void onFlashFailure(int code,String msg) {}

    default void onFlashProgress(float progress,int all,int now) {}

    default void onFlashStatus(int statusNum) {}
}
