package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class BindThirdInfoHttpBean extends BaseHttpBean {
    private List<BindThirdInfo> data;

    public List<BindThirdInfo> getData() {
        return data;
    }

    public void setData(List<BindThirdInfo> data) {
        this.data = data;
    }
}
