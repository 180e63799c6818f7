/*
 * Holds a record id and a device id, both as nullable Long values. They are set through either
 * constructor or the setters, and nothing is checked or derived.
 */
package com.normevik.greendaolib.bean;

/**
 * 钳形电流表数据
 */
public class ClampMeterData {
    private Long id;
    private Long deviceId;

    public ClampMeterData() {
    }

    public ClampMeterData(Long id, Long deviceId) {
        this.id = id;
        this.deviceId = deviceId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
}
