/*
 * Holds one watch alarm as a mutable value object with no logic of its own. Either constructor
 * fills the fields, setters change them, getters read them back, and nothing here checks the id,
 * hour, minute or day values.
 */
package com.solretro.moduleleapwatch.ble.bean;

/**
 * One alarm as the watch stores it: id (0-4), switch, hour, minute, remark and the repeat days,
 * Monday first, 1 for on.
 */
public class WatchBleAlarmBean {
    private int mId;
    private boolean mOpen;
    private int mHour;
    private int mMinute;
    private String mRemark;
    /**
     * The constructor and setter store the caller's array reference and the getter returns that
     * same array, so changing its elements later also changes this alarm.
     */
    private int[] mDayFlag;

    /**
     * Leaves the alarm off at 00:00, with the remark and day flags null.
     */
    public WatchBleAlarmBean(int id) {
        mId = id;
    }

    public WatchBleAlarmBean(int id, boolean open, int hour, int minute, String remark, int[] dayFlag) {
        mId = id;
        mOpen = open;
        mHour = hour;
        mMinute = minute;
        mRemark = remark;
        mDayFlag = dayFlag;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setOpen(boolean open) {
        mOpen = open;
    }

    public int getHour() {
        return mHour;
    }

    public void setHour(int hour) {
        mHour = hour;
    }

    public int getMinute() {
        return mMinute;
    }

    public void setMinute(int minute) {
        mMinute = minute;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public int[] getDayFlag() {
        return mDayFlag;
    }

    public void setDayFlag(int[] dayFlag) {
        mDayFlag = dayFlag;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the day flags element by element, or "null" if none were set.
        return "WatchBleAlarmBean{" +
                "mId=" + mId +
                ", mOpen=" + mOpen +
                ", mHour=" + mHour +
                ", mMinute=" + mMinute +
                ", mRemark=" + mRemark +
                ", mDayFlag=" + java.util.Arrays.toString(mDayFlag) +
                '}';
    }
}
