/*
 * Holds a server response whose data object carries a list of SportBean items and an int count.
 * getData returns null until setData has been called, so callers must check it before reading the
 * list or the count.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * One page of SportBean records: data.list, data.total.
 */
public class UserSportsBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<SportBean> list;
        /**
         * total is a primitive int, so it reads 0 when it was never set, the same value an empty
         * result gives.
         */
        private int total;

        public List<SportBean> getList() {
            return list;
        }

        public void setList(List<SportBean> list) {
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
