/*
 * Gson reads the list of discover types into data, each with an int id, a name and an icon
 * address.
 */
package com.normevik.httplib.health;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Discover service types.
 */
public class ExploreTypeBean extends BaseHttpBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * iconurl is all lowercase and must match the JSON key exactly; renaming it to iconUrl
         * would leave it null with no error.
         */
        private String iconurl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconurl() {
            return iconurl;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }
    }
}
