package com.normevik.modulebase.LineChart;

/**
 * A point of the OutsideLineChart was tapped: the time of its record.
 */
public interface OnItemEventListener {
    void onItemClick(long time);

    void onItemSlide(String sliding, String selectSlideData);
}
