package com.normevik.httplib.device.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class ShareDeviceListBean extends BaseHttpBean {
    private List<ShareDevice> data;

    public List<ShareDevice> getData() {
        return data;
    }

    public void setData(List<ShareDevice> data) {
        this.data = data;
    }
}
