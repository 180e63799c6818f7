package com.normevik.httplib.device.HeightBodyFat.Bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class AddHistoryBean extends BaseHttpBean {
    private HeightBodyFatNetRecord data;

    public HeightBodyFatNetRecord getData() {
        return data;
    }

    public void setData(HeightBodyFatNetRecord data) {
        this.data = data;
    }
}
