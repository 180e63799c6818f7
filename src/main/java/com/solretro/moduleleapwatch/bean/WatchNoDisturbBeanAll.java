package com.solretro.moduleleapwatch.bean;

import com.solretro.moduleleapwatch.ble.bean.WatchNoDisturbBean;

import java.util.List;

/**
 * The do-not-disturb settings kept in SPWatch: the all-day switch and the periods.
 */
public class WatchNoDisturbBeanAll {
    private boolean mAllDay;
    private List<WatchNoDisturbBean> mList;

    public boolean isAllDay() {
        return mAllDay;
    }

    public void setAllDay(boolean allDay) {
        mAllDay = allDay;
    }

    public List<WatchNoDisturbBean> getList() {
        return mList;
    }

    public void setList(List<WatchNoDisturbBean> list) {
        mList = list;
    }
}
