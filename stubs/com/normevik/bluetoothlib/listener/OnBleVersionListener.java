package com.normevik.bluetoothlib.listener;

import com.normevik.bluetoothlib.bean.SupportUnitBean;

import java.util.List;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: the
 * firmware version and the units a device supports.
 */
public interface OnBleVersionListener {
    default void onBmVersion(String version) {
    }

    default void onSupportUnit(List<SupportUnitBean> supportUnit) {
    }
}
