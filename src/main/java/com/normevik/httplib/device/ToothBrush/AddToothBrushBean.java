package com.normevik.httplib.device.ToothBrush;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class AddToothBrushBean extends BaseHttpBean {
    private ToothBrushBean data;

    public ToothBrushBean getData() {
        return data;
    }

    public void setData(ToothBrushBean data) {
        this.data = data;
    }
}
