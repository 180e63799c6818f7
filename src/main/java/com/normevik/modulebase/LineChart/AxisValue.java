/*
 * Holds the data of one chart point and, after layout, its screen position. Every setter returns
 * this, so a point can be built in one chained expression. OutsideLineChart reads the value for
 * scaling and hit tests, and reads the label for the text under the axis.
 */
package com.normevik.modulebase.LineChart;

/**
 * One point of a line chart axis: its value, its label and time, and where it was drawn.
 * A value of -1 marks a gap that the renderer skips.
 */
public class AxisValue {
    private float value;
    private String value_1;
    private String label;
    private long time;
    private boolean showLabel = true;
    /**
     * Screen x, written by OutsideLineChart.layoutPoints from the point's index in the list and
     * compared against tap positions.
     */
    private float pointX;
    private float pointY;

    public float getValue() {
        return value;
    }

    public AxisValue setValue(float value) {
        this.value = value;
        return this;
    }

    /** 点上方显示的文字 */
    public String getValue_1() {
        // A null text reads as an empty string, so drawing code needs no null check.
        return value_1 == null ? "" : value_1;
    }

    public AxisValue setValue_1(String value_1) {
        this.value_1 = value_1;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public AxisValue setLabel(String label) {
        this.label = label;
        return this;
    }

    public long getTime() {
        return time;
    }

    public AxisValue setTime(long time) {
        this.time = time;
        return this;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public AxisValue setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        return this;
    }

    public float getPointX() {
        return pointX;
    }

    public AxisValue setPointX(float pointX) {
        this.pointX = pointX;
        return this;
    }

    public float getPointY() {
        return pointY;
    }

    public AxisValue setPointY(float pointY) {
        this.pointY = pointY;
        return this;
    }
}
