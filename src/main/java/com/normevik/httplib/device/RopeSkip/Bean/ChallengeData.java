/*
 * Plain record held as the data of AddChallengeBean; it has no logic, only a getter and setter per
 * field, and unset fields keep the Java default of zero.
 */
package com.normevik.httplib.device.RopeSkip.Bean;

public class ChallengeData {
    private int num;
    private long appUserId;
    private long subUserId;
    /**
     * createTime is a long like the id fields; this class does not fix its unit or starting point.
     */
    private long createTime;
    private long id;
    /**
     * medalClass is an int with no range check here, so any value a caller or parser sets is kept
     * as is.
     */
    private int medalClass;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMedalClass() {
        return medalClass;
    }

    public void setMedalClass(int medalClass) {
        this.medalClass = medalClass;
    }
}
