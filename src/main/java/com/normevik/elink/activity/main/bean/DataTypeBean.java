/*
 * An immutable pair of a display name and a numeric type, both set once in the constructor.
 */
package com.normevik.elink.activity.main.bean;

/**
 * 数据类型及其名称 (数据卡片的排序)
 */
public class DataTypeBean {
    private String name;
    private int type;

    public DataTypeBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
