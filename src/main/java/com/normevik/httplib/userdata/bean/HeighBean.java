/*
 * Plain holder of one height reading with its owner, device and upload time. All fields are boxed
 * and start null, so nothing here supplies a default.
 */
package com.normevik.httplib.userdata.bean;

/**
 * One height record of the user's health data.
 */
public class HeighBean {
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    private Long uploadTime;
    private Integer dataSource;
    /**
     * height is text to be read together with heightUnit; Float.parseFloat("172.5") gives 172.5f,
     * and null or non-numeric text throws.
     */
    private String height;
    private Integer heightUnit;
    /**
     * heightStandard, like dataSource and heightUnit, is an Integer code not defined in this
     * class; unboxing any of them while null throws NullPointerException.
     */
    private Integer heightStandard;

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

    public Integer getHeightStandard() {
        return heightStandard;
    }

    public void setHeightStandard(Integer heightStandard) {
        this.heightStandard = heightStandard;
    }
}
