package com.solretro.moduleleapwatch.bean;

/**
 * An app whose notifications may be pushed to the watch: its switch, package name and the bit
 * (notification id) that stands for it in the watch's message-push switch word.
 */
public class AppInfoBean {
    private boolean mStatus;
    private String mPackageName;
    private int mNotificationId;

    public AppInfoBean(boolean status, String packageName, int notificationId) {
        mStatus = status;
        mPackageName = packageName;
        mNotificationId = notificationId;
    }

    public boolean isStatus() {
        return mStatus;
    }

    public void setStatus(boolean status) {
        mStatus = status;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public int getNotificationId() {
        return mNotificationId;
    }

    public void setNotificationId(int notificationId) {
        mNotificationId = notificationId;
    }
}
