/*
 * Holds what a histogram chart shows: the highest, lowest and average values and the bars to draw,
 * plus the time span the statistics cover.
 */
package com.solretro.moduledatacentersecondary.bean

import com.solretro.moduledatacentersecondary.widget.HistogramChartView.HistogramDrawBean

/**
 * 柱状图表展示的 实体类
 */
class RecordDataHistogramBean {
    //最大值
    internal var maxValue:Float = 0F
    //最小值
    internal var minValue:Float = 0F
    //平均值
    internal var avgValue:Float = 0F
    //数据集合
    internal var dataList:ArrayList<HistogramDrawBean>? = null
    //统计开始时间
    internal var startTime = 0L
    //统计结束时间
    internal var endTime = 0L

    /**
     * Sets only the values; startTime and endTime stay 0.
     */
    constructor(maxValue: Float, minValue: Float, avgValue: Float, dataList: ArrayList<HistogramDrawBean>?) {
        this.maxValue = maxValue
        this.minValue = minValue
        this.avgValue = avgValue
        this.dataList = dataList
    }

    /**
     * Sets only the time span; the values stay 0 and dataList stays null until they are assigned.
     */
    constructor( startTime: Long, endTime: Long) {
        this.startTime = startTime
        this.endTime = endTime
    }
}
