/*
 * Holds one recorded exercise session as a plain field bag with no logic: timestamps are primitive
 * longs, identifiers are boxed Longs, and every measured quantity is kept as text beside a
 * separate unit string. Each getter returns the stored field and each setter stores its argument
 * as given, null included, so nothing is parsed, rounded, converted between units or checked
 * against another field.
 */
package com.normevik.httplib.userdata.bean;

public class SportBean {

    /**
     * Primitive long, so an unset upload time reads as 0 rather than null; nothing ties it to
     * createTime.
     */
    private long uploadTime;
    private long createTime;//创建时间，时间戳，绝对时间

    /**
     * Boxed Long, so an unset id stays null, and unboxing getId() into a primitive long throws
     * NullPointerException until setId has been called.
     */
    private Long id;

    private Long appUserId;//APP用户ID

    private Long deviceId;//设备ID

    private Long subUserId;//手表用户ID

    /**
     * The value is text and no setter formats it, so the two-decimal form and the matching
     * runLengthUnit are up to whoever fills the bean.
     */
    private String runLength;//跑步距离 数值，保留两位小数

    private String runLengthUnit;//跑步距离 单位 码 米

    private String runTime;//跑步时间  数值，保留两位小数

    private String runTimeUnit;//跑步时间  单位  小时 分钟 秒

    private String runCalories;//热量 数值

    private String runCaloriesUnit;//热量  单位 千卡 卡力 （默认千卡）

    private String runResult;//跑步成绩 数值 秒

    private String stepNumber;//步数 数值

    private String stepNumberTarget;//目标设定 数值

    /**
     * The run type is a digit held in a String, and setRunType accepts any text, including values
     * outside the listed codes.
     */
    private String runType;//跑步类型 数字   0户外跑 1 室内跑 2户外走 3室内机

    private String heartRate;//（小时平均）心跳 数字

    /**
     * The whole heart-rate series lives in this single String; its separator and layout are not
     * checked here.
     */
    private String heartRateAll;//(跑步心率集合) 心跳 数字

    private String cadence;//步频 保留2位小数

    private String pace;//配速    秒/米

    /**
     * Speed is stored separately from pace, and neither setter recomputes the other, so callers
     * must keep the two consistent.
     */
    private String speed;//速度 配速的反算 配速的60分 米每小时

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public String getRunLength() {
        return runLength;
    }

    public void setRunLength(String runLength) {
        this.runLength = runLength;
    }

    public String getRunLengthUnit() {
        return runLengthUnit;
    }

    public void setRunLengthUnit(String runLengthUnit) {
        this.runLengthUnit = runLengthUnit;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getRunTimeUnit() {
        return runTimeUnit;
    }

    public void setRunTimeUnit(String runTimeUnit) {
        this.runTimeUnit = runTimeUnit;
    }

    public String getRunCalories() {
        return runCalories;
    }

    public void setRunCalories(String runCalories) {
        this.runCalories = runCalories;
    }

    public String getRunCaloriesUnit() {
        return runCaloriesUnit;
    }

    public void setRunCaloriesUnit(String runCaloriesUnit) {
        this.runCaloriesUnit = runCaloriesUnit;
    }

    public String getRunResult() {
        return runResult;
    }

    public void setRunResult(String runResult) {
        this.runResult = runResult;
    }

    public String getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(String stepNumber) {
        this.stepNumber = stepNumber;
    }

    public String getStepNumberTarget() {
        return stepNumberTarget;
    }

    public void setStepNumberTarget(String stepNumberTarget) {
        this.stepNumberTarget = stepNumberTarget;
    }

    public String getRunType() {
        return runType;
    }

    public void setRunType(String runType) {
        this.runType = runType;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getHeartRateAll() {
        return heartRateAll;
    }

    public void setHeartRateAll(String heartRateAll) {
        this.heartRateAll = heartRateAll;
    }

    public String getCadence() {
        return cadence;
    }

    public void setCadence(String cadence) {
        this.cadence = cadence;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
