/*
 * Record holding only an id and the id of the device it belongs to, both nullable and set through
 * the constructor or setters.
 */
package com.normevik.greendaolib.bean;

/**
 * 血氧记录
 */
public class BleBloodOxygenRecord {
    private Long id;
    private Long deviceId;

    /**
     * Leaves both fields null until set.
     */
    public BleBloodOxygenRecord() {
    }

    public BleBloodOxygenRecord(Long id, Long deviceId) {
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
