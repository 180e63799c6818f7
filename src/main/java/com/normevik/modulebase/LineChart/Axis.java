/*
 * Describes one axis of a line chart through setters that return the axis, so settings can be
 * chained. Without any settings it has no values, a light grey line, dark grey text, labels shown,
 * no grid lines and a startX of 0.
 */
package com.normevik.modulebase.LineChart;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis of a line chart: its values, colours, whether it draws grid lines and labels, and the
 * x where its drawing starts.
 */
public class Axis {
    private List<AxisValue> values = new ArrayList<>();
    private int axisColor = Color.LTGRAY;
    private int textColor = Color.DKGRAY;
    private boolean hasLines = false;
    private boolean showText = true;
    private float startX;

    public Axis() {
    }

    public Axis(List<AxisValue> values) {
        setValues(values);
    }

    /**
     * Returns the held list itself, so changes to it change the axis.
     */
    public List<AxisValue> getValues() {
        return values;
    }

    public Axis setValues(List<AxisValue> values) {
        // A null list becomes a new empty one, so getValues never returns null; any other list is
        // kept as passed, not copied.
        this.values = values == null ? new ArrayList<>() : values;
        return this;
    }

    public int getAxisColor() {
        return axisColor;
    }

    public Axis setAxisColor(int axisColor) {
        this.axisColor = axisColor;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public Axis setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public boolean isHasLines() {
        return hasLines;
    }

    public Axis setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean isShowText() {
        return showText;
    }

    public Axis setShowText(boolean showText) {
        this.showText = showText;
        return this;
    }

    public float getStartX() {
        return startX;
    }

    public Axis setStartX(float startX) {
        this.startX = startX;
        return this;
    }
}
