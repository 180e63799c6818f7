/*
 * Filters posted notifications and forwards the valid ones as a local broadcast carrying the
 * package name, title and text. Fields are read from the extras, and the text falls back to a
 * parse of the bundle's string form. A notification is dropped if it comes from the in-call UI
 * without a template, if any of the three fields is empty, if the same content repeats within 200
 * ms, or if the master switch is off. The watch service is restarted at most once per half hour,
 * and on connect a marker broadcast follows five seconds later.
 */
package com.solretro.moduleleapwatch.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.modulebase.utils.L;

/**
 * 消息通知之服务
 *
 */

public class MyNotificationListenerService extends NotificationListenerService {
    /**
     * Sent as both title and message, with an empty package name, in the marker broadcast queued
     * by onListenerConnected.
     */
    public static final String SERVER_START = "START";

    private String mOldNotificationStr = "";//记录之前的消息,以做筛选
    /**
     * Also serves as a connection flag: 0 means onListenerConnected has not run yet, and
     * onListenerConnected sets it to 1.
     */
    private long mOldNotificationTime = 0;//记录上一条消息的时间
    private static final String TAG = "MyNotificationListenerService";
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, so the first notification that reaches the check always tries to start the
     * watch service.
     */
    private long mOldStartServiceTime;//之前的时间,进行启动服务使用
    private static final String SMS = "com.android.mms";
    private static final String CALL = "com.android.incallui";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        // Runs the connect logic by hand if the system has not yet called it, which also queues
        // the marker broadcast.
        if (mOldNotificationTime == 0) {
            onListenerConnected();
        }
        String packName = sbn.getPackageName();
        Notification notification = sbn.getNotification();
        Bundle extras = sbn.getNotification().extras;
        String title = null;
        String text = null;
        String template = null;
        if (extras != null) {
            try {
                title = extras.getString(Notification.EXTRA_TITLE);
                try {
                    text = extras.getString(Notification.EXTRA_TEXT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (text == null) {
                    // Fallback when EXTRA_TEXT is not a String: drops the first eight characters
                    // of the bundle's string form and splits the rest on commas. For example, the
                    // piece "android.text=Hello" yields Hello, because the +1 skips the equals
                    // sign.
                    String[] split = extras.toString().substring(8).split(",");
                    for (String s : split) {
                        String trimStr = s.trim();
                        if (trimStr.startsWith(Notification.EXTRA_TEXT)) {
                            text = trimStr.substring(trimStr.lastIndexOf(Notification.EXTRA_TEXT) + Notification.EXTRA_TEXT.length() + 1);
                            break;
                        }
                    }
                }
                // The template is only read on Lollipop and later, so on older versions it stays
                // null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    template = extras.getString(Notification.EXTRA_TEMPLATE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //电话到来
        if (CALL.equalsIgnoreCase(packName)) {
            // In-call UI notifications without a template are dropped.
            if (TextUtils.isEmpty(template)) {
                return;
            }
        }

        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            return;
        }
        String group = notification.getGroup();
        // With no package name, a group that does not end in DEFAULT_GROUP stands in for it.
        if (TextUtils.isEmpty(packName) && group != null) {
            if (!group.endsWith("DEFAULT_GROUP")) {
                packName = group;
            }
        }
        if (TextUtils.isEmpty(packName) || TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            L.i("消息有误:packName=" + packName + ",title=" + title + ",text=" + text);
            return;
        }
        long postTime = sbn.getPostTime();
        String notificationStr = packName + title + text;
        if (!TextUtils.isEmpty(mOldNotificationStr)) {
            if (mOldNotificationStr.equals(notificationStr)) {
                // Duplicates are judged against the last forwarded notification; for example,
                // identical content posted at 1000 and 1150 ms is dropped, since 150 is under 200.
                if (postTime - mOldNotificationTime < 200) {//200毫秒内容重复的消息,不进行发送到设备端
                    L.i("内容相同,并且消息间隔小于200ms:" + notificationStr);
                    return;
                }
            }
        }
        //每半小时,判断一次服务是否启动
        long currentTimeMillis = System.currentTimeMillis();
        // 60 * 30 * 1000 is 1,800,000 ms, that is 30 minutes.
        if (currentTimeMillis - mOldStartServiceTime > 60 * 30 * 1000) {
            mOldStartServiceTime = currentTimeMillis;
            WatchServiceUtils.startWatchServer(this);
        }
        //消息提醒总开关
        boolean openSms = SPWatch.getInstance().getWatchNotificationAll() == 1;
        if (!openSms) {
            return;
        }
        // Updated only after the switch check, so the duplicate filter compares against what was
        // last forwarded.
        mOldNotificationTime = sbn.getPostTime();
        mOldNotificationStr = notificationStr;

        Intent intent = new Intent();
        intent.setAction("WATCH_NOTIFICATION_BROADCAST");
        intent.putExtra("WATCH_NOTIFICATION_PACK_NAME", packName);
        intent.putExtra("WATCH_NOTIFICATION_TITLE", title);
        intent.putExtra("WATCH_NOTIFICATION_MESSAGE", text);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Marks the connection so onNotificationPosted does not call this method again.
        mOldNotificationTime = 1;//标记监听已连接

        mHandler.postDelayed(() -> {
            Intent intent = new Intent();
            intent.setAction("WATCH_NOTIFICATION_BROADCAST");
            intent.putExtra("WATCH_NOTIFICATION_PACK_NAME", "");
            intent.putExtra("WATCH_NOTIFICATION_TITLE", SERVER_START);
            intent.putExtra("WATCH_NOTIFICATION_MESSAGE", SERVER_START);
            // Sent through LocalBroadcastManager, so only receivers in this process get it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }, 5000);

    }
}
