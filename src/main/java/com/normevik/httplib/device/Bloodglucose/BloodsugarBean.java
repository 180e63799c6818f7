/*
 * Holds one blood glucose record as plain fields with getters and setters; the field names mirror
 * the parameter names that BgluHttpUtils sends (gluFasting, gluUnit, gluPoint, dataFrom and so
 * on). The Javadoc block lists every field with 0 as its sample value.
 */
package com.normevik.httplib.device.Bloodglucose;

/**
 * No constructor is declared, so a new instance starts with numeric fields at 0 and string fields
 * at null until set.
 */
public class BloodsugarBean {
    /**
     * id : 0
     * dataFrom : 0
     * gluPoint : 0
     * createTime : 0
     * appUserId : 0
     * subUserId : 0
     * deviceId : 0
     * uploadTime : 0
     * gluFasting : 0
     * gluUnit : 0
     * gluFastingResult : 0
     * gluFastingStandard : 0
     * gluFastingInterval : 0
     * gluEatType : 0
     * dataSource : 0
     */

    private long id;
    /**
     * Data source code; BgluHttpUtils sends 0 for connected devices or 5 for cloud history.
     */
    private int dataFrom;
    private int gluPoint;
    private long createTime;
    private long appUserId;
    private long subUserId;
    private long deviceId;
    /**
     * Kept apart from createTime; the upload requests fill "uploadTime" from their createTime
     * argument.
     */
    private long uploadTime;
    /**
     * Glucose value kept as text, e.g. "5.60" with two decimals, so no float rounding is applied
     * here.
     */
    private String gluFasting;
    /**
     * Stored as a String even though the upload requests send the unit as an Integer.
     */
    private String gluUnit;
    /**
     * Also a String here, while uploads send the result grade (0 low to 4 extremely high) as an
     * Integer.
     */
    private String gluFastingResult;
    private String gluFastingStandard;
    private String gluFastingInterval;
    /**
     * Stored as a primitive int, so an absent value reads as 0 rather than null.
     */
    private int gluEatType;
    /**
     * A separate field from dataFrom; both are kept and exposed independently.
     */
    private int dataSource;


    public int getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }

    public int getGluPoint() {
        return gluPoint;
    }

    public void setGluPoint(int gluPoint) {
        this.gluPoint = gluPoint;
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

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getGluFasting() {
        return gluFasting;
    }

    public void setGluFasting(String gluFasting) {
        this.gluFasting = gluFasting;
    }

    public String getGluUnit() {
        return gluUnit;
    }

    public void setGluUnit(String gluUnit) {
        this.gluUnit = gluUnit;
    }

    public String getGluFastingResult() {
        return gluFastingResult;
    }

    public void setGluFastingResult(String gluFastingResult) {
        this.gluFastingResult = gluFastingResult;
    }

    public String getGluFastingStandard() {
        return gluFastingStandard;
    }

    public void setGluFastingStandard(String gluFastingStandard) {
        this.gluFastingStandard = gluFastingStandard;
    }

    public String getGluFastingInterval() {
        return gluFastingInterval;
    }

    public void setGluFastingInterval(String gluFastingInterval) {
        this.gluFastingInterval = gluFastingInterval;
    }

    public int getGluEatType() {
        return gluEatType;
    }

    public void setGluEatType(int gluEatType) {
        this.gluEatType = gluEatType;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }
}
