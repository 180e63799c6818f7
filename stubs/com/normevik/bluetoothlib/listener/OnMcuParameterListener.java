package com.normevik.bluetoothlib.listener;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: battery
 * and clock of a device.
 */
public interface OnMcuParameterListener {
    default void onMcuBatteryStatus(int status, int battery) {
    }

    default void onSysTime(int status, int[] times) {
    }
}
