/*
 * Plain record tying an alarm to a device through id, deviceId, cid and timeHm, all nullable
 * wrapper types, with a no-argument constructor and one that sets every field.
 */
package com.normevik.greendaolib.bean;

/**
 * 安防/提醒闹钟数据
 */
public class AlarmData {
    private Long id;
    private Long deviceId;
    private Integer cid;
    private Long timeHm;//时分的时间戳

    /**
     * Leaves every field null until set.
     */
    public AlarmData() {
    }

    public AlarmData(Long id, Long deviceId, Integer cid, Long timeHm) {
        this.id = id;
        this.deviceId = deviceId;
        this.cid = cid;
        this.timeHm = timeHm;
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

    public Integer getCid() {
        return this.cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public Long getTimeHm() {
        return this.timeHm;
    }

    public void setTimeHm(Long timeHm) {
        this.timeHm = timeHm;
    }
}
