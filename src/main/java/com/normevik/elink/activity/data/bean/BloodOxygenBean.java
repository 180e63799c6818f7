/*
 * Read-only holder of a blood-oxygen reading's end time and SpO2 value, exposed through getters
 * only.
 */
package com.normevik.elink.activity.data.bean;

/**
 * 好友列表里最新的血氧数据 (dataJson)
 */
public class BloodOxygenBean {
    private long endTime;
    private int spo2;

    public long getEndTime() {
        return endTime;
    }

    public int getSpo2() {
        return spo2;
    }
}
