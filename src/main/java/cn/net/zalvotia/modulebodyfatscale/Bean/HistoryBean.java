package cn.net.zalvotia.modulebodyfatscale.Bean;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.greendaolib.bean.BodyFatRecord;

import java.util.List;

/**
 * Server answer of the body-fat scale's API as Gson reads it; field names are the JSON names. data: the records of api/BFScale/list.
 */
public class HistoryBean extends BaseHttpBean {
    private List<BodyFatRecord> data;

    public List<BodyFatRecord> getData() {
        return data;
    }

    public void setData(List<BodyFatRecord> data) {
        this.data = data;
    }
}
