package com.normevik.bluetoothlib.listener;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: the unit
 * a device reports after the app set it.
 */
public interface OnSettingUnit {
    default void getUnit(byte unit) {
    }
}
