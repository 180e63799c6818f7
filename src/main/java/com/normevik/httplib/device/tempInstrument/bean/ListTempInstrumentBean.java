/*
 * Extends BaseHttpBean with a data list of HttpTempInstrumentBean records; the list stays null
 * until setData is called.
 */
package com.normevik.httplib.device.tempInstrument.bean;

import com.normevik.httplib.BaseHttpBean;

import java.util.List;

public class ListTempInstrumentBean extends BaseHttpBean {

    private List<HttpTempInstrumentBean>data;

    public List<HttpTempInstrumentBean> getData() {
        return data;
    }

    public void setData(List<HttpTempInstrumentBean> data) {
        this.data = data;
    }
}
