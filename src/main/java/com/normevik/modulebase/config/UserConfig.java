/*
 * Holds storage key names for user settings, plus the limits, separators and status codes used on
 * user screens. The key strings and the HOME_MODE and BABY bounds are non-final statics read at
 * run time, while the rest are inlined constants.
 */
package com.normevik.modulebase.config;

public class UserConfig {
    public static String TOKEN_DATA = "TOKEN_DATA";
    public static String USER_ID = "USER_ID";
    public static String WECHAT_ID = "WECHAT_ID";
    public static String FACEBOOK_ID = "FACEBOOK_ID";
    public static String USER_EMAIL = "USER_EMAIL";
    public static String CURRENT_PROVINCE = "CURRENT_PROVINCE";//当前所在省
    public static String CURRENT_CITY = "CURRENT_CITY";//当前所在市
    public static String SELECTED_FAMILY_ID = "SELECTED_FAMILY_ID";//当前选择的家庭id
    public static String USER_DATA_ORDER = "USER_DATA_ORDER";//用户数据排序顺序
    public static String USER_DATA_SUB_USER_ID = "USER_DATA_SUB_USER_ID";//用户数排序选择的人
    public static final int DATA_MODE_GRID = 0;//数据是方块样式排列
    public static final int DATA_MODE_LIST = 1;//数据是列表样式排列
    public static String DATA_MODE = "DATA_MODE";//数据排列的方式
    public static String HOME_MODE = "HOME_MODE";//数据排列的方式
    /**
     * Same 0/1 values as DATA_MODE_GRID and DATA_MODE_LIST, but not final, so they can be
     * reassigned at run time.
     */
    public static int HOME_MODE_GRID = 0;//数据是方块样式排列
    public static int HOME_MODE_LIST = 1;//数据是列表样式排列
    /**
     * Together with NAME_MIN_LENGTH, these bounds give a name-length range of 4 to 16.
     */
    public static final int NAME_MAX_LENGTH = 16;//最大名称长度
    public static final int NAME_MIN_LENGTH = 4;//最小名称长度

    public static final String LB_SPLIT = ":";//磅分割符
    /**
     * Each inch separator has a typographic form and an ASCII form: U+2032 prime beside the
     * apostrophe, and U+2033 double prime beside the quotation mark. Parsing should accept both
     * spellings.
     */
    public static final String INCH_SPLIT_ONE = "\u2032";//英寸分割符
    public static final String INCH_SPLIT_ONE_1 = "'";//英寸分割符
    public static final String INCH_SPLIT_TWO = "\u2033";//英寸分割符
    public static final String INCH_SPLIT_TWO_1 = "\"";//英寸分割符

    /**
     * This is a String, not an int, so compare it with equals against the text "-1".
     */
    public static final String NO_DATA = "-1";
    /**
     * Read as inclusive indices, 0 to 5 covers 6 entries, which matches the 6 in the comment.
     */
    public static int BABY_MAX = 5;//婴宝页面最多显示6人
    public static int BABY_MIN = 0;
    public static final int PWD_MIN_LENGTH = 6;//最小长度


    public static final int SHARE_SUCCESS = 11; //分享成功
    public static final int SHARE_FAILURE = 12; //分享失败
    public static final int SHARE_EXPIRED = 13; //分享过期
    public static final int SHARE_NOT_ACTIVE = 14; //分享未激活


    //app是否建了桌面快捷方式
    public static String DESKTOP_SHORTCUT = "DESKTOP_SHORTCUT";
    //手机语言
    public static String LANGUAGE_ID = "LANGUAGE_ID";

}
