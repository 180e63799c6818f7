/*
 * Holds one row of the friend list as Gson reads it from FriendListBean.DataBean.list. The row
 * names both an account (appUserId) and one of its sub-users (subUserId), and copies in that
 * sub-user's photo, sex and birthday. dataJson arrives as a raw string, so any JSON inside it
 * stays unparsed until the caller decodes it.
 */
package com.normevik.httplib.app.bean;

/**
 * A friend's (or their family member's) entry in the friend list.
 */
public class FriendList {
    /**
     * Row id, separate from appUserId and subUserId; all numbers are boxed, so fields the server
     * leaves out read as null.
     */
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private String remarkName;
    private String subUserPhoto;
    private Integer subUserSex;
    private String subUserBirthday;
    private Integer userFlag;
    private Integer dataType;
    /**
     * A String field: Gson accepts only a JSON string here, and a nested JSON object in this
     * position makes parsing fail.
     */
    private String dataJson;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getSubUserPhoto() {
        return subUserPhoto;
    }

    public void setSubUserPhoto(String subUserPhoto) {
        this.subUserPhoto = subUserPhoto;
    }

    public Integer getSubUserSex() {
        return subUserSex;
    }

    public void setSubUserSex(Integer subUserSex) {
        this.subUserSex = subUserSex;
    }

    public String getSubUserBirthday() {
        return subUserBirthday;
    }

    public void setSubUserBirthday(String subUserBirthday) {
        this.subUserBirthday = subUserBirthday;
    }

    public Integer getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(Integer userFlag) {
        this.userFlag = userFlag;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }
}
