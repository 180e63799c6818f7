/*
 * One dial type as Gson reads it. It is Serializable and not a BaseHttpBean, so it is an element
 * rather than a whole answer. No serialVersionUID is declared, so Java derives one from the class
 * shape, and adding or renaming a field breaks reading copies serialized earlier.
 */
package com.normevik.httplib.device.watch.bean;

import java.io.Serializable;

/**
 * Server answer as Gson reads it; field names are the JSON names.
 */
public class HttpWatchDialTypeBean implements Serializable {
    private int id;
    private String typeName;
    private String typeIconUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeIconUrl() {
        return typeIconUrl;
    }

    public void setTypeIconUrl(String typeIconUrl) {
        this.typeIconUrl = typeIconUrl;
    }
}
