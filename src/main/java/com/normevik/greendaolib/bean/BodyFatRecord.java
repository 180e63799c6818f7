/*
 * Record of one body fat scale measurement: when it was taken, its server id, the account, device
 * and member it belongs to, and every value the measurement produced. Every field but createTime
 * is a nullable wrapper type, so a value that was not measured stays null rather than 0. Weight
 * and the mass figures are strings; the other measures are Float or Integer. The class only stores
 * and returns values, nothing here computes or checks them, and adc has two setters, one taking a
 * Float and one an int.
 */
package com.normevik.greendaolib.bean;

/**
 * 体脂秤记录
 */
public class BodyFatRecord {
    /**
     * A primitive long, so a new record has createTime 0, never null.
     */
    private long createTime;
    private Long bodyFatId;//体脂记录ID，-1未上传
    private Long appUserId;
    private Long deviceId;
    private Long subUserId;
    /**
     * Weight is text, with its unit and point kept as separate integers beside it.
     */
    private String weight;
    private Integer weightUnit;
    private Integer weightPoint;
    /**
     * The measures from bmi to pp are wrapper numbers except bm, which is text; any of them can be
     * null.
     */
    private Float bmi;
    private Float bfr;
    private Float sfr;
    private Float uvi;
    private Float rom;
    private Float bmr;
    private String bm;
    private Float vwc;
    /**
     * heartRate and fatLevel are whole numbers, unlike the Float measures around them.
     */
    private Integer heartRate;
    private Float bodyAge;
    private Float adc;
    private Float pp;
    private Integer fatLevel;
    /**
     * From here to weightWithoutFat every figure is stored as a string, not a number.
     */
    private String standardWeight;
    private String weightControl;
    private String musleMass;
    private String proteinMass;
    private String fatMass;
    private String weightWithoutFat;
    private Integer dataFrom;//2:手动添加
    private Integer dataMode;
    private String deviceAlgorithm;
    private Integer isofflineRecord;
    private Long source;

    /**
     * Leaves createTime 0 and every other field null.
     */
    public BodyFatRecord() {
    }

    /**
     * Takes all 32 fields in declaration order; with long runs of the same type (Float, String,
     * Integer), a swapped argument compiles and stores silently wrong values.
     */
    public BodyFatRecord(long createTime, Long bodyFatId, Long appUserId, Long deviceId, Long subUserId, String weight, Integer weightUnit, Integer weightPoint, Float bmi, Float bfr, Float sfr, Float uvi, Float rom, Float bmr, String bm, Float vwc, Integer heartRate, Float bodyAge, Float adc, Float pp, Integer fatLevel, String standardWeight, String weightControl, String musleMass, String proteinMass, String fatMass, String weightWithoutFat, Integer dataFrom, Integer dataMode, String deviceAlgorithm, Integer isofflineRecord, Long source) {
        this.createTime = createTime;
        this.bodyFatId = bodyFatId;
        this.appUserId = appUserId;
        this.deviceId = deviceId;
        this.subUserId = subUserId;
        this.weight = weight;
        this.weightUnit = weightUnit;
        this.weightPoint = weightPoint;
        this.bmi = bmi;
        this.bfr = bfr;
        this.sfr = sfr;
        this.uvi = uvi;
        this.rom = rom;
        this.bmr = bmr;
        this.bm = bm;
        this.vwc = vwc;
        this.heartRate = heartRate;
        this.bodyAge = bodyAge;
        this.adc = adc;
        this.pp = pp;
        this.fatLevel = fatLevel;
        this.standardWeight = standardWeight;
        this.weightControl = weightControl;
        this.musleMass = musleMass;
        this.proteinMass = proteinMass;
        this.fatMass = fatMass;
        this.weightWithoutFat = weightWithoutFat;
        this.dataFrom = dataFrom;
        this.dataMode = dataMode;
        this.deviceAlgorithm = deviceAlgorithm;
        this.isofflineRecord = isofflineRecord;
        this.source = source;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Long getBodyFatId() {
        return this.bodyFatId;
    }

    public void setBodyFatId(Long bodyFatId) {
        this.bodyFatId = bodyFatId;
    }

    public Long getAppUserId() {
        return this.appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getSubUserId() {
        return this.subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Integer getWeightUnit() {
        return this.weightUnit;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    public Integer getWeightPoint() {
        return this.weightPoint;
    }

    public void setWeightPoint(Integer weightPoint) {
        this.weightPoint = weightPoint;
    }

    public Float getBmi() {
        return this.bmi;
    }

    public void setBmi(Float bmi) {
        this.bmi = bmi;
    }

    public Float getBfr() {
        return this.bfr;
    }

    public void setBfr(Float bfr) {
        this.bfr = bfr;
    }

    public Float getSfr() {
        return this.sfr;
    }

    public void setSfr(Float sfr) {
        this.sfr = sfr;
    }

    public Float getUvi() {
        return this.uvi;
    }

    public void setUvi(Float uvi) {
        this.uvi = uvi;
    }

    public Float getRom() {
        return this.rom;
    }

    public void setRom(Float rom) {
        this.rom = rom;
    }

    public Float getBmr() {
        return this.bmr;
    }

    public void setBmr(Float bmr) {
        this.bmr = bmr;
    }

    public String getBm() {
        return this.bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public Float getVwc() {
        return this.vwc;
    }

    public void setVwc(Float vwc) {
        this.vwc = vwc;
    }

    public Integer getHeartRate() {
        return this.heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public Float getBodyAge() {
        return this.bodyAge;
    }

    public void setBodyAge(Float bodyAge) {
        this.bodyAge = bodyAge;
    }

    public Float getAdc() {
        return this.adc;
    }

    /**
     * Passing null clears the value; this is the only adc setter that accepts null.
     */
    public void setAdc(Float adc) {
        this.adc = adc;
    }

    /** The impedance as the scale's frames give it (ohm). */
    public void setAdc(int adc) {
        // A call with an int argument picks this overload, and so does an Integer argument, which
        // is unboxed first and throws NullPointerException when null. The int-to-float cast is
        // exact for magnitudes up to 16777216; beyond that, e.g. 16777217 is stored as 16777216.
        this.adc = (float) adc;
    }

    public Float getPp() {
        return this.pp;
    }

    public void setPp(Float pp) {
        this.pp = pp;
    }

    public Integer getFatLevel() {
        return this.fatLevel;
    }

    public void setFatLevel(Integer fatLevel) {
        this.fatLevel = fatLevel;
    }

    public String getStandardWeight() {
        return this.standardWeight;
    }

    public void setStandardWeight(String standardWeight) {
        this.standardWeight = standardWeight;
    }

    public String getWeightControl() {
        return this.weightControl;
    }

    public void setWeightControl(String weightControl) {
        this.weightControl = weightControl;
    }

    public String getMusleMass() {
        return this.musleMass;
    }

    public void setMusleMass(String musleMass) {
        this.musleMass = musleMass;
    }

    public String getProteinMass() {
        return this.proteinMass;
    }

    public void setProteinMass(String proteinMass) {
        this.proteinMass = proteinMass;
    }

    public String getFatMass() {
        return this.fatMass;
    }

    public void setFatMass(String fatMass) {
        this.fatMass = fatMass;
    }

    public String getWeightWithoutFat() {
        return this.weightWithoutFat;
    }

    public void setWeightWithoutFat(String weightWithoutFat) {
        this.weightWithoutFat = weightWithoutFat;
    }

    public Integer getDataFrom() {
        return this.dataFrom;
    }

    public void setDataFrom(Integer dataFrom) {
        this.dataFrom = dataFrom;
    }

    public Integer getDataMode() {
        return this.dataMode;
    }

    public void setDataMode(Integer dataMode) {
        this.dataMode = dataMode;
    }

    public String getDeviceAlgorithm() {
        return this.deviceAlgorithm;
    }

    public void setDeviceAlgorithm(String deviceAlgorithm) {
        this.deviceAlgorithm = deviceAlgorithm;
    }

    /**
     * Stored and returned as given; this class sets no value of its own.
     */
    public Integer getIsofflineRecord() {
        return this.isofflineRecord;
    }

    public void setIsofflineRecord(Integer isofflineRecord) {
        this.isofflineRecord = isofflineRecord;
    }

    /**
     * A Long like the ids, unlike the Integer fields above it.
     */
    public Long getSource() {
        return this.source;
    }

    public void setSource(Long source) {
        this.source = source;
    }
}
