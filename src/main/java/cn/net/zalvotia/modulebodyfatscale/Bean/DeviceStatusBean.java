package cn.net.zalvotia.modulebodyfatscale.Bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer of the body-fat scale's API as Gson reads it; field names are the JSON names. data: 1 when another account has bound the same scale, else 0.
 */
public class DeviceStatusBean extends BaseHttpBean {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
