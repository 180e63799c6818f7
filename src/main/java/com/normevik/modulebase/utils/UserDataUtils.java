package com.normevik.modulebase.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * How the user's sex and birthday are shown, and the normal heart-rate bounds by age.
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
     * @param sex 1 男, 0 女, 其它未设置
     */
    public static String showSex(int sex, String male, String female, String notSet) {
        if (sex == 1) {
            return male;
        } else if (sex == 0) {
            return female;
        }
        return notSet;
    }

    /** 生日为空时显示提示 */
    public static String showBirthday(String birthday, String hint) {
        if (birthday == null || birthday.trim().isEmpty()) {
            return hint;
        }
        return birthday;
    }

    /**
     * 心率区间的界限 (最大心率 = 220 - 年龄): 40%, 50%, 60%, 70%, 80%, 90%, 100%, 即六个区间
     * (静息, 热身, 燃脂, 有氧, 无氧, 极限)
     */
    public List<Float> getNormalHeartRateList(int age) {
        float max = 220 - Math.max(age, 0);
        List<Float> list = new ArrayList<>();
        for (int i = 4; i <= 10; i++) {
            list.add(max * i / 10f);
        }
        return list;
    }
}
