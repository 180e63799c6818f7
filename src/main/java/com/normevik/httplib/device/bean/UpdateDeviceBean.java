package com.normevik.httplib.device.bean;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.app.bean.HttpDevice;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class UpdateDeviceBean extends BaseHttpBean {
    private HttpDevice data;

    public HttpDevice getData() {
        return data;
    }

    public void setData(HttpDevice data) {
        this.data = data;
    }
}
