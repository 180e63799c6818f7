/*
 * Plain record of one rope-skipping session, carried as the data of AddRopeSkipBean. It holds
 * identifiers, timestamps, counts and detail strings, with a getter and setter per field and no
 * logic, so numeric fields default to zero and string fields to null when a response leaves them
 * out.
 */
package com.normevik.httplib.device.RopeSkip.Bean;

public class RopeSkipBean {
    private long id;
    /**
     * createTime and uploadTime are separate longs; this class never orders or compares them.
     */
    private long createTime;
    private long appUserId;
    private long subUserId;
    private long deviceId;
    /**
     * dataFrom is a long stored exactly as given; no value of it is interpreted here.
     */
    private long dataFrom;
    private long uploadTime;
    /**
     * totalNum, maxLoopNum and the other count fields are ints, so no value above
     * Integer.MAX_VALUE can be held.
     */
    private int totalNum;
    private int maxLoopNum;
    /**
     * Kept as a raw String; nothing in this class parses or validates its content, so callers must
     * decode it themselves.
     */
    private String stopDetailJson;
    private int totalTime;
    private int totalCal;
    /**
     * stopNum is an int kept apart from stopDetailJson; this class does not check that the count
     * matches the string's entries.
     */
    private int stopNum;
    private int avgNum;
    private int maxNum;
    /**
     * allDetailJSON and allDetailJSON2 are independent String fields; setting one never changes
     * the other.
     */
    private String allDetailJSON;
    private String allDetailJSON2;
    /**
     * vsModel and vsResult are plain ints with no range check; their getters return exactly what
     * was set.
     */
    private int vsModel;
    private int vsResult;
    /**
     * 跳绳模式
     */
    private int skipModel;
    /**
     * Stored beside skipModel but not tied to it here; calling either setter leaves the other
     * field untouched.
     */
    private int skipModelValue;

    public int getVsModel() {
        return vsModel;
    }

    public void setVsModel(int vsModel) {
        this.vsModel = vsModel;
    }

    public int getVsResult() {
        return vsResult;
    }

    public void setVsResult(int vsResult) {
        this.vsResult = vsResult;
    }

    public String getAllDetailJSON() {
        return allDetailJSON;
    }

    public void setAllDetailJSON(String allDetailJSON) {
        this.allDetailJSON = allDetailJSON;
    }

    public String getAllDetailJSON2() {
        return allDetailJSON2;
    }

    public void setAllDetailJSON2(String allDetailJSON2) {
        this.allDetailJSON2 = allDetailJSON2;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(long dataFrom) {
        this.dataFrom = dataFrom;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalCal() {
        return totalCal;
    }

    public void setTotalCal(int totalCal) {
        this.totalCal = totalCal;
    }

    public int getStopNum() {
        return stopNum;
    }

    public void setStopNum(int stopNum) {
        this.stopNum = stopNum;
    }

    public int getAvgNum() {
        return avgNum;
    }

    public void setAvgNum(int avgNum) {
        this.avgNum = avgNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getMaxLoopNum() {
        return maxLoopNum;
    }

    public void setMaxLoopNum(int maxLoopNum) {
        this.maxLoopNum = maxLoopNum;
    }

    /**
     * 中断数组
     */
    public String getStopDetailJson() {
        return stopDetailJson;
    }

    /**
     * @param stopDetailJson 中断数组
     */
    public void setStopDetailJson(String stopDetailJson) {
        this.stopDetailJson = stopDetailJson;
    }

    /**
     * 跳绳模式
     */
    public int getSkipModel() {
        return skipModel;
    }

    /**
     * @param skipModel 跳绳模式
     */
    public void setSkipModel(int skipModel) {
        this.skipModel = skipModel;
    }

    public int getSkipModelValue() {
        return skipModelValue;
    }

    public void setSkipModelValue(int skipModelValue) {
        this.skipModelValue = skipModelValue;
    }
}
