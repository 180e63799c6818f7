/*
 * Response envelope whose data is a list of LeaderBoardData entries; the list stays null until it
 * is set.
 */
package com.normevik.httplib.device.RopeSkip.Bean;

import com.normevik.httplib.BaseHttpBean;

import java.util.List;

public class LeaderBoardBean extends BaseHttpBean {
    private List<LeaderBoardData> data;

    public List<LeaderBoardData> getData() {
        return data;
    }

    public void setData(List<LeaderBoardData> data) {
        this.data = data;
    }
}
