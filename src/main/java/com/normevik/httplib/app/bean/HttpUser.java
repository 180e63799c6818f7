/*
 * Holds one person's profile as Gson reads it, from LoginBean subUserList and from the
 * ListSubUserBean list. Body measures arrive as text, each next to its own unit string, so the
 * class keeps them unconverted. Every number is boxed and reads as null when the server omits it.
 */
package com.normevik.httplib.app.bean;

/**
 * A user or sub-user (family member) as the server keeps it.
 */
public class HttpUser {
    /**
     * Gson fills fields by exact JSON name, so renaming any field here leaves it null in every
     * answer.
     */
    private Long subUserId;
    private Long appUserId;
    private String nickname;
    private String photo;
    private Integer sex;
    private String birthday;
    /**
     * Stored as text, e.g. "170.5", so decimals survive exactly as sent; heightUnit tells how to
     * read the value, and this class does no conversion.
     */
    private String height;
    private String heightUnit;
    /**
     * weight, weightGoal and their unit strings follow the same text-plus-unit pattern as height.
     */
    private String weight;
    private String weightUnit;
    private String weightGoal;
    private String weightGoalUnit;
    /**
     * ageType, modeType and userFlag are boxed Integers; compare them with equals, or unbox only
     * after a null check, since unboxing null throws NullPointerException.
     */
    private Integer ageType;
    private Integer modeType;
    /**
     * relation is free text from the server, not a number code.
     */
    private String relation;
    private Integer userFlag;
    /**
     * skipRopeTargetNum and skipRopeTop are boxed Integers, null when absent rather than 0.
     */
    private Integer skipRopeTargetNum;
    private Integer skipRopeTop;
    /**
     * A String here, while HttpDevice and FeedBackDataDetail carry createTime as a Long.
     */
    private String createTime;

    public Long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public Long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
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

    public String getWeightGoal() {
        return weightGoal;
    }

    public void setWeightGoal(String weightGoal) {
        this.weightGoal = weightGoal;
    }

    public String getWeightGoalUnit() {
        return weightGoalUnit;
    }

    public void setWeightGoalUnit(String weightGoalUnit) {
        this.weightGoalUnit = weightGoalUnit;
    }

    public Integer getAgeType() {
        return ageType;
    }

    public void setAgeType(Integer ageType) {
        this.ageType = ageType;
    }

    public Integer getModeType() {
        return modeType;
    }

    public void setModeType(Integer modeType) {
        this.modeType = modeType;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public Integer getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(Integer userFlag) {
        this.userFlag = userFlag;
    }

    public Integer getSkipRopeTargetNum() {
        return skipRopeTargetNum;
    }

    public void setSkipRopeTargetNum(Integer skipRopeTargetNum) {
        this.skipRopeTargetNum = skipRopeTargetNum;
    }

    public Integer getSkipRopeTop() {
        return skipRopeTop;
    }

    public void setSkipRopeTop(Integer skipRopeTop) {
        this.skipRopeTop = skipRopeTop;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
