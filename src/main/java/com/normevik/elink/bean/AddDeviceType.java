/*
 * Holds one entry of the manual add-device list (type code, display name, image resource id),
 * fixed at construction.
 */
package com.normevik.elink.bean;

/**
 * 手动添加设备的一种设备类型
 */
public class AddDeviceType {
    private int type;
    private String deviceName;
    private int imageId;

    public AddDeviceType(int type, String deviceName, int imageId) {
        this.type = type;
        this.deviceName = deviceName;
        this.imageId = imageId;
    }

    public int getType() {
        return type;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getImageId() {
        return imageId;
    }
}
