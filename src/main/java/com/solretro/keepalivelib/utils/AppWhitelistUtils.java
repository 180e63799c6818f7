package com.solretro.keepalivelib.utils;

import android.os.Build;

/**
 * Which phone maker's system this is, for the maker's own background-run settings.
 */
public class AppWhitelistUtils {

    private static boolean isBrand(String... names) {
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String name : names) {
            if (brand.equals(name) || manufacturer.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return isBrand("huawei", "honor");
    }

    /** Huawei's nova / NZONE line. */
    public static boolean isNZONE() {
        return isBrand("nzone");
    }

    public static boolean isXiaomi() {
        return isBrand("xiaomi", "redmi");
    }

    public static boolean isOPPO() {
        return isBrand("oppo", "realme", "oneplus");
    }

    public static boolean isVIVO() {
        return isBrand("vivo", "iqoo");
    }

    public static boolean isMeizu() {
        return isBrand("meizu");
    }
}
