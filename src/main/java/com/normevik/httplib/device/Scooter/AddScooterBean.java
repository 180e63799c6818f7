/*
 * Response type of postAddScooter, holding one ScooterDataBean as data beside BaseHttpBean's own
 * fields.
 */
package com.normevik.httplib.device.Scooter;

import com.normevik.httplib.BaseHttpBean;

public class AddScooterBean extends BaseHttpBean {

    private ScooterDataBean data;

    public ScooterDataBean getData() {
        return data;
    }

    public void setData(ScooterDataBean data) {
        this.data = data;
    }

}
