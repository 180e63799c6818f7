/*
 * Gson reads a list of dial types, each carrying its own dials, into data. Unlike the paged dial
 * answers, there is no total, only the list.
 */
package com.normevik.httplib.device.watch.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class HttpWatchDialTypeAndInfoBean extends BaseHttpBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * dialTypeId is a primitive int, so a missing key reads as 0 and cannot be told apart from
         * a real id of 0.
         */
        private int dialTypeId;
        private String typeName;
        /**
         * Null when a type carries no list key; check before iterating.
         */
        private List<HttpWatchDialInfoBean> list;

        public int getDialTypeId() {
            return dialTypeId;
        }

        public void setDialTypeId(int dialTypeId) {
            this.dialTypeId = dialTypeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public List<HttpWatchDialInfoBean> getList() {
            return list;
        }

        public void setList(List<HttpWatchDialInfoBean> list) {
            this.list = list;
        }
    }
}
