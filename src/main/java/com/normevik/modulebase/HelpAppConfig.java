package com.normevik.modulebase;

/**
 * Switches that the app shell sets at start (from its AppConfig) and the share screens read.
 */
public class HelpAppConfig {
    /** 是否支持微信分享 */
    public static boolean SUPPORT_WECHAT = false;
    /** 是否支持Facebook分享 */
    public static boolean SUPPORT_FACE_BOOK = false;
}
