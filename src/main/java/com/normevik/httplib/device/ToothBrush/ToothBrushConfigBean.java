/*
 * Holds one toothbrush configuration that ToothbrushHttpUtil.addToothBrushConfig flattens into
 * request parameters. The constructor fixes identity: record id, user, sub-user, device and MAC.
 * The other settings start at their field defaults and are changed one at a time through setters.
 */
package com.normevik.httplib.device.ToothBrush;

/**
 * 牙刷配置类
 */
public class ToothBrushConfigBean {
    /**
     * A value of -1 means not yet saved: addToothBrushConfig then calls the save endpoint and
     * leaves id out, while any other value is sent as id to the update endpoint.
     */
    private long id;
    private long appUserId;//用户id
    private long subUserId;//子用户id
    private long deviceId;
    private String mac;//设备mac地址
    private int currentMode=0;//当前模式
    private int currentDuration=0;//当前时间
    /**
     * Empty strings are the defaults so addToothBrushConfig skips wifiName and manualName when
     * unset; its TextUtils.isEmpty check also skips null.
     */
    private String wifiName="";
    private String manualName="";
    /**
     * Both manual values start at 4 and are always sent, even when never set.
     */
    private int manualHz=4;
    private int manualDuty=4;
    /**
     * Has no initializer, so it starts at 0 and is sent as 0 unless set.
     */
    private int modeLevel;

    public ToothBrushConfigBean(long id, long appUserId, long subUserId, long deviceId, String mac) {
        this.id = id;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.mac = mac;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }


    /**
     * Also starts at 0; it can be set outright or grown with addUserNumber.
     */
    private int useNumber;

    public int getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(int useNumber) {
        this.useNumber = useNumber;
    }

    /**
     * Adds to the running count instead of replacing it: a useNumber of 3 after addUserNumber(2)
     * becomes 5. A negative argument lowers it, and int overflow wraps.
     */
    public void addUserNumber(int number) {
        useNumber += number;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getManualName() {
        return manualName;
    }

    public void setManualName(String manualName) {
        this.manualName = manualName;
    }

    public int getManualHz() {
        return manualHz;
    }

    public void setManualHz(int manualHz) {
        this.manualHz = manualHz;
    }

    public int getManualDuty() {
        return manualDuty;
    }

    public void setManualDuty(int manualDuty) {
        this.manualDuty = manualDuty;
    }

    public int getModeLevel() {
        return modeLevel;
    }

    public void setModeLevel(int modeLevel) {
        this.modeLevel = modeLevel;
    }
}
