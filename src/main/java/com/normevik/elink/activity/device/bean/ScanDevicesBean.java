/*
 * Mutable holder for one device found during a scan. It carries identity, icon URLs, a signal
 * value, an added flag, a device id and raw manufacturer bytes. Every accessor only stores or
 * returns its field, with no validation or conversion.
 */
package com.normevik.elink.activity.device.bean;

/**
 * 扫描设备数据
 */
public class ScanDevicesBean {
    private Integer mType;
    private String mDeviceName;
    private String mMac;
    private Integer mVid;
    private Integer mPid;
    private String iconUrl;//小图标
    private String bigIconUrl;//大图标
    /**
     * Boxed, so it is null until a reading is stored, unlike isAdd (false) and deviceId (0).
     */
    private Integer bleDB;
    private boolean isAdd;
    private long deviceId;
    /**
     * 厂商数据
     */
    private byte[] mManufacturerData;

    public String getBigIconUrl() {
        return bigIconUrl;
    }

    public void setBigIconUrl(String bigIconUrl) {
        this.bigIconUrl = bigIconUrl;
    }

    public Integer getType() {
        return mType;
    }

    public void setType(Integer mType) {
        this.mType = mType;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public String getMac() {
        return mMac;
    }

    public void setMac(String mMac) {
        this.mMac = mMac;
    }

    public Integer getVid() {
        return mVid;
    }

    public void setVid(Integer mVid) {
        this.mVid = mVid;
    }

    public Integer getPid() {
        return mPid;
    }

    public void setPid(Integer mPid) {
        this.mPid = mPid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getBleDB() {
        return bleDB;
    }

    public void setBleDB(Integer bleDB) {
        this.bleDB = bleDB;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public byte[] getManufacturerData() {
        return mManufacturerData;
    }

    public void setManufacturerData(byte[] manufacturerData) {
        mManufacturerData = manufacturerData;
    }
}
