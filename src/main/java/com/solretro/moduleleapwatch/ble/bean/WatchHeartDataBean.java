/*
 * Holds one heart-rate sample as a mutable value object made of a stamp and a beat count.
 */
package com.solretro.moduleleapwatch.ble.bean;

/**
 * A heart-rate record of the watch: stamp (ms) and beats per minute.
 */
public class WatchHeartDataBean {
    private long mTimestamp;
    /**
     * Holds beats per minute, so a reading of 72 is stored as 72.
     */
    private int mCount;

    /**
     * Leaves the stamp and count at zero, to be set through the setters.
     */
    public WatchHeartDataBean() {
    }

    public WatchHeartDataBean(long timestamp, int count) {
        mTimestamp = timestamp;
        mCount = count;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    @Override
    public String toString() {
        return "WatchHeartDataBean{" +
                "mTimestamp=" + mTimestamp +
                ", mCount=" + mCount +
                '}';
    }
}
