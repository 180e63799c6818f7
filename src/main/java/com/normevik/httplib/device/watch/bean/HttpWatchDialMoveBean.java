package com.normevik.httplib.device.watch.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class HttpWatchDialMoveBean extends BaseHttpBean {
    private HttpWatchUserDialInfoBean data;

    public HttpWatchUserDialInfoBean getData() {
        return data;
    }

    public void setData(HttpWatchUserDialInfoBean data) {
        this.data = data;
    }
}
