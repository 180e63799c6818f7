package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Answer to an upload: the stored HeartRateBean with its server id.
 */
public class AddUserHeartRateBean extends BaseHttpBean {
    private HeartRateBean data;

    public HeartRateBean getData() {
        return data;
    }

    public void setData(HeartRateBean data) {
        this.data = data;
    }
}
