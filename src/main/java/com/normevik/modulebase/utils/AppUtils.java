/*
 * Static helpers that read this app's package metadata and the device's build properties, plus one
 * that registers a broadcast receiver with the export flag the running Android release accepts.
 * The three package getters share one private lookup that returns null on any failure, and each
 * then substitutes its own fallback: an empty string, "1.0.0" or 1. The device helpers read Build
 * fields and the default Locale directly and need no Context.
 */
package com.normevik.modulebase.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * 应用程序工具类:用于获取手机硬件信息
 */

public class AppUtils {

    /**
     * Throwing here, not just keeping the constructor private, makes a reflective instantiation
     * fail too.
     */
    private AppUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Registers a receiver for the app's own broadcasts. From Android 13 it is registered not
     * exported; an app that targets Android 14 and registers one without saying so is refused.
     */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // TIRAMISU is API 33, the first release that defines the RECEIVER_NOT_EXPORTED constant;
        // older releases take the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * 获取app包名
     */
    public static String getPackageName(Context mContext) {
        PackageInfo packageInfo = getPackageInfo(mContext.getApplicationContext());
        return packageInfo != null ? packageInfo.packageName : "";
    }

    /**
     * 获取app的版本号：String类型，名称：versionName
     */
    public static String getVersionName(Context mContext) {
        PackageInfo packageInfo = getPackageInfo(mContext.getApplicationContext());
        return packageInfo != null ? packageInfo.versionName : "1.0.0";
    }

    /**
     * 获取app的版本号：int类型，名称：versionCode
     */
    public static int getVersionCode(Context mContext) {
        PackageInfo packageInfo = getPackageInfo(mContext.getApplicationContext());
        return packageInfo != null ? packageInfo.versionCode : 1;
    }

    /**
     * 获取本应用的PackageInfo,失败时返回null
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo info = null;
        try {
            // GET_CONFIGURATIONS asks the package manager to fill configuration data as well,
            // though the getters read only name and version fields. Any exception, including a
            // missing package, is printed and swallowed, leaving info null.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 获取手机硬件信息
     */
    public static String getPhoneInfo() {
        StringBuilder sb = new StringBuilder();
        // "android" and the release are joined with no space, giving text shaped like "android13
        // Maker Model".
        sb.append("android");
        //手机系统Android版本
        sb.append(Build.VERSION.RELEASE);
        sb.append(" ");
        //手机制造商
        sb.append(Build.MANUFACTURER);
        sb.append(" ");
        //手机型号
        sb.append(Build.MODEL);
        return sb.toString();
    }

    /**
     * 获得手机型号
     */
    @SuppressWarnings("unused")
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 获得手机版本
     */
    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机名称
     */
    public static String getPhoneName() {
        return Build.DEVICE;
    }

    /**
     * 获取手机语言
     */
    public static String getPhoneLanguage() {
        // Read at call time, so it follows later locale changes; yields a language code such as
        // "en".
        return Locale.getDefault().getLanguage();
    }

}
