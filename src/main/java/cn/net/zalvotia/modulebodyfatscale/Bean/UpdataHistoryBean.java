package cn.net.zalvotia.modulebodyfatscale.Bean;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.greendaolib.bean.BodyFatRecord;

/**
 * Server answer of the body-fat scale's API as Gson reads it; field names are the JSON names. data: the updated record.
 */
public class UpdataHistoryBean extends BaseHttpBean {
    private BodyFatRecord data;

    public BodyFatRecord getData() {
        return data;
    }

    public void setData(BodyFatRecord data) {
        this.data = data;
    }
}
