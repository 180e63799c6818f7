/*
 * Represents one blood glucose record as a mutable data holder. Its fields are set either all at
 * once by the thirteen-argument constructor or one by one through setters. Nothing is computed:
 * each getter hands back the last stored value unchanged, including null.
 */
package com.normevik.greendaolib.bean;

/**
 * 用户血糖数据
 */
public class UserDataGlu {
    private long uploadTime;
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    /**
     * bsValue and bsStandard are both Float, so they can be null. Reading one into a float
     * primitive, for example float v = getBsValue(), throws NullPointerException while it is
     * unset.
     */
    private Float bsValue;
    private Float bsStandard;
    private Integer bsUnit;
    private Integer timeType;
    /**
     * Kept as free text with no format check; gluFastingResult beside it is a separate Integer and
     * is not derived from this string.
     */
    private String gluFastingInterval;
    private Integer gluFastingResult;
    /**
     * timeAllDate is a String independent of the numeric uploadTime. Setting one never updates the
     * other, so the two can disagree.
     */
    private String timeAllDate;
    private Integer dataSource;

    public UserDataGlu() {
    }

    /**
     * Assignment is positional. bsValue and bsStandard share the Float type, and timeType,
     * gluFastingResult and dataSource share Integer, so a misordered call compiles and stores
     * values in the wrong fields.
     */
    public UserDataGlu(long uploadTime, Long id, Long appUserId, Long subUserId, Long deviceId, Float bsValue, Float bsStandard, Integer bsUnit, Integer timeType, String gluFastingInterval, Integer gluFastingResult, String timeAllDate, Integer dataSource) {
        this.uploadTime = uploadTime;
        this.id = id;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.bsValue = bsValue;
        this.bsStandard = bsStandard;
        this.bsUnit = bsUnit;
        this.timeType = timeType;
        this.gluFastingInterval = gluFastingInterval;
        this.gluFastingResult = gluFastingResult;
        this.timeAllDate = timeAllDate;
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

    public Float getBsValue() {
        return this.bsValue;
    }

    public void setBsValue(Float bsValue) {
        this.bsValue = bsValue;
    }

    public Float getBsStandard() {
        return this.bsStandard;
    }

    public void setBsStandard(Float bsStandard) {
        this.bsStandard = bsStandard;
    }

    public Integer getBsUnit() {
        return this.bsUnit;
    }

    public void setBsUnit(Integer bsUnit) {
        this.bsUnit = bsUnit;
    }

    public Integer getTimeType() {
        return this.timeType;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    public String getGluFastingInterval() {
        return this.gluFastingInterval;
    }

    public void setGluFastingInterval(String gluFastingInterval) {
        this.gluFastingInterval = gluFastingInterval;
    }

    public Integer getGluFastingResult() {
        return this.gluFastingResult;
    }

    public void setGluFastingResult(Integer gluFastingResult) {
        this.gluFastingResult = gluFastingResult;
    }

    public String getTimeAllDate() {
        return this.timeAllDate;
    }

    public void setTimeAllDate(String timeAllDate) {
        this.timeAllDate = timeAllDate;
    }

    public Integer getDataSource() {
        return this.dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }
}
