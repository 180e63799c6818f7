/*
 * Holds one blood pressure reading as a mutable record. The no-arg constructor gives an empty
 * object to fill through setters, while the eleven-argument constructor sets every field at once
 * in declared order. No method validates, converts or derives anything, so each getter returns
 * exactly what was last stored.
 */
package com.normevik.greendaolib.bean;

/**
 * 用户血压数据
 */
public class UserDataBPM {
    /**
     * Primitive, so it is 0 after the no-arg constructor and can never be null, unlike every other
     * field here.
     */
    private long uploadTime;
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    /**
     * sbp and dbp are kept as text, so comparison or arithmetic on them needs parsing by the
     * caller; null and empty strings are both accepted.
     */
    private String sbp;
    private String dbp;
    private Integer sbpStandard;
    private Integer dbpStandard;
    private Integer bpUnit;
    private Integer dataSource;

    public UserDataBPM() {
    }

    /**
     * Arguments are copied positionally; because appUserId, subUserId and deviceId are all Long,
     * swapping them compiles and silently stores wrong ids. A null Long passed for uploadTime
     * throws NullPointerException when it is unboxed at the call.
     */
    public UserDataBPM(long uploadTime, Long id, Long appUserId, Long subUserId, Long deviceId, String sbp, String dbp, Integer sbpStandard, Integer dbpStandard, Integer bpUnit, Integer dataSource) {
        this.uploadTime = uploadTime;
        this.id = id;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.sbp = sbp;
        this.dbp = dbp;
        this.sbpStandard = sbpStandard;
        this.dbpStandard = dbpStandard;
        this.bpUnit = bpUnit;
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

    public String getSbp() {
        return this.sbp;
    }

    public void setSbp(String sbp) {
        this.sbp = sbp;
    }

    public String getDbp() {
        return this.dbp;
    }

    public void setDbp(String dbp) {
        this.dbp = dbp;
    }

    public Integer getSbpStandard() {
        return this.sbpStandard;
    }

    public void setSbpStandard(Integer sbpStandard) {
        this.sbpStandard = sbpStandard;
    }

    public Integer getDbpStandard() {
        return this.dbpStandard;
    }

    public void setDbpStandard(Integer dbpStandard) {
        this.dbpStandard = dbpStandard;
    }

    public Integer getBpUnit() {
        return this.bpUnit;
    }

    public void setBpUnit(Integer bpUnit) {
        this.bpUnit = bpUnit;
    }

    public Integer getDataSource() {
        return this.dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }
}
