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
    private Integer brushTimeDefault;
    private Integer brushModel;
    private Integer brushTime;
    private Integer brushTimeLeft;
    private Integer brushTimeRight;
    private Integer lastBattery;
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

    public Integer getBrushTimeDefault() {
        return brushTimeDefault;
    }

    public void setBrushTimeDefault(Integer brushTimeDefault) {
        this.brushTimeDefault = brushTimeDefault;
    }

    public Integer getBrushModel() {
        return brushModel;
    }

    public void setBrushModel(Integer brushModel) {
        this.brushModel = brushModel;
    }

    public Integer getBrushTime() {
        return brushTime;
    }

    public void setBrushTime(Integer brushTime) {
        this.brushTime = brushTime;
    }

    public Integer getBrushTimeLeft() {
        return brushTimeLeft;
    }

    public void setBrushTimeLeft(Integer brushTimeLeft) {
        this.brushTimeLeft = brushTimeLeft;
    }

    public Integer getBrushTimeRight() {
        return brushTimeRight;
    }

    public void setBrushTimeRight(Integer brushTimeRight) {
        this.brushTimeRight = brushTimeRight;
    }

    public Integer getLastBattery() {
        return lastBattery;
    }

    public void setLastBattery(Integer lastBattery) {
        this.lastBattery = lastBattery;
    }

    public Integer getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(Integer dataFrom) {
        this.dataFrom = dataFrom;
    }
}
