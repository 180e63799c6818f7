package com.normevik.greendaolib.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;
import org.greenrobot.greendao.annotation.Property;

@Entity(
        indexes = {
                @Index(value = "deviceId", unique = false),
        }
)
public class FoodTempData {
    @Id
    private Long id;
    //用户id
    @Property(nameInDb = "userId")
    private Long appUserId;
    //子用户ID
    @Property(nameInDb = "subUserId")
    private Long subUserId;
    //设备ID
    @Property(nameInDb = "deviceId")
    private Long deviceId;
    //记录时间
    private Long createTime;
    @Property(nameInDb = "dataTime")
    private Long dataTime;
    @Property(nameInDb = "probeId")
    private Integer probeId;
    @Property(nameInDb = "foodType")
    private Integer foodType;
    @Property(nameInDb = "foodDegree")
    private Integer foodDegree;
    @Property(nameInDb = "targetTemp")
    private Float targetTemp;
    @Property(nameInDb = "internalTemp")
    private Float internalTemp;
    @Property(nameInDb = "ambientTemp")
    private Float ambientTemp;

    @Property(nameInDb = "tempUnit")
    private Integer tempUnit;

    @Generated(hash = 801277376)
    public FoodTempData() {
    }


    @Generated(hash = 12932250)
    public FoodTempData(Long id) {
        this.id = id;
    }

    @Generated(hash = 1082315054)
    public FoodTempData(Long id, Long appUserId, Long subUserId, Long deviceId,
            Long createTime, Long dataTime, Integer probeId, Integer foodType,
            Integer foodDegree, Float targetTemp, Float internalTemp, Float ambientTemp,
            Integer tempUnit) {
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
}
