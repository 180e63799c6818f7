package com.normevik.httplib.app.bean;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class BindThirdInfo {
    private String thirdId;
    private Integer type;

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
