package com.normevik.moduleropeskipping.View;

/**
 * 折线图 LineView 的一个点: 数值, 横轴文字, 绘制时算出的横坐标
 */
public class LineBean {
    private int value;
    private String showTime;
    private float pointX;

    public LineBean(int value, String showTime) {
        this.value = value;
        this.showTime = showTime;
    }

    public int getValue() {
        return value;
    }

    public String getShowTime() {
        return showTime;
    }

    public float getPointX() {
        return pointX;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }
}
