/*
 * Holds one user profile as plain mutable fields, with no parsing, unit conversion or checks.
 * Height, weight, their units and the goal weight are Strings, while sex, the flag and the type
 * fields are Integers. Callers must therefore convert values before any arithmetic.
 */
package com.normevik.greendaolib.bean;

/**
 * 用户及子用户（家庭成员）
 */
public class User {
    /**
     * This is a primitive long and the only field that cannot be null. The empty constructor
     * leaves it at 0, and setSubUserId accepts any long, including negatives.
     */
    private long subUserId;//子用户ID
    /**
     * This is nullable, so a profile can carry a subUserId without an appUserId. Nothing here
     * requires both.
     */
    private Long appUserId;//app用户ID
    private String nickname;
    private String photo;
    private Integer sex;
    private String birthday;
    /**
     * Height, weight and their unit fields are four separate Strings, and setting a unit does not
     * rescale the value. For example, changing weightUnit leaves a weight of "60" as "60".
     */
    private String height;
    private String weight;
    private String heightUnit;
    private String weightUnit;
    /**
     * This is a String, while several record classes in this package keep createTime as a long. No
     * conversion happens in either direction.
     */
    private String createTime;
    private String relation;
    private Integer userFlag;//1:主用户
    /**
     * The goal is stored as a String alongside weightGoalUnit, which is never applied to it.
     */
    private String wieghtGoal;//目标体重
    private String weightGoalUnit;
    private Integer modeType;
    private Integer ageType;
    private Integer skipRopeTargetNum;//跳绳目标个数
    /**
     * skipRopeTop is a separate nullable Integer. Nothing here compares it with skipRopeTargetNum.
     */
    private Integer skipRopeTop;

    public User() {
    }

    /**
     * subUserId is a primitive long parameter, so passing a null Long for it throws
     * NullPointerException on unboxing. The other 18 arguments are assigned unchanged in
     * declaration order.
     */
    public User(long subUserId, Long appUserId, String nickname, String photo, Integer sex, String birthday, String height, String weight, String heightUnit, String weightUnit, String createTime, String relation, Integer userFlag, String wieghtGoal, String weightGoalUnit, Integer modeType, Integer ageType, Integer skipRopeTargetNum, Integer skipRopeTop) {
        this.subUserId = subUserId;
        this.appUserId = appUserId;
        this.nickname = nickname;
        this.photo = photo;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.heightUnit = heightUnit;
        this.weightUnit = weightUnit;
        this.createTime = createTime;
        this.relation = relation;
        this.userFlag = userFlag;
        this.wieghtGoal = wieghtGoal;
        this.weightGoalUnit = weightGoalUnit;
        this.modeType = modeType;
        this.ageType = ageType;
        this.skipRopeTargetNum = skipRopeTargetNum;
        this.skipRopeTop = skipRopeTop;
    }

    public long getSubUserId() {
        return this.subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

    public Long getAppUserId() {
        return this.appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return this.photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Integer getSex() {
        return this.sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return this.height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeightUnit() {
        return this.heightUnit;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
    }

    public String getWeightUnit() {
        return this.weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRelation() {
        return this.relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Returns null when the flag is unset. A test such as getUserFlag() == 1 unboxes the value and
     * throws NullPointerException in that case.
     */
    public Integer getUserFlag() {
        return this.userFlag;
    }

    public void setUserFlag(Integer userFlag) {
        this.userFlag = userFlag;
    }

    public String getWieghtGoal() {
        return this.wieghtGoal;
    }

    public void setWieghtGoal(String wieghtGoal) {
        this.wieghtGoal = wieghtGoal;
    }

    public String getWeightGoalUnit() {
        return this.weightGoalUnit;
    }

    public void setWeightGoalUnit(String weightGoalUnit) {
        this.weightGoalUnit = weightGoalUnit;
    }

    public Integer getModeType() {
        return this.modeType;
    }

    public void setModeType(Integer modeType) {
        this.modeType = modeType;
    }

    public Integer getAgeType() {
        return this.ageType;
    }

    public void setAgeType(Integer ageType) {
        this.ageType = ageType;
    }

    public Integer getSkipRopeTargetNum() {
        return this.skipRopeTargetNum;
    }

    public void setSkipRopeTargetNum(Integer skipRopeTargetNum) {
        this.skipRopeTargetNum = skipRopeTargetNum;
    }

    public Integer getSkipRopeTop() {
        return this.skipRopeTop;
    }

    public void setSkipRopeTop(Integer skipRopeTop) {
        this.skipRopeTop = skipRopeTop;
    }
}
