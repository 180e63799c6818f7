package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Number of feedback answers the user has not read yet.
 */
public class FeedbackDataCountBean extends BaseHttpBean {
    private Integer data;

    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }
}
