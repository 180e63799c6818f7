/*
 * Holds an id and a device id, both nullable Longs, with plain accessors and no logic beyond
 * assignment in either constructor.
 */
package com.normevik.greendaolib.bean;

/**
 * 门锁钥匙
 */
public class LockKey {
    private Long id;
    private Long deviceId;

    public LockKey() {
    }

    public LockKey(Long id, Long deviceId) {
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
