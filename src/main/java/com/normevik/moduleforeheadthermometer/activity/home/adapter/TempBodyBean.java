package com.normevik.moduleforeheadthermometer.activity.home.adapter;

import com.normevik.greendaolib.bean.TempBodyRecord;

/**
 * A stored reading of things (bottle, water, room…) as a row of the record list: the record, and
 * whether the row opens its day (then it shows the day above it).
 */
public class TempBodyBean extends TempBodyRecord {
    private final boolean showDay;
    private final String day;

    public TempBodyBean(TempBodyRecord record, boolean showDay, String day) {
        super(record.getCreateTime(), record.getTempId(), record.getAppUserId(), record.getDeviceId(),
                record.getTemp(), record.getTempUnit(), record.getTempPoint(), record.getTempType(), record.getTempName());
        this.showDay = showDay;
        this.day = day;
    }

    public boolean isShowDay() {
        return showDay;
    }

    public String getDay() {
        return day;
    }
}
