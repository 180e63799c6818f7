/*
 * Holds one measurement record as plain fields, with a getter and a setter for each and no logic
 * of its own. Most fields are wrapper types and may be null, while createTime and needClaim are
 * primitives that default to 0 and false.
 */
package com.normevik.greendaolib.bean;

/**
 * 血压
 */
public class SphyRecord {
    /**
     * 测量时间
     */
    private long createTime;
    /**
     * 数据唯一标识
     */
    private Long bpId;
    /**
     * Like the other id fields, this is a nullable Long that is stored exactly as given.
     */
    private Long appUserId;
    /**
     * 设备ID
     */
    private Long deviceId;
    /**
     * 子用户ID
     */
    private Long subUserId;
    /**
     * 脉率
     */
    private Integer pul;
    /**
     * 高压：SYS
     */
    private String sys;
    /**
     * 低压：DIA
     */
    private String dia;
    /**
     * 单位
     */
    private Integer unit;
    /**
     * 小数点位数
     */
    private Integer point;
    /**
     * 用药情况
     */
    private Integer medicine;
    /**
     * 用户感受
     */
    private Integer feel;
    /**
     * As a primitive, it is false unless it is set through the full constructor or setNeedClaim;
     * its getter is named getNeedClaim rather than using an is prefix.
     */
    private boolean needClaim;

    /**
     * Leaves every wrapper field null, createTime at 0 and needClaim false.
     */
    public SphyRecord() {
    }
    /**
     * Sets only createTime, and every other field keeps its default.
     */
    public SphyRecord(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Assigns every field in declaration order with no checks, so null wrapper arguments stay
     * null.
     */
    public SphyRecord(long createTime, Long bpId, Long appUserId, Long deviceId, Long subUserId, Integer pul, String sys, String dia, Integer unit, Integer point, Integer medicine, Integer feel, boolean needClaim) {
        this.createTime = createTime;
        this.bpId = bpId;
        this.appUserId = appUserId;
        this.deviceId = deviceId;
        this.subUserId = subUserId;
        this.pul = pul;
        this.sys = sys;
        this.dia = dia;
        this.unit = unit;
        this.point = point;
        this.medicine = medicine;
        this.feel = feel;
        this.needClaim = needClaim;
    }

    /**
     * Never null, unlike most fields; a record whose time was never set reports 0.
     */
    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getBpId() {
        return this.bpId;
    }

    public void setBpId(Long bpId) {
        this.bpId = bpId;
    }

    public Long getAppUserId() {
        return this.appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getSubUserId() {
        return this.subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public Integer getPul() {
        return this.pul;
    }

    public void setPul(Integer pul) {
        this.pul = pul;
    }

    /**
     * Returns the stored String as is, and no numeric parsing happens here.
     */
    public String getSys() {
        return this.sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public String getDia() {
        return this.dia;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }

    public Integer getUnit() {
        return this.unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    public Integer getPoint() {
        return this.point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public Integer getMedicine() {
        return this.medicine;
    }

    public void setMedicine(Integer medicine) {
        this.medicine = medicine;
    }

    public Integer getFeel() {
        return this.feel;
    }

    public void setFeel(Integer feel) {
        this.feel = feel;
    }

    public boolean getNeedClaim() {
        return this.needClaim;
    }

    public void setNeedClaim(boolean needClaim) {
        this.needClaim = needClaim;
    }
}
