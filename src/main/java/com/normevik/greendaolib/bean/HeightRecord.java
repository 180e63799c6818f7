/*
 * Holds one height reading, with an optional weight reading, as plain mutable fields behind getter
 * and setter pairs. Values arrive either through the full constructor or one setter at a time
 * after the empty constructor. Nothing here checks or converts any value. Nothing keeps a value in
 * step with its unit and point fields, so callers must set them together.
 */
package com.normevik.greendaolib.bean;

/**
 * 身高尺记录
 */
public class HeightRecord {
    /**
     * This is a primitive, so it reads 0 until it is set. Every other field here reads null until
     * set.
     */
    private long createTime;
    private Long heightId;
    private Long appUserId;
    private Long deviceId;
    private Long subUserId;
    /**
     * The value is kept as text and never parsed, so any string, including an empty one, is stored
     * as given. heightUnit and heightPoint are separate fields and are not applied to it.
     */
    private String height;
    private Integer heightUnit;
    private Integer heightPoint;
    private String weight;
    private Integer weightUnit;
    private Integer weightPoint;

    public HeightRecord() {
    }

    /**
     * createTime is a primitive long parameter. Passing a null Long for it throws
     * NullPointerException during unboxing, before the object is built.
     */
    public HeightRecord(long createTime, Long heightId, Long appUserId, Long deviceId, Long subUserId, String height, Integer heightUnit, Integer heightPoint, String weight, Integer weightUnit, Integer weightPoint) {
        this.createTime = createTime;
        this.heightId = heightId;
        this.appUserId = appUserId;
        this.deviceId = deviceId;
        this.subUserId = subUserId;
        this.height = height;
        this.heightUnit = heightUnit;
        this.heightPoint = heightPoint;
        this.weight = weight;
        this.weightUnit = weightUnit;
        this.weightPoint = weightPoint;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getHeightId() {
        return this.heightId;
    }

    public void setHeightId(Long heightId) {
        this.heightId = heightId;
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

    public String getHeight() {
        return this.height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * The boxed value is returned as stored and may be null. Unboxing it to int without a null
     * check throws NullPointerException.
     */
    public Integer getHeightUnit() {
        return this.heightUnit;
    }

    public void setHeightUnit(Integer heightUnit) {
        this.heightUnit = heightUnit;
    }

    public Integer getHeightPoint() {
        return this.heightPoint;
    }

    public void setHeightPoint(Integer heightPoint) {
        this.heightPoint = heightPoint;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Integer getWeightUnit() {
        return this.weightUnit;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    public Integer getWeightPoint() {
        return this.weightPoint;
    }

    public void setWeightPoint(Integer weightPoint) {
        this.weightPoint = weightPoint;
    }
}
