package com.normevik.httplib.device.watch.bean;

import java.io.Serializable;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class HttpWatchUserDialInfoBean implements Serializable {
    private int id;
    private int dialId;
    private String dialName;
    private String dialLogo;
    private String dialLogoUrlPrivate;
    private int installStatus;
    private int cid;
    private int vid;
    private int pid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDialId() {
        return dialId;
    }

    public void setDialId(int dialId) {
        this.dialId = dialId;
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

    public String getDialLogoUrlPrivate() {
        return dialLogoUrlPrivate;
    }

    public void setDialLogoUrlPrivate(String dialLogoUrlPrivate) {
        this.dialLogoUrlPrivate = dialLogoUrlPrivate;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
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
