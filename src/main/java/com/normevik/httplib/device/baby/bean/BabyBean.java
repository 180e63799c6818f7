/*
 * Holds one baby-scale record as Gson reads it and serves as the data of AddBabyBean. It has the
 * fields that postAddBaby sends, except token, plus id. Field names must stay equal to the JSON
 * keys.
 */
package com.normevik.httplib.device.baby.bean;

/**
 * One baby-scale record.
 */
public class BabyBean {
    /**
     * postAddBaby sends no id, so this is the one field here without a matching request key.
     */
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    /**
     * Each measurement is a String value with its own Unit and Point integers, and all three
     * travel as separate keys.
     */
    private String height;
    /**
     * Boxed, so a record without a head measurement gives null for headCirc, headUnit and
     * headPoint rather than 0. Unboxing any of them into an int would throw.
     */
    private Integer heightUnit;
    private Integer heightPoint;
    private String weight;
    private Integer weightUnit;
    private Integer weightPoint;
    private String headCirc;
    private Integer headUnit;
    private Integer headPoint;
    private Long createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public Integer getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(Integer heightUnit) {
        this.heightUnit = heightUnit;
    }

    public Integer getHeightPoint() {
        return heightPoint;
    }

    public void setHeightPoint(Integer heightPoint) {
        this.heightPoint = heightPoint;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Integer getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    public Integer getWeightPoint() {
        return weightPoint;
    }

    public void setWeightPoint(Integer weightPoint) {
        this.weightPoint = weightPoint;
    }

    public String getHeadCirc() {
        return headCirc;
    }

    public void setHeadCirc(String headCirc) {
        this.headCirc = headCirc;
    }

    public Integer getHeadUnit() {
        return headUnit;
    }

    public void setHeadUnit(Integer headUnit) {
        this.headUnit = headUnit;
    }

    public Integer getHeadPoint() {
        return headPoint;
    }

    public void setHeadPoint(Integer headPoint) {
        this.headPoint = headPoint;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
