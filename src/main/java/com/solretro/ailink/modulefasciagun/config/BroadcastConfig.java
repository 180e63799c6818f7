/*
 * String names for actions and result keys. Each string equals its own constant name, so no two
 * constants share a value. A literal spelled differently elsewhere would not match these
 * constants.
 */
package com.solretro.ailink.modulefasciagun.config;

public class BroadcastConfig {

    /**
     * 蓝牙状态
     */
    public static final String ACTION_BLE_STATUS = "ACTION_BLE_STATUS";
    /**
     * 请求蓝牙状态
     */
    public static final String ACTION_REQUEST_BLE_STATUS = "ACTION_REQUEST_BLE_STATUS";
    /**
     * 重连
     */
    public static final String ACTION_RECONNECT = "ACTION_RECONNECT";
    /**
     * 设置档位
     */
    public static final String ACTION_SET_GEAR = "ACTION_SET_GEAR";
    /**
     * 设置工作状态
     */
    public static final String ACTION_SET_WORK_STATUS = "ACTION_SET_WORK_STATUS";
    /**
     * 设备状态
     */
    public static final String ACTION_DEVICE_STATUS = "ACTION_DEVICE_STATUS";
    /**
     * 刷新收藏
     */
    public static final String ACTION_REFRESH_COLLECT = "ACTION_REFRESH_COLLECT";

    /**
     * Result keys pair with actions by name, for example RESULT_SET_GEAR beside ACTION_SET_GEAR.
     * No key matches ACTION_REQUEST_BLE_STATUS, ACTION_RECONNECT or ACTION_REFRESH_COLLECT.
     */
    public static final String RESULT_BLE_STATUS = "RESULT_BLE_STATUS";
    public static final String RESULT_SET_GEAR = "RESULT_SET_GEAR";
    public static final String RESULT_SET_WORK_STATUS = "RESULT_SET_WORK_STATUS";
    /**
     * These RESULT_DEVICE_STATUS_ keys share the ACTION_DEVICE_STATUS prefix. Each names one
     * separate value: battery number and status, supported and current gear, work status,
     * pressure, time and use time.
     */
    public static final String RESULT_DEVICE_STATUS_BATTERY_NUM = "RESULT_DEVICE_STATUS_BATTERY_NUM";
    public static final String RESULT_DEVICE_STATUS_BATTERY_STATUS = "RESULT_DEVICE_STATUS_BATTERY_STATUS";
    public static final String RESULT_DEVICE_STATUS_SUPPORT_GEAR = "RESULT_DEVICE_STATUS_SUPPORT_GEAR";
    public static final String RESULT_DEVICE_STATUS_CUR_GEAR = "RESULT_DEVICE_STATUS_CUR_GEAR";
    public static final String RESULT_DEVICE_STATUS_WORK_STATUS = "RESULT_DEVICE_STATUS_WORK_STATUS";
    public static final String RESULT_DEVICE_STATUS_PRESSURE = "RESULT_DEVICE_STATUS_PRESSURE";
    public static final String RESULT_DEVICE_STATUS_TIME_SECOND = "RESULT_DEVICE_STATUS_TIME_SECOND";
    public static final String RESULT_DEVICE_STATUS_TIME_STATUS = "RESULT_DEVICE_STATUS_TIME_STATUS";
    public static final String RESULT_DEVICE_STATUS_USE_TIME = "RESULT_DEVICE_STATUS_USE_TIME";



}
