/*
 * Lazily created singleton giving heart-rate zone boundaries from age.
 */
package com.normevik.elink.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据页的健康区间
 */
public class UserDataUtils {
    private static UserDataUtils sInstance;

    public static UserDataUtils getInstance() {
        if (sInstance == null) {
            sInstance = new UserDataUtils();
        }
        return sInstance;
    }

    /**
     * 心率区间的边界 (7 个值, 6 个区间): 0, 最大心率 (220 - 年龄) 的 50%, 60%, 70%, 80%, 90%, 100%
     */
    public List<Float> getNormalHeartRateList(int age) {
        // Negative ages count as 0; e.g. age 30 gives max 190 and boundaries 0, 95, 114, 133, 152,
        // 171, 190.
        float max = 220 - Math.max(age, 0);
        List<Float> list = new ArrayList<>();
        list.add(0f);
        for (int percent = 50; percent <= 100; percent += 10) {
            list.add(max * percent / 100f);
        }
        return list;
    }
}
