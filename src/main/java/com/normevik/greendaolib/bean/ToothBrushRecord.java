/*
 * Holds one brushing session as plain fields with accessors: ids, a MAC string, a data-source
 * code, default, total, left and right times, a mode and a battery level. No field is computed
 * from another; in particular, brushTime is never checked against the left and right times.
 * createTime is the only primitive field.
 */
package com.normevik.greendaolib.bean;

/**
 * 电动牙刷记录
 */
public class ToothBrushRecord {
    private long createTime;
    /**
     * This is boxed, so it may also be null. A check written as getToothbrushId() == -1 unboxes
     * and throws NullPointerException when the value is null.
     */
    private Long toothbrushId;//服务器ID，-1未上传
    private Long appUserId;
    private Long deviceId;
    private Long subUserId;
    /**
     * The MAC is kept beside deviceId with no link enforced between them. The string is stored
     * without format checks.
     */
    private String mac;
    private Integer dataFrom;
    private Integer brushdefaultTime;
    /**
     * For example, with brushTimeLeft 60 and brushTimeRight 50, brushTime stays at whatever was
     * set, such as 120, because no setter adds the two sides.
     */
    private Integer brushTime;
    private Integer brushTimeLeft;
    private Integer brushTimeRight;
    private Integer brushModel;
    /**
     * No range check is done, so negative or very large values are stored as given.
     */
    private Integer lastBattery;

    public ToothBrushRecord() {
    }

    /**
     * Takes thirteen arguments in declaration order. The seven consecutive Integer parameters from
     * dataFrom to lastBattery mean two swapped at a call site still compile.
     */
    public ToothBrushRecord(long createTime, Long toothbrushId, Long appUserId, Long deviceId, Long subUserId, String mac, Integer dataFrom, Integer brushdefaultTime, Integer brushTime, Integer brushTimeLeft, Integer brushTimeRight, Integer brushModel, Integer lastBattery) {
        this.createTime = createTime;
        this.toothbrushId = toothbrushId;
        this.appUserId = appUserId;
        this.deviceId = deviceId;
        this.subUserId = subUserId;
        this.mac = mac;
        this.dataFrom = dataFrom;
        this.brushdefaultTime = brushdefaultTime;
        this.brushTime = brushTime;
        this.brushTimeLeft = brushTimeLeft;
        this.brushTimeRight = brushTimeRight;
        this.brushModel = brushModel;
        this.lastBattery = lastBattery;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getToothbrushId() {
        return this.toothbrushId;
    }

    public void setToothbrushId(Long toothbrushId) {
        this.toothbrushId = toothbrushId;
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

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Integer getDataFrom() {
        return this.dataFrom;
    }

    public void setDataFrom(Integer dataFrom) {
        this.dataFrom = dataFrom;
    }

    public Integer getBrushdefaultTime() {
        return this.brushdefaultTime;
    }

    public void setBrushdefaultTime(Integer brushdefaultTime) {
        this.brushdefaultTime = brushdefaultTime;
    }

    public Integer getBrushTime() {
        return this.brushTime;
    }

    public void setBrushTime(Integer brushTime) {
        this.brushTime = brushTime;
    }

    public Integer getBrushTimeLeft() {
        return this.brushTimeLeft;
    }

    public void setBrushTimeLeft(Integer brushTimeLeft) {
        this.brushTimeLeft = brushTimeLeft;
    }

    public Integer getBrushTimeRight() {
        return this.brushTimeRight;
    }

    public void setBrushTimeRight(Integer brushTimeRight) {
        this.brushTimeRight = brushTimeRight;
    }

    public Integer getBrushModel() {
        return this.brushModel;
    }

    public void setBrushModel(Integer brushModel) {
        this.brushModel = brushModel;
    }

    public Integer getLastBattery() {
        return this.lastBattery;
    }

    public void setLastBattery(Integer lastBattery) {
        this.lastBattery = lastBattery;
    }
}
