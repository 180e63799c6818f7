/*
 * Holds one step-count record as a bare mutable bean with six fields and plain getters and
 * setters.
 */
package com.normevik.greendaolib.bean;

/**
 * 用户步数数据
 */
public class UserDataStep {
    /**
     * Unlike the boxed fields, uploadTime is a primitive long and defaults to 0, never null.
     */
    private long uploadTime;
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    /**
     * step is a nullable Integer. Autoboxing lets setStep(1200) work, but int n = getStep() throws
     * NullPointerException while it is unset.
     */
    private Integer step;

    public UserDataStep() {
    }

    /**
     * The three Long ids sit next to each other, so swapping appUserId, subUserId or deviceId
     * compiles and stores them under the wrong field.
     */
    public UserDataStep(long uploadTime, Long id, Long appUserId, Long subUserId, Long deviceId, Integer step) {
        this.uploadTime = uploadTime;
        this.id = id;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.step = step;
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

    public Integer getStep() {
        return this.step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }
}
