/*
 * Gson reads a forecast answer: a status text at the top level beside data, which lists the
 * forecast entries. Every entry field is a String, so numbers arrive as text and the caller must
 * parse them.
 */
package com.normevik.httplib.manage.weather.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class WeatherForecastBean extends BaseHttpBean {
    /**
     * status is read as plain text next to whatever BaseHttpBean holds. This class does no check
     * on it, so callers decide which values count as success.
     */
    private String status;
    /**
     * Null when the answer carries no data key; an empty JSON array gives an empty list instead.
     */
    private List<DataEntity> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * fxDate is kept as text; no date parsing happens here.
         */
        private String fxDate;
        private String textDay;
        private String iconDay;
        /**
         * tempMax and tempMin are text, and parsing them fails on null or non-numeric values, so
         * guard before computing. For example, tempMax "30" and tempMin "21" parse to a range of
         * 30 - 21 = 9.
         */
        private String tempMax;
        private String tempMin;
        private String windSpeedDay;
        private String humidity;
        private String vis;
        private String uvIndex;
        /**
         * The same holds for windSpeedDay, humidity, vis, uvIndex and precip: they pass through as
         * text with no unit or range check.
         */
        private String precip;

        public String getFxDate() {
            return fxDate;
        }

        public void setFxDate(String fxDate) {
            this.fxDate = fxDate;
        }

        public String getTextDay() {
            return textDay;
        }

        public void setTextDay(String textDay) {
            this.textDay = textDay;
        }

        public String getIconDay() {
            return iconDay;
        }

        public void setIconDay(String iconDay) {
            this.iconDay = iconDay;
        }

        public String getTempMax() {
            return tempMax;
        }

        public void setTempMax(String tempMax) {
            this.tempMax = tempMax;
        }

        public String getTempMin() {
            return tempMin;
        }

        public void setTempMin(String tempMin) {
            this.tempMin = tempMin;
        }

        public String getWindSpeedDay() {
            return windSpeedDay;
        }

        public void setWindSpeedDay(String windSpeedDay) {
            this.windSpeedDay = windSpeedDay;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getVis() {
            return vis;
        }

        public void setVis(String vis) {
            this.vis = vis;
        }

        public String getUvIndex() {
            return uvIndex;
        }

        public void setUvIndex(String uvIndex) {
            this.uvIndex = uvIndex;
        }

        public String getPrecip() {
            return precip;
        }

        public void setPrecip(String precip) {
            this.precip = precip;
        }
    }
}
