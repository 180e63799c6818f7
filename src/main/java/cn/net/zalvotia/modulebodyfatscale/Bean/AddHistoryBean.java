package cn.net.zalvotia.modulebodyfatscale.Bean;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.greendaolib.bean.BodyFatRecord;

/**
 * Server answer of the body-fat scale's API as Gson reads it; field names are the JSON names. data: the record as the server stored it (with its bodyFatId).
 */
public class AddHistoryBean extends BaseHttpBean {
    private BodyFatRecord data;

    public BodyFatRecord getData() {
        return data;
    }

    public void setData(BodyFatRecord data) {
        this.data = data;
    }
}
