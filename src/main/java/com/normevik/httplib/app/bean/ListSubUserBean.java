package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class ListSubUserBean extends BaseHttpBean {
    private List<HttpUser> data;

    public List<HttpUser> getData() {
        return data;
    }

    public void setData(List<HttpUser> data) {
        this.data = data;
    }
}
