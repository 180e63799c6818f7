/*
 * Holds one rope-skip session summary in mutable fields, filled either by the full constructor or
 * by individual setters. The class computes nothing. Totals, maxima, averages and the detail text
 * are not derived from one another, so whoever fills an instance must keep them consistent. Only
 * createTime is primitive, and every other field reads null until set.
 */
package com.normevik.greendaolib.bean;

/**
 * 跳绳记录
 */
public class RopeSkipRecord {
    /**
     * This is a primitive long defaulting to 0, so a createTime of 0 cannot be told apart from an
     * unset one.
     */
    private long createTime;
    private Long deviceId;
    private Long id;
    private Long subUserId;
    private Long appUserId;
    /**
     * timeDay and timeMoth are independent strings that are never parsed. Nothing ties them to
     * createTime, and changing one leaves the others as they were.
     */
    private String timeDay;
    private String timeMoth;
    private Integer skipModel;
    private Integer skipModelValue;
    /**
     * totalNum, totalTime and totalCal are independent Integers, and no setter recomputes another
     * field. For example, setting totalNum to 120 leaves avgNum and maxNum unchanged.
     */
    private Integer totalNum;
    private Integer totalTime;
    private Integer totalCal;
    private Integer stopNum;
    private Integer maxNum;
    private Integer maxLoopNum;
    private Integer avgNum;
    /**
     * The three detail fields hold text whose names mention JSON, but the class neither parses nor
     * validates it. Malformed or empty text is stored as is.
     */
    private String stopDetailJson;
    private String allDetailJSON2;
    private String allDetailJSON;
    /**
     * Both vs fields are nullable Integers with no allowed values defined here. Callers that unbox
     * them must check for null first.
     */
    private Integer vsModel;
    private Integer vsResult;

    public RopeSkipRecord() {
    }

    /**
     * Takes 21 arguments in declaration order. totalNum through avgNum are seven consecutive
     * Integer parameters, so two swapped at a call site still compile. A null Long passed for
     * createTime fails on unboxing.
     */
    public RopeSkipRecord(long createTime, Long deviceId, Long id, Long subUserId, Long appUserId, String timeDay, String timeMoth, Integer skipModel, Integer skipModelValue, Integer totalNum, Integer totalTime, Integer totalCal, Integer stopNum, Integer maxNum, Integer maxLoopNum, Integer avgNum, String stopDetailJson, String allDetailJSON2, String allDetailJSON, Integer vsModel, Integer vsResult) {
        this.createTime = createTime;
        this.deviceId = deviceId;
        this.id = id;
        this.subUserId = subUserId;
        this.appUserId = appUserId;
        this.timeDay = timeDay;
        this.timeMoth = timeMoth;
        this.skipModel = skipModel;
        this.skipModelValue = skipModelValue;
        this.totalNum = totalNum;
        this.totalTime = totalTime;
        this.totalCal = totalCal;
        this.stopNum = stopNum;
        this.maxNum = maxNum;
        this.maxLoopNum = maxLoopNum;
        this.avgNum = avgNum;
        this.stopDetailJson = stopDetailJson;
        this.allDetailJSON2 = allDetailJSON2;
        this.allDetailJSON = allDetailJSON;
        this.vsModel = vsModel;
        this.vsResult = vsResult;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSubUserId() {
        return this.subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public Long getAppUserId() {
        return this.appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public String getTimeDay() {
        return this.timeDay;
    }

    public void setTimeDay(String timeDay) {
        this.timeDay = timeDay;
    }

    public String getTimeMoth() {
        return this.timeMoth;
    }

    public void setTimeMoth(String timeMoth) {
        this.timeMoth = timeMoth;
    }

    public Integer getSkipModel() {
        return this.skipModel;
    }

    public void setSkipModel(Integer skipModel) {
        this.skipModel = skipModel;
    }

    public Integer getSkipModelValue() {
        return this.skipModelValue;
    }

    public void setSkipModelValue(Integer skipModelValue) {
        this.skipModelValue = skipModelValue;
    }

    public Integer getTotalNum() {
        return this.totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public Integer getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public Integer getTotalCal() {
        return this.totalCal;
    }

    public void setTotalCal(Integer totalCal) {
        this.totalCal = totalCal;
    }

    public Integer getStopNum() {
        return this.stopNum;
    }

    public void setStopNum(Integer stopNum) {
        this.stopNum = stopNum;
    }

    public Integer getMaxNum() {
        return this.maxNum;
    }

    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public Integer getMaxLoopNum() {
        return this.maxLoopNum;
    }

    public void setMaxLoopNum(Integer maxLoopNum) {
        this.maxLoopNum = maxLoopNum;
    }

    public Integer getAvgNum() {
        return this.avgNum;
    }

    public void setAvgNum(Integer avgNum) {
        this.avgNum = avgNum;
    }

    public String getStopDetailJson() {
        return this.stopDetailJson;
    }

    public void setStopDetailJson(String stopDetailJson) {
        this.stopDetailJson = stopDetailJson;
    }

    public String getAllDetailJSON2() {
        return this.allDetailJSON2;
    }

    public void setAllDetailJSON2(String allDetailJSON2) {
        this.allDetailJSON2 = allDetailJSON2;
    }

    public String getAllDetailJSON() {
        return this.allDetailJSON;
    }

    public void setAllDetailJSON(String allDetailJSON) {
        this.allDetailJSON = allDetailJSON;
    }

    public Integer getVsModel() {
        return this.vsModel;
    }

    public void setVsModel(Integer vsModel) {
        this.vsModel = vsModel;
    }

    public Integer getVsResult() {
        return this.vsResult;
    }

    public void setVsResult(Integer vsResult) {
        this.vsResult = vsResult;
    }
}
