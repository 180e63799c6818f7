package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Answer to a blood-oxygen upload: the stored record with its server uid.
 */
public class AddBloodOxygenBean extends BaseHttpBean {
    private UserBloodOxygenBean.DataBean.ContentBean data;

    public UserBloodOxygenBean.DataBean.ContentBean getData() {
        return data;
    }

    public void setData(UserBloodOxygenBean.DataBean.ContentBean data) {
        this.data = data;
    }
}
