package com.normevik.httplib.device.Bloodglucose;

import com.normevik.httplib.BaseHttpBean;

/**
 * Answer to a glucose upload: the stored record with its server id.
 */
public class AddBloodsugarBean extends BaseHttpBean {
    private BloodsugarBean data;

    public BloodsugarBean getData() {
        return data;
    }

    public void setData(BloodsugarBean data) {
        this.data = data;
    }
}
