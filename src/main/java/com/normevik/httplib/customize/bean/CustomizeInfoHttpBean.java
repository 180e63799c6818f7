package com.normevik.httplib.customize.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class CustomizeInfoHttpBean extends BaseHttpBean {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
