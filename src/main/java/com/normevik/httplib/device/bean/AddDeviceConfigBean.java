/*
 * Extends BaseHttpBean with one DeviceConfigBean payload, held in data and exposed through a plain
 * getter and setter.
 */
package com.normevik.httplib.device.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddDeviceConfigBean extends BaseHttpBean {

    private DeviceConfigBean data;

    public DeviceConfigBean getData() {
        return data;
    }

    public void setData(DeviceConfigBean data) {
        this.data = data;
    }
}
