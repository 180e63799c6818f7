/*
 * Static helpers that describe the app and the device. The app's version name and code come from
 * the package manager, with fallbacks. The vendor ROM version is chosen by Build.MANUFACTURER:
 * each vendor branch reads one system property by running the getprop command through
 * getSystemProperty, and the per-vendor helpers trim that value into a version string. The version
 * lookups catch their own exceptions and return a fallback string or null instead of throwing.
 */
package com.solretro.keepalivelib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AppPhoneInfoUtils {
    /**
     * Throws even when called by reflection, so the class is used only through its static methods.
     */
    private AppPhoneInfoUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取app版本名称
     */
    public static String getVersionName(Context context) {
        // Falls back to "1.0.0" when the package info cannot be read, since getPackageInfo returns
        // null on any exception.
        PackageInfo packInfo = getPackageInfo(context.getApplicationContext());

        if (packInfo != null) {
            return packInfo.versionName;
        }
        return "1.0.0";


    }

    /**
     * 获取APP版本号
     *
     * @param context
     */
    public static int getVersionCode(Context context) {
        PackageInfo packInfo = getPackageInfo(context.getApplicationContext());

        if (packInfo != null) {
            return packInfo.versionCode;
        }
        return 1;

    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packInfo;
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            // The version fields are filled whatever flags are passed; GET_CONFIGURATIONS only
            // adds configuration data.
            packInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_CONFIGURATIONS);
            return packInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取手机系统版本
     */
    public static String getSystemVersion() {

        try {
            // The brand is matched case-insensitively, and "huawei" and "honor" both go to EMUI.
            // Manufacturers other than these four get a fixed message string; an exception
            // anywhere gives a different fixed string.
            if (getPhoneBrand().toLowerCase().equalsIgnoreCase("xiaomi")) {
                return getMIUI();
            } else if (getPhoneBrand().toLowerCase().equalsIgnoreCase("huawei")
                    || getPhoneBrand().toLowerCase().equals("honor")) {
                return getEMUI();
            } else if (getPhoneBrand().toLowerCase().equalsIgnoreCase("vivo")) {
                String[] vivoString = getVivo();
                if (vivoString != null && vivoString.length > 1) {
                    // Joins the first two parts with "_". For example, "OS_9.2" splits into ["OS",
                    // "9.2"] and comes back as "OS_9.2". A value with fewer than two parts gives
                    // "".
                    return vivoString[0] + "_" + vivoString[1];
                }
                return "";
            } else if (getPhoneBrand().toLowerCase().equalsIgnoreCase("oppo")) {
                return getOppo();
            } else {
                return "不是HMOV,没有做解析";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "解析错误";
    }

    /**
     * 获取手机系统版本字符串
     */
    public static String getSystemVersionString() {

        // Unlike getSystemVersion, returns the raw property value, and it also sends realme to the
        // opporom property.
        try {

            if (getPhoneBrand().toLowerCase().equalsIgnoreCase("xiaomi")) {
                return getSystemProperty("ro.miui.ui.version.name");
            } else if (getPhoneBrand().toLowerCase().equalsIgnoreCase("huawei")
                    || getPhoneBrand().toLowerCase().equals("honor")) {
                return getSystemProperty("ro.build.version.emui");
            } else if (getPhoneBrand().toLowerCase().equalsIgnoreCase("vivo")) {
                return getSystemProperty("ro.vivo.os.build.display.id");
            } else if (getPhoneBrand().toLowerCase().equalsIgnoreCase("oppo")
                    || getPhoneBrand().toLowerCase().equals("realme")) {
                return getSystemProperty("ro.build.version.opporom");
            } else {
                return "不是HMOV,没有做解析";

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "解析错误";
    }

    /**
     * 获取系统版本号（华为）
     */
    public static String getEMUI() {
        String emui = "";
        try {
            emui = getSystemProperty("ro.build.version.emui");
            if (emui != null) {
                // Keeps the text after the first "_", so "EmotionUI_10.1.0" becomes "10.1.0". With
                // no "_", indexOf gives -1 and the whole trimmed string is kept.
                emui = emui.substring(emui.indexOf("_") + 1).trim();
            } else {
                emui = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emui;
    }

    /**
     * 获取系统版本号（小米）
     */
    public static String getMIUI() {
        String emui = "";
        try {
            emui = getSystemProperty("ro.miui.ui.version.name");
            if (emui != null) {
                // Keeps the text after the first "V", so "V12" becomes "12". With no "V", the
                // whole trimmed string is kept.
                emui = emui.substring(emui.indexOf("V") + 1).trim();
            } else {
                emui = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emui;
    }

    /**
     * 获取系统版本号（vivo）
     */
    public static String[] getVivo() {

        try {
            String version = getSystemProperty("ro.vivo.os.build.display.id");
            if (version != null) {
                // When there is no "_", spaces become "_" before the split, so "X 1.0" becomes
                // ["X", "1.0"].
                if (!version.contains("_"))
                    version = version.replace(" ", "_");
                return version.split("_");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the property read failed or an exception occurred.
        return null;
    }

    /**
     * 获取系统版本号（oppo）
     */

    public static String getOppo() {
        String emui = "";
        try {
            emui = getSystemProperty("ro.build.version.opporom");
            if (emui != null) {
                // Same trimming rule as getMIUI: the text after the first "V", or the whole string
                // when there is none.
                emui = emui.substring(emui.indexOf("V") + 1).trim();
            } else {
                emui = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emui;
    }

    /**
     * 获取属性
     *
     * @param propName 属性名
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs getprop as a child process and returns only the first line of its output. That
            // line may be empty, or null at end of stream. An IOException returns null.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    /**
     * 获取手机型号信息
     */
    public static String getPhoneInfo() {
        // Manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getBrand() {
        // BRAND can differ from MANUFACTURER, and the version methods above branch on
        // MANUFACTURER.
        return Build.BRAND;
    }

    public static String getPhoneBrand() {
        return Build.MANUFACTURER;
    }


    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneVersion() {
        return "android" + " " + Build.VERSION.RELEASE;
    }

}
