/*
 * Holds one height and body-fat measurement as plain fields, with two constructors and one
 * getter/setter pair per field and no other logic. Identifiers are Longs. Weight, height and
 * several derived masses are kept as text next to Integer unit codes and decimal-place counts.
 * Body metrics are nullable Floats or Integers, so every field but createTime can be null, meaning
 * "not reported". Nothing is validated or converted here, so callers must parse the strings and
 * check for null before use.
 */
package com.normevik.greendaolib.bean;

public class HeightBodyFatRecord {
    /**
     * The only primitive field, so it can never be null; it is 0 when the object comes from the
     * no-argument constructor.
     */
    private long createTime;
    private Long bodyFatId;//体脂记录ID
    private Long appUserId;//app用户ID
    private Long deviceId;//设备ID
    /**
     * Nullable like the other identifiers, so a record need not belong to a sub user.
     */
    private Long subUserId;

    /**
     * Kept as text so the value is not rounded here; readers combine it with weightUnit and
     * weightPoint, for example "65.5" with weightPoint 1.
     */
    private String weight;//体重

    private Integer weightUnit;//设备体重单位,0->kg,1->斤,2->lb,3->st
    private Integer weightPoint;//体重小数点位数
    private String height;//身高
    private Integer heightUnit;//身高单位,0->CM,1->ft i,2->ft
    /**
     * Plays the same role for height that weightPoint plays for weight.
     */
    private Integer heightPoint;

    private Float bmi;//         bmi
    private Float bfr;//        体脂率
    private Float sfr;//        皮脂率
    private Integer uvi;//       内脏脂肪等级
    private Float rom;//      肌肉率
    private Float bmr;//      基础代谢
    /**
     * Stored as text, unlike the Float metrics around it.
     */
    private String bm;

    /**
     * Nullable Float like the other body metrics; null means no value.
     */
    private Float vwc;

    private Integer heartRate;// 心脏搏动速率
    private Integer bodyAge;// 体年龄
    private Float adc;
    private Float pp;// 身体得分

    /**
     * Text, unlike the numeric createTime, so no arithmetic is done on it here.
     */
    private String uploadTime;

    private Integer fatLevel;// 体态

    /**
     * This and the following mass fields are text, so they carry whatever formatting the producer
     * used.
     */
    private String standardWeight;//标准体重
    private String weightControl;// 体重控制
    private String musleMass;//肌肉量
    private String proteinMass;//蛋白量
    private String fatMass;// 脂肪量
    private String weightWithoutFat;// 除脂体重
    private Integer bodyType;// 体型
    private Integer workModel;// 工作模式
    private Integer dataDisplay;// 数据显示模式

    /**
     * Stored as text next to the numeric createTime; nothing here keeps the two in step.
     */
    private String timeAllDate;//数据日期


    /**
     * Leaves createTime at 0 and every other field null.
     */
    public HeightBodyFatRecord() {
    }

    /**
     * Sets only createTime; every other field stays null.
     */
    public HeightBodyFatRecord(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Takes 35 parameters positionally in field order. Many neighbours share a type, such as
     * fatMass and weightWithoutFat, so swapping two of them still compiles and silently stores the
     * wrong values.
     */
    public HeightBodyFatRecord(long createTime, Long bodyFatId, Long appUserId, Long deviceId, Long subUserId, String weight, Integer weightUnit, Integer weightPoint, String height, Integer heightUnit, Integer heightPoint, Float bmi, Float bfr, Float sfr, Integer uvi, Float rom, Float bmr, String bm, Float vwc, Integer heartRate, Integer bodyAge, Float adc, Float pp, String uploadTime, Integer fatLevel, String standardWeight, String weightControl, String musleMass, String proteinMass, String fatMass, String weightWithoutFat, Integer bodyType, Integer workModel, Integer dataDisplay, String timeAllDate) {
        this.createTime = createTime;
        this.bodyFatId = bodyFatId;
        this.appUserId = appUserId;
        this.deviceId = deviceId;
        this.subUserId = subUserId;
        this.weight = weight;
        this.weightUnit = weightUnit;
        this.weightPoint = weightPoint;
        this.height = height;
        this.heightUnit = heightUnit;
        this.heightPoint = heightPoint;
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
        this.uploadTime = uploadTime;
        this.fatLevel = fatLevel;
        this.standardWeight = standardWeight;
        this.weightControl = weightControl;
        this.musleMass = musleMass;
        this.proteinMass = proteinMass;
        this.fatMass = fatMass;
        this.weightWithoutFat = weightWithoutFat;
        this.bodyType = bodyType;
        this.workModel = workModel;
        this.dataDisplay = dataDisplay;
        this.timeAllDate = timeAllDate;
    }

    /**
     * Returns a primitive, so a record that was never given a time reports 0 rather than null.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * May return null; unboxing it straight into an int throws NullPointerException.
     */
    public Integer getWeightUnit() {
        return weightUnit;
    }

    /**
     * Accepts any value, including codes outside the documented 0 to 3 range, and null.
     */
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

    /**
     * Returns null when no BMI was set, not 0.
     */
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

    /**
     * Stores the level as given, with no range check.
     */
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

    /**
     * Null when no heart rate was recorded; unboxing it into an int throws NullPointerException.
     */
    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public Integer getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(Integer bodyAge) {
        this.bodyAge = bodyAge;
    }

    public Float getAdc() {
        return adc;
    }

    public void setAdc(Float adc) {
        this.adc = adc;
    }

    public Float getPp() {
        return pp;
    }

    public void setPp(Float pp) {
        this.pp = pp;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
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

    public String getWeightControl() {
        return weightControl;
    }

    public void setWeightControl(String weightControl) {
        this.weightControl = weightControl;
    }

    /**
     * Returns the text unparsed, possibly null.
     */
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

    public String getWeightWithoutFat() {
        return weightWithoutFat;
    }

    public void setWeightWithoutFat(String weightWithoutFat) {
        this.weightWithoutFat = weightWithoutFat;
    }

    public Integer getBodyType() {
        return bodyType;
    }

    public void setBodyType(Integer bodyType) {
        this.bodyType = bodyType;
    }

    public Integer getWorkModel() {
        return workModel;
    }

    public void setWorkModel(Integer workModel) {
        this.workModel = workModel;
    }

    public Integer getDataDisplay() {
        return dataDisplay;
    }

    public void setDataDisplay(Integer dataDisplay) {
        this.dataDisplay = dataDisplay;
    }

    /**
     * Returns the date text exactly as stored, possibly null.
     */
    public String getTimeAllDate() {
        return timeAllDate;
    }

    public void setTimeAllDate(String timeAllDate) {
        this.timeAllDate = timeAllDate;
    }
}
