package com.normevik.modulebase.widget;

/**
 * Heart rates of one hour for {@link HeartSlideView}: the hour and its values, as text.
 */
public class HeartSlideBean {
    private int hour;
    private String[] hearts;

    public HeartSlideBean(int hour, String[] hearts) {
        this.hour = hour;
        this.hearts = hearts;
    }

    public int getHour() {
        return hour;
    }

    public String[] getHearts() {
        return hearts == null ? new String[0] : hearts;
    }
}
