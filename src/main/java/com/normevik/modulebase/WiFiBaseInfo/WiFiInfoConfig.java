/*
 * Shared string keys: one for the device id and two naming the Bluetooth connect and disconnect
 * broadcasts.
 */
package com.normevik.modulebase.WiFiBaseInfo;

public class WiFiInfoConfig {

    /**
     * 设备ID
     */
    public static final String DEVICE_ID = "DEVICE_ID";
    /**
     * 蓝牙广播
     */
    public static final String BLE_DISCONNECTED = "wifi_info_ble_disConnect";
    /**
     * 蓝牙广播
     */
    public static final String BLE_CONNECTED = "wifi_info_ble_Connected";
}
