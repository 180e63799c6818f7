/*
 * Holds one weighing-reminder setting: an id, an on/off switch, an hour and a month value.
 * Reminders are identified by id alone, since equals ignores the switch and time fields.
 */
package com.solretro.moduleleapwatch.ble.bean;

public class WatchWeighingReminderBean {//称重提醒数据实体
    /**
     * Nothing in this class reads MORNING, NOON or NIGHT; they are plain values 1 to 3 for callers
     * to compare against.
     */
    public static final int MORNING = 1;//早
    public static final int NOON = 2;//中
    public static final int NIGHT = 3;//晚
    private int mId;
    private boolean mSwitchStatus;//开关状态
    private int mHour;//提醒时间
    private int mMonth;//提醒日期

    /**
     * Values are stored as given, with no check that the hour or month is within any range.
     */
    public WatchWeighingReminderBean(int id, boolean switchStatus, int hour, int month) {
        mId = id;
        mSwitchStatus = switchStatus;
        mHour = hour;
        mMonth = month;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public boolean isSwitchStatus() {
        return mSwitchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        mSwitchStatus = switchStatus;
    }

    public int getHour() {
        return mHour;
    }

    public void setHour(int hour) {
        mHour = hour;
    }

    public int getMonth() {
        return mMonth;
    }

    public void setMonth(int month) {
        mMonth = month;
    }

    /**
     * Matching by id alone lets a list entry be found and replaced even when its switch or hour
     * differs. Null or another type falls back to Object.equals and is false unless it is the same
     * reference.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WatchWeighingReminderBean){
            return ((WatchWeighingReminderBean) obj).getId() == mId;
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "WatchWeighingReminderBean{" +
                "mId=" + mId +
                ", mSwitchStatus=" + mSwitchStatus +
                ", mHour=" + mHour +
                ", mMonth=" + mMonth +
                '}';
    }
}
