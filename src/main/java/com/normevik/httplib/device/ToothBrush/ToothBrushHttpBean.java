/*
 * Reads a paged answer of ToothBrushBean records. data stays null if the JSON has no data key, so
 * check it before calling getList.
 */
package com.normevik.httplib.device.ToothBrush;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * One page of toothbrush records: data.list, data.total.
 */
public class ToothBrushHttpBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ToothBrushBean> list;
        /**
         * An int, so an absent total reads as 0; it is not computed from the list.
         */
        private int total;

        public List<ToothBrushBean> getList() {
            return list;
        }

        public void setList(List<ToothBrushBean> list) {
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
