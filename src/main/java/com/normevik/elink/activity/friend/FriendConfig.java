/*
 * Holds the intent extra keys, the request and result codes, and one process-wide flag used by the
 * friend screens. The sending and receiving screens only agree when both use the same constant.
 */
package com.normevik.elink.activity.friend;

/**
 * 好友界面之间传的参数名、请求码, 以及是否有新的好友申请
 */
public class FriendConfig {
    public static final String ACTIVITY_NICKNAME = "nickname";
    public static final String ACTIVITY_APPID = "appUserId";
    public static final String ACTIVITY_SUDID = "subUserId";
    public static final String ACTIVITY_PHOTO = "photo";
    public static final String ACTIVITY_SEX = "sex";
    public static final String ACTIVITY_AGE = "age";
    public static final String ACTIVITY_FRIENDID = "friendId";
    public static final String ACTIVITY_MAINUSER = "mainUser";

    /**
     * 好友列表需要刷新 (请求码和结果码)
     */
    public static final int ACTIVITY_REFRESH = 1001;
    /**
     * 删除了好友 (请求码和结果码)
     */
    public static final int ACTIVITY_DELFRIEND = 1002;

    /**
     * 有未处理的好友申请
     */
    public static boolean SHOWREDCOUNT = false;
}
