package com.solretro.moduleleapwatch.bean;

/**
 * A reminder setting kept in SPWatch: its type, switch, and start and end in minutes of the day.
 */
public class WatchRemindBean {
    private int mType;
    private boolean mSwitchStatus;
    private int mStartTime;
    private int mEndTime;

    public WatchRemindBean(int type, boolean switchStatus, int startTime, int endTime) {
        mType = type;
        mSwitchStatus = switchStatus;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public int getType() {
        return mType;
    }

    public boolean isSwitchStatus() {
        return mSwitchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        mSwitchStatus = switchStatus;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public int getEndTime() {
        return mEndTime;
    }
}
