package com.normevik.greendaolib.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 *自己云端仪器温度记录每天统计表
 */
@Entity
public class TempInstrumentRecordDayReportTable {
    @Id
    private String date;        //当天时间

    @Property
    private Long appUserId;     //用户ID

    @Property
    private Long deviceId;      //设备ID

    @Property
    private Integer tempNormalNumber;   //记录正常的条数

    @Property
    private Integer tempErrorNumber;  //记录错误的条数
    @Generated(hash = 1602552527)
    public TempInstrumentRecordDayReportTable(String date, Long appUserId,
            Long deviceId, Integer tempNormalNumber, Integer tempErrorNumber) {
        this.date = date;
        this.appUserId = appUserId;
        this.deviceId = deviceId;
        this.tempNormalNumber = tempNormalNumber;
        this.tempErrorNumber = tempErrorNumber;
    }
    @Generated(hash = 539735270)
    public TempInstrumentRecordDayReportTable(String date) {
        this.date = date;
    }
    @Generated(hash = 1264354460)
    public TempInstrumentRecordDayReportTable() {
    }
    public String getDate() {
        return this.date;
    }
    public void setDate(String date) {
        this.date = date;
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
    public Integer getTempNormalNumber() {
        return this.tempNormalNumber;
    }
    public void setTempNormalNumber(Integer tempNormalNumber) {
        this.tempNormalNumber = tempNormalNumber;
    }
    public Integer getTempErrorNumber() {
        return this.tempErrorNumber;
    }
    public void setTempErrorNumber(Integer tempErrorNumber) {
        this.tempErrorNumber = tempErrorNumber;
    }

    
}
