/*
 * Holds one toothbrush record as Gson reads it: record, user, sub-user and device ids, an upload
 * time, the brush fields, lastBattery and dataFrom. The same type is the data of AddToothBrushBean
 * and the list element of ToothBrushHttpBean. Because Gson matches field names to JSON keys,
 * renaming a field breaks the parsing of both answers.
 */
package com.normevik.httplib.device.ToothBrush;

/**
 * One toothbrush record.
 */
public class ToothBrushBean {
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    private Long uploadTime;
    /**
     * Every brush value, and lastBattery too, is a String. Callers parse them before any
     * arithmetic, and a non-numeric value fails at that parse, not here.
     */
    private String brushTimeDefault;
    private String brushModel;
    private String brushTime;
    private String brushTimeLeft;
    private String brushTimeRight;
    private String lastBattery;
    /**
     * dataFrom is boxed like the ids, so an absent key reads as null, and unboxing it straight
     * into an int would throw.
     */
    private Integer dataFrom;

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

    public String getBrushTimeDefault() {
        return brushTimeDefault;
    }

    public void setBrushTimeDefault(String brushTimeDefault) {
        this.brushTimeDefault = brushTimeDefault;
    }

    public String getBrushModel() {
        return brushModel;
    }

    public void setBrushModel(String brushModel) {
        this.brushModel = brushModel;
    }

    public String getBrushTime() {
        return brushTime;
    }

    public void setBrushTime(String brushTime) {
        this.brushTime = brushTime;
    }

    public String getBrushTimeLeft() {
        return brushTimeLeft;
    }

    public void setBrushTimeLeft(String brushTimeLeft) {
        this.brushTimeLeft = brushTimeLeft;
    }

    public String getBrushTimeRight() {
        return brushTimeRight;
    }

    public void setBrushTimeRight(String brushTimeRight) {
        this.brushTimeRight = brushTimeRight;
    }

    public String getLastBattery() {
        return lastBattery;
    }

    public void setLastBattery(String lastBattery) {
        this.lastBattery = lastBattery;
    }

    public Integer getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(Integer dataFrom) {
        this.dataFrom = dataFrom;
    }
}
