/*
 * Holds one sleep record as plain assigned fields: an upload time, a server-side id, owner and
 * device ids, a creation time, four stage values with a unit field, a result, per-stage standards
 * and three date fields. No stage value is summed, converted by sleepTimeUnit or checked against
 * its standard. uploadTime is the only primitive field, so an unset instance reports 0 for it
 * while every other field reads null.
 */
package com.normevik.greendaolib.bean;

/**
 * 睡眠记录
 */
public class SleepRecord {
    /**
     * The empty constructor leaves this at 0 rather than null. The full constructor throws
     * NullPointerException if it is handed a null Long for it.
     */
    private long uploadTime;
    /**
     * Because this is a Long, it can also be null, which is a separate state from any sentinel
     * value. Compare it with equals or after a null check, since == between two Long objects
     * compares identity outside the cached range of -128 to 127.
     */
    private Long sleepId;//服务器ID，-1未上传
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    private Long createTime;
    /**
     * This unit is stored beside the four stage values but never applied to them. sleepUp and the
     * other stages are returned exactly as set, whatever the unit is.
     */
    private Integer sleepTimeUnit;
    private Long sleepUp;
    private Long sleepLight;
    private Long sleepIn;
    private Long sleepHeavy;
    private String sleepResult;
    /**
     * The up, light and heavy standards are Strings, while sleepInStandard is an Integer, so the
     * four cannot be handled the same way. None of them is compared with its stage value here.
     */
    private String sleepUpStandard;
    private String sleepLightStandard;
    private String sleepHeavyStandard;
    private Integer sleepInStandard;
    /**
     * timeDate, timeDay and timeAllDate are stored independently of createTime and of each other.
     * Updating one does not change the rest.
     */
    private String timeDate;
    private Integer timeDay;
    private String timeAllDate;

    public SleepRecord() {
    }

    /**
     * Assigns 19 arguments in declaration order. The four stage Longs are adjacent, so swapping
     * two of them at a call site compiles without warning.
     */
    public SleepRecord(long uploadTime, Long sleepId, Long appUserId, Long subUserId, Long deviceId, Long createTime, Integer sleepTimeUnit, Long sleepUp, Long sleepLight, Long sleepIn, Long sleepHeavy, String sleepResult, String sleepUpStandard, String sleepLightStandard, String sleepHeavyStandard, Integer sleepInStandard, String timeDate, Integer timeDay, String timeAllDate) {
        this.uploadTime = uploadTime;
        this.sleepId = sleepId;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.createTime = createTime;
        this.sleepTimeUnit = sleepTimeUnit;
        this.sleepUp = sleepUp;
        this.sleepLight = sleepLight;
        this.sleepIn = sleepIn;
        this.sleepHeavy = sleepHeavy;
        this.sleepResult = sleepResult;
        this.sleepUpStandard = sleepUpStandard;
        this.sleepLightStandard = sleepLightStandard;
        this.sleepHeavyStandard = sleepHeavyStandard;
        this.sleepInStandard = sleepInStandard;
        this.timeDate = timeDate;
        this.timeDay = timeDay;
        this.timeAllDate = timeAllDate;
    }

    public long getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Long getSleepId() {
        return this.sleepId;
    }

    public void setSleepId(Long sleepId) {
        this.sleepId = sleepId;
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

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getSleepTimeUnit() {
        return this.sleepTimeUnit;
    }

    public void setSleepTimeUnit(Integer sleepTimeUnit) {
        this.sleepTimeUnit = sleepTimeUnit;
    }

    public Long getSleepUp() {
        return this.sleepUp;
    }

    public void setSleepUp(Long sleepUp) {
        this.sleepUp = sleepUp;
    }

    public Long getSleepLight() {
        return this.sleepLight;
    }

    public void setSleepLight(Long sleepLight) {
        this.sleepLight = sleepLight;
    }

    public Long getSleepIn() {
        return this.sleepIn;
    }

    public void setSleepIn(Long sleepIn) {
        this.sleepIn = sleepIn;
    }

    public Long getSleepHeavy() {
        return this.sleepHeavy;
    }

    public void setSleepHeavy(Long sleepHeavy) {
        this.sleepHeavy = sleepHeavy;
    }

    public String getSleepResult() {
        return this.sleepResult;
    }

    public void setSleepResult(String sleepResult) {
        this.sleepResult = sleepResult;
    }

    public String getSleepUpStandard() {
        return this.sleepUpStandard;
    }

    public void setSleepUpStandard(String sleepUpStandard) {
        this.sleepUpStandard = sleepUpStandard;
    }

    public String getSleepLightStandard() {
        return this.sleepLightStandard;
    }

    public void setSleepLightStandard(String sleepLightStandard) {
        this.sleepLightStandard = sleepLightStandard;
    }

    public String getSleepHeavyStandard() {
        return this.sleepHeavyStandard;
    }

    public void setSleepHeavyStandard(String sleepHeavyStandard) {
        this.sleepHeavyStandard = sleepHeavyStandard;
    }

    public Integer getSleepInStandard() {
        return this.sleepInStandard;
    }

    public void setSleepInStandard(Integer sleepInStandard) {
        this.sleepInStandard = sleepInStandard;
    }

    public String getTimeDate() {
        return this.timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public Integer getTimeDay() {
        return this.timeDay;
    }

    public void setTimeDay(Integer timeDay) {
        this.timeDay = timeDay;
    }

    public String getTimeAllDate() {
        return this.timeAllDate;
    }

    public void setTimeAllDate(String timeAllDate) {
        this.timeAllDate = timeAllDate;
    }
}
