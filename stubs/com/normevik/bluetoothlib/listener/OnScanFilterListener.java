package com.normevik.bluetoothlib.listener;

import com.normevik.bluetoothlib.bean.BleValueBean;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: decides
 * which advertisements reach onScanning, and hears each one that passes (onScanRecord).
 */
public interface OnScanFilterListener {
    default boolean onFilter(BleValueBean bleValueBean) {
        return true;
    }

    default void onScanRecord(BleValueBean bleValueBean) {
    }
}
