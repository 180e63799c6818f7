package com.normevik.greendaolib.bean;

/**
 * 跳绳统计实体类--按周,月,天统计
 */

public class RopeSkipStatistics {
    /**
     * The identifier is a String, unlike the numeric createTime key used for records.
     */
    private String id;
    private Long createTime;//创建时间
    /**
     * Day keys are digit strings with no separators, e.g. "20200605", so string order matches date
     * order at equal length.
     */
    private String timeDay;//时间(天)-20200605
    private String recordId;//记录Id
    private Long subUserId;//用户id
    private Long deviceId;//设备id
    /**
     * Per the field's own label, this total holds either a jump count or a distance, depending on
     * the mode that produced it.
     */
    private Integer jumpNumTotal;//总个数/总里程
    private Integer timeSecondTotal;//总计时
    private Integer caloriesTotal;//总卡路里
    private Integer sportNum;//运动次数
    private Integer sportDay;//运动天数

    /**
     * Month key in the form "202006", the day key without its last two digits.
     */
    private String timeMoth;//(月)-202006
    /**
     * Week key appends a week number to the year and month, as in "2020021". Its exact width is
     * not enforced here.
     */
    private String timeWeek;//(周)-2020021

    /**
     * Numeric fields are wrappers, so an unfilled value is null rather than 0. Unbox only after a
     * null check.
     */
    private Integer sportGaolNum;//达到目标次数

    private Integer avgDayNum;//平均每天个数

    /**
     * The meaning of other1 and other2 is not set in this class; they are stored and returned
     * unchanged.
     */
    private String other1;
    private String other2;

    public RopeSkipStatistics() {
    }

    public RopeSkipStatistics(String id) {
        this.id = id;
    }

    /**
     * Argument order must match the field list exactly. Several adjacent parameters share a type,
     * so a swap compiles without error.
     */
    public RopeSkipStatistics(String id, Long createTime, String timeDay, String recordId,
                              Long subUserId, Long deviceId, Integer jumpNumTotal, Integer timeSecondTotal, Integer caloriesTotal,
                              Integer sportNum, Integer sportDay, String timeMoth, String timeWeek,
                              Integer sportGaolNum, Integer avgDayNum, String other1, String other2) {
        this.id = id;
        this.createTime = createTime;
        this.timeDay = timeDay;
        this.recordId = recordId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.jumpNumTotal = jumpNumTotal;
        this.timeSecondTotal = timeSecondTotal;
        this.caloriesTotal = caloriesTotal;
        this.sportNum = sportNum;
        this.sportDay = sportDay;
        this.timeMoth = timeMoth;
        this.timeWeek = timeWeek;
        this.sportGaolNum = sportGaolNum;
        this.avgDayNum = avgDayNum;
        this.other1 = other1;
        this.other2 = other2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getTimeDay() {
        return timeDay;
    }

    public void setTimeDay(String timeDay) {
        this.timeDay = timeDay;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public Long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getJumpNumTotal() {
        return jumpNumTotal;
    }

    public void setJumpNumTotal(Integer jumpNumTotal) {
        this.jumpNumTotal = jumpNumTotal;
    }

    public Integer getTimeSecondTotal() {
        return timeSecondTotal;
    }

    public void setTimeSecondTotal(Integer timeSecondTotal) {
        this.timeSecondTotal = timeSecondTotal;
    }

    public Integer getCaloriesTotal() {
        return caloriesTotal;
    }

    public void setCaloriesTotal(Integer caloriesTotal) {
        this.caloriesTotal = caloriesTotal;
    }

    public Integer getSportNum() {
        return sportNum;
    }

    public void setSportNum(Integer sportNum) {
        this.sportNum = sportNum;
    }

    public Integer getSportDay() {
        return sportDay;
    }

    public void setSportDay(Integer sportDay) {
        this.sportDay = sportDay;
    }

    public String getTimeMoth() {
        return timeMoth;
    }

    public void setTimeMoth(String timeMoth) {
        this.timeMoth = timeMoth;
    }

    public String getTimeWeek() {
        return timeWeek;
    }

    public void setTimeWeek(String timeWeek) {
        this.timeWeek = timeWeek;
    }

    public Integer getSportGaolNum() {
        return sportGaolNum;
    }

    public void setSportGaolNum(Integer sportGaolNum) {
        this.sportGaolNum = sportGaolNum;
    }

    public Integer getAvgDayNum() {
        return avgDayNum;
    }

    public void setAvgDayNum(Integer avgDayNum) {
        this.avgDayNum = avgDayNum;
    }

    public String getOther1() {
        return other1;
    }

    public void setOther1(String other1) {
        this.other1 = other1;
    }

    public String getOther2() {
        return other2;
    }

    public void setOther2(String other2) {
        this.other2 = other2;
    }

}
