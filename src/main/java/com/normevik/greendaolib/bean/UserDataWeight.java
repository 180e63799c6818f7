/*
 * Represents one weight reading as a simple mutable record with matching getters and setters and
 * two constructors, one empty and one full. No method checks, converts or derives a value.
 */
package com.normevik.greendaolib.bean;

/**
 * 用户体重数据
 */
public class UserDataWeight {
    private long uploadTime;
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    /**
     * weight is a String while weightUnit is a separate Integer. The class never applies the unit,
     * so the same text can mean different amounts depending on that field.
     */
    private String weight;
    private Integer weightUnit;
    private Integer weightStandard;
    /**
     * weightInterval is a String kept alongside weightStandard; the two are set independently and
     * nothing keeps them consistent.
     */
    private String weightInterval;
    private Integer dataSource;

    public UserDataWeight() {
    }

    /**
     * Values are copied in parameter order, and the three leading Long ids or the trailing Integer
     * fields can be swapped without a compile error. An object from the no-arg constructor instead
     * has uploadTime 0 and every other field null.
     */
    public UserDataWeight(long uploadTime, Long id, Long appUserId, Long subUserId, Long deviceId, String weight, Integer weightUnit, Integer weightStandard, String weightInterval, Integer dataSource) {
        this.uploadTime = uploadTime;
        this.id = id;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.weight = weight;
        this.weightUnit = weightUnit;
        this.weightStandard = weightStandard;
        this.weightInterval = weightInterval;
        this.dataSource = dataSource;
    }

    public long getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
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

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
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

    public Integer getWeightStandard() {
        return this.weightStandard;
    }

    public void setWeightStandard(Integer weightStandard) {
        this.weightStandard = weightStandard;
    }

    public String getWeightInterval() {
        return this.weightInterval;
    }

    public void setWeightInterval(String weightInterval) {
        this.weightInterval = weightInterval;
    }

    public Integer getDataSource() {
        return this.dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }
}
