/*
 * Holds one entry of FriendMessageBean.DataBean.list as Gson reads it from getMyMessage;
 * urlJsonParams comes as a plain string and is not parsed here.
 */
package com.normevik.httplib.app.bean;

/**
 * A message to the user (friend request or notice).
 */
public class FriendMessage {
    private Long id;
    private Integer msgType;
    private String msgTitle;
    private String msgTxt;
    /**
     * A boxed Integer, so callers must check for null before comparing or unboxing it.
     */
    private Integer readNum;
    /**
     * Gson expects a JSON string here; a nested object in the answer makes parsing fail.
     */
    private String urlJsonParams;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgTxt() {
        return msgTxt;
    }

    public void setMsgTxt(String msgTxt) {
        this.msgTxt = msgTxt;
    }

    public Integer getReadNum() {
        return readNum;
    }

    public void setReadNum(Integer readNum) {
        this.readNum = readNum;
    }

    public String getUrlJsonParams() {
        return urlJsonParams;
    }

    public void setUrlJsonParams(String urlJsonParams) {
        this.urlJsonParams = urlJsonParams;
    }
}
