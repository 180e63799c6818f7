/*
 * Collects broadcast action names and extra keys: module-defined ones that carry notification
 * details (package, title, type, message), and Android system action and extra strings for volume
 * changes, phone state and incoming SMS.
 */
package com.solretro.moduleleapwatch.config;

public class WatchBroadcastConfig {

    /**
     * 通知信息广播
     */
    public static final String WATCH_NOTIFICATION_BROADCAST = "WATCH_NOTIFICATION_BROADCAST";
    /**
     * Extra keys carried on the notification broadcast; sender and receiver must use exactly the
     * same strings.
     */
    public static final String WATCH_NOTIFICATION_PACK_NAME = "WATCH_NOTIFICATION_PACK_NAME";
    public static final String WATCH_NOTIFICATION_TITLE = "WATCH_NOTIFICATION_TITLE";
    public static final String WATCH_NOTIFICATION_TYPE = "WATCH_NOTIFICATION_TYPE";
    public static final String WATCH_NOTIFICATION_MESSAGE = "WATCH_NOTIFICATION_MESSAGE";

    /**
     * These equal the Android framework's own action and extra names, so changing them stops
     * matching system broadcasts.
     */
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String VOLUME_CHANGED_ACTION_KEY = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    public static final String SYSTEM_PHONE_BROADCAST = "android.intent.action.PHONE_STATE";
    public static final String SYSTEM_SMS_BROADCAST = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * 通知管理-管理通知    显示已经开启的通知
     */
    public static final String WATCH_NOTIFICATION_SHOW_MANAGE = "com.solretro.moduleleapwatch.SHOW_NOTIFICATION";

}
