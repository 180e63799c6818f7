package com.solretro.moduleleapwatch.activity.ota;

/**
 * One firmware slot of the watch: its position in the saved version list, the version the watch
 * reports, its OTA type (WatchCmdConfig.OTAType) and the newest version the server offers with the
 * file's address.
 */
public class DeviceVersionInfoBean {
    private int mIndex;
    private String mCurVersion;
    private int mType;
    private String mNewVersion;
    private String mNewVersionUrl;

    public DeviceVersionInfoBean(int index, String curVersion, Integer type) {
        mIndex = index;
        mCurVersion = curVersion;
        mType = type;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getCurVersion() {
        return mCurVersion;
    }

    public int getType() {
        return mType;
    }

    public String getNewVersion() {
        return mNewVersion;
    }

    public void setNewVersion(String newVersion) {
        mNewVersion = newVersion;
    }

    public String getNewVersionUrl() {
        return mNewVersionUrl;
    }

    public void setNewVersionUrl(String newVersionUrl) {
        mNewVersionUrl = newVersionUrl;
    }
}
