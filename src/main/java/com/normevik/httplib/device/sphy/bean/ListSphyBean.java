/*
 * Response envelope from BaseHttpBean carrying a list of HttpSphyBean records; the list is null
 * until set.
 */
package com.normevik.httplib.device.sphy.bean;

import com.normevik.httplib.BaseHttpBean;

import java.util.List;

public class ListSphyBean extends BaseHttpBean {
    private List<HttpSphyBean> data;

    public List<HttpSphyBean> getData() {
        return data;
    }

    public void setData(List<HttpSphyBean> data) {
        this.data = data;
    }
}
