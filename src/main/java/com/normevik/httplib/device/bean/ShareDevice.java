/*
 * Plain shared-device record that Gson fills from JSON. It does not extend BaseHttpBean, so it
 * never stands for a whole answer. It appears as the data of ShareAddDeviceBean and
 * ShareDeviceInfoBean, and as list elements of ShareDeviceListBean and
 * ShareHostDeviceInfoListBean. Field names must equal the JSON keys because no name mapping is
 * declared, so renaming a field silently leaves it null.
 */
package com.normevik.httplib.device.bean;

/**
 * A device another account shares with the user.
 */
public class ShareDevice {
    /**
     * Every field is a boxed type or a String, so a key missing from the JSON leaves it null;
     * unboxing getShareId() or getType() into a primitive then throws NullPointerException.
     */
    private Long shareId;
    private Long deviceId;
    private Long appUserId;
    private String deviceName;
    private String mac;
    private Integer type;
    private Integer vid;
    private Integer pid;
    private String iconUrl;
    private String attach;

    public Long getShareId() {
        return shareId;
    }

    public void setShareId(Long shareId) {
        this.shareId = shareId;
    }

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
