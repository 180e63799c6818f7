/*
 * Holds one blood-sugar reading as plain mutable fields, each with a getter and setter, and
 * BloodSugarRecordDao copies those fields to and from rows of the BLOOD_SUGAR_RECORD table.
 * uploadTime serves as the row key. The boxed fields may be null and are then stored as SQL NULL.
 * isOffline and dataFrom are primitives, so they always carry a value.
 */
package com.normevik.greendaolib.bean;

public class BloodSugarRecord {


    /**
     * Primitive, so a record made with the no-arg constructor has key 0 until it is set; the DAO
     * maps this field to the "_id" column and overwrites it with the row id after an insert.
     */
    private long uploadTime;
    private Long createTime;
    private Long bsId;
    private Long appUserId;
    private Long deviceId;
    private Integer dataSource;
    private Long subUserId;
    private Float bsValue;
    private Integer timeType;
    private Float bsStandard;
    private Integer bsUnit;
    private Integer bsPoint;
    private String gluFastingInterval;
    private Integer gluFastingResult;
    private String timeDate;
    private Integer timeDay;
    private String timeAllDate;
    /**
     * The two primitive fields default to false and 0 when no value is given; their columns are
     * NOT NULL, so one of these values is always written.
     */
    private boolean isOffline;
    private int dataFrom;

    public BloodSugarRecord() {
    }

    /**
     * Sets only the key; every boxed field stays null and is written as NULL.
     */
    public BloodSugarRecord(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Parameter order matches column order 0 to 18, which readEntity relies on when it builds a
     * record from a cursor row. Many neighbouring parameters share a type, so reordering them
     * compiles but silently moves values, e.g. swapping bsId and appUserId.
     */
    public BloodSugarRecord(long uploadTime, Long createTime, Long bsId, Long appUserId, Long deviceId, Integer dataSource, Long subUserId, Float bsValue, Integer timeType, Float bsStandard, Integer bsUnit, Integer bsPoint, String gluFastingInterval, Integer gluFastingResult, String timeDate, Integer timeDay, String timeAllDate, boolean isOffline, int dataFrom) {
        this.uploadTime = uploadTime;
        this.createTime = createTime;
        this.bsId = bsId;
        this.appUserId = appUserId;
        this.deviceId = deviceId;
        this.dataSource = dataSource;
        this.subUserId = subUserId;
        this.bsValue = bsValue;
        this.timeType = timeType;
        this.bsStandard = bsStandard;
        this.bsUnit = bsUnit;
        this.bsPoint = bsPoint;
        this.gluFastingInterval = gluFastingInterval;
        this.gluFastingResult = gluFastingResult;
        this.timeDate = timeDate;
        this.timeDay = timeDay;
        this.timeAllDate = timeAllDate;
        this.isOffline = isOffline;
        this.dataFrom = dataFrom;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getBsId() {
        return bsId;
    }

    public void setBsId(Long bsId) {
        this.bsId = bsId;
    }

    public Long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getDataSource() {
        return dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }

    public Long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public Float getBsValue() {
        return bsValue;
    }

    public void setBsValue(Float bsValue) {
        this.bsValue = bsValue;
    }

    public Integer getTimeType() {
        return timeType;
    }

    public void setTimeType(Integer timeType) {
        this.timeType = timeType;
    }

    public Float getBsStandard() {
        return bsStandard;
    }

    public void setBsStandard(Float bsStandard) {
        this.bsStandard = bsStandard;
    }

    public Integer getBsUnit() {
        return bsUnit;
    }

    public void setBsUnit(Integer bsUnit) {
        this.bsUnit = bsUnit;
    }

    public Integer getBsPoint() {
        return bsPoint;
    }

    public void setBsPoint(Integer bsPoint) {
        this.bsPoint = bsPoint;
    }

    public String getGluFastingInterval() {
        return gluFastingInterval;
    }

    public void setGluFastingInterval(String gluFastingInterval) {
        this.gluFastingInterval = gluFastingInterval;
    }

    public Integer getGluFastingResult() {
        return gluFastingResult;
    }

    public void setGluFastingResult(Integer gluFastingResult) {
        this.gluFastingResult = gluFastingResult;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public Integer getTimeDay() {
        return timeDay;
    }

    public void setTimeDay(Integer timeDay) {
        this.timeDay = timeDay;
    }

    public String getTimeAllDate() {
        return timeAllDate;
    }

    public void setTimeAllDate(String timeAllDate) {
        this.timeAllDate = timeAllDate;
    }

    /**
     * Named getIsOffline rather than isOffline; the DAO calls this name when binding column 17.
     */
    public boolean getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    public int getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }
}
