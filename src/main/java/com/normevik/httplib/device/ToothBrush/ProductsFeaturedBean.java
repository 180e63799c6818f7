/*
 * Models the featured-products reply. BaseHttpBean supplies the shared fields, data wraps a list,
 * and each item carries a title, a main picture URL and a purchase URL.
 */
package com.normevik.httplib.device.ToothBrush;

import com.normevik.httplib.BaseHttpBean;

import java.util.List;

public class ProductsFeaturedBean extends BaseHttpBean {
    private ProductsFeatures data;

    public ProductsFeatures getData() {
        return data;
    }

    public void setData(ProductsFeatures data) {
        this.data = data;
    }

    /**
     * No default is assigned, so getList returns null when the reply has no list.
     */
    public class ProductsFeatures {
        private List<ProductsFeature> list;

        public List<ProductsFeature> getList() {
            return list;
        }

        public void setList(List<ProductsFeature> list) {
            this.list = list;
        }
    }

    /**
     * Non-static like ProductsFeatures, so each instance belongs to an enclosing
     * ProductsFeaturedBean.
     */
    public class ProductsFeature {
        private String title;
        private String mainPicUrl;
        private String buyUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMainPicUrl() {
            return mainPicUrl;
        }

        public void setMainPicUrl(String mainPicUrl) {
            this.mainPicUrl = mainPicUrl;
        }

        public String getBuyUrl() {
            return buyUrl;
        }

        public void setBuyUrl(String buyUrl) {
            this.buyUrl = buyUrl;
        }
    }
}
