/*
 * Holds one immutable row of the record list. createTime identifies the session, startTime and
 * endTime bound it as millisecond stamps, and maxTemp is given in unit and formatted with decimal
 * digits.
 */
package com.eldanex.modulethermometer.bean;

/**
 * 记录列表的一行: one monitoring session (its key createTime), its span and its highest temperature.
 */
public class NewRecordBean {
    private final long createTime;
    private final long startTime;
    private final long endTime;
    /**
     * Already expressed in the unit field; nothing in this class converts it.
     */
    private final float maxTemp;
    private final int unit;
    private final int decimal;

    public NewRecordBean(long createTime, long startTime, long endTime, float maxTemp, int unit, int decimal) {
        this.createTime = createTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.maxTemp = maxTemp;
        this.unit = unit;
        this.decimal = decimal;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getMaxTemp() {
        return maxTemp;
    }

    public int getUnit() {
        return unit;
    }

    public int getDecimal() {
        return decimal;
    }
}
