package com.normevik.greendaolib.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 血氧数据
 */

@Entity(nameInDb = "USER_DATA_BLOOD_OXYGEN")
public class UserDataBloodOxygen {

    @Id()
    @Property(nameInDb = "ID")
    private String id;//编号

    @Property(nameInDb = "UID")
    private Long uid;//序列编号

    @Property(nameInDb = "APP_USER_ID")
    private Long appUserId;//当前登入用户ID

    @Property(nameInDb = "SUB_USER_ID")
    private Long subUserId;//当前登入子用户ID

    @Property(nameInDb = "DEVICE_ID")
    private Long deviceId;//设备id

    @Property(nameInDb = "STAMP")
    private Long stamp;//时间戳

    @Property(nameInDb = "UPDATED_AT")
    private Long updatedAt;//更新时间

    @Property(nameInDb = "CREATED_AT")
    private Long createdAt;//创建时间

    @Property(nameInDb = "SPO2")
    private Integer spo2;//血氧

    @Property(nameInDb = "PR")
    private Integer pr;//脉率

    @Property(nameInDb = "PI")
    private Float pi;//灌注指数

    @Generated(hash = 1160265280)
    public UserDataBloodOxygen() {
    }

    @Generated(hash = 1519901631)
    public UserDataBloodOxygen(String id) {
        this.id = id;
    }

    @Generated(hash = 1717200616)
    public UserDataBloodOxygen(String id, Long uid, Long appUserId, Long subUserId,
            Long deviceId, Long stamp, Long updatedAt, Long createdAt, Integer spo2,
            Integer pr, Float pi) {
        this.id = id;
        this.uid = uid;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.stamp = stamp;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.spo2 = spo2;
        this.pr = pr;
        this.pi = pi;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getStamp() {
        return stamp;
    }

    public void setStamp(Long stamp) {
        this.stamp = stamp;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getSpo2() {
        return spo2;
    }

    public void setSpo2(Integer spo2) {
        this.spo2 = spo2;
    }

    public Integer getPr() {
        return pr;
    }

    public void setPr(Integer pr) {
        this.pr = pr;
    }

    public Float getPi() {
        return pi;
    }

    public void setPi(Float pi) {
        this.pi = pi;
    }
}
