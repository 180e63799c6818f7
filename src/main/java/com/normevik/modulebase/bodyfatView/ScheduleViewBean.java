package com.normevik.modulebase.bodyfatView;

/**
 * One band of a graded scale (e.g. "standard" weight): its colour, name, and its bounds both as
 * shown text (in the user's unit) and as the values compared against (in the standard unit).
 */
public class ScheduleViewBean {
    private int color;
    private String name;
    private String minText;
    private float valueMin;
    private String maxText;
    private float valueMax;

    public ScheduleViewBean(int color, String name, String minText, float valueMin, String maxText, float valueMax) {
        this.color = color;
        this.name = name;
        this.minText = minText;
        this.valueMin = valueMin;
        this.maxText = maxText;
        this.valueMax = valueMax;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getMinText() {
        return minText;
    }

    public float getValueMin() {
        return valueMin;
    }

    public String getMaxText() {
        return maxText;
    }

    public float getValueMax() {
        return valueMax;
    }
}
