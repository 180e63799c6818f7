/*
 * Keeps one body temperature reading as a mutable record. Fields go in through the constructor or
 * setters and come back out unchanged, with no conversion between units and no use of the point
 * count on the value.
 */
package com.normevik.greendaolib.bean;

/**
 * 用户体温数据
 */
public class UserDataTemp {
    private long uploadTime;
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    /**
     * Stored as text rather than a number, so any string is accepted, including null or one that
     * does not parse. Callers that need arithmetic parse it themselves.
     */
    private String temperatureValue;
    /**
     * temperatureUnit, temperaturePoint and temperatureValueStandard are independent Integers, and
     * changing the unit does not rewrite temperatureValue.
     */
    private Integer temperatureUnit;
    private Integer temperaturePoint;
    private Integer temperatureValueStandard;
    private Integer dataSource;

    public UserDataTemp() {
    }

    /**
     * Assignment is positional over ten arguments, four of them adjacent Integers, so argument
     * order must follow the declaration exactly. The primitive uploadTime parameter rejects a null
     * Long with NullPointerException at the call.
     */
    public UserDataTemp(long uploadTime, Long id, Long appUserId, Long subUserId, Long deviceId, String temperatureValue, Integer temperatureUnit, Integer temperaturePoint, Integer temperatureValueStandard, Integer dataSource) {
        this.uploadTime = uploadTime;
        this.id = id;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.temperatureValue = temperatureValue;
        this.temperatureUnit = temperatureUnit;
        this.temperaturePoint = temperaturePoint;
        this.temperatureValueStandard = temperatureValueStandard;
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

    public String getTemperatureValue() {
        return this.temperatureValue;
    }

    public void setTemperatureValue(String temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public Integer getTemperatureUnit() {
        return this.temperatureUnit;
    }

    public void setTemperatureUnit(Integer temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public Integer getTemperaturePoint() {
        return this.temperaturePoint;
    }

    public void setTemperaturePoint(Integer temperaturePoint) {
        this.temperaturePoint = temperaturePoint;
    }

    public Integer getTemperatureValueStandard() {
        return this.temperatureValueStandard;
    }

    public void setTemperatureValueStandard(Integer temperatureValueStandard) {
        this.temperatureValueStandard = temperatureValueStandard;
    }

    public Integer getDataSource() {
        return this.dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }
}
