package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Answer to an upload: the stored HeighBean with its server id.
 */
public class AddUserHeighBean extends BaseHttpBean {
    private HeighBean data;

    public HeighBean getData() {
        return data;
    }

    public void setData(HeighBean data) {
        this.data = data;
    }
}
