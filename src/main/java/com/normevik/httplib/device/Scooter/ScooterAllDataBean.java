/*
 * Reads one answer whose data holds a list of ScooterDataBean records plus a separate total count,
 * next to the code inherited from BaseHttpBean.
 */
package com.normevik.httplib.device.Scooter;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class ScooterAllDataBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ScooterDataBean> list;
        /**
         * An int, so a missing total reads as 0 rather than null; it is not derived from
         * list.size().
         */
        private int total;

        public List<ScooterDataBean> getList() {
            return list;
        }

        public void setList(List<ScooterDataBean> list) {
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
