/*
 * Response envelope carrying one RopeSkipBean record as its data, alongside whatever BaseHttpBean
 * itself holds.
 */
package com.normevik.httplib.device.RopeSkip.Bean;

import com.normevik.httplib.BaseHttpBean;

public class AddRopeSkipBean extends BaseHttpBean {
    private RopeSkipBean data;

    public RopeSkipBean getData() {
        return data;
    }

    public void setData(RopeSkipBean data) {
        this.data = data;
    }
}
