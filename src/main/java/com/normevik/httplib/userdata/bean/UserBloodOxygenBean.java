package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * One page of blood-oxygen records: data.list, data.total.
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
        private List<BloodOxygenBean> list;
        private int total;

        public List<BloodOxygenBean> getList() {
            return list;
        }

        public void setList(List<BloodOxygenBean> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class BloodOxygenBean {
        private Long id;
        private Long appUserId;
        private Long subUserId;
        private Long deviceId;
        private Long endTime;
        private Integer spo2;
        private Integer pr;
        private Float pi;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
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
