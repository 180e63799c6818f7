/*
 * Plain holder of per-device display values: a primitive device id plus nullable text, colour and
 * unit, with only constructors and accessors.
 */
package com.normevik.greendaolib.bean;

public class HomeRecord {
    /**
     * Primitive, so it is 0 rather than null when the no-argument constructor is used.
     */
    private long deviceId;
    private String homeData;
    private Integer homeColor;
    private Integer homeUnit;
    
    public HomeRecord() {
    }

    public HomeRecord(long deviceId) {
        this.deviceId = deviceId;
    }

    public HomeRecord(long deviceId, String homeData, Integer homeColor, Integer homeUnit) {
        this.deviceId = deviceId;
        this.homeData = homeData;
        this.homeColor = homeColor;
        this.homeUnit = homeUnit;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getHomeData() {
        return homeData;
    }

    public void setHomeData(String homeData) {
        this.homeData = homeData;
    }

    /**
     * Null until set; unboxing it into an int throws NullPointerException.
     */
    public Integer getHomeColor() {
        return homeColor;
    }

    public void setHomeColor(Integer homeColor) {
        this.homeColor = homeColor;
    }

    public Integer getHomeUnit() {
        return homeUnit;
    }

    public void setHomeUnit(Integer homeUnit) {
        this.homeUnit = homeUnit;
    }
}
