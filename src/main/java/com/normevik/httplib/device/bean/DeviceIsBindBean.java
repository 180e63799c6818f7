package com.normevik.httplib.device.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Whether a device (by mac) is bound already: data is 1 when bound.
 */
public class DeviceIsBindBean extends BaseHttpBean {
    private Integer data;

    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }
}
