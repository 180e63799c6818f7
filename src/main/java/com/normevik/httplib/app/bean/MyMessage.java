/*
 * Holds one entry of the message list as plain data: each field has one getter and one setter, and
 * nothing is checked or converted.
 */
package com.normevik.httplib.app.bean;

/**
 * A friend request as the user's message list shows it.
 */
public class MyMessage {
    /**
     * Id and status are boxed, so a value never set stays null, and unboxing getId or
     * getFriendStatus into a long or int then throws NullPointerException.
     */
    private Long id;
    private Integer friendStatus;
    private String subUserPhoto;
    private Integer subUserSex;
    /**
     * The birthday is kept as text and is never parsed here.
     */
    private String subUserBirthday;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(Integer friendStatus) {
        this.friendStatus = friendStatus;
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
}
