/*
 * Holds one device record as Gson reads it from LoginBean deviceList. Every field keeps its JSON
 * name and every number is boxed, so any field the server leaves out reads as null. createTime is
 * a Long number, while version, supportUnit and wifiName stay strings, so none of them is parsed
 * here.
 */
package com.normevik.httplib.app.bean;

/**
 * A device bound to the user, as the server keeps it (type is the device cid).
 */
public class HttpDevice {
    /**
     * Long ids accept values beyond Integer.MAX_VALUE (2147483647), such as 3000000000.
     */
    private Long deviceId;
    private Long appUserId;
    private Long roomId;
    private String deviceName;
    /**
     * mac and imei are kept as text exactly as sent; no format is checked.
     */
    private String mac;
    private Integer type;
    /**
     * vid and pid are boxed Integers; Gson fails if the server sends a number with a fraction
     * here, such as 1.5.
     */
    private Integer vid;
    private Integer pid;
    private String supportUnit;
    private String version;
    private String productName;
    private String iconUrl;
    /**
     * The name is kept as it stands because Gson matches the JSON key bingIconUrl exactly;
     * renaming the field would leave it null.
     */
    private String bingIconUrl;
    private String imei;
    private String wifiName;
    /**
     * A Long number, unlike the String createTime of FamilyDataBean and HttpUser.
     */
    private Long createTime;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getSupportUnit() {
        return supportUnit;
    }

    public void setSupportUnit(String supportUnit) {
        this.supportUnit = supportUnit;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBingIconUrl() {
        return bingIconUrl;
    }

    public void setBingIconUrl(String bingIconUrl) {
        this.bingIconUrl = bingIconUrl;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
