/*
 * Filters devices down to those whose type is in the supported list, keeping their order; a null
 * device list gives an empty list, and a null type list drops every device.
 */
package com.normevik.elink.utils;

import com.normevik.greendaolib.bean.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * 只留下本应用支持的设备
 */
public class DeviceSelectUtils {

    public static List<Device> getSupportDeviceList(List<Integer> supportTypes, List<Device> devices) {
        List<Device> list = new ArrayList<>();
        if (devices == null) {
            return list;
        }
        for (Device device : devices) {
            if (supportTypes != null && supportTypes.contains(device.getType())) {
                list.add(device);
            }
        }
        return list;
    }
}
