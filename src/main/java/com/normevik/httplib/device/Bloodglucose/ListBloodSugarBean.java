/*
 * A plain holder with a getter and a setter for each field; no field is checked or defaulted.
 */
package com.normevik.httplib.device.Bloodglucose;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * One page of glucose records: data.list, data.total.
 */
public class ListBloodSugarBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * list stays null when never set, while total is a primitive and reads 0, so an absent
         * page gives a null list with a total of 0, and callers must check list before iterating.
         */
        private List<BloodsugarBean> list;
        private int total;

        public List<BloodsugarBean> getList() {
            return list;
        }

        public void setList(List<BloodsugarBean> list) {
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
