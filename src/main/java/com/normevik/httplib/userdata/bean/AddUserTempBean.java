package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Answer to an upload: the stored TempBean with its server id.
 */
public class AddUserTempBean extends BaseHttpBean {
    private TempBean data;

    public TempBean getData() {
        return data;
    }

    public void setData(TempBean data) {
        this.data = data;
    }
}
