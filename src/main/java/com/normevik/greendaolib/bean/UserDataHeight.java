/*
 * Stores one height measurement as a plain mutable record. Values pass from the constructor or
 * setters to the getters unchanged, with no parsing or unit handling.
 */
package com.normevik.greendaolib.bean;

/**
 * 用户身高数据
 */
public class UserDataHeight {
    /**
     * Being a primitive long, uploadTime reads 0 on an object made with the no-arg constructor,
     * while every other field reads null.
     */
    private long uploadTime;
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    /**
     * Height is held as a String, so the class keeps whatever text it is handed. heightUnit and
     * heightPoint are stored alongside it but are never applied to it.
     */
    private String height;
    private Integer heightUnit;
    private Integer heightPoint;
    private Integer heightStandard;
    private Integer dataSource;

    public UserDataHeight() {
    }

    /**
     * The ten arguments are copied positionally. heightUnit, heightPoint, heightStandard and
     * dataSource are all Integer, so passing them out of order compiles and silently mislabels the
     * reading. Passing a null Long for uploadTime fails with NullPointerException during unboxing.
     */
    public UserDataHeight(long uploadTime, Long id, Long appUserId, Long subUserId, Long deviceId, String height, Integer heightUnit, Integer heightPoint, Integer heightStandard, Integer dataSource) {
        this.uploadTime = uploadTime;
        this.id = id;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.height = height;
        this.heightUnit = heightUnit;
        this.heightPoint = heightPoint;
        this.heightStandard = heightStandard;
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

    public Integer getHeightStandard() {
        return this.heightStandard;
    }

    public void setHeightStandard(Integer heightStandard) {
        this.heightStandard = heightStandard;
    }

    public Integer getDataSource() {
        return this.dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }
}
