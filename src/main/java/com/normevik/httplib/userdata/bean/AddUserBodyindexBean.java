package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Answer to an upload: the stored BodyIndexBean with its server id.
 */
public class AddUserBodyindexBean extends BaseHttpBean {
    private BodyIndexBean data;

    public BodyIndexBean getData() {
        return data;
    }

    public void setData(BodyIndexBean data) {
        this.data = data;
    }
}
