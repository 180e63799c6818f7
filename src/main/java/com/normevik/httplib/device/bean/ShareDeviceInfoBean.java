package com.normevik.httplib.device.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class ShareDeviceInfoBean extends BaseHttpBean {
    private ShareDevice data;

    public ShareDevice getData() {
        return data;
    }

    public void setData(ShareDevice data) {
        this.data = data;
    }
}
