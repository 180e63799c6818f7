/*
 * Holds one temperature reading as a timestamp, an integer temperature and an integer unit code,
 * all changeable through setters. Two readings count as equal when their timestamps match,
 * whatever the temperature or unit.
 */
package com.solretro.moduleleapwatch.ble.bean;

public class WatchTempDataBean {
    private long mStamp;
    private int mTemp;
    private int mUnit;

    public WatchTempDataBean() {
    }

    public WatchTempDataBean(long stamp, int temp, int unit) {
        mStamp = stamp;
        mTemp = temp;
        mUnit = unit;
    }

    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long stamp) {
        mStamp = stamp;
    }

    public int getTemp() {
        return mTemp;
    }

    public void setTemp(int temp) {
        mTemp = temp;
    }

    public int getUnit() {
        return mUnit;
    }

    public void setUnit(int unit) {
        mUnit = unit;
    }

    /**
     * Only the timestamp is compared, so indexOf or remove on a list finds any reading taken at
     * the same stamp. A null or non-bean argument goes to Object.equals, which is true only for
     * the same reference.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WatchTempDataBean){
            return ((WatchTempDataBean) obj).getStamp() == mStamp;
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return "WatchTempDataBean{" +
                "mStamp=" + mStamp +
                ", mTemp=" + mTemp +
                ", mUnit=" + mUnit +
                '}';
    }
}
