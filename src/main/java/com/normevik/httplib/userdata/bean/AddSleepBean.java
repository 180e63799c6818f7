package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Answer to an upload: the stored SleepBean with its server id.
 */
public class AddSleepBean extends BaseHttpBean {
    private SleepBean data;

    public SleepBean getData() {
        return data;
    }

    public void setData(SleepBean data) {
        this.data = data;
    }
}
