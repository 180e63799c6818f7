/*
 * Stores one reading record: a primitive createTime, Long ids for the record (tempId), app user,
 * device and sub-user, the reading as a String temp, and Integer tempUnit and tempPoint. Nothing
 * is converted or validated. Values pass through the constructors and accessors unchanged.
 */
package com.normevik.greendaolib.bean;

/**
 * 额温枪记录
 */
public class ForeHeadRecord {
    /**
     * Stays 0 after the no-argument constructor, while every other field is null.
     */
    private long createTime;
    private Long tempId;
    private Long appUserId;
    private Long deviceId;
    private Long subUserId;
    /**
     * temp is text, so callers must parse it and apply tempUnit and tempPoint themselves. The
     * class never combines them.
     */
    private String temp;
    private Integer tempUnit;
    private Integer tempPoint;

    public ForeHeadRecord() {
    }

    /**
     * tempId, appUserId, deviceId and subUserId are adjacent Long parameters, so any two can be
     * swapped without a compile error.
     */
    public ForeHeadRecord(long createTime, Long tempId, Long appUserId, Long deviceId, Long subUserId, String temp, Integer tempUnit, Integer tempPoint) {
        this.createTime = createTime;
        this.tempId = tempId;
        this.appUserId = appUserId;
        this.deviceId = deviceId;
        this.subUserId = subUserId;
        this.temp = temp;
        this.tempUnit = tempUnit;
        this.tempPoint = tempPoint;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getTempId() {
        return this.tempId;
    }

    public void setTempId(Long tempId) {
        this.tempId = tempId;
    }

    public Long getAppUserId() {
        return this.appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getSubUserId() {
        return this.subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public String getTemp() {
        return this.temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public Integer getTempUnit() {
        return this.tempUnit;
    }

    public void setTempUnit(Integer tempUnit) {
        this.tempUnit = tempUnit;
    }

    public Integer getTempPoint() {
        return this.tempPoint;
    }

    public void setTempPoint(Integer tempPoint) {
        this.tempPoint = tempPoint;
    }
}
