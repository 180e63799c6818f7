/*
 * Holds the temperature-humidity page reply when only battery level is wanted: data wraps a list
 * of records, and each record exposes just its last power reading.
 */
package com.normevik.httplib.device.Thermometer;

import java.util.List;

public class TempHumidityBatteryBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private List<TempHumidity> list;

        public List<TempHumidity> getList() {
            return list;
        }

        public void setList(List<TempHumidity> list) {
            this.list = list;
        }
    }

    public class TempHumidity {

        /**
         * Boxed, so a record without a power value stays null rather than 0.
         */
        private Integer lastPower;

        public Integer getLastPower() {
            return lastPower;
        }

        public void setLastPower(Integer lastPower) {
            this.lastPower = lastPower;
        }
    }
}
