package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;
import java.io.Serializable;

/**
 * Answer to an upload: the stored SportBean with its server id.
 */
public class AddSportsBean extends BaseHttpBean implements Serializable {
    private SportBean data;

    public SportBean getData() {
        return data;
    }

    public void setData(SportBean data) {
        this.data = data;
    }
}
