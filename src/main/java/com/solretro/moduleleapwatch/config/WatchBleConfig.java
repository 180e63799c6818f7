/*
 * Holds Bluetooth defaults and the help page base URL; that URL is not final, so init can replace
 * it at runtime.
 */
package com.solretro.moduleleapwatch.config;

/**
 * Describe:手表项目ble 需要的配置
 */
public class WatchBleConfig {
    //默认蓝牙MAC
    public static final String DEFAULT_BT_MAC = "00:00:00:00:00:00";


    public static String WATCH_HELP_URL = "https://help.watchvendor.example/watchApp/index.html?lang=";
    public static final String WATCH_HELP_FEEDBACK = "backToFeedback";
    /**
     * Overwrites the shared help URL for every later reader, so call it before any code builds a
     * help link from WATCH_HELP_URL.
     */
    public static void init(String url) {
        WATCH_HELP_URL = url;
    }

}
