package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class FeedbackDataBean extends BaseHttpBean {
    private FeedBackDataDetail data;

    public FeedBackDataDetail getData() {
        return data;
    }

    public void setData(FeedBackDataDetail data) {
        this.data = data;
    }
}
