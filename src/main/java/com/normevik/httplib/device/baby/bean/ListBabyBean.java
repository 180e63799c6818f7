package com.normevik.httplib.device.baby.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class ListBabyBean extends BaseHttpBean {
    private List<BabyBean> data;

    public List<BabyBean> getData() {
        return data;
    }

    public void setData(List<BabyBean> data) {
        this.data = data;
    }
}
