/*
 * Plain holder of one temperature reading with its owner, device and upload time. The value is
 * text while its unit, point and standard are Integer codes, and all fields are boxed so unset
 * ones stay null.
 */
package com.normevik.httplib.userdata.bean;

/**
 * One temperature record of the user's health data.
 */
public class TempBean {
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    private Long uploadTime;
    private Integer dataSource;
    /**
     * temperatureValue must be parsed by the caller: Float.parseFloat("36.6") gives 36.6f, while
     * null or non-numeric text throws.
     */
    private String temperatureValue;
    /**
     * Unboxing any of these Integer codes while null, as in int u = getTemperatureUnit(), throws
     * NullPointerException.
     */
    private Integer temperatureUnit;
    /**
     * temperaturePoint is kept apart from temperatureValue; nothing here applies one to the other.
     */
    private Integer temperaturePoint;
    private Integer temperatureValueStandard;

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

    public String getTemperatureValue() {
        return temperatureValue;
    }

    public void setTemperatureValue(String temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public Integer getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(Integer temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public Integer getTemperaturePoint() {
        return temperaturePoint;
    }

    public void setTemperaturePoint(Integer temperaturePoint) {
        this.temperaturePoint = temperaturePoint;
    }

    public Integer getTemperatureValueStandard() {
        return temperatureValueStandard;
    }

    public void setTemperatureValueStandard(Integer temperatureValueStandard) {
        this.temperatureValueStandard = temperatureValueStandard;
    }
}
