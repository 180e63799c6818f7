package com.normevik.moduleropeskipping.Bean;

import java.util.List;

/**
 * 一天统计里已计入的记录 (记录的创建时间), 用于去重
 */
public class RecordIdBean {
    private List<Long> data;

    public List<Long> getData() {
        return data;
    }

    public void setData(List<Long> data) {
        this.data = data;
    }
}
