/*
 * Defines the action strings and status codes used to broadcast app-wide events such as login,
 * logout, language change and list refreshes. The strings and refresh ints are plain static
 * fields, not final, so they are read at run time and any code may reassign them for every reader.
 */
package com.normevik.modulebase.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BroadcastConfig {
    public static final String ADD_DEVICE_BROADCAST = "add_device_broadcast";
    public static final String ADD_DEVICE_BROADCAST_STATUS = "add_device_broadcast_status";

    public static String APP_FRONT_DESK = "APP_FRONT_DESK";         //App进到前台广播
    public static String APP_FRONT_DESK_DATA = "APP_FRONT_DESK_DATA";         //App回到前台后，通知数据刷新，弹出连接设备的对话框
    public static String APP_LOGIN = "APP_LOGIN";                   //App登录广播
    public static String APP_LOGIN_OUT = "APP_LOGIN_OUT";           //App登出广播
    public static String APP_LANGUAGE_SWITCH = "APP_LANGUAGE_SWITCH";        //App语言切换广播
    public static String REFRESH_FAMILY_LIST = "REFRESH_FAMILY_LIST";        //通知刷新家庭列表
    public static String REFRESH_DEVICE_LIST = "REFRESH_DEVICE_LIST";        //通知刷新设备列表
    public static String REFRESH_DEVICE_KEY = "REFRESH_DEVICE_KEY";        //通知刷新设备key  鸿蒙
    public static String REFRESH_DEVICE_DATA = "REFRESH_DEVICE_DATA";        //通知刷新设备数据  鸿蒙
    public static String REFRESH_WATCH_STATUS = "REFRESH_WATCH_STATUS";        //通知刷新手表的状态 设备连接状态等  鸿蒙
    public static String REFRESH_WATCH_DATE = "REFRESH_WATCH_DATE";        //通知刷新手表的状态 设备连接状态等  鸿蒙
    /**
     * The three refresh policy values run from -1 to 1: DO_NOT_REFRESH is -1, LAZY_LOADING_REFRESH
     * is 0 and REFRESH_NOW is 1.
     */
    public static int LAZY_LOADING_REFRESH = 0;                     //不忙刷新(如：不在前台不刷新，连接中或其它中断操作不刷新)
    public static int DO_NOT_REFRESH = -1;                           //不刷新
    public static int REFRESH_NOW = 1;                              //马上刷新

    public static String TURN_UP_PHONE = "TURN_UP_PHONE";   //鸿蒙 控制说打开手机app获取 设备的状态
    /**
     * SOURCE retention drops the annotation at compile time, so it cannot be found by reflection.
     * Members of an annotation type are implicitly public static final, which makes the six codes
     * 1 to 6 usable as WatchBroadcastStatusCode.WATCH_CONNECT and so on.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WatchBroadcastStatusCode {        //手表状态相关
        int REFRESH_WATCH_DATA = 1;  //刷新手表数据 - 各种类型数据
        int REFRESH_APP_DATA = 2; //刷新APP数据 - 体征值
        int WATCH_CONNECT = 3;  //手表连接状态
        int WATCH_NO_CONNECT = 4;  //未连接状态
        int WATCH_UNBIND = 5;  //未绑定手表
        int REFRESH_WATCH_STEP = 6;  //刷新步数
    }
}
