package com.normevik.httplib.device.HeightBodyFat.Bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class HistoryBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<HeightBodyFatNetRecord> list;
        private int total;

        public List<HeightBodyFatNetRecord> getList() {
            return list;
        }

        public void setList(List<HeightBodyFatNetRecord> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
