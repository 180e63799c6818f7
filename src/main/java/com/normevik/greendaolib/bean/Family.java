/*
 * Holds one home record: Long homeId and appUserId, a name, a createTime string and two Integer
 * flags. All accessors store and return values without checking or deriving anything.
 */
package com.normevik.greendaolib.bean;

/**
 * 家庭
 */
public class Family {
    private Long homeId;
    private Long appUserId;
    private String homeName;
    private String createTime;
    private Integer homeFlag;//1:主家庭
    private Integer selected;//1:选中

    public Family() {
    }

    /**
     * homeId and appUserId are both Long, so swapping them at a call site still compiles.
     */
    public Family(Long homeId, Long appUserId, String homeName, String createTime, Integer homeFlag, Integer selected) {
        this.homeId = homeId;
        this.appUserId = appUserId;
        this.homeName = homeName;
        this.createTime = createTime;
        this.homeFlag = homeFlag;
        this.selected = selected;
    }

    public Long getHomeId() {
        return this.homeId;
    }

    public void setHomeId(Long homeId) {
        this.homeId = homeId;
    }

    public Long getAppUserId() {
        return this.appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public String getHomeName() {
        return this.homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the boxed flag as stored. Comparing it with an int unboxes it and throws
     * NullPointerException when unset, so check for null first.
     */
    public Integer getHomeFlag() {
        return this.homeFlag;
    }

    public void setHomeFlag(Integer homeFlag) {
        this.homeFlag = homeFlag;
    }

    public Integer getSelected() {
        return this.selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }
}
