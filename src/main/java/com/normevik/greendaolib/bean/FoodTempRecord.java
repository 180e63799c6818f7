/*
 * Holds one food temperature reading as nullable boxed fields with plain getters and setters, and
 * has no behaviour of its own. Its first thirteen fields match, in name and type, the columns that
 * FoodTempDataDao maps for FoodTempData, and deTiming has no column in that table.
 */
package com.normevik.greendaolib.bean;

/**
 * 食物温度记录
 */
public class FoodTempRecord {

    /**
     * Every field is boxed, so null can stand for a value that was never set, just as each of
     * those table columns can hold NULL.
     */
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    private Long createTime;
    private Long dataTime;
    private Integer probeId;
    private Integer foodType;
    private Integer foodDegree;
    private Float targetTemp;
    private Float internalTemp;
    private Float ambientTemp;
    private Integer tempUnit;
    private Integer deTiming;
    

    /**
     * Leaves every field null.
     */
    public FoodTempRecord() {
    }

    /**
     * Sets only the key, and every other field stays null.
     */
    public FoodTempRecord(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order above, with deTiming last. Swapping two arguments of the
     * same type, such as the three Float temperatures, still compiles but puts values in the wrong
     * fields.
     */
    public FoodTempRecord(Long id, Long appUserId, Long subUserId, Long deviceId,
            Long createTime, Long dataTime, Integer probeId, Integer foodType,
            Integer foodDegree, Float targetTemp, Float internalTemp,
            Float ambientTemp, Integer tempUnit, Integer deTiming) {
        this.id = id;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.createTime = createTime;
        this.dataTime = dataTime;
        this.probeId = probeId;
        this.foodType = foodType;
        this.foodDegree = foodDegree;
        this.targetTemp = targetTemp;
        this.internalTemp = internalTemp;
        this.ambientTemp = ambientTemp;
        this.tempUnit = tempUnit;
        this.deTiming = deTiming;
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

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getDataTime() {
        return dataTime;
    }

    public void setDataTime(Long dataTime) {
        this.dataTime = dataTime;
    }

    public Integer getProbeId() {
        return probeId;
    }

    public void setProbeId(Integer probeId) {
        this.probeId = probeId;
    }

    public Integer getFoodType() {
        return foodType;
    }

    public void setFoodType(Integer foodType) {
        this.foodType = foodType;
    }

    public Integer getFoodDegree() {
        return foodDegree;
    }

    public void setFoodDegree(Integer foodDegree) {
        this.foodDegree = foodDegree;
    }

    public Float getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(Float targetTemp) {
        this.targetTemp = targetTemp;
    }

    public Float getInternalTemp() {
        return internalTemp;
    }

    public void setInternalTemp(Float internalTemp) {
        this.internalTemp = internalTemp;
    }

    public Float getAmbientTemp() {
        return ambientTemp;
    }

    public void setAmbientTemp(Float ambientTemp) {
        this.ambientTemp = ambientTemp;
    }

    public Integer getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(Integer tempUnit) {
        this.tempUnit = tempUnit;
    }

    public Integer getDeTiming() {
        return deTiming;
    }

    public void setDeTiming(Integer deTiming) {
        this.deTiming = deTiming;
    }
}
