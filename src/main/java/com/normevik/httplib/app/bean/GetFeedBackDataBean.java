package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class GetFeedBackDataBean extends BaseHttpBean {
    private List<FeedBackDataDetail> data;

    public List<FeedBackDataDetail> getData() {
        return data;
    }

    public void setData(List<FeedBackDataDetail> data) {
        this.data = data;
    }
}
