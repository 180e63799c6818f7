/*
 * Stand-in for the Aliyun mobile push SDK (cloud channel, aliases, messages and notifications),
 * which can't be had here. It keeps the device's aliases and hands a message or notification
 * sent to this device (deliverMessage / deliverNotification) to the registered receiver; there
 * is no cloud behind it.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PushChannel {

    public interface Receiver {
        void onMessage(String title, String content);

        void onNotification(String title, String summary, Map<String, String> extras);

        void onNotificationOpened(String title, String summary, String extras);
    }

    private static PushChannel instance;
    private final Set<String> aliases = new LinkedHashSet<>();
    private Receiver receiver;
    private String deviceId;

    public static synchronized PushChannel getInstance() {
        if (instance == null) {
            instance = new PushChannel();
        }
        return instance;
    }

    public void register(Context context, Receiver receiver) {
        this.receiver = receiver;
        deviceId = context.getPackageName() + "@" + Integer.toHexString(System.identityHashCode(context.getApplicationContext()));
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean removeAlias(String alias) {
        return aliases.remove(alias);
    }

    public Set<String> getAliases() {
        return new LinkedHashSet<>(aliases);
    }

    public void deliverMessage(String title, String content) {
        if (receiver != null) {
            receiver.onMessage(title, content);
        }
    }

    public void deliverNotification(String title, String summary, Map<String, String> extras) {
        if (receiver != null) {
            receiver.onNotification(title, summary, extras);
        }
    }

    public void openNotification(String title, String summary, String extras) {
        if (receiver != null) {
            receiver.onNotificationOpened(title, summary, extras);
        }
    }
}
