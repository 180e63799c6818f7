/*
 * Gson reads a paged dial list into data.list, with a count in data.total. A missing total reads
 * as 0 because it is a primitive int, while a missing list stays null.
 */
package com.normevik.httplib.device.watch.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class HttpWatchDialInfoAllBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Elements are HttpWatchDialInfoBean, the type that HttpWatchUserDialInfoBean extends.
         */
        private List<HttpWatchDialInfoBean> list;
        private int total;

        public List<HttpWatchDialInfoBean> getList() {
            return list;
        }

        public void setList(List<HttpWatchDialInfoBean> list) {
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
