package com.normevik.modulebase.utils;

import java.util.regex.Pattern;

/**
 * The rules of account names (e-mail or mobile number) and passwords.
 */
public class VerificationNamePwdUtils {

    /** 账号类型: 不合法 */
    public static final int TYPE_ERR = 0;
    /** 账号类型: 手机号 */
    public static final int TYPE_PHONE = 1;
    /** 账号类型: 邮箱 */
    public static final int TYPE_EMAIL = 2;

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{6,15}$");
    /** 密码: 6-16 位, 字母和数字 */
    private static final Pattern PWD = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]{6,16}$");

    public static boolean isEmailOk(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isMobilePhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isPwdOk(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }

    /**
     * @return TYPE_EMAIL, TYPE_PHONE, 或 TYPE_ERR (不合法)
     */
    public static int getUserNameType(String userName) {
        if (isEmailOk(userName)) {
            return TYPE_EMAIL;
        }
        if (isMobilePhone(userName)) {
            return TYPE_PHONE;
        }
        return TYPE_ERR;
    }
}
