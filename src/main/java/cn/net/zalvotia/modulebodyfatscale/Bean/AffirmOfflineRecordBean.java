/*
 * Plain holder for one offline weighing that has been given to a family member. The weight and its
 * unit are text here, unlike the integers in AppHistoryRecordBean.
 */
package cn.net.zalvotia.modulebodyfatscale.Bean;

import com.normevik.greendaolib.bean.User;

/**
 * An offline record already given to a family member, as the claim screen lists it.
 */
public class AffirmOfflineRecordBean {
    /**
     * Id of the record this entry stands for.
     */
    private long bodyid;
    private String weight;
    private String weightUnit;
    private String name;
    /**
     * Time of the weighing as a long.
     */
    private long time;
    private String icon;
    /**
     * The member the record was given to, kept next to the separate name and icon text.
     */
    private User user;

    public long getBodyid() {
        return bodyid;
    }

    public void setBodyid(long bodyid) {
        this.bodyid = bodyid;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
