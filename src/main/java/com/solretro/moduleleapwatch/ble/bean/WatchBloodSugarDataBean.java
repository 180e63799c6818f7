/*
 * Holds one blood-sugar reading as a mutable value object with a stamp, a scaled value and a unit
 * code.
 */
package com.solretro.moduleleapwatch.ble.bean;

/**
 * A blood-sugar record of the watch: stamp (ms), value in tenths and unit.
 */
public class WatchBloodSugarDataBean {
    private long mStamp;
    /**
     * Tenths means a stored 56 stands for 5.6, so divide by 10 for display.
     */
    private int mBloodSugar;
    private int mUnit;

    /**
     * Leaves every field at zero, to be filled through the setters.
     */
    public WatchBloodSugarDataBean() {
    }

    /**
     * No scaling happens here, so bloodSugar must already be in tenths.
     */
    public WatchBloodSugarDataBean(long stamp, int bloodSugar, int unit) {
        mStamp = stamp;
        mBloodSugar = bloodSugar;
        mUnit = unit;
    }

    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long stamp) {
        mStamp = stamp;
    }

    public int getBloodSugar() {
        return mBloodSugar;
    }

    public void setBloodSugar(int bloodSugar) {
        mBloodSugar = bloodSugar;
    }

    public int getUnit() {
        return mUnit;
    }

    public void setUnit(int unit) {
        mUnit = unit;
    }

    @Override
    public String toString() {
        return "WatchBloodSugarDataBean{" +
                "mStamp=" + mStamp +
                ", mBloodSugar=" + mBloodSugar +
                ", mUnit=" + mUnit +
                '}';
    }
}
