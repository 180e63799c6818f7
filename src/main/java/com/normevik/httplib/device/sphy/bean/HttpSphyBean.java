/*
 * Plain data holder for one sphy record, read and written only through its getters and setters. It
 * appears as the data of AddSphyBean and as each element of ListSphyBean's list. No setter checks
 * its input, so any field that is never set stays at 0 for the numbers and null for the String and
 * Object fields.
 */
package com.normevik.httplib.device.sphy.bean;

public class HttpSphyBean {
    private long createTime;
    private long bpId;
    private long appUserId;
    private long deviceId;
    private long subUserId;
    private int pul;
    /**
     * sys and dia are kept as Strings while pul is an int, so callers do any numeric parsing or
     * formatting of them.
     */
    private String sys;
    private String dia;
    private int point;
    private int unit;
    private int medicine;
    private int feel;
    /**
     * Declared as Object, so its runtime type is whatever the filler supplies; callers must check
     * it before casting.
     */
    private Object uploadTime;
    private int confirmStatus;

    public int getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(int confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getBpId() {
        return bpId;
    }

    public void setBpId(long bpId) {
        this.bpId = bpId;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

    public int getPul() {
        return pul;
    }

    public void setPul(int pul) {
        this.pul = pul;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public String getDia() {
        return dia;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }


    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getMedicine() {
        return medicine;
    }

    public void setMedicine(int medicine) {
        this.medicine = medicine;
    }

    public int getFeel() {
        return feel;
    }

    public void setFeel(int feel) {
        this.feel = feel;
    }

    public Object getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Object uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Lists the fields for logging but leaves out point and confirmStatus, and wraps unit in
     * single quotes, so unit 1 prints as unit='1'.
     */
    @Override
    public String toString() {
        return "HttpSphyBean{" +
                "createTime=" + createTime +
                ", bpId=" + bpId +
                ", appUserId=" + appUserId +
                ", deviceId=" + deviceId +
                ", subUserId=" + subUserId +
                ", pul=" + pul +
                ", sys=" + sys +
                ", dia=" + dia +
                ", unit='" + unit + '\'' +
                ", medicine=" + medicine +
                ", feel=" + feel +
                ", uploadTime=" + uploadTime +
                '}';
    }
}
