/*
 * Serializable mutable record describing one watch dial as the server lists it. It holds the row
 * and dial ids, the type, the name, URL, logo and size fields, the install status, the cid, vid
 * and pid values, and three user-specific private fields. Two different ids matter to callers. id
 * is the row id that postUpdateDialInfo and postSetDeleteDialInfo send, while dialId is what
 * postSetDialInfoInstallStatus sends. Getters and setters pass values straight through with no
 * checks.
 */
package com.normevik.httplib.device.watch.bean;

import java.io.Serializable;

public class HttpWatchDialInfoBean implements Serializable {

    /**
     * "id": 230,
     * "createTime": 1629355171000,
     * "appUserId": 0,
     * "dialId": 100036,
     * "dialTypeId": 0,
     * "dialName": "{\"cn_CN\":\"480幻影表盘4\",\"en_US\":\"480 phantom dialplate 4\"}",
     * "dialSize": "",
     * "installStatus": 1,
     * "dialNamePrivate": "自动获取电量回复成功",
     * "dialConfPrivate": ""
     */
    private int id;
    /**
     * Kept as a long because values such as the sample above exceed the int range.
     */
    private long createTime;
    private int appUserId;
    /**
     * A new instance starts at 0, the same value the sample shows for its unused ids.
     */
    private int dialId = 0;
    private int dialTypeId;
    private String dialUrl;
    /**
     * In the sample this string itself holds a JSON object keyed by locale, so callers must parse
     * it to pick one language.
     */
    private String dialName;
    private String dialLogo;
    private String dialSize;
    /**
     * A plain int with no range check; postSetDialInfoInstallStatus sends whatever value the
     * caller supplies.
     */
    private int installStatus;
    /**
     * cid, vid and pid start at 0 and match the three ids that WatchHttpUtils puts in most of its
     * requests.
     */
    private int cid = 0;
    private int vid = 0;
    private int pid = 0;
    /**
     * The three private strings start as empty strings rather than null, while dialUrl, dialLogo
     * and dialSize start as null. These keys are the ones postUpdateDialInfo writes.
     */
    private String dialLogoUrlPrivate = "";
    private String dialNamePrivate = "";
    private String dialConfPrivate = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public int getDialId() {
        return dialId;
    }

    public void setDialId(int dialId) {
        this.dialId = dialId;
    }

    public int getDialTypeId() {
        return dialTypeId;
    }

    public void setDialTypeId(int dialTypeId) {
        this.dialTypeId = dialTypeId;
    }

    public String getDialUrl() {
        return dialUrl;
    }

    public void setDialUrl(String dialUrl) {
        this.dialUrl = dialUrl;
    }

    public String getDialName() {
        return dialName;
    }

    public void setDialName(String dialName) {
        this.dialName = dialName;
    }

    public String getDialLogo() {
        return dialLogo;
    }

    public void setDialLogo(String dialLogo) {
        this.dialLogo = dialLogo;
    }

    public String getDialSize() {
        return dialSize;
    }

    public void setDialSize(String dialSize) {
        this.dialSize = dialSize;
    }

    public String getDialLogoUrlPrivate() {
        return dialLogoUrlPrivate;
    }

    public void setDialLogoUrlPrivate(String dialLogoUrlPrivate) {
        this.dialLogoUrlPrivate = dialLogoUrlPrivate;
    }

    public String getDialNamePrivate() {
        return dialNamePrivate;
    }

    public void setDialNamePrivate(String dialNamePrivate) {
        this.dialNamePrivate = dialNamePrivate;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    public String getDialConfPrivate() {
        return dialConfPrivate;
    }

    public void setDialConfPrivate(String dialConfPrivate) {
        this.dialConfPrivate = dialConfPrivate;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
