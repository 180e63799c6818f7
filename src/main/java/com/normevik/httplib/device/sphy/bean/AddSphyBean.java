/*
 * Response envelope from BaseHttpBean that carries a single HttpSphyBean record in its data field.
 */
package com.normevik.httplib.device.sphy.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddSphyBean extends BaseHttpBean {
    private HttpSphyBean data;

    public HttpSphyBean getData() {
        return data;
    }

    public void setData(HttpSphyBean data) {
        this.data = data;
    }
}
