/*
 * Plain holder of one heart-rate reading with its owner, device and upload time. All fields are
 * boxed, so unset values stay null; hrValue is a whole number, so int v = getHrValue() works once
 * set but throws NullPointerException while null.
 */
package com.normevik.httplib.userdata.bean;

/**
 * One heart-rate record of the user's health data.
 */
public class HeartRateBean {
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    private Long uploadTime;
    /**
     * hrType and hrStandard are Integer codes whose values this class does not define.
     */
    private Integer hrType;
    private Integer hrValue;
    private Integer hrStandard;
    /**
     * The source field here is hrDataSource, while several other record beans name it dataSource,
     * so code copying it across beans must use this accessor.
     */
    private Integer hrDataSource;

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

    public Integer getHrType() {
        return hrType;
    }

    public void setHrType(Integer hrType) {
        this.hrType = hrType;
    }

    public Integer getHrValue() {
        return hrValue;
    }

    public void setHrValue(Integer hrValue) {
        this.hrValue = hrValue;
    }

    public Integer getHrStandard() {
        return hrStandard;
    }

    public void setHrStandard(Integer hrStandard) {
        this.hrStandard = hrStandard;
    }

    public Integer getHrDataSource() {
        return hrDataSource;
    }

    public void setHrDataSource(Integer hrDataSource) {
        this.hrDataSource = hrDataSource;
    }
}
