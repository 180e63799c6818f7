/*
 * Holds the customization answer: the base bean's fields plus one nested DataBean whose fields are
 * plain values, each with a getter and setter, with nothing checked or converted.
 */
package com.normevik.httplib.customize.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * A device model's customer settings (name, icons, where to buy and get help).
 */
public class CustomizeInfoHttpBean extends BaseHttpBean {
    /**
     * Null when the answer has no data object, so check it before calling DataBean getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The ids are Integer and the rest are String, so a value the answer leaves out stays null,
     * and unboxing getCid, getVid or getPid into an int then throws NullPointerException.
     */
    public static class DataBean {
        private Integer cid;
        private Integer vid;
        private Integer pid;
        private String name;
        private String icon;
        /**
         * icon and bindIcon are two separate strings, and neither falls back to the other when it
         * is empty or null.
         */
        private String bindIcon;
        /**
         * The purchase and help values are kept as raw text; no link, phone or mail format is
         * checked here.
         */
        private String buyLink;
        private String buyTelPhone;
        private String buyEmail;
        private String buyFaq;

        public Integer getCid() {
            return cid;
        }

        public void setCid(Integer cid) {
            this.cid = cid;
        }

        public Integer getVid() {
            return vid;
        }

        public void setVid(Integer vid) {
            this.vid = vid;
        }

        public Integer getPid() {
            return pid;
        }

        public void setPid(Integer pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBindIcon() {
            return bindIcon;
        }

        public void setBindIcon(String bindIcon) {
            this.bindIcon = bindIcon;
        }

        public String getBuyLink() {
            return buyLink;
        }

        public void setBuyLink(String buyLink) {
            this.buyLink = buyLink;
        }

        public String getBuyTelPhone() {
            return buyTelPhone;
        }

        public void setBuyTelPhone(String buyTelPhone) {
            this.buyTelPhone = buyTelPhone;
        }

        public String getBuyEmail() {
            return buyEmail;
        }

        public void setBuyEmail(String buyEmail) {
            this.buyEmail = buyEmail;
        }

        public String getBuyFaq() {
            return buyFaq;
        }

        public void setBuyFaq(String buyFaq) {
            this.buyFaq = buyFaq;
        }
    }
}
