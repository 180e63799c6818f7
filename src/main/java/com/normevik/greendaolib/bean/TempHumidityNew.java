/*
 * Holds a reading in eight nullable fields with plain accessors and no logic; compared with
 * TempHumidity, it lacks dataOrigin, timeMin, timeDay and timeMoth.
 */
package com.normevik.greendaolib.bean;

public class TempHumidityNew {
    private String MyKey;
    private Long createTime;
    private Long deviceId;
    /**
     * TempC and TempF are stored independently; neither setter derives the other.
     */
    private Float TempC;
    private Long maxId;
    private Float TempF;
    private Float humidity;
    private String timeHour;

    public TempHumidityNew() {
    }

    /**
     * Sets only MyKey and leaves the other seven fields null, whereas TempHumidity's one-argument
     * constructor sets timeMin.
     */
    public TempHumidityNew(String MyKey) {
        this.MyKey = MyKey;
    }

    /**
     * Arguments are assigned positionally in field declaration order, so callers must pass them in
     * exactly that order.
     */
    public TempHumidityNew(String MyKey, Long createTime, Long deviceId, Float TempC, Long maxId, Float TempF, Float humidity, String timeHour) {
        this.MyKey = MyKey;
        this.createTime = createTime;
        this.deviceId = deviceId;
        this.TempC = TempC;
        this.maxId = maxId;
        this.TempF = TempF;
        this.humidity = humidity;
        this.timeHour = timeHour;
    }

    public String getMyKey() {
        return MyKey;
    }

    public void setMyKey(String MyKey) {
        this.MyKey = MyKey;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Float getTempC() {
        return TempC;
    }

    public void setTempC(Float TempC) {
        this.TempC = TempC;
    }

    public Long getMaxId() {
        return maxId;
    }

    public void setMaxId(Long maxId) {
        this.maxId = maxId;
    }

    public Float getTempF() {
        return TempF;
    }

    public void setTempF(Float TempF) {
        this.TempF = TempF;
    }

    public Float getHumidity() {
        return humidity;
    }

    public void setHumidity(Float humidity) {
        this.humidity = humidity;
    }

    public String getTimeHour() {
        return timeHour;
    }

    public void setTimeHour(String timeHour) {
        this.timeHour = timeHour;
    }

}
