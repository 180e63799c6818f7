package com.normevik.greendaolib.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * 自己云端仪器温度记录表
 */

@Entity
public class TempInstrumentRecordTable {
    @Id
    private long createTime;     //记录当前时间

    @Property
    private Long appUserId;     //用户ID

    @NotNull
    @Property(nameInDb = "TEMP_ID")
    private Long tempId;        //温度id

    @NotNull
    @Property(nameInDb = "DEVICE_ID")
    private Long deviceId;      //设备ID

    @NotNull
    @Property(nameInDb = "TEMP")
    private String temp;        //存入温度

    @NotNull
    @Property
    private String tempName;    //温度名称

    @Property
    private Integer tempUnit;   //温度单位

    @Property
    private Integer tempPoint;  //温度小数点

    @Property
    private Integer tempType;   //温度通道

    @Property
    @NotNull
    private Boolean tempStatus;    //温度状态

    @Property
    private String date;        //时间
    @Generated(hash = 455870421)
    public TempInstrumentRecordTable(long createTime, Long appUserId, Long tempId,
            Long deviceId, String temp, String tempName, Integer tempUnit,
            Integer tempPoint, Integer tempType, Boolean tempStatus, String date) {
        this.createTime = createTime;
        this.appUserId = appUserId;
        this.tempId = tempId;
        this.deviceId = deviceId;
        this.temp = temp;
        this.tempName = tempName;
        this.tempUnit = tempUnit;
        this.tempPoint = tempPoint;
        this.tempType = tempType;
        this.tempStatus = tempStatus;
        this.date = date;
    }
    @Generated(hash = 2020393031)
    public TempInstrumentRecordTable(long createTime) {
        this.createTime = createTime;
    }
    @Generated(hash = 1194240727)
    public TempInstrumentRecordTable() {
    }
    public long getCreateTime() {
        return this.createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public Long getAppUserId() {
        return this.appUserId;
    }
    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }
    public Long getTempId() {
        return this.tempId;
    }
    public void setTempId(Long tempId) {
        this.tempId = tempId;
    }
    public Long getDeviceId() {
        return this.deviceId;
    }
    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
    public String getTemp() {
        return this.temp;
    }
    public void setTemp(String temp) {
        this.temp = temp;
    }
    public String getTempName() {
        return this.tempName;
    }
    public void setTempName(String tempName) {
        this.tempName = tempName;
    }
    public Integer getTempUnit() {
        return this.tempUnit;
    }
    public void setTempUnit(Integer tempUnit) {
        this.tempUnit = tempUnit;
    }
    public Integer getTempPoint() {
        return this.tempPoint;
    }
    public void setTempPoint(Integer tempPoint) {
        this.tempPoint = tempPoint;
    }
    public Integer getTempType() {
        return this.tempType;
    }
    public void setTempType(Integer tempType) {
        this.tempType = tempType;
    }
    public Boolean getTempStatus() {
        return this.tempStatus;
    }
    public void setTempStatus(Boolean tempStatus) {
        this.tempStatus = tempStatus;
    }
    public String getDate() {
        return this.date;
    }
    public void setDate(String date) {
        this.date = date;
    }

}
