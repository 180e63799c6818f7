/*
 * Holds one slideshow page, set once through the constructor and read back through getters. It
 * keeps a reference to a caller-built ImageView, so that view lives as long as this object does.
 */
package com.normevik.elink.activity.main.bean;

import android.widget.ImageView;

/**
 * 发现页轮播图的一页: 网页地址, 标题, 显示的图片
 */
public class SlideshowBean {
    private String url;
    private String title;
    private ImageView imageView;

    public SlideshowBean(String url, String title, ImageView imageView) {
        this.url = url;
        this.title = title;
        this.imageView = imageView;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
