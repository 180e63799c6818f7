package com.normevik.greendaolib.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;

/**
 * wifi蓝牙温湿度记录表
 */

@Entity
public class TempHumidityWiFi {
    private Long deviceId;      //设备ID

    private Long maxId;         //记录的最新id

    @Generated(hash = 1651302621)
    public TempHumidityWiFi(Long deviceId, Long maxId) {
        this.deviceId = deviceId;
        this.maxId = maxId;
    }

    @Generated(hash = 1223507616)
    public TempHumidityWiFi() {
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getMaxId() {
        return this.maxId;
    }

    public void setMaxId(Long maxId) {
        this.maxId = maxId;
    }
}
