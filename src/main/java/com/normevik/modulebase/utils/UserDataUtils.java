package com.normevik.modulebase.utils;

import android.text.TextUtils;

/**
 * 用户资料的显示: 性别 (1 男, 0 女, 其它未填写)、生日 (空或 1900-01-01 为未填写)
 */
public class UserDataUtils {

    public static String showSex(int sex, String male, String female, String notFill) {
        if (sex == 1) {
            return male;
        } else if (sex == 0) {
            return female;
        }
        return notFill;
    }

    public static String showBirthday(String birthday, String notFill) {
        if (TextUtils.isEmpty(birthday) || "1900-01-01".equals(birthday)) {
            return notFill;
        }
        return birthday;
    }
}
