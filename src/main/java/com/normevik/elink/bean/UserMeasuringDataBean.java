/*
 * Holds one measurement entry for display: a title, unit, time and value text, two image resource
 * ids, an int type code, and at most one attached payload (a sleep record, a body-index record, a
 * watch record, or a raw list). Each constructor fills the common fields plus one payload and
 * leaves the other payloads null, so callers must read the payload that matches how the entry was
 * built. Every field except mGridImage can also be replaced later through its setter.
 */
package com.normevik.elink.bean;

import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.WatchRecord;

import java.util.List;

public class UserMeasuringDataBean {
    /**
     * The value is kept as ready-to-show text in data; nothing here parses or formats numbers, so
     * any rounding or unit conversion happens before construction.
     */
    private String mTitle,mUnit,mTime,data;
    private int mImage;
    private int mGridImage;
    /**
     * The initializer is never what callers see, because every constructor assigns type; only
     * setType changes it afterwards.
     */
    private int type=0;

    /**
     * A raw List with no element type, so anyone reading it must cast each element to whatever the
     * builder of the entry stored.
     */
    private List list;
    private UserDataBodyindex userDataBodyindex;
    private SleepRecord sleepRecord;
    private WatchRecord watchRecord;
    /**
     * Sleep entries skip the unit and the main image: getUnit returns null and getImage returns 0
     * for beans built this way, so display code must handle both.
     */
    public UserMeasuringDataBean(String mTitle, String mTime, String data, int mGridImage, SleepRecord sleepRecord, int type) {
        super();
        this.mTitle = mTitle;
        this.mTime = mTime;
        this.data = data;
        this.mGridImage = mGridImage;
        this.sleepRecord = sleepRecord;
        this.type = type;
    }

    public UserMeasuringDataBean(String mTitle, String mUnit, String mTime, String data, int mImage, int mGridImage, int type) {
        super();
        this.mTitle = mTitle;
        this.mUnit = mUnit;
        this.mTime = mTime;
        this.data = data;
        this.mImage = mImage;
        this.mGridImage = mGridImage;
        this.type = type;
    }

    public UserMeasuringDataBean(String mTitle, String mUnit, String mTime, String data, int mImage, int mGridImage, int type ,UserDataBodyindex userDataBodyindex) {
        super();
        this.mTitle = mTitle;
        this.mUnit = mUnit;
        this.mTime = mTime;
        this.data = data;
        this.mImage = mImage;
        this.mGridImage = mGridImage;
        this.type = type;
        this.userDataBodyindex = userDataBodyindex;
    }

    /**
     * Assigns the same common fields as the other constructors, only in a different order, then
     * keeps the watch record as the payload.
     */
    public UserMeasuringDataBean(String mTitle, String mUnit, String mTime, String data, int mImage, int mGridImage, int type, WatchRecord watchRecord) {
        super();
        this.mTitle = mTitle;
        this.mUnit = mUnit;
        this.mTime = mTime;
        this.data = data;
        this.mImage = mImage;
        this.type = type;
        this.mGridImage = mGridImage;
        this.watchRecord = watchRecord;
    }

    /**
     * With this constructor the sleep, body-index and watch payloads all stay null, so only
     * getList carries the extra data.
     */
    public UserMeasuringDataBean(String mTitle, String mUnit, String mTime, String data, int mImage, int mGridImage, int type , List list) {
        super();
        this.mTitle = mTitle;
        this.mUnit = mUnit;
        this.mTime = mTime;
        this.data = data;
        this.mImage = mImage;
        this.mGridImage = mGridImage;
        this.type = type;
        this.list = list;
    }

    public SleepRecord getSleepRecord() {
        return sleepRecord;
    }

    public void setSleepRecord(SleepRecord sleepRecord) {
        this.sleepRecord = sleepRecord;
    }

    public void setUserDataBodyindex(UserDataBodyindex userDataBodyindex) {
        this.userDataBodyindex = userDataBodyindex;
    }

    public UserDataBodyindex getUserDataBodyindex() {
        return userDataBodyindex;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String mUnit) {
        this.mUnit = mUnit;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    public int getImage() {
        return mImage;
    }

    public void setImage(int mImage) {
        this.mImage = mImage;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public WatchRecord getWatchRecord() {
        return watchRecord;
    }

    public void setWatchRecord(WatchRecord watchRecord) {
        this.watchRecord = watchRecord;
    }

    /**
     * mGridImage has no setter, so it stays fixed at the value passed to the constructor.
     */
    public int getGridImage() {
        return mGridImage;
    }

    @Override
    public String toString() {
        return "UserMeasuringDataBean{" +
                "mTitle='" + mTitle + '\'' +
                ", mUnit='" + mUnit + '\'' +
                ", mTime='" + mTime + '\'' +
                ", data='" + data + '\'' +
                ", mImage='" + mImage + '\'' +
                ", type=" + type +
                '}';
    }
}
