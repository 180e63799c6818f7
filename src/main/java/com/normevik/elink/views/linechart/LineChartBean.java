/*
 * One point of a line chart: time, value, the text shown for it and its unit.
 */
package com.normevik.elink.views.linechart;

/**
 * 折线图的一个节点: 时间, 数值, 显示的文字和单位
 */
public class LineChartBean {
    private long time;
    private float data;
    private String showData;
    private String dataUnit;

    public LineChartBean(long time, float data) {
        // The short form shows String.valueOf the value, e.g. 72f shows as "72.0", with an empty
        // unit.
        this(time, data, String.valueOf(data), "");
    }

    public LineChartBean(long time, float data, String showData, String dataUnit) {
        this.time = time;
        this.data = data;
        this.showData = showData;
        this.dataUnit = dataUnit;
    }

    public float getData() {
        return data;
    }

    public String getShowData() {
        return showData;
    }

    public String getDataUnit() {
        return dataUnit;
    }
}
