/*
 * Holds one challenge result as boxed values with plain accessors: app-user and sub-user ids, a
 * creation time, a count, a medal class and a service type. createTime is a nullable Long here, so
 * an unset instance reports null rather than 0, unlike the classes that keep it primitive. No
 * value is range-checked or derived from another.
 */
package com.normevik.greendaolib.bean;

/**
 * 跳绳挑战记录
 */
public class RopeSkipChallenge {
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long createTime;
    private Integer num;
    /**
     * The class defines no set of allowed values, so any Integer, including null, is accepted and
     * returned unchanged.
     */
    private Integer medalClass;
    private Integer serviceType;

    public RopeSkipChallenge() {
    }

    public RopeSkipChallenge(Long id, Long appUserId, Long subUserId, Long createTime, Integer num, Integer medalClass, Integer serviceType) {
        this.id = id;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.createTime = createTime;
        this.num = num;
        this.medalClass = medalClass;
        this.serviceType = serviceType;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppUserId() {
        return this.appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getSubUserId() {
        return this.subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getNum() {
        return this.num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Integer getMedalClass() {
        return this.medalClass;
    }

    public void setMedalClass(Integer medalClass) {
        this.medalClass = medalClass;
    }

    public Integer getServiceType() {
        return this.serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }
}
