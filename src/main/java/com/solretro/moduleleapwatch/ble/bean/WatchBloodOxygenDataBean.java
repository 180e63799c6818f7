/*
 * Holds one blood-oxygen reading as a mutable value object, read and written through plain getters
 * and setters.
 */
package com.solretro.moduleleapwatch.ble.bean;

/**
 * A blood-oxygen record of the watch: stamp (ms), SpO2 (%), pulse rate and perfusion index.
 */
public class WatchBloodOxygenDataBean {
    private long mStamp;
    /**
     * A float, so fractional readings such as 97.5 are kept rather than rounded.
     */
    private float mBloodOxygen;
    private int mPr;
    private float mPi;

    /**
     * Leaves every field at zero, to be filled through the setters.
     */
    public WatchBloodOxygenDataBean() {
    }

    /**
     * Parameter order is stamp, SpO2, pulse rate, then perfusion index. Two of these are floats,
     * so swapping them compiles silently.
     */
    public WatchBloodOxygenDataBean(long stamp, float bloodOxygen, int pr, float pi) {
        mStamp = stamp;
        mBloodOxygen = bloodOxygen;
        mPr = pr;
        mPi = pi;
    }

    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long stamp) {
        mStamp = stamp;
    }

    public float getBloodOxygen() {
        return mBloodOxygen;
    }

    public void setBloodOxygen(float bloodOxygen) {
        mBloodOxygen = bloodOxygen;
    }

    public int getPr() {
        return mPr;
    }

    public void setPr(int pr) {
        mPr = pr;
    }

    public float getPi() {
        return mPi;
    }

    public void setPi(float pi) {
        mPi = pi;
    }

    @Override
    public String toString() {
        return "WatchBloodOxygenDataBean{" +
                "mStamp=" + mStamp +
                ", mBloodOxygen=" + mBloodOxygen +
                ", mPr=" + mPr +
                ", mPi=" + mPi +
                '}';
    }
}
