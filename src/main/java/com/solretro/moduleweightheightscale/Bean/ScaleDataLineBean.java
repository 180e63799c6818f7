package com.solretro.moduleweightheightscale.Bean;

/**
 * One point of the history chart: the record's server id, its day ("M/d"), the value in the
 * chart's scale (data), the value as shown (val) and its time (stamp, ms).
 */
public class ScaleDataLineBean {
    private long id;
    private String day;
    private String data;
    private String val;
    private long stamp;

    public ScaleDataLineBean(long id, String day, String data, String val, long stamp) {
        this.id = id;
        this.day = day;
        this.data = data;
        this.val = val;
        this.stamp = stamp;
    }

    public long getId() {
        return id;
    }

    public String getDay() {
        return day;
    }

    public String getData() {
        return data;
    }

    public String getVal() {
        return val;
    }

    public long getStamp() {
        return stamp;
    }
}
