/*
 * Holds one configuration article returned by the config-info request, such as a user agreement,
 * privacy policy, help page or FAQ entry, with plain getters and setters and a toString that
 * prints every field. It extends BaseHttpBean, and ConfigInfoHttpUtils chooses which kind to fetch
 * through the same baseType numbers that are stored here.
 */
package com.normevik.httplib.manage.configinfo.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * APP配置信息,实体类
 */
public class AppConfigurationInfoBean extends BaseHttpBean {
    /**
     * delStatus : 0
     * id : 0
     * createUserId : 0
     * createTime : 0
     * appId : 0
     * companyNo : 0
     * baseType : 0
     * appTitle : string
     * appContext : string
     * languageNo : string
     */
    private int delStatus;
    /**
     * Numeric fields default to 0 and String fields to null until they are set.
     */
    private int id;
    private int createUserId;
    /**
     * This is the only long field, so timestamps beyond the int range fit; its unit is not fixed
     * by this class.
     */
    private long createTime;
    private int appId;
    private int companyNo;
    /**
     * baseType : 类型。1-APP用户协议，2-APP隐私政策，3-APP使用帮助，4-APP常见问题
     */
    private int baseType;
    private String appTitle;
    private String appContext;
    /**
     * Kept as a String, while the request sends languageNo as the decimal text of an int, so 2 is
     * sent as "2".
     */
    private String languageNo;
    /**
     * appShowLocation : string
     */
    private String appShowLocation;

    /**
     * The no-argument constructor leaves every field at its default.
     */
    public AppConfigurationInfoBean() {
    }

    /**
     * Builds an entry with only a title and content; every other field stays 0 or null.
     */
    public AppConfigurationInfoBean(String appTitle, String appContext) {
        this.appTitle = appTitle;
        this.appContext = appContext;
    }

    public int getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(int delStatus) {
        this.delStatus = delStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(int companyNo) {
        this.companyNo = companyNo;
    }

    public int getBaseType() {
        return baseType;
    }

    public void setBaseType(int baseType) {
        this.baseType = baseType;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppContext() {
        return appContext;
    }

    public void setAppContext(String appContext) {
        this.appContext = appContext;
    }

    public String getLanguageNo() {
        return languageNo;
    }

    public void setLanguageNo(String languageNo) {
        this.languageNo = languageNo;
    }

    public String getAppShowLocation() {
        return appShowLocation;
    }

    public void setAppShowLocation(String appShowLocation) {
        this.appShowLocation = appShowLocation;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null one prints as 'null', the same as
        // the literal text.
        return "AppConfigurationInfoBean{" +
                "delStatus=" + delStatus +
                ", id=" + id +
                ", createUserId=" + createUserId +
                ", createTime=" + createTime +
                ", appId=" + appId +
                ", companyNo=" + companyNo +
                ", baseType=" + baseType +
                ", appTitle='" + appTitle + '\'' +
                ", appContext='" + appContext + '\'' +
                ", languageNo='" + languageNo + '\'' +
                ", appShowLocation='" + appShowLocation + '\'' +
                '}';
    }
}
