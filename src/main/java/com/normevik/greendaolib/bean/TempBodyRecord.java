/*
 * Holds one temperature reading with its unit, point, type and name, plus owner and device ids, as
 * mutable fields with plain accessors. Unlike ThermometerRecord it has no sub-user id. No unit
 * conversion happens, so temp is returned as the text it was given.
 */
package com.normevik.greendaolib.bean;

/**
 * 额温枪物体温度记录
 */
public class TempBodyRecord {
    /**
     * This is a primitive that reads 0 until set. The full constructor throws NullPointerException
     * if handed a null Long for it.
     */
    private long createTime;
    private Long tempId;
    private Long appUserId;
    private Long deviceId;
    /**
     * The value is text, not a number, so "36.5" and "36.50" are stored as distinct values.
     * Nothing here checks that it parses.
     */
    private String temp;
    private Integer tempUnit;
    private Integer tempPoint;
    /**
     * tempType and tempName are separate fields, so nothing keeps a name in step with a type. Both
     * accept null.
     */
    private Integer tempType;
    private String tempName;

    public TempBodyRecord() {
    }

    public TempBodyRecord(long createTime, Long tempId, Long appUserId, Long deviceId, String temp, Integer tempUnit, Integer tempPoint, Integer tempType, String tempName) {
        this.createTime = createTime;
        this.tempId = tempId;
        this.appUserId = appUserId;
        this.deviceId = deviceId;
        this.temp = temp;
        this.tempUnit = tempUnit;
        this.tempPoint = tempPoint;
        this.tempType = tempType;
        this.tempName = tempName;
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

    public Integer getTempType() {
        return this.tempType;
    }

    public void setTempType(Integer tempType) {
        this.tempType = tempType;
    }

    public String getTempName() {
        return this.tempName;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }
}
