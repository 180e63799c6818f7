/*
 * Extends BaseHttpBean with one data field that carries a single HttpTempInstrumentBean
 * temperature record.
 */
package com.normevik.httplib.device.tempInstrument.bean;

import com.normevik.httplib.BaseHttpBean;

public class AddTempInstrumentBean extends BaseHttpBean {
    private HttpTempInstrumentBean data;

    public HttpTempInstrumentBean getData() {
        return data;
    }

    public void setData(HttpTempInstrumentBean data) {
        this.data = data;
    }
}
