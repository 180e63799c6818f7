/*
 * Wraps a batch of blood-oxygen records under data.content, with a count in totalElements. Its
 * shape differs from the other list beans: the list is content rather than list, the count is
 * totalElements rather than total, and each record uses uid where the others use id. ContentBean
 * is also the record type AddBloodOxygenBean returns on its own.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Blood-oxygen records newer than maxId: data.content.
 */
public class UserBloodOxygenBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ContentBean> content;
        /**
         * totalElements is a primitive int and reads 0 when absent, while content stays null;
         * null-check content before iterating.
         */
        private int totalElements;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }

        /**
         * Record with the Long times endTime, createdAt and updatedAt and no uploadTime field; all
         * fields are boxed and start null.
         */
        public static class ContentBean {
            private Long uid;
            private Long appUserId;
            private Long subUserId;
            private Long deviceId;
            private Long endTime;
            private Long createdAt;
            private Long updatedAt;
            /**
             * spo2 and pr are Integer and pi is Float; unboxing any of them while null, as in int
             * s = getSpo2(), throws NullPointerException.
             */
            private Integer spo2;
            private Integer pr;
            private Float pi;

            public Long getUid() {
                return uid;
            }

            public void setUid(Long uid) {
                this.uid = uid;
            }

            public Long getAppUserId() {
                return appUserId;
            }

            public void setAppUserId(Long appUserId) {
                this.appUserId = appUserId;
            }

            public Long getSubUserId() {
                return subUserId;
            }

            public void setSubUserId(Long subUserId) {
                this.subUserId = subUserId;
            }

            public Long getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(Long deviceId) {
                this.deviceId = deviceId;
            }

            public Long getEndTime() {
                return endTime;
            }

            public void setEndTime(Long endTime) {
                this.endTime = endTime;
            }

            public Long getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(Long createdAt) {
                this.createdAt = createdAt;
            }

            public Long getUpdatedAt() {
                return updatedAt;
            }

            public void setUpdatedAt(Long updatedAt) {
                this.updatedAt = updatedAt;
            }

            public Integer getSpo2() {
                return spo2;
            }

            public void setSpo2(Integer spo2) {
                this.spo2 = spo2;
            }

            public Integer getPr() {
                return pr;
            }

            public void setPr(Integer pr) {
                this.pr = pr;
            }

            public Float getPi() {
                return pi;
            }

            public void setPi(Float pi) {
                this.pi = pi;
            }
        }
    }
}
