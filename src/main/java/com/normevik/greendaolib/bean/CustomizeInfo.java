/*
 * Holds a Long id, three Integer codes (cid, vid and pid), a name, icon strings and several
 * purchase contact strings. Every field is a nullable reference. Each field is filled by the
 * all-fields constructor or its setter and read back unchanged. Nothing is trimmed, checked or
 * derived, so callers must be ready for null in any field.
 */
package com.normevik.greendaolib.bean;

/**
 * OEM客户定制信息
 */
public class CustomizeInfo {
    private Long id;
    private Integer cid;
    /**
     * These codes are boxed Integer values. Compare them with equals, because == tests identity
     * and only matches reliably inside the small Integer cache range. Any of them may be null when
     * unset.
     */
    private Integer vid;
    private Integer pid;
    private String name;
    private String icon;
    private String bindIcon;
    private String buyEmail;
    private String buyFaq;
    private String buyLink;
    private String buyTelPhone;

    public CustomizeInfo() {
    }

    /**
     * Parameters follow field order: one Long, three Integers, then seven Strings. Within each
     * same-typed run, a misplaced argument compiles without any error.
     */
    public CustomizeInfo(Long id, Integer cid, Integer vid, Integer pid, String name, String icon, String bindIcon, String buyEmail, String buyFaq, String buyLink, String buyTelPhone) {
        this.id = id;
        this.cid = cid;
        this.vid = vid;
        this.pid = pid;
        this.name = name;
        this.icon = icon;
        this.bindIcon = bindIcon;
        this.buyEmail = buyEmail;
        this.buyFaq = buyFaq;
        this.buyLink = buyLink;
        this.buyTelPhone = buyTelPhone;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCid() {
        return this.cid;
    }

    public void setCid(Integer cid) {
        this.cid = cid;
    }

    public Integer getVid() {
        return this.vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public Integer getPid() {
        return this.pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBindIcon() {
        return this.bindIcon;
    }

    public void setBindIcon(String bindIcon) {
        this.bindIcon = bindIcon;
    }

    public String getBuyEmail() {
        return this.buyEmail;
    }

    public void setBuyEmail(String buyEmail) {
        this.buyEmail = buyEmail;
    }

    public String getBuyFaq() {
        return this.buyFaq;
    }

    public void setBuyFaq(String buyFaq) {
        this.buyFaq = buyFaq;
    }

    public String getBuyLink() {
        return this.buyLink;
    }

    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink;
    }

    public String getBuyTelPhone() {
        return this.buyTelPhone;
    }

    public void setBuyTelPhone(String buyTelPhone) {
        this.buyTelPhone = buyTelPhone;
    }
}
