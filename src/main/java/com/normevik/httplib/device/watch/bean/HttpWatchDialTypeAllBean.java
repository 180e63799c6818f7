/*
 * Serializable response wrapper that extends BaseHttpBean with a list of HttpWatchDialTypeBean;
 * postGetDialTypeAll expects this class back.
 */
package com.normevik.httplib.device.watch.bean;

import com.normevik.httplib.BaseHttpBean;

import java.io.Serializable;
import java.util.List;

public class HttpWatchDialTypeAllBean extends BaseHttpBean implements Serializable {

    private List<HttpWatchDialTypeBean> data;

    public List<HttpWatchDialTypeBean> getData() {
        return data;
    }

    public void setData(List<HttpWatchDialTypeBean> data) {
        this.data = data;
    }
}
