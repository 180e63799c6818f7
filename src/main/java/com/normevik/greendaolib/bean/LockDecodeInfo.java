/*
 * Pairs a MAC string with a device id through plain getters and setters. The MAC text is stored
 * exactly as given, with no format check or normalisation.
 */
package com.normevik.greendaolib.bean;

/**
 * 门锁解码信息
 */
public class LockDecodeInfo {
    private String mac;
    private Long deviceId;

    public LockDecodeInfo() {
    }

    public LockDecodeInfo(String mac, Long deviceId) {
        this.mac = mac;
        this.deviceId = deviceId;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
}
