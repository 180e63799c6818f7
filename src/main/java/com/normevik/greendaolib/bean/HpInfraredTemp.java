/*
 * Carries only an id and a device id, both boxed Longs. They stay null after the empty constructor
 * until set, and there is no other state or checking.
 */
package com.normevik.greendaolib.bean;

/**
 * 红外测温数据
 */
public class HpInfraredTemp {
    private Long id;
    private Long deviceId;

    public HpInfraredTemp() {
    }

    public HpInfraredTemp(Long id, Long deviceId) {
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
