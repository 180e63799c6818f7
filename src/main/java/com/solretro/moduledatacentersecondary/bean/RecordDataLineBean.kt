/*
 * Holds what a line chart shows: the highest, lowest and average values, the points to draw and
 * the time span.
 */
package com.solretro.moduledatacentersecondary.bean

import com.solretro.moduledatacentersecondary.widget.LineChartView.LineDrawBean

/**
 * 曲线图表展示的 实体类
 */
class RecordDataLineBean {
    //最大值
    var maxValue:Float = 0F
    //最小值
    var minValue:Float = 0F
    //平均值
    var avgValue:Float = 0F
    //数据集合
    var dataList:ArrayList<LineDrawBean>? = null
    //统计开始时间
    var startTime = 0L
    //统计结束时间
    var endTime = 0L

    /**
     * Only constructor: the values start at 0 and dataList at null, to be assigned later.
     */
    constructor( startTime: Long, endTime: Long) {
        this.startTime = startTime
        this.endTime = endTime
    }
}
