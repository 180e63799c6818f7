/*
 * Holds one home as Gson reads it, from LoginBean homeList or from the AddFamilyBean answer; each
 * field keeps its JSON name.
 */
package com.normevik.httplib.app.bean;

/**
 * A family (home) of the user.
 */
public class FamilyDataBean {
    /**
     * Boxed Long, so a missing id stays null instead of 0.
     */
    private Long homeId;
    private Long appUserId;
    private String homeName;
    private Integer homeFlag;
    /**
     * Kept as the server's string, unlike the Long createTime in FeedBackDataDetail and
     * HttpDevice, so it is never parsed here.
     */
    private String createTime;

    public Long getHomeId() {
        return homeId;
    }

    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    public Long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public Integer getHomeFlag() {
        return homeFlag;
    }

    public void setHomeFlag(Integer homeFlag) {
        this.homeFlag = homeFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
