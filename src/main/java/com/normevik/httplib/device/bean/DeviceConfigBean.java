/*
 * Holds one device's configuration record: a record id and a device id, a text value for each
 * configurable feature, and for ten of those features an int flag that records whether the feature
 * has been configured. It has only plain fields with getters and setters and no logic. Nothing
 * ties a status flag to its value, and no range is enforced, so any int is accepted even though
 * the documented flag codes are 0 and 1. AddDeviceConfigBean carries it as its data payload.
 */
package com.normevik.httplib.device.bean;

/**
 * "data":{
 *         "id":"服务器id",
 *         "deviceId":"服务器设备id",
 *         "supportConfig":"支持配置的参数",
 *         "threshold":"温度阈值",
 *         "calibration":"温度校准",
 *         "alarm":"闹钟",
 *         "timerTask":"定时任务",
 *         "buzzer":"蜂鸣器",
 *         "clock":"便携出钟",
 *         "tellTimer":"报时",
 *         "nightLight":"夜灯",
 *         "backlight":"面板背光",
 *         "unit":"单位",
 *         "thresholdStatus": "温度阈值是否配置 0 未配置 1 已配置",
 *         "autoConfig": "&nbsp;设备类型:1 体温枪(温度类型) <br>&nbsp;&nbsp;20 电池测温仪(环境、食品) <br>&nbsp;&nbsp;30 电子标签(食品、冰箱、咖啡机) ",
 *         "calibrationStatus":"体温校准是否配置 0 未配置 1 已配置",
 *         "alarmStatus":"闹钟是否配置 0 未配置 1 已配置",
 *         "timerTaskStatus":"定时任务是否配置 0 未配置 1 已配置",
 *         "buzzerStatus":"蜂鸣器是否配置 0 未配置 1 已配置",
 *         "clockStatus":"便携出钟是否配置 0 未配置 1 已配置",
 *         "tellTimerStatus":"报时是否配置 0 未配置 1 已配置",
 *         "nightLightStatus":"夜灯是否配置 0 未配置 1 已配置",
 *         "backlightStatus":"LCD背光是否配置 0 未配置 1 已配置",
 *         "unitStatus": "温度单位是否配置 0 未配置 1 已配置"
 *     }
 */
public class DeviceConfigBean {

    /**
     * Both ids are strings, matching the documented keys, so code reading them must not assume a
     * numeric form here.
     */
    private String id;
    private String deviceId;
    /**
     * Kept as raw text and not parsed here, so whatever list format it uses must be read by the
     * callers.
     */
    private String supportConfig;
    /**
     * Each feature value from here down to unit is raw text, even one that holds a number such as
     * a temperature threshold, so callers convert and validate it themselves.
     */
    private String threshold;
    private String calibration;
    private String alarm;
    private String timerTask;
    private String buzzer;
    private String clock;
    private String tellTimer;
    private String nightLight;
    private String backlight;
    private String unit;
    /**
     * The device type code is a String although the documented codes are 1, 20 and 30, so compare
     * it with "20" rather than 20; it stays null until it is set.
     */
    private String autoConfig;
    /**
     * An unset flag stays at the Java default 0, which under the documented coding reads as not
     * configured; id, deviceId, supportConfig and autoConfig have no matching flag.
     */
    private int thresholdStatus;
    private int calibrationStatus;
    private int alarmStatus;
    private int timerTaskStatus;
    private int buzzerStatus;
    private int clockStatus;
    private int tellTimerStatus;
    private int nightLightStatus;
    private int backlightStatus;
    private int unitStatus;

    /**
     * Returns the raw type code, which may be null if it was never set.
     */
    public String getAutoConfig() {
        return autoConfig;
    }

    public void setAutoConfig(String autoConfig) {
        this.autoConfig = autoConfig;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSupportConfig() {
        return supportConfig;
    }

    public void setSupportConfig(String supportConfig) {
        this.supportConfig = supportConfig;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    /**
     * Pairs with getThreshold; by the documented coding 1 means the threshold has been configured
     * and 0 means it has not, but the stored int is returned unchecked.
     */
    public int getThresholdStatus() {
        return thresholdStatus;
    }

    public void setThresholdStatus(int thresholdStatus) {
        this.thresholdStatus = thresholdStatus;
    }

    public String getCalibration() {
        return calibration;
    }

    public void setCalibration(String calibration) {
        this.calibration = calibration;
    }

    public int getCalibrationStatus() {
        return calibrationStatus;
    }

    public void setCalibrationStatus(int calibrationStatus) {
        this.calibrationStatus = calibrationStatus;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public String getTimerTask() {
        return timerTask;
    }

    public void setTimerTask(String timerTask) {
        this.timerTask = timerTask;
    }

    public int getTimerTaskStatus() {
        return timerTaskStatus;
    }

    public void setTimerTaskStatus(int timerTaskStatus) {
        this.timerTaskStatus = timerTaskStatus;
    }

    public String getBuzzer() {
        return buzzer;
    }

    public void setBuzzer(String buzzer) {
        this.buzzer = buzzer;
    }

    public int getBuzzerStatus() {
        return buzzerStatus;
    }

    public void setBuzzerStatus(int buzzerStatus) {
        this.buzzerStatus = buzzerStatus;
    }

    public String getClock() {
        return clock;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }

    public int getClockStatus() {
        return clockStatus;
    }

    public void setClockStatus(int clockStatus) {
        this.clockStatus = clockStatus;
    }

    public String getTellTimer() {
        return tellTimer;
    }

    public void setTellTimer(String tellTimer) {
        this.tellTimer = tellTimer;
    }

    public int getTellTimerStatus() {
        return tellTimerStatus;
    }

    public void setTellTimerStatus(int tellTimerStatus) {
        this.tellTimerStatus = tellTimerStatus;
    }

    public String getNightLight() {
        return nightLight;
    }

    public void setNightLight(String nightLight) {
        this.nightLight = nightLight;
    }

    public int getNightLightStatus() {
        return nightLightStatus;
    }

    public void setNightLightStatus(int nightLightStatus) {
        this.nightLightStatus = nightLightStatus;
    }

    public String getBacklight() {
        return backlight;
    }

    public void setBacklight(String backlight) {
        this.backlight = backlight;
    }

    public int getBacklightStatus() {
        return backlightStatus;
    }

    public void setBacklightStatus(int backlightStatus) {
        this.backlightStatus = backlightStatus;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Last of the ten flags; like the others it reads 0 unless a setter or the response data
     * supplied a value.
     */
    public int getUnitStatus() {
        return unitStatus;
    }

    public void setUnitStatus(int unitStatus) {
        this.unitStatus = unitStatus;
    }

}
