/*
 * Holds a nullable record id and a nullable device id, with plain getters and setters.
 */
package com.normevik.greendaolib.bean;

/**
 * 咖啡机数据
 */
public class CoffeeData {
    private Long id;
    private Long deviceId;

    public CoffeeData() {
    }

    /**
     * Both arguments are Long, so passing deviceId first still compiles and silently swaps the two
     * fields.
     */
    public CoffeeData(Long id, Long deviceId) {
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
