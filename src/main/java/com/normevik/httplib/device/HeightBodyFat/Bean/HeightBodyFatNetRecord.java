/*
 * Holds one scale record as plain data: each field has one getter and one setter, and nothing is
 * checked, converted or computed. AddHistoryBean carries this type as its data, so the add answer
 * returns a record in this same shape.
 */
package com.normevik.httplib.device.HeightBodyFat.Bean;

/**
 * One record of the height and body-fat scale.
 */
public class HeightBodyFatNetRecord {
    /**
     * The ids are Long, so an id never set stays null, and unboxing it into a long throws
     * NullPointerException.
     */
    private Long bodyFatId;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    /**
     * createTime is a Long here but a String in RoomDataBean, so times from the two types need
     * converting before they can be compared.
     */
    private Long createTime;
    /**
     * These values are Strings stored as given; callers that need numbers must parse them and
     * handle null or non-numeric text themselves.
     */
    private String adc;
    private String workModel;
    private String dataDisplay;
    private String weight;
    /**
     * weightUnit and weightPoint are Integers while heightUnit and heightPoint below are Strings,
     * so code that treats weight and height alike must convert each pair differently.
     */
    private Integer weightUnit;
    private Integer weightPoint;
    private String height;
    private String heightUnit;
    private String heightPoint;
    /**
     * Every measurement from here to the end is a String with no unit or scale of its own, and
     * none is derived from weight or height in this class.
     */
    private String bmi;
    private String bfr;
    private String sfr;
    private String uvi;
    private String rom;
    private String bmr;
    private String bm;
    private String vwc;
    private String bodyAge;
    private String pp;
    private String heartRate;
    private String fatLevel;
    private String standardWeight;
    private String weightWithoutFat;
    private String weightControl;
    /**
     * The field and its getMusleMass and setMusleMass accessors share this exact spelling, so
     * change all three together.
     */
    private String musleMass;
    private String proteinMass;
    private String fatMass;
    private String bodyType;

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

    /**
     * Returns the stored Long or null; no time zone or unit is applied here.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getAdc() {
        return adc;
    }

    public void setAdc(String adc) {
        this.adc = adc;
    }

    public String getWorkModel() {
        return workModel;
    }

    public void setWorkModel(String workModel) {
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

    /**
     * Stores the string as given, including null or empty text; no number check is made.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns the boxed value as stored, so assigning it to an int when it is null throws
     * NullPointerException.
     */
    public Integer getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * Like getWeightUnit, this returns null unchanged, so unbox it only after a null check.
     */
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

    /**
     * Returns text, not a number, unlike getWeightUnit, so comparing it with a weight unit needs a
     * parse.
     */
    public String getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
    }

    /**
     * This is also text, so parse it before doing arithmetic with it.
     */
    public String getHeightPoint() {
        return heightPoint;
    }

    public void setHeightPoint(String heightPoint) {
        this.heightPoint = heightPoint;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getBfr() {
        return bfr;
    }

    public void setBfr(String bfr) {
        this.bfr = bfr;
    }

    public String getSfr() {
        return sfr;
    }

    public void setSfr(String sfr) {
        this.sfr = sfr;
    }

    public String getUvi() {
        return uvi;
    }

    public void setUvi(String uvi) {
        this.uvi = uvi;
    }

    public String getRom() {
        return rom;
    }

    public void setRom(String rom) {
        this.rom = rom;
    }

    public String getBmr() {
        return bmr;
    }

    public void setBmr(String bmr) {
        this.bmr = bmr;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getVwc() {
        return vwc;
    }

    public void setVwc(String vwc) {
        this.vwc = vwc;
    }

    public String getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(String bodyAge) {
        this.bodyAge = bodyAge;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getFatLevel() {
        return fatLevel;
    }

    public void setFatLevel(String fatLevel) {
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

    public String getBodyType() {
        return bodyType;
    }

    /**
     * Stored as given; no set of allowed body types is checked.
     */
    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }
}
