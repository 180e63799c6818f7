/*
 * Plain holder of one blood-pressure reading with its owner, device and upload time, with no logic
 * beyond getters and setters. Every field is a boxed type, so a value left unset stays null
 * instead of 0, and unboxing it, as in long t = getUploadTime(), throws NullPointerException.
 */
package com.normevik.httplib.userdata.bean;

/**
 * One blood-pressure record of the user's health data.
 */
public class BPMDataBean {
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    private Long uploadTime;
    /**
     * dbp and sbp are kept as text, not numbers; callers parse them, and Integer.parseInt("120")
     * gives 120 while null or non-numeric text throws.
     */
    private String dbp;
    private String sbp;
    /**
     * The interval field for dbp is spelled bpdbpInterval, not dbpInterval, so code that looks it
     * up by name must use this spelling.
     */
    private String bpdbpInterval;
    private String sbpInterval;
    /**
     * bpUnit and the two standard fields are Integer codes whose meanings are not fixed in this
     * class.
     */
    private Integer bpUnit;
    private Integer sbpStandard;
    private Integer dbpStandard;
    private Integer dataSource;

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

    public String getDbp() {
        return dbp;
    }

    public void setDbp(String dbp) {
        this.dbp = dbp;
    }

    public String getSbp() {
        return sbp;
    }

    public void setSbp(String sbp) {
        this.sbp = sbp;
    }

    public String getBpdbpInterval() {
        return bpdbpInterval;
    }

    public void setBpdbpInterval(String bpdbpInterval) {
        this.bpdbpInterval = bpdbpInterval;
    }

    public String getSbpInterval() {
        return sbpInterval;
    }

    public void setSbpInterval(String sbpInterval) {
        this.sbpInterval = sbpInterval;
    }

    public Integer getBpUnit() {
        return bpUnit;
    }

    public void setBpUnit(Integer bpUnit) {
        this.bpUnit = bpUnit;
    }

    public Integer getSbpStandard() {
        return sbpStandard;
    }

    public void setSbpStandard(Integer sbpStandard) {
        this.sbpStandard = sbpStandard;
    }

    public Integer getDbpStandard() {
        return dbpStandard;
    }

    public void setDbpStandard(Integer dbpStandard) {
        this.dbpStandard = dbpStandard;
    }

    public Integer getDataSource() {
        return dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }
}
