package com.normevik.httplib.device.bean;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.app.bean.HttpDevice;
import java.util.List;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class DeviceBySNBean extends BaseHttpBean {
    private List<HttpDevice> data;

    public List<HttpDevice> getData() {
        return data;
    }

    public void setData(List<HttpDevice> data) {
        this.data = data;
    }
}
