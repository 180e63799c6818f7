/*
 * Holds one sport record as plain mutable values: a timestamp, total duration, record type, step,
 * calorie and distance counts, average, maximum and minimum heart rate, pace, speed and average
 * cadence. Every field is set together through the twelve-argument constructor and can later be
 * changed through its own setter; nothing is checked or derived.
 */
package com.solretro.moduleleapwatch.ble.bean;

public class WatchSportDataBean {
    private long mStamp;// 记录时间戳
    private long mSportsTime;// 运动总时间
    private int mWorkType;// 记录类型
    private long mStep;// 运动步数
    private long mCal;// 卡路里
    private long mDistance;// 运动距离
    private int mHeartRateAvg;// 平均心率
    private int mHeartRateMax;// 最大心率
    private int mHeartRateMin;// 最小心率
    private int mPace;// 配速
    /**
     * Speed is the only floating-point field, while pace, heart rate and cadence are ints, so a
     * caller holding a fractional value for any of those must drop or round the fraction before
     * storing it.
     */
    private double mSpeed;// 速度
    private int mCadenceAvg;// 平均步频

    /**
     * Arguments are stored in declaration order with no range checks, and step, calorie and
     * distance are adjacent longs, so passing two of them swapped still compiles and silently
     * stores the wrong figures.
     */
    public WatchSportDataBean(long stamp, long sportsTime, int workType, long step, long cal, long distance, int heartRateAvg, int heartRateMax, int heartRateMin, int pace, double speed, int cadenceAvg) {
        mStamp = stamp;
        mSportsTime = sportsTime;
        mWorkType = workType;
        mStep = step;
        mCal = cal;
        mDistance = distance;
        mHeartRateAvg = heartRateAvg;
        mHeartRateMax = heartRateMax;
        mHeartRateMin = heartRateMin;
        mPace = pace;
        mSpeed = speed;
        mCadenceAvg = cadenceAvg;
    }

    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long stamp) {
        mStamp = stamp;
    }

    public long getSportsTime() {
        return mSportsTime;
    }

    public void setSportsTime(long sportsTime) {
        mSportsTime = sportsTime;
    }

    public int getWorkType() {
        return mWorkType;
    }

    public void setWorkType(int workType) {
        mWorkType = workType;
    }

    public long getStep() {
        return mStep;
    }

    public void setStep(long step) {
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

    public int getHeartRateAvg() {
        return mHeartRateAvg;
    }

    public void setHeartRateAvg(int heartRateAvg) {
        mHeartRateAvg = heartRateAvg;
    }

    public int getHeartRateMax() {
        return mHeartRateMax;
    }

    public void setHeartRateMax(int heartRateMax) {
        mHeartRateMax = heartRateMax;
    }

    public int getHeartRateMin() {
        return mHeartRateMin;
    }

    public void setHeartRateMin(int heartRateMin) {
        mHeartRateMin = heartRateMin;
    }

    public int getPace() {
        return mPace;
    }

    public void setPace(int pace) {
        mPace = pace;
    }

    public double getSpeed() {
        return mSpeed;
    }

    public void setSpeed(double speed) {
        mSpeed = speed;
    }

    public int getCadenceAvg() {
        return mCadenceAvg;
    }

    public void setCadenceAvg(int cadenceAvg) {
        mCadenceAvg = cadenceAvg;
    }

    /**
     * Each field is printed under its own name, m prefix included, so log lines read mStamp=,
     * mStep= and so on. equals is not overridden here, so two records with identical values are
     * still different objects for list lookups.
     */
    @Override
    public String toString() {
        return "WatchSportDataBean{" +
                "mStamp=" + mStamp +
                ", mSportsTime=" + mSportsTime +
                ", mWorkType=" + mWorkType +
                ", mStep=" + mStep +
                ", mCal=" + mCal +
                ", mDistance=" + mDistance +
                ", mHeartRateAvg=" + mHeartRateAvg +
                ", mHeartRateMax=" + mHeartRateMax +
                ", mHeartRateMin=" + mHeartRateMin +
                ", mPace=" + mPace +
                ", mSpeed=" + mSpeed +
                ", mCadenceAvg=" + mCadenceAvg +
                '}';
    }
}
