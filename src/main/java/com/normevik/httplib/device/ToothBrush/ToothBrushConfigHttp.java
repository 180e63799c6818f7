package com.normevik.httplib.device.ToothBrush;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class ToothBrushConfigHttp extends BaseHttpBean {
    private ToothBrushConfigBean data;

    public ToothBrushConfigBean getData() {
        return data;
    }

    public void setData(ToothBrushConfigBean data) {
        this.data = data;
    }
}
