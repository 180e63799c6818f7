/*
 * A plain holder for one alarm, with a getter and setter for each field. compareTo looks at
 * nothing but the alarm id. The class is Serializable, so it can go into a Bundle or Intent as a
 * serializable extra.
 */
package com.solretro.moduleleapwatch.bean;

import java.io.Serializable;

/**
 * One alarm as the alarm screens show and edit it: id on the watch, title (hh:mm), remark, switch,
 * time as minutes of the day and the repeat days. Sorted by alarm id.
 */
public class WatchAlarmBean implements Serializable, Comparable<WatchAlarmBean> {
    private int mAlarmId;
    private String mTitle;
    private String mRemark;
    private boolean mStatus;
    /**
     * Minutes since midnight; for example 7:30 is 7 * 60 + 30 = 450.
     */
    private int mMinuteAll;
    /**
     * Seven separate weekday flags rather than one bit field; each has its own getter and setter.
     */
    private boolean mMonday;
    private boolean mTuesday;
    private boolean mWednesday;
    private boolean mThursday;
    private boolean mFriday;
    private boolean mSaturday;
    private boolean mSunday;

    public int getAlarmId() {
        return mAlarmId;
    }

    public void setAlarmId(int alarmId) {
        mAlarmId = alarmId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public boolean isStatus() {
        return mStatus;
    }

    public void setStatus(boolean status) {
        mStatus = status;
    }

    public int getMinuteAll() {
        return mMinuteAll;
    }

    public void setMinuteAll(int minuteAll) {
        mMinuteAll = minuteAll;
    }

    public boolean isMonday() {
        return mMonday;
    }

    public void setMonday(boolean monday) {
        mMonday = monday;
    }

    public boolean isTuesday() {
        return mTuesday;
    }

    public void setTuesday(boolean tuesday) {
        mTuesday = tuesday;
    }

    public boolean isWednesday() {
        return mWednesday;
    }

    public void setWednesday(boolean wednesday) {
        mWednesday = wednesday;
    }

    public boolean isThursday() {
        return mThursday;
    }

    public void setThursday(boolean thursday) {
        mThursday = thursday;
    }

    public boolean isFriday() {
        return mFriday;
    }

    public void setFriday(boolean friday) {
        mFriday = friday;
    }

    public boolean isSaturday() {
        return mSaturday;
    }

    public void setSaturday(boolean saturday) {
        mSaturday = saturday;
    }

    public boolean isSunday() {
        return mSunday;
    }

    public void setSunday(boolean sunday) {
        mSunday = sunday;
    }

    @Override
    public int compareTo(WatchAlarmBean o) {
        // Integer.compare is used instead of subtraction, so very large or negative ids can't
        // overflow. For example, ids 3 and 1 sort as 1 then 3. Two alarms with the same id compare
        // as 0 even when their other fields differ.
        return Integer.compare(mAlarmId, o.mAlarmId);
    }
}
