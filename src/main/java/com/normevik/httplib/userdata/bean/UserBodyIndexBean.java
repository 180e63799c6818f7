/*
 * Wraps a page of BodyIndexBean records under data. Because total is a primitive int it reads 0
 * when absent, whereas data and list stay null, so null-check them first and treat total and
 * list.size() as separate values.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * One page of BodyIndexBean records: data.list, data.total.
 */
public class UserBodyIndexBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BodyIndexBean> list;
        private int total;

        public List<BodyIndexBean> getList() {
            return list;
        }

        public void setList(List<BodyIndexBean> list) {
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
