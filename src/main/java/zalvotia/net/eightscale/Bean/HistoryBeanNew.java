package zalvotia.net.eightscale.Bean;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.httplib.BaseHttpBean;

import java.util.List;

/**
 * Server answer of the scale's API as Gson reads it; data: the records of api/BFScale/list, read by postBFscalehistoryNew.
 */
public class HistoryBeanNew extends BaseHttpBean {
    private List<EightBodyFatRecord> data;

    public List<EightBodyFatRecord> getData() {
        return data;
    }

    public void setData(List<EightBodyFatRecord> data) {
        this.data = data;
    }
}
