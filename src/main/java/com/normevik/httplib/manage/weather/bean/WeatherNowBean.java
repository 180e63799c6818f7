/*
 * Holds a current-weather answer: the inherited base fields plus one nested DataBean whose seven
 * values are all kept as text. Nothing here converts or checks them, so a caller that needs a
 * number parses it itself; for example Integer.parseInt(getTemp()) on "23" gives 23, while null or
 * non-numeric text throws.
 */
package com.normevik.httplib.manage.weather.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class WeatherNowBean extends BaseHttpBean {
    /**
     * Null until set or filled in; getData() returns it as is, so check it before reading its
     * fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String text;
        private String icon;
        private String temp;
        private String windSpeed;
        private String humidity;
        /**
         * vis and visibility are separate fields with their own accessors; setting one leaves the
         * other unchanged.
         */
        private String vis;
        private String visibility;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String windSpeed) {
            this.windSpeed = windSpeed;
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

        public String getVisibility() {
            return visibility;
        }

        public void setVisibility(String visibility) {
            this.visibility = visibility;
        }
    }
}
