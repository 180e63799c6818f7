package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Answer to an upload: the stored WeightBean with its server id.
 */
public class AddUserWeightBean extends BaseHttpBean {
    private WeightBean data;

    public WeightBean getData() {
        return data;
    }

    public void setData(WeightBean data) {
        this.data = data;
    }
}
