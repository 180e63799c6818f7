/*
 * Stores the fascia gun module's settings in a private SharedPreferences file: the current device
 * id, and for each device a list of collected tutorial ids. init must run before any other method,
 * because the rest use the static preferences it sets. The list is saved as comma-separated text
 * under a key that ends with the device id.
 */
package com.solretro.ailink.modulefasciagun.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 筋膜枪模块的保存: 当前设备 id, 收藏的教程
 */
public class SpFasciaGun {
    private static final String NAME = "fascia_gun";
    private static final String DEVICE_ID = "device_id";
    private static final String COLLECT = "collect";
    /**
     * Null until init runs; any getter or setter called before then fails.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        // Uses the application context so the static field does not hold an Activity.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setDeviceId(long deviceId) {
        sp.edit().putLong(DEVICE_ID, deviceId).apply();
    }

    public static long getDeviceId() {
        // -1 when no device has been saved yet, and that -1 then becomes part of the collect key.
        return sp.getLong(DEVICE_ID, -1);
    }

    /**
     * 收藏的教程, 按收藏顺序; 返回新的列表
     */
    public static List<Integer> getCollect() {
        List<Integer> list = new ArrayList<>();
        // The key is COLLECT followed by the device id, so each device keeps its own list.
        String s = sp.getString(COLLECT + getDeviceId(), "");
        for (String t : s.split(",")) {
            // Empty pieces are skipped, so a missing value or an empty string gives an empty list.
            // Any other piece goes to parseInt, which throws if it is not a number.
            if (!t.isEmpty()) {
                list.add(Integer.parseInt(t));
            }
        }
        return list;
    }

    public static void setCollect(List<Integer> collect) {
        // Joins ids with commas and no trailing comma. Example: [3, 0, 5] is stored as "3,0,5"; an
        // empty list is stored as "".
        StringBuilder sb = new StringBuilder();
        for (Integer t : collect) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(t);
        }
        sp.edit().putString(COLLECT + getDeviceId(), sb.toString()).apply();
    }
}
