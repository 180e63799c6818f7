/*
 * Reads a paged answer: the code from BaseHttpBean, then data holding a list of TempHumidity
 * records and a total count. Gson matches each field to the JSON key of the same name.
 */
package com.normevik.httplib.device.Thermometer;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * One page of temperature and humidity records: data.list, data.total.
 */
public class TempHumidityBean extends BaseHttpBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<TempHumidity> list;
        /**
         * total is a separate number sent by the server. With one page in list, list.size() can be
         * below total, and an absent total reads as 0.
         */
        private int total;

        public List<TempHumidity> getList() {
            return list;
        }

        public void setList(List<TempHumidity> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

    public static class TempHumidity {
        private Long id;
        private Long deviceId;
        /**
         * temp and humidity arrive as text and are kept as strings. Any arithmetic needs a parse
         * first, and that parse can fail on a non-numeric value.
         */
        private String temp;
        private String humidity;
        /**
         * Boxed, so a missing lastPower or createTime stays null rather than 0.
         */
        private Integer lastPower;
        private Long createTime;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(Long deviceId) {
            this.deviceId = deviceId;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public Integer getLastPower() {
            return lastPower;
        }

        public void setLastPower(Integer lastPower) {
            this.lastPower = lastPower;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }
    }
}
