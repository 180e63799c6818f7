package com.normevik.modulethird.utils;

/**
 * A signed-in third-party account: type 1 WeChat, 2 Facebook, and its open id.
 */
public class ThirdBean {
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_FACEBOOK = 2;

    private int type;
    private String openId;

    public ThirdBean(int type, String openId) {
        this.type = type;
        this.openId = openId;
    }

    public int getType() {
        return type;
    }

    public String getOpenId() {
        return openId;
    }
}
