/*
 * Extends the app notification record with an icon and a display name, so one object can feed a
 * list row. The first constructor copies status, package name and notification id from an existing
 * record; the second takes them directly.
 */
package com.solretro.moduleleapwatch.activity.adapter;

import android.graphics.drawable.Drawable;

import com.solretro.moduleleapwatch.bean.AppInfoBean;

public class AppInfoImgBean extends AppInfoBean {
    public Drawable mDrawable;
    public String mAppName;

    /**
     * Reads the three base values through the source record's getters, so the source record must
     * not be null.
     */
    public AppInfoImgBean(Drawable drawable, String appName, AppInfoBean appInfoBean) {
        super(appInfoBean.isStatus(), appInfoBean.getPackageName(), appInfoBean.getNotificationId());
        mDrawable = drawable;
        mAppName = appName;
    }

    public AppInfoImgBean(boolean status, String packageName, int notificationId, Drawable drawable, String appName) {
        super(status, packageName, notificationId);
        this.mDrawable = drawable;
        this.mAppName = appName;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        this.mDrawable = drawable;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    @Override
    public String toString() {
        return "AppInfoImgBean{" +
                "mDrawable=" + mDrawable +
                ", mAppName='" + mAppName + '\'' +
                '}';
    }
}
