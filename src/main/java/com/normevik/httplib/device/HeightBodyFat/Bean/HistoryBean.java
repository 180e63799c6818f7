package com.normevik.httplib.device.HeightBodyFat.Bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class HistoryBean extends BaseHttpBean {
    private List<HeightBodyFatNetRecord> data;

    public List<HeightBodyFatNetRecord> getData() {
        return data;
    }

    public void setData(List<HeightBodyFatNetRecord> data) {
        this.data = data;
    }
}
