package com.normevik.httplib.device.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class GetDeviceConfigBean extends BaseHttpBean {
    private DeviceConfigBean data;

    public DeviceConfigBean getData() {
        return data;
    }

    public void setData(DeviceConfigBean data) {
        this.data = data;
    }
}
