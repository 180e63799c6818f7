/*
 * Holds one day's cumulative activity totals at a moment in time as a mutable value object.
 */
package com.solretro.moduleleapwatch.ble.bean;

/**
 * A day's running total (steps, calories, distance in m) at a stamp (ms).
 */
public class WatchDailyDataBean {
    private long mStamp;
    private int mStep;
    private long mCal;
    /**
     * Held as a long in metres, so 5 km is stored as 5000.
     */
    private long mDistance;

    /**
     * Leaves the stamp and all totals at zero.
     */
    public WatchDailyDataBean() {
    }

    /**
     * Sets only the stamp, so steps, calories and distance start at zero until set.
     */
    public WatchDailyDataBean(long stamp) {
        mStamp = stamp;
    }

    public WatchDailyDataBean(long stamp, int step, long cal, long distance) {
        mStamp = stamp;
        mStep = step;
        mCal = cal;
        mDistance = distance;
    }

    public long getStamp() {
        return mStamp;
    }

    /**
     * Takes a boxed Long, which is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public void setStamp(Long stamp) {
        mStamp = stamp;
    }

    public int getStep() {
        return mStep;
    }

    public void setStep(int step) {
        mStep = step;
    }

    public long getCal() {
        return mCal;
    }

    public void setCal(long cal) {
        mCal = cal;
    }

    public long getDistance() {
        return mDistance;
    }

    public void setDistance(long distance) {
        mDistance = distance;
    }

    @Override
    public String toString() {
        return "WatchDailyDataBean{" +
                "mStamp=" + mStamp +
                ", mStep=" + mStep +
                ", mCal=" + mCal +
                ", mDistance=" + mDistance +
                '}';
    }
}
