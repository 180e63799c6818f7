package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;
import java.io.Serializable;

/**
 * Answer to an upload: the stored SleepBean with its server id.
 */
public class AddSleepBean extends BaseHttpBean implements Serializable {
    private SleepBean data;

    public SleepBean getData() {
        return data;
    }

    public void setData(SleepBean data) {
        this.data = data;
    }
}
