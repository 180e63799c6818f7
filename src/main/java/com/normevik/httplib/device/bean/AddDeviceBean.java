/*
 * Response wrapper that extends BaseHttpBean with one HttpDevice payload, held in data and
 * included in the text that toString builds.
 */
package com.normevik.httplib.device.bean;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.app.bean.HttpDevice;

public class AddDeviceBean extends BaseHttpBean {
    private HttpDevice data;

    public HttpDevice getData() {
        return data;
    }

    public void setData(HttpDevice data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AddDeviceBean{" +
                "data=" + data +
                '}';
    }
}
