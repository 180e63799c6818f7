package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Answer to an upload: the stored BPMDataBean with its server id.
 */
public class AddUserBPMBean extends BaseHttpBean {
    private BPMDataBean data;

    public BPMDataBean getData() {
        return data;
    }

    public void setData(BPMDataBean data) {
        this.data = data;
    }
}
