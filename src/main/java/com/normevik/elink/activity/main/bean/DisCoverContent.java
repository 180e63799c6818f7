/*
 * A plain mutable holder for one discover entry, filled through setters. Every field starts null
 * until it is set.
 */
package com.normevik.elink.activity.main.bean;

/**
 * 发现列表的一项: 标题, 副标题, 主图, 轮播图, 网页地址
 */
public class DisCoverContent {
    private String title;
    private String subTitle;
    private String mainPicUrl;
    private String rotationPicUrl;
    private String fileUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }

    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }

    public void setRotationPicUrl(String rotationPicUrl) {
        this.rotationPicUrl = rotationPicUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
