/*
 * Plain holder of one sleep record with its owner, device, upload time and a separate createTime.
 * Unlike several other record beans it has no data-source field, and its unit, sleepTimeUnit, is a
 * String rather than an Integer code. All fields are boxed and start null.
 */
package com.normevik.httplib.userdata.bean;

/**
 * One sleep record of the user's health data.
 */
public class SleepBean {
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    private Long uploadTime;
    /**
     * createTime and uploadTime are both Long and set independently; neither is derived from the
     * other here.
     */
    private Long createTime;
    private String sleepTimeUnit;
    private String sleepUp;
    /**
     * The four sleep fields are text; callers parse them in the unit named by sleepTimeUnit, and
     * Integer.parseInt("90") gives 90 while null or non-numeric text throws.
     */
    private String sleepLight;
    private String sleepIn;
    private String sleepHeavy;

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

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getSleepTimeUnit() {
        return sleepTimeUnit;
    }

    public void setSleepTimeUnit(String sleepTimeUnit) {
        this.sleepTimeUnit = sleepTimeUnit;
    }

    public String getSleepUp() {
        return sleepUp;
    }

    public void setSleepUp(String sleepUp) {
        this.sleepUp = sleepUp;
    }

    public String getSleepLight() {
        return sleepLight;
    }

    public void setSleepLight(String sleepLight) {
        this.sleepLight = sleepLight;
    }

    public String getSleepIn() {
        return sleepIn;
    }

    public void setSleepIn(String sleepIn) {
        this.sleepIn = sleepIn;
    }

    public String getSleepHeavy() {
        return sleepHeavy;
    }

    public void setSleepHeavy(String sleepHeavy) {
        this.sleepHeavy = sleepHeavy;
    }
}
