package com.eldanex.modulethermometer.bean;

/**
 * 事件记录: an event (EventUtil type) logged at a time, with a remark, against the record (its createTime) that was
 * newest when it was logged.
 */
public class EventBean {
    private long recordTime;
    private long stamp;
    private int event;
    private String remarks;

    public EventBean(long recordTime, long stamp, int event, String remarks) {
        this.recordTime = recordTime;
        this.stamp = stamp;
        this.event = event;
        this.remarks = remarks;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public long getStamp() {
        return stamp;
    }

    public int getEvent() {
        return event;
    }

    public String getRemarks() {
        return remarks;
    }
}
