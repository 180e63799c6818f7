/*
 * Holds one temperature and humidity reading as nullable fields with plain getters and setters and
 * no logic of its own; TempHumidityDao reads and writes every field and uses timeMin as the
 * table's primary key.
 */
package com.normevik.greendaolib.bean;

public class TempHumidity {
    private String MyKey;
    private Long createTime;
    private Long deviceId;
    /**
     * TempC and TempF are stored as separate fields; nothing here converts one into the other.
     */
    private Float TempC;
    private Long maxId;
    private Integer dataOrigin;
    private Float TempF;
    private Float humidity;
    /**
     * Primary key in TempHumidityDao, where it is bound without a null check, so it must be
     * non-null before an entity is stored.
     */
    private String timeMin;
    private String timeHour;
    private String timeDay;
    private String timeMoth;

    public TempHumidity() {
    }

    /**
     * Sets only the key field; every other field stays null until set.
     */
    public TempHumidity(String timeMin) {
        this.timeMin = timeMin;
    }

    /**
     * Argument order matches the TEMP_HUMIDITY column order, which TempHumidityDao.readEntity
     * relies on when it passes cursor columns 0 to 11 positionally.
     */
    public TempHumidity(String MyKey, Long createTime, Long deviceId, Float TempC, Long maxId, Integer dataOrigin, Float TempF, Float humidity, String timeMin, String timeHour, String timeDay, String timeMoth) {
        this.MyKey = MyKey;
        this.createTime = createTime;
        this.deviceId = deviceId;
        this.TempC = TempC;
        this.maxId = maxId;
        this.dataOrigin = dataOrigin;
        this.TempF = TempF;
        this.humidity = humidity;
        this.timeMin = timeMin;
        this.timeHour = timeHour;
        this.timeDay = timeDay;
        this.timeMoth = timeMoth;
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

    public Integer getDataOrigin() {
        return dataOrigin;
    }

    public void setDataOrigin(Integer dataOrigin) {
        this.dataOrigin = dataOrigin;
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

    public String getTimeMin() {
        return timeMin;
    }

    public void setTimeMin(String timeMin) {
        this.timeMin = timeMin;
    }

    public String getTimeHour() {
        return timeHour;
    }

    public void setTimeHour(String timeHour) {
        this.timeHour = timeHour;
    }

    public String getTimeDay() {
        return timeDay;
    }

    public void setTimeDay(String timeDay) {
        this.timeDay = timeDay;
    }

    public String getTimeMoth() {
        return timeMoth;
    }

    public void setTimeMoth(String timeMoth) {
        this.timeMoth = timeMoth;
    }

}
