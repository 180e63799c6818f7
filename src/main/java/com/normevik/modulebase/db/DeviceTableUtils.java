/*
 * Copies the server's device records into fresh local Device rows, field by field, without looking
 * up rows that already exist. getDevice maps one device the user owns, and getShareDevice maps a
 * whole list of devices shared with the user.
 */
package com.normevik.modulebase.db;

import com.normevik.greendaolib.bean.Device;
import com.normevik.httplib.app.bean.HttpDevice;
import com.normevik.httplib.device.bean.ShareDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's device beans into rows of the local device table.
 */
public class DeviceTableUtils {

    /**
     * 服务器设备 -> 本地设备
     */
    public static Device getDevice(HttpDevice httpDevice) {
        Device device = new Device();
        device.setDeviceId(httpDevice.getDeviceId());
        device.setRoomId(httpDevice.getRoomId());
        device.setDeviceName(httpDevice.getDeviceName());
        device.setMac(httpDevice.getMac());
        device.setType(httpDevice.getType());
        device.setVid(httpDevice.getVid());
        device.setPid(httpDevice.getPid());
        device.setVersion(httpDevice.getVersion());
        device.setSupportUnit(httpDevice.getSupportUnit());
        device.setIconUrl(httpDevice.getIconUrl());
        device.setBindUrl(httpDevice.getBingIconUrl());
        // The creation time is stored as text, and a null from the server stays null instead of
        // being turned into text.
        device.setCreateTime(httpDevice.getCreateTime() == null ? null : String.valueOf(httpDevice.getCreateTime()));
        return device;
    }

    /**
     * 分享给我的设备 -> 本地设备 (shareId 大于0为共享设备)
     */
    public static List<Device> getShareDevice(List<ShareDevice> shareDevices) {
        List<Device> devices = new ArrayList<>();
        // A null list throws here, and an empty list gives an empty result. Unlike getDevice,
        // these rows get a share id and attach data but no room, version, supported unit, bind
        // icon or creation time.
        for (ShareDevice shareDevice : shareDevices) {
            Device device = new Device();
            device.setShareId(shareDevice.getShareId());
            device.setDeviceId(shareDevice.getDeviceId());
            device.setDeviceName(shareDevice.getDeviceName());
            device.setMac(shareDevice.getMac());
            device.setType(shareDevice.getType());
            device.setVid(shareDevice.getVid());
            device.setPid(shareDevice.getPid());
            device.setIconUrl(shareDevice.getIconUrl());
            device.setAttach(shareDevice.getAttach());
            devices.add(device);
        }
        return devices;
    }
}
