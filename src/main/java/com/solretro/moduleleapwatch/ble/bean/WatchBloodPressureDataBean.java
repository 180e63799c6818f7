/*
 * Holds one blood-pressure reading as a mutable value object whose fields are set by constructor
 * or setter and read back unchanged.
 */
package com.solretro.moduleleapwatch.ble.bean;

/**
 * A blood-pressure record of the watch: stamp (ms), systolic, diastolic, decimals and unit.
 */
public class WatchBloodPressureDataBean {
    private long mStamp;
    private int mHigh;
    private int mLow;
    /**
     * Stored as given, with no scaling applied to the high or low value here.
     */
    private int mDecimal;
    /**
     * An int code stored unchanged; nothing in this class converts between units.
     */
    private int mUnit;

    /**
     * Leaves every field at zero, to be filled through the setters.
     */
    public WatchBloodPressureDataBean() {
    }

    /**
     * High comes before low, and both are ints, so swapped arguments still compile.
     */
    public WatchBloodPressureDataBean(long stamp, int high, int low, int decimal, int unit) {
        mStamp = stamp;
        mHigh = high;
        mLow = low;
        mDecimal = decimal;
        mUnit = unit;
    }

    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long stamp) {
        mStamp = stamp;
    }

    public int getHigh() {
        return mHigh;
    }

    public void setHigh(int high) {
        mHigh = high;
    }

    public int getLow() {
        return mLow;
    }

    public void setLow(int low) {
        mLow = low;
    }

    public int getDecimal() {
        return mDecimal;
    }

    public void setDecimal(int decimal) {
        mDecimal = decimal;
    }

    public int getUnit() {
        return mUnit;
    }

    public void setUnit(int unit) {
        mUnit = unit;
    }

    @Override
    public String toString() {
        return "WatchBloodPressureDataBean{" +
                "mStamp=" + mStamp +
                ", mHigh=" + mHigh +
                ", mLow=" + mLow +
                ", mDecimal=" + mDecimal +
                ", mUnit=" + mUnit +
                '}';
    }
}
