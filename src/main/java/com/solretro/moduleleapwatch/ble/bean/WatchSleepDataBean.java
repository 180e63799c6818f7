package com.solretro.moduleleapwatch.ble.bean;

/**
 * A sleep sample: stamp (ms) and status (1 deep, 2 light, 3 awake, 4 start, 5 end); the duration
 * (s) up to the next sample is filled in by WatchRecordLoadUtils.
 */
public class WatchSleepDataBean {
    private long mTimestamp;
    private int mStatus;
    private int mDurationTime;

    public WatchSleepDataBean() {
    }

    public WatchSleepDataBean(long timestamp, int status) {
        mTimestamp = timestamp;
        mStatus = status;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public int getDurationTime() {
        return mDurationTime;
    }

    public void setDurationTime(int durationTime) {
        mDurationTime = durationTime;
    }

    @Override
    public String toString() {
        return "WatchSleepDataBean{" +
                "mTimestamp=" + mTimestamp +
                ", mStatus=" + mStatus +
                ", mDurationTime=" + mDurationTime +
                '}';
    }
}
