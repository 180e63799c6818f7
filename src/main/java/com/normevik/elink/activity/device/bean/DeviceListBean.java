/*
 * Mutable holder for one entry of a device list. Each private field has a getter and a setter that
 * store and return the value exactly as given, with no checks, defaults or derived values.
 */
package com.normevik.elink.activity.device.bean;

/**
 * 设备列表数据
 */
public class DeviceListBean {
    private int mode;
    /**
     * Type, vid and pid are boxed Integers, so they stay null until set. The primitive fields
     * (mode, device id, hint colour) read as 0 instead.
     */
    private Integer mType;
    private String mDeviceName;
    private String mMac;
    /**
     * Defaults to 0 until setDeviceId is called, so 0 cannot be told apart from an unset id.
     */
    private long mDeviceId;
    private String mHint;
    /**
     * Plain int with no range check. Whatever the caller passes is returned unchanged by
     * getHintColor.
     */
    private int mHintColor;
    private Integer mVid;
    private Integer mPid;
    private boolean mShareDevice;
    private String iconUrl;

    public void setMode(int mode) {
        this.mode = mode;
    }
    public int getMode() {
        return mode;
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

    public long getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(long mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public String getHint() {
        return mHint;
    }

    public void setHint(String mHint) {
        this.mHint = mHint;
    }

    public int getHintColor() {
        return mHintColor;
    }

    public void setHintColor(int mHintColor) {
        this.mHintColor = mHintColor;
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

    public boolean isShareDevice() {
        return mShareDevice;
    }

    public void setShareDevice(boolean shareDevice) {
        mShareDevice = shareDevice;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
