package com.normevik.bluetoothlib.listener;

import com.normevik.bluetoothlib.bean.BleValueBean;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: the
 * callback that ELinkBleServer.setOnCallback takes, scan and connection events.
 */
public interface OnCallback extends OnCallbackDis {
    default void onStartScan() {
    }

    default void onScanning(BleValueBean bleValueBean) {
    }

    default void onScanTimeOut() {
    }
}
