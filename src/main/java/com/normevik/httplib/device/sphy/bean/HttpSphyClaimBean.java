/*
 * Gson reads the claimList and update answers of SphyAPIService into this nested shape: data holds
 * one page, list holds its records and total holds a count. Only the field names tie it to the
 * JSON, as no name mapping is declared, so renaming a field leaves it null or zero without any
 * error.
 */
package com.normevik.httplib.device.sphy.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Blood-pressure records of a device still to be claimed: data.list.
 */
public class HttpSphyClaimBean extends BaseHttpBean {
    /**
     * Null when the answer carries no data object; check it before reading list or total.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * A primitive int, so a missing total reads as 0, the same as a real count of zero. The
         * list is held separately and is null if absent, whatever total says.
         */
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One record. Every field is boxed or a String, so a missing key stays null, and unboxing
         * it, for example into a long bpId, throws NullPointerException.
         */
        public static class ListBean {
            private Long bpId;
            private Long appUserId;
            private Long subUserId;
            private Long deviceId;
            /**
             * sys, dia and pul arrive as text; parse them before comparing or plotting, and expect
             * Integer.parseInt to throw on null or non-numeric strings.
             */
            private String sys;
            private String dia;
            private String pul;
            /**
             * unit, point, medicine, feel and confirmStatus are kept as the server's integer
             * codes; this class gives them no meaning and does no range check.
             */
            private Integer unit;
            private Integer point;
            private Integer medicine;
            private Integer feel;
            private Integer confirmStatus;
            /**
             * createTime is a Long taken as sent; this class states no unit for it, so confirm the
             * unit before converting it to a date.
             */
            private Long createTime;

            public Long getBpId() {
                return bpId;
            }

            public void setBpId(Long bpId) {
                this.bpId = bpId;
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

            public String getSys() {
                return sys;
            }

            public void setSys(String sys) {
                this.sys = sys;
            }

            public String getDia() {
                return dia;
            }

            public void setDia(String dia) {
                this.dia = dia;
            }

            public String getPul() {
                return pul;
            }

            public void setPul(String pul) {
                this.pul = pul;
            }

            public Integer getUnit() {
                return unit;
            }

            public void setUnit(Integer unit) {
                this.unit = unit;
            }

            public Integer getPoint() {
                return point;
            }

            public void setPoint(Integer point) {
                this.point = point;
            }

            public Integer getMedicine() {
                return medicine;
            }

            public void setMedicine(Integer medicine) {
                this.medicine = medicine;
            }

            public Integer getFeel() {
                return feel;
            }

            public void setFeel(Integer feel) {
                this.feel = feel;
            }

            public Integer getConfirmStatus() {
                return confirmStatus;
            }

            public void setConfirmStatus(Integer confirmStatus) {
                this.confirmStatus = confirmStatus;
            }

            public Long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
