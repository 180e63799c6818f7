package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Answer to a blood-oxygen upload: the stored record with its server id.
 */
public class AddBloodOxygenBean extends BaseHttpBean {
    private UserBloodOxygenBean.BloodOxygenBean data;

    public UserBloodOxygenBean.BloodOxygenBean getData() {
        return data;
    }

    public void setData(UserBloodOxygenBean.BloodOxygenBean data) {
        this.data = data;
    }
}
