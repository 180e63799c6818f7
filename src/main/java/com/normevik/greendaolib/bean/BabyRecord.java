/*
 * Record of one baby scale measurement: when it was taken, its server id, the account, device and
 * member it belongs to, and weight, height and head size. Each of the three measures is stored as
 * a string paired with its own unit and point integers, so they are set and read independently.
 * Every field but createTime is a nullable wrapper type, so an absent value stays null. The class
 * only stores and returns values; nothing here converts or checks them.
 */
package com.normevik.greendaolib.bean;

/**
 * 婴儿秤记录
 */
public class BabyRecord {
    private long createTime;//测量时间
    private Long babyDataId;//服务器记录ID，-1未上传
    /**
     * These three ids link the measurement to the account, the device and the member; each can be
     * null.
     */
    private Long appUserId;
    private Long deviceId;
    private Long subUserId;
    /**
     * Weight text goes together with weightUnit and weightPoint; the three must be updated
     * together to stay consistent.
     */
    private String weight;
    private Integer weightUnit;
    private Integer weightPoint;
    private String height;
    private Integer heightUnit;
    private Integer heightPoint;
    private String headCirc;//头围
    private Integer headUnit;
    private Integer headPoint;

    /**
     * Leaves createTime 0 and every other field null.
     */
    public BabyRecord() {
    }

    /**
     * Arguments follow field order; swapping neighbours of the same type, such as a unit and a
     * point integer, compiles but stores wrong values.
     */
    public BabyRecord(long createTime, Long babyDataId, Long appUserId, Long deviceId, Long subUserId, String weight, Integer weightUnit, Integer weightPoint, String height, Integer heightUnit, Integer heightPoint, String headCirc, Integer headUnit, Integer headPoint) {
        this.createTime = createTime;
        this.babyDataId = babyDataId;
        this.appUserId = appUserId;
        this.deviceId = deviceId;
        this.subUserId = subUserId;
        this.weight = weight;
        this.weightUnit = weightUnit;
        this.weightPoint = weightPoint;
        this.height = height;
        this.heightUnit = heightUnit;
        this.heightPoint = heightPoint;
        this.headCirc = headCirc;
        this.headUnit = headUnit;
        this.headPoint = headPoint;
    }

    /**
     * A primitive long, so unlike the other fields it can never be null.
     */
    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getBabyDataId() {
        return this.babyDataId;
    }

    public void setBabyDataId(Long babyDataId) {
        this.babyDataId = babyDataId;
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

    public String getHeight() {
        return this.height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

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

    public String getHeadCirc() {
        return this.headCirc;
    }

    public void setHeadCirc(String headCirc) {
        this.headCirc = headCirc;
    }

    public Integer getHeadUnit() {
        return this.headUnit;
    }

    public void setHeadUnit(Integer headUnit) {
        this.headUnit = headUnit;
    }

    public Integer getHeadPoint() {
        return this.headPoint;
    }

    public void setHeadPoint(Integer headPoint) {
        this.headPoint = headPoint;
    }
}
