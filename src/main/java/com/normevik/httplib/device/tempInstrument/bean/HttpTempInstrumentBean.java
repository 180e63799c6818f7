/*
 * Mutable record for one temperature reading: the app user, sub-user and device ids, the reading
 * itself, its unit and point codes, and two time values. It has no logic. Each field has a getter
 * and setter that pass the value straight through, and toString joins every field into one line of
 * text. AddTempInstrumentBean carries one instance in its data field, and ListTempInstrumentBean
 * carries a list of them.
 */
package com.normevik.httplib.device.tempInstrument.bean;

public class HttpTempInstrumentBean {
    /**
     * tempId":2,"appUserId":1,"subUserId":2,"deviceId":1,"temp":"23.2","tempUnit":0,"tempPoint":1,"createTime":1524643568000,"uploadTime":0}
     */
    private long tempId;
    private long appUserId;
    private long subUserId;
    private long deviceId;
    /**
     * The reading is kept as text, as in the sample above, so nothing here rounds or parses it;
     * callers must parse it before doing arithmetic.
     */
    private String temp;
    /**
     * tempUnit and tempPoint are bare int codes with no range checks, so any value is stored as
     * given.
     */
    private int tempUnit;
    private int tempPoint;
    private long createTime;
    /**
     * Declared as Object rather than long, so the value keeps whatever runtime type it was given;
     * callers must check the type before treating it as a number.
     */
    private Object uploadTime;

    public long getTempId() {
        return tempId;
    }

    public void setTempId(long tempId) {
        this.tempId = tempId;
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

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public int getTempPoint() {
        return tempPoint;
    }

    public void setTempPoint(int tempPoint) {
        this.tempPoint = tempPoint;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Object getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Object uploadTime) {
        this.uploadTime = uploadTime;
    }

    @Override
    public String toString() {
        return "HttpForeheadBean{" +
                "tempId=" + tempId +
                ", appUserId=" + appUserId +
                ", subUserId=" + subUserId +
                ", deviceId=" + deviceId +
                ", temp='" + temp + '\'' +
                ", tempUnit=" + tempUnit +
                ", tempPoint=" + tempPoint +
                ", createTime=" + createTime +
                ", uploadTime=" + uploadTime +
                '}';
    }
}
