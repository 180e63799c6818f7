/*
 * Holds one weighing result: the time it was taken, a BMI and a weight, the last two stored as
 * ints. Two results are equal when their times match, so the time works as the record's key.
 */
package com.solretro.moduleleapwatch.ble.bean;

public class WatchWeightDataBean {
    private long mTime;//称重时间
    private int mBmi;//bmi
    private int mWeight;//体重

    /**
     * All fields stay zero until the setters run.
     */
    public WatchWeightDataBean() {
    }

    public WatchWeightDataBean(long time, int bmi, int weight) {
        mTime = time;
        mBmi = bmi;
        mWeight = weight;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public int getBmi() {
        return mBmi;
    }

    public void setBmi(int bmi) {
        mBmi = bmi;
    }

    public int getWeight() {
        return mWeight;
    }

    public void setWeight(int weight) {
        mWeight = weight;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WatchWeightDataBean){
            return ((WatchWeightDataBean) obj).getTime() == mTime;
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "WatchWeightDataBean{" +
                "mTime=" + mTime +
                ", mBmi=" + mBmi +
                ", mWeight=" + mWeight +
                '}';
    }
}
