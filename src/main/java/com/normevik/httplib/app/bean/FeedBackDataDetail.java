/*
 * Carries one feedback entry, which Gson reads either singly (FeedbackDataBean, from add or
 * update) or as a list (GetFeedBackDataBean). Implementing Serializable lets the entry go through
 * Java serialization, which works because every field type (String, Long, Integer) is itself
 * serializable.
 */
package com.normevik.httplib.app.bean;

import java.io.Serializable;

/**
 * One feedback message.
 */
public class FeedBackDataDetail implements Serializable {
    /**
     * Boxed like every number here, so an absent id reads as null, not 0.
     */
    private Long fid;
    private Long appUserId;
    private String content;
    private String contact;
    private String imgUrl;
    private Integer status;
    private String reply;
    /**
     * A Long number here, not a String as in FamilyDataBean; Gson throws on a JSON value it cannot
     * read as a number.
     */
    private Long createTime;

    public Long getFid() {
        return fid;
    }

    public void setFid(Long fid) {
        this.fid = fid;
    }

    public Long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
