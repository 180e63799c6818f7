package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class AddFamilyBean extends BaseHttpBean {
    private FamilyDataBean data;

    public FamilyDataBean getData() {
        return data;
    }

    public void setData(FamilyDataBean data) {
        this.data = data;
    }
}
