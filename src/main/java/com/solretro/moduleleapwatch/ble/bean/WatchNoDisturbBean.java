/*
 * Holds a do-not-disturb window as a mutable value object: an on/off switch plus a start time and
 * an end time, each split into hour and minute.
 */
package com.solretro.moduleleapwatch.ble.bean;

/**
 * A do-not-disturb period: switch, start and end.
 */
public class WatchNoDisturbBean {
    private boolean mOpen;
    /**
     * Nothing in this class compares start with end. A window from 22:00 to 07:00 gives a start of
     * 1320 minutes and an end of 420, and it is stored as given.
     */
    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;

    /**
     * Takes four ints in the order start hour, start minute, end hour, end minute, so misordered
     * arguments still compile.
     */
    public WatchNoDisturbBean(boolean open, int startHour, int startMinute, int endHour, int endMinute) {
        mOpen = open;
        mStartHour = startHour;
        mStartMinute = startMinute;
        mEndHour = endHour;
        mEndMinute = endMinute;
    }

    /**
     * Only the switch is reported here; the times are kept even while it is off.
     */
    public boolean isOpen() {
        return mOpen;
    }

    public void setOpen(boolean open) {
        mOpen = open;
    }

    public int getStartHour() {
        return mStartHour;
    }

    public void setStartHour(int startHour) {
        mStartHour = startHour;
    }

    public int getStartMinute() {
        return mStartMinute;
    }

    public void setStartMinute(int startMinute) {
        mStartMinute = startMinute;
    }

    public int getEndHour() {
        return mEndHour;
    }

    public void setEndHour(int endHour) {
        mEndHour = endHour;
    }

    public int getEndMinute() {
        return mEndMinute;
    }

    public void setEndMinute(int endMinute) {
        mEndMinute = endMinute;
    }

    @Override
    public String toString() {
        return "WatchNoDisturbBean{" +
                "mOpen=" + mOpen +
                ", mStartHour=" + mStartHour +
                ", mStartMinute=" + mStartMinute +
                ", mEndHour=" + mEndHour +
                ", mEndMinute=" + mEndMinute +
                '}';
    }
}
