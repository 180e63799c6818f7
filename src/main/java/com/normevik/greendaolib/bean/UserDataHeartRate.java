/*
 * Carries one heart rate reading as a plain mutable record with getters, setters and no logic. It
 * is either built empty and filled, or given all nine values through the full constructor.
 */
package com.normevik.greendaolib.bean;

/**
 * 用户心率数据
 */
public class UserDataHeartRate {
    private long uploadTime;
    /**
     * No code here writes -1 or checks for it; the no-arg constructor leaves id null, and setId
     * stores whatever it is given. Because id is a boxed Long, compare it with equals, since == on
     * Long values outside -128 to 127 compares references.
     */
    private Long id;//服务器ID，-1未上传
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    /**
     * hrValue, hrStandard and hrType are nullable Integers, and unboxing a null one into an int
     * throws NullPointerException.
     */
    private Integer hrValue;
    private Integer hrStandard;
    private Integer hrType;
    private Integer dataSource;

    public UserDataHeartRate() {
    }

    /**
     * Arguments are assigned in parameter order. hrValue, hrStandard, hrType and dataSource are
     * all Integer, so a swapped pair compiles without warning.
     */
    public UserDataHeartRate(long uploadTime, Long id, Long appUserId, Long subUserId, Long deviceId, Integer hrValue, Integer hrStandard, Integer hrType, Integer dataSource) {
        this.uploadTime = uploadTime;
        this.id = id;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.hrValue = hrValue;
        this.hrStandard = hrStandard;
        this.hrType = hrType;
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

    public Integer getHrValue() {
        return this.hrValue;
    }

    public void setHrValue(Integer hrValue) {
        this.hrValue = hrValue;
    }

    public Integer getHrStandard() {
        return this.hrStandard;
    }

    public void setHrStandard(Integer hrStandard) {
        this.hrStandard = hrStandard;
    }

    public Integer getHrType() {
        return this.hrType;
    }

    public void setHrType(Integer hrType) {
        this.hrType = hrType;
    }

    public Integer getDataSource() {
        return this.dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }
}
