package com.normevik.httplib.device.HeightBodyFat.Bean;

/**
 * One record of the height and body-fat scale.
 */
public class HeightBodyFatNetRecord {
    private Long bodyFatId;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    private Long createTime;
    private Float adc;
    private Integer workModel;
    private String dataDisplay;
    private String weight;
    private Integer weightUnit;
    private Integer weightPoint;
    private String height;
    private Integer heightUnit;
    private Integer heightPoint;
    private Float bmi;
    private Float bfr;
    private Float sfr;
    private Integer uvi;
    private Float rom;
    private Float bmr;
    private String bm;
    private Float vwc;
    private Integer bodyAge;
    private Float pp;
    private Integer heartRate;
    private Integer fatLevel;
    private String standardWeight;
    private String weightWithoutFat;
    private String weightControl;
    private String musleMass;
    private String proteinMass;
    private String fatMass;
    private Integer bodyType;

    public Long getBodyFatId() {
        return bodyFatId;
    }

    public void setBodyFatId(Long bodyFatId) {
        this.bodyFatId = bodyFatId;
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

    public Float getAdc() {
        return adc;
    }

    public void setAdc(Float adc) {
        this.adc = adc;
    }

    public Integer getWorkModel() {
        return workModel;
    }

    public void setWorkModel(Integer workModel) {
        this.workModel = workModel;
    }

    public String getDataDisplay() {
        return dataDisplay;
    }

    public void setDataDisplay(String dataDisplay) {
        this.dataDisplay = dataDisplay;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Integer getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    public Integer getWeightPoint() {
        return weightPoint;
    }

    public void setWeightPoint(Integer weightPoint) {
        this.weightPoint = weightPoint;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public Integer getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(Integer heightUnit) {
        this.heightUnit = heightUnit;
    }

    public Integer getHeightPoint() {
        return heightPoint;
    }

    public void setHeightPoint(Integer heightPoint) {
        this.heightPoint = heightPoint;
    }

    public Float getBmi() {
        return bmi;
    }

    public void setBmi(Float bmi) {
        this.bmi = bmi;
    }

    public Float getBfr() {
        return bfr;
    }

    public void setBfr(Float bfr) {
        this.bfr = bfr;
    }

    public Float getSfr() {
        return sfr;
    }

    public void setSfr(Float sfr) {
        this.sfr = sfr;
    }

    public Integer getUvi() {
        return uvi;
    }

    public void setUvi(Integer uvi) {
        this.uvi = uvi;
    }

    public Float getRom() {
        return rom;
    }

    public void setRom(Float rom) {
        this.rom = rom;
    }

    public Float getBmr() {
        return bmr;
    }

    public void setBmr(Float bmr) {
        this.bmr = bmr;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public Float getVwc() {
        return vwc;
    }

    public void setVwc(Float vwc) {
        this.vwc = vwc;
    }

    public Integer getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(Integer bodyAge) {
        this.bodyAge = bodyAge;
    }

    public Float getPp() {
        return pp;
    }

    public void setPp(Float pp) {
        this.pp = pp;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public Integer getFatLevel() {
        return fatLevel;
    }

    public void setFatLevel(Integer fatLevel) {
        this.fatLevel = fatLevel;
    }

    public String getStandardWeight() {
        return standardWeight;
    }

    public void setStandardWeight(String standardWeight) {
        this.standardWeight = standardWeight;
    }

    public String getWeightWithoutFat() {
        return weightWithoutFat;
    }

    public void setWeightWithoutFat(String weightWithoutFat) {
        this.weightWithoutFat = weightWithoutFat;
    }

    public String getWeightControl() {
        return weightControl;
    }

    public void setWeightControl(String weightControl) {
        this.weightControl = weightControl;
    }

    public String getMusleMass() {
        return musleMass;
    }

    public void setMusleMass(String musleMass) {
        this.musleMass = musleMass;
    }

    public String getProteinMass() {
        return proteinMass;
    }

    public void setProteinMass(String proteinMass) {
        this.proteinMass = proteinMass;
    }

    public String getFatMass() {
        return fatMass;
    }

    public void setFatMass(String fatMass) {
        this.fatMass = fatMass;
    }

    public Integer getBodyType() {
        return bodyType;
    }

    public void setBodyType(Integer bodyType) {
        this.bodyType = bodyType;
    }
}
