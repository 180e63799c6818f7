/*
 * Gson reads location search results into data, each entry holding heLocationId, a name,
 * coordinates, and adm1 and adm2 as text.
 */
package com.normevik.httplib.manage.weather.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class WeatherLocationHttpBean extends BaseHttpBean {
    /**
     * Null when the answer has no data key; the list keeps the order of the JSON array.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * heLocationId is kept exactly as sent, with no parsing.
         */
        private String heLocationId;
        private String name;
        /**
         * lat and lon are Strings, so Double.parseDouble must run on each before any distance or
         * map use, and it throws on null or non-numeric text; "30.5" parses to 30.5.
         */
        private String lat;
        private String lon;
        private String adm1;
        private String adm2;

        public String getHeLocationId() {
            return heLocationId;
        }

        public void setHeLocationId(String heLocationId) {
            this.heLocationId = heLocationId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getAdm1() {
            return adm1;
        }

        public void setAdm1(String adm1) {
            this.adm1 = adm1;
        }

        public String getAdm2() {
            return adm2;
        }

        public void setAdm2(String adm2) {
            this.adm2 = adm2;
        }
    }
}
