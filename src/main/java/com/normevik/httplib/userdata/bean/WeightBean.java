/*
 * Plain holder for one weight record, with ids linking it to an account, a member and a device, an
 * upload time, and the reading with its unit and grading codes. Every field is read and written
 * only through its getter and setter.
 */
package com.normevik.httplib.userdata.bean;

/**
 * One weight record of the user's health data.
 */
public class WeightBean {
    /**
     * Every field is a boxed type, so a value that was never set comes back as null rather than 0,
     * and unboxing it, for example into a long, throws.
     */
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    private Long uploadTime;
    private Integer dataSource;
    /**
     * weight and weightInterval are kept as strings, so any arithmetic on them needs parsing by
     * the caller. weightUnit and weightStandard are separate integer codes that this class does
     * not interpret.
     */
    private String weight;
    private Integer weightUnit;
    private String weightInterval;
    private Integer weightStandard;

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

    public Long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Integer getDataSource() {
        return dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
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

    public String getWeightInterval() {
        return weightInterval;
    }

    public void setWeightInterval(String weightInterval) {
        this.weightInterval = weightInterval;
    }

    public Integer getWeightStandard() {
        return weightStandard;
    }

    public void setWeightStandard(Integer weightStandard) {
        this.weightStandard = weightStandard;
    }
}
