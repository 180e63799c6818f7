/*
 * Defines watch dial settings as string keys for dial id lists, type id and dial info. It also
 * gives integer codes 1 to 8 for dial elements such as pointer time, digital time, steps, heart
 * rate, distance, calories, weather and battery. Placement codes are each a distinct single bit
 * from 0x01 to 0x100, with 0x00 meaning no position. They are declared out of bit order, so read
 * each value and not its place in the list. Relative paths for test dial and OTA files and the
 * customised dial image name complete it.
 */
package com.solretro.moduleleapwatch.config;

/**
 * Describe:手表项目表盘 需要的配置
 */
public class WatchDialConfig {
    /**
     * Lookup keys shared by the code that stores and reads dial data; they must stay identical on
     * both sides.
     */
    public static final String DIAL_ID_LIST = "DIAL_ID_LIST";
    public static final String DIAL_TYPE_ID = "DIAL_TYPE_ID";

    public static final String DIAL_INFO = "DIAL_INFO";

    /**
     * 表盘元素    指针表盘
     */
    public static final int DIAL_POINTER_TIME_ELEMENT = 0x01;
    /**
     * 表盘元素    电子表
     */
    public static final int DIAL_NUMBER_TIME_ELEMENT = 0x02;
    /**
     * 表盘元素    计步
     */
    public static final int DIAL_STEP_ELEMENT = 0x03;
    /**
     * 表盘元素    心率
     */
    public static final int DIAL_HEART_RATE_ELEMENT = 0x04;
    /**
     * 表盘元素    里程
     */
    public static final int DIAL_DISTANCE_ELEMENT = 0x05;
    /**
     * 表盘元素    卡路里
     */
    public static final int DIAL_KCAL_ELEMENT = 0x06;
    /**
     * 表盘元素    天气
     */
    public static final int DIAL_WEATHER_ELEMENT = 0x07;
    /**
     * 表盘元素    电量
     */
    public static final int DIAL_ELECTRICITY_ELEMENT = 0x08;



    /**
     * 表盘元素位置
     */
    //左上
    public static final int DIAL_TOP_LEFT_LOCATION = 0x01;
    //中左
    public static final int DIAL_MIDDLE_LEFT_LOCATION = 0x02;
    //右上
    public static final int DIAL_TOP_RIGHT_LOCATION = 0x08;
    //左下
    public static final int DIAL_BOTTOM_LEFT_LOCATION = 0x04;
    //中下
    public static final int DIAL_BOTTOM_MIDDLE_LOCATION = 0x100;
    //右下
    public static final int DIAL_BOTTOM_RIGHT_LOCATION = 0x20;
    //正中间
    public static final int DIAL_MIDDLE_MIDDLE_LOCATION = 0x80;
    //中右
    public static final int DIAL_MIDDLE_RIGHT_LOCATION = 0x10;
    //无位置
    public static final int DIAL_NULL_LOCATION = 0x00;
    //中上
    public static final int DIAL_TOP_MIDDLE_LOCATION = 0x40;

    /**
     * 表盘测试文件
     */
    public static final String WATCH_DIAL_TEST = "ZalvoTia/test_watch/watch9_3";

    /**
     * File name used for the user-customised dial image.
     */
    public static final String WATCH_CUSTOMIZE_NAME = "watch_customize_dial.png";

    /**
     * OTA测试文件
     */
    public static final String WATCH_OTA_TEST1 = "ZalvoTia/test_watch/test_STORMH1.0.bin";
    /**
     * Further OTA test files with other extensions, given as relative paths like the first.
     */
    public static final String WATCH_OTA_TEST2 = "ZalvoTia/test_watch/test_ota.ufw";
    public static final String WATCH_OTA_TEST3 = "ZalvoTia/test_watch/test_zk_21.fot";
}
