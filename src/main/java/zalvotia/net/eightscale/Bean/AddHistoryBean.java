package zalvotia.net.eightscale.Bean;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.httplib.BaseHttpBean;


/**
 * Server answer of the scale's API as Gson reads it; data: the record api/BFScale/add stored (or deleted).
 */
public class AddHistoryBean extends BaseHttpBean {
    private EightBodyFatRecord data;

    public EightBodyFatRecord getData() {
        return data;
    }

    public void setData(EightBodyFatRecord data) {
        this.data = data;
    }
}
