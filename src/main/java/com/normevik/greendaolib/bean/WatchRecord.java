package com.normevik.greendaolib.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;

/**
 * 手表 步数 运动
 */
@Entity

public class WatchRecord {

    @Id()
    private long uploadTime;//上传时间

    @Property(nameInDb = "create_Time")
    @Index(unique = true)
    private Long createTime;//创建时间


    @Property(nameInDb = "watch_Id")
    private Long watchId;//序列编号

    @Property(nameInDb = "app_User_Id")
    @NotNull
    private Long appUserId;//当前登入用户ID

    @Property(nameInDb = "device_Id")
    private Long deviceId;//设备id

    @Property(nameInDb = "sub_user_id")
    private Long subUserId;//子账号

    @Property(nameInDb = "step_Number")
    private Integer stepNumber;//步数

    @Property(nameInDb = "step_Number_Target")
    private Integer stepNumberTarget;//步数目标

    @Property(nameInDb = "run_Length")
    private String runLength;//运动距离

    @Property(nameInDb = "run_Length_Unit")
    private String runLengthUnit;//运动距离单位

    @Property(nameInDb = "run_Time")
    private String runTime;//运动时间

    @Property(nameInDb = "run_Time_Unit")
    private String runTimeUnit;//运动时间单位

    @Property(nameInDb = "run_Calories")
    private String runCalories;//运动卡路里

    @Property(nameInDb = "run_Calories_Unit")
    private String runCaloriesUnit;//运动卡路里单位

    @Property(nameInDb = "run_Result")
    private String runResult;//运动结果

    @Property(nameInDb = "run_Type")
    private Integer runType;//运动类型

    @Property(nameInDb = "heart_Rate")
    private Integer heartRate;//心率

    @Property(nameInDb = "heart_Rate_All")
    private String heartRateAll;//心率曲线

    @Property(nameInDb = "time_Date")
    private String timeDate;

    @Property(nameInDb = "time_Day")
    @Index(unique = true)
    private Integer timeDay;

    @Property(nameInDb = "time_All_Date")
    private String timeAllDate;

    @Property(nameInDb = "pace")
    private String pace;

    @Property(nameInDb = "speed")
    private String speed;

    @Property(nameInDb = "cadenceAvg")
    private String cadenceAvg;

    @Generated(hash = 1122675249)
    public WatchRecord() {
    }

    @Generated(hash = 175668608)
    public WatchRecord(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    @Generated(hash = 1851799469)
    public WatchRecord(long uploadTime, Long createTime, Long watchId,
            @NotNull Long appUserId, Long deviceId, Long subUserId,
            Integer stepNumber, Integer stepNumberTarget, String runLength,
            String runLengthUnit, String runTime, String runTimeUnit,
            String runCalories, String runCaloriesUnit, String runResult,
            Integer runType, Integer heartRate, String heartRateAll,
            String timeDate, Integer timeDay, String timeAllDate, String pace,
            String speed, String cadenceAvg) {
        this.uploadTime = uploadTime;
        this.createTime = createTime;
        this.watchId = watchId;
        this.appUserId = appUserId;
        this.deviceId = deviceId;
        this.subUserId = subUserId;
        this.stepNumber = stepNumber;
        this.stepNumberTarget = stepNumberTarget;
        this.runLength = runLength;
        this.runLengthUnit = runLengthUnit;
        this.runTime = runTime;
        this.runTimeUnit = runTimeUnit;
        this.runCalories = runCalories;
        this.runCaloriesUnit = runCaloriesUnit;
        this.runResult = runResult;
        this.runType = runType;
        this.heartRate = heartRate;
        this.heartRateAll = heartRateAll;
        this.timeDate = timeDate;
        this.timeDay = timeDay;
        this.timeAllDate = timeAllDate;
        this.pace = pace;
        this.speed = speed;
        this.cadenceAvg = cadenceAvg;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getWatchId() {
        return watchId;
    }

    public void setWatchId(Long watchId) {
        this.watchId = watchId;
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

    public Integer getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(Integer stepNumber) {
        this.stepNumber = stepNumber;
    }

    public Integer getStepNumberTarget() {
        return stepNumberTarget;
    }

    public void setStepNumberTarget(Integer stepNumberTarget) {
        this.stepNumberTarget = stepNumberTarget;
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

    public Integer getRunType() {
        return runType;
    }

    public void setRunType(Integer runType) {
        this.runType = runType;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public String getHeartRateAll() {
        return heartRateAll;
    }

    public void setHeartRateAll(String heartRateAll) {
        this.heartRateAll = heartRateAll;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public Integer getTimeDay() {
        return timeDay;
    }

    public void setTimeDay(Integer timeDay) {
        this.timeDay = timeDay;
    }

    public String getTimeAllDate() {
        return timeAllDate;
    }

    public void setTimeAllDate(String timeAllDate) {
        this.timeAllDate = timeAllDate;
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

    public String getCadenceAvg() {
        return cadenceAvg;
    }

    public void setCadenceAvg(String cadenceAvg) {
        this.cadenceAvg = cadenceAvg;
    }
}
