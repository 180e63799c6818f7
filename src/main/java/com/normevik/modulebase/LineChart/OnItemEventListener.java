package com.normevik.modulebase.LineChart;

/**
 * A point of the OutsideLineChart was tapped: the time of its record.
 */
public interface OnItemEventListener {
    void onItemClick(long time);

    /** The chart was slid: the labels of the range now shown. */
    default void onItemSlide(String start, String end) {
    }
}
