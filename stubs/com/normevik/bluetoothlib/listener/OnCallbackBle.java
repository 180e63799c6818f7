package com.normevik.bluetoothlib.listener;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: scan and
 * connection events, plus the refused-scan error (too many scans in a short time).
 */
public interface OnCallbackBle extends OnCallback {
    default void onScanErr(int err, long number) {
    }
}
