package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class SubUserDataBean extends BaseHttpBean {
    private HttpUser data;

    public HttpUser getData() {
        return data;
    }

    public void setData(HttpUser data) {
        this.data = data;
    }
}
