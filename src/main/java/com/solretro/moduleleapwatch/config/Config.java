/*
 * Holds app-wide constants: a store-build flag, the notification channel id and name, and the
 * watch type codes for SOS and phone book.
 */
package com.solretro.moduleleapwatch.config;

/**
 * Describe:APP版本配置
 */
public class Config {
    public static final boolean GOOGLE_PLAY = false;
    public static final String CHANNEL_ID = "channel_id_watch_zalvotia";
    public static final String CHANNEL_NAME = "channel_name_watch_zalvotia";

    /**
     * 手表类型
     */
    //手表报警
    public static final int WATCH_SOS = 0x01;
    //手表电话本
    public static final int WATCH_PHONE_BOOK = 0x02;
}
