/*
 * Integer codes 0 to 6 for Bluetooth link states: off, missing location permission, location
 * service off, connecting, failed, standby, working. Plain ints, so the compiler accepts any
 * value.
 */
package com.solretro.ailink.modulefasciagun.config;

public class BleStatusConfig {
    /**
     * 蓝牙关闭
     */
    public static final int NO_BLE = 0;
    /**
     * 没有定位权限
     */
    public static final int NO_LOCATION_PERMISSION = 1;
    /**
     * 没有开启定位服务
     */
    public static final int NO_LOCATION_SERVICE = 2;
    /**
     * 连接中
     */
    public static final int CONNECTING = 3;
    /**
     * 连接失败
     */
    public static final int CONNECT_FAIL = 4;
    /**
     * 待机中
     */
    public static final int STANDBY = 5;
    /**
     * 工作中
     */
    public static final int WORKING = 6;


}
