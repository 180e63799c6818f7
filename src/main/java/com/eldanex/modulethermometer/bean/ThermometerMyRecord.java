/*
 * Collects a session's points in three parallel lists, and addPoint keeps them the same length, so
 * index i of times, temps and units is one point. The getters return the live lists. The min and
 * max helpers scan the lists on each call and fall back to createTime or 0 when there are no
 * points.
 */
package com.eldanex.modulethermometer.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 一次连续测温的记录 (one stored ThermometerRecord): its points in time order, each with its temperature and unit.
 */
public class ThermometerMyRecord {
    private long createTime;
    private int unit;
    private int decimal;
    private final List<Float> temps = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();
    private final List<Integer> units = new ArrayList<>();

    public ThermometerMyRecord(long createTime, int unit, int decimal) {
        this.createTime = createTime;
        this.unit = unit;
        this.decimal = decimal;
    }

    public void addPoint(long time, float temp, int unit) {
        times.add(time);
        temps.add(temp);
        units.add(unit);
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getUnit() {
        return unit;
    }

    public int getDecimal() {
        return decimal;
    }

    public List<Float> getTemps() {
        return temps;
    }

    public List<Long> getTimes() {
        return times;
    }

    public List<Integer> getUnits() {
        return units;
    }

    /** 第一个点的时间 */
    public Date getMinDate() {
        // Reads the first and last entries, so points must be added in time order for these to
        // give the session's span.
        return new Date(times.isEmpty() ? createTime : times.get(0));
    }

    /** 最后一个点的时间 */
    public Date getMaxDate() {
        return new Date(times.isEmpty() ? createTime : times.get(times.size() - 1));
    }

    public float getMinTemp() {
        float min = Float.MAX_VALUE;
        for (float t : temps) {
            min = Math.min(min, t);
        }
        // Returns 0 for an empty list instead of the Float.MAX_VALUE seed; e.g. temps 36.5 and
        // 37.2 give a min of 36.5 and a max of 37.2.
        return temps.isEmpty() ? 0 : min;
    }

    public float getMaxTemp() {
        float max = -Float.MAX_VALUE;
        for (float t : temps) {
            max = Math.max(max, t);
        }
        return temps.isEmpty() ? 0 : max;
    }
}
