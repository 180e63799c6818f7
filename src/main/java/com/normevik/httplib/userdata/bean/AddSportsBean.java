package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Answer to an upload: the stored SportBean with its server id.
 */
public class AddSportsBean extends BaseHttpBean {
    private SportBean data;

    public SportBean getData() {
        return data;
    }

    public void setData(SportBean data) {
        this.data = data;
    }
}
