/*
 * Holds one body composition record: a weight reading plus a set of metrics, most stored as a
 * Float value paired with a String interval field. Objects are either filled by the
 * thirty-argument constructor in one call or built empty and filled with setters. No method
 * computes, checks or links any value, and each getter returns what was last stored. The Float and
 * String partners of a pair are updated separately, so they may disagree.
 */
package com.normevik.greendaolib.bean;

/**
 * 用户身体指标数据
 */
public class UserDataBodyindex {
    /**
     * Primitive long, so it is 0 on a freshly built empty object and never null, while all
     * twenty-nine other fields start as null.
     */
    private long uploadTime;
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    /**
     * weight and bm are Strings while bmi, bfr and most other metric values are Float, so these
     * two are kept as text and need parsing before arithmetic.
     */
    private String weight;
    private Integer weightUnit;
    private Integer weightStandard;
    /**
     * Each metric is a nullable Float followed by its String interval. Reading an unset Float into
     * a primitive, as in float b = getBmi(), throws NullPointerException.
     */
    private Float bmi;
    private String bmiInterval;
    private Float bfr;
    private String bfrInterval;
    private Float sfr;
    private String sfrInterval;
    private Float uvi;
    private String uviInterval;
    private Float rom;
    private String romInterval;
    private Float bmr;
    private String bmrInterval;
    private String bm;
    private String bmInterval;
    /**
     * In the run from bmi to ppInterval, bmStandard is the only Integer, and it is set
     * independently of bm and bmInterval.
     */
    private Integer bmStandard;
    private Float vwc;
    private String vwcInterval;
    /**
     * bodyAge is a Float, so fractional values are stored as given, and it pairs with the String
     * bodyAgeInterval like the other metrics.
     */
    private Float bodyAge;
    private String bodyAgeInterval;
    private Float pp;
    private String ppInterval;
    private Integer dataSource;

    /**
     * Leaves every boxed field null and uploadTime 0; callers fill the object through the setters.
     */
    public UserDataBodyindex() {
    }

    /**
     * Every argument is copied in order into the field of the same name. Most metric arguments
     * alternate Float and String, so shifting a value one place usually fails to compile. Swapping
     * two Floats, for example bfr and sfr, or two Strings compiles and silently stores them under
     * the wrong names. A null Long passed for the primitive uploadTime throws NullPointerException
     * at the call.
     */
    public UserDataBodyindex(long uploadTime, Long id, Long appUserId, Long subUserId, Long deviceId, String weight, Integer weightUnit, Integer weightStandard, Float bmi, String bmiInterval, Float bfr, String bfrInterval, Float sfr, String sfrInterval, Float uvi, String uviInterval, Float rom, String romInterval, Float bmr, String bmrInterval, String bm, String bmInterval, Integer bmStandard, Float vwc, String vwcInterval, Float bodyAge, String bodyAgeInterval, Float pp, String ppInterval, Integer dataSource) {
        this.uploadTime = uploadTime;
        this.id = id;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.weight = weight;
        this.weightUnit = weightUnit;
        this.weightStandard = weightStandard;
        this.bmi = bmi;
        this.bmiInterval = bmiInterval;
        this.bfr = bfr;
        this.bfrInterval = bfrInterval;
        this.sfr = sfr;
        this.sfrInterval = sfrInterval;
        this.uvi = uvi;
        this.uviInterval = uviInterval;
        this.rom = rom;
        this.romInterval = romInterval;
        this.bmr = bmr;
        this.bmrInterval = bmrInterval;
        this.bm = bm;
        this.bmInterval = bmInterval;
        this.bmStandard = bmStandard;
        this.vwc = vwc;
        this.vwcInterval = vwcInterval;
        this.bodyAge = bodyAge;
        this.bodyAgeInterval = bodyAgeInterval;
        this.pp = pp;
        this.ppInterval = ppInterval;
        this.dataSource = dataSource;
    }

    /**
     * The getters and setters below are plain field access with no copying or checks, and any
     * boxed field may be set to null.
     */
    public long getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAppUserId() {
        return this.appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getSubUserId() {
        return this.subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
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

    public Integer getWeightStandard() {
        return this.weightStandard;
    }

    public void setWeightStandard(Integer weightStandard) {
        this.weightStandard = weightStandard;
    }

    public Float getBmi() {
        return this.bmi;
    }

    public void setBmi(Float bmi) {
        this.bmi = bmi;
    }

    public String getBmiInterval() {
        return this.bmiInterval;
    }

    public void setBmiInterval(String bmiInterval) {
        this.bmiInterval = bmiInterval;
    }

    public Float getBfr() {
        return this.bfr;
    }

    public void setBfr(Float bfr) {
        this.bfr = bfr;
    }

    public String getBfrInterval() {
        return this.bfrInterval;
    }

    public void setBfrInterval(String bfrInterval) {
        this.bfrInterval = bfrInterval;
    }

    public Float getSfr() {
        return this.sfr;
    }

    public void setSfr(Float sfr) {
        this.sfr = sfr;
    }

    public String getSfrInterval() {
        return this.sfrInterval;
    }

    public void setSfrInterval(String sfrInterval) {
        this.sfrInterval = sfrInterval;
    }

    public Float getUvi() {
        return this.uvi;
    }

    public void setUvi(Float uvi) {
        this.uvi = uvi;
    }

    public String getUviInterval() {
        return this.uviInterval;
    }

    public void setUviInterval(String uviInterval) {
        this.uviInterval = uviInterval;
    }

    public Float getRom() {
        return this.rom;
    }

    public void setRom(Float rom) {
        this.rom = rom;
    }

    public String getRomInterval() {
        return this.romInterval;
    }

    public void setRomInterval(String romInterval) {
        this.romInterval = romInterval;
    }

    public Float getBmr() {
        return this.bmr;
    }

    public void setBmr(Float bmr) {
        this.bmr = bmr;
    }

    public String getBmrInterval() {
        return this.bmrInterval;
    }

    public void setBmrInterval(String bmrInterval) {
        this.bmrInterval = bmrInterval;
    }

    public String getBm() {
        return this.bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getBmInterval() {
        return this.bmInterval;
    }

    public void setBmInterval(String bmInterval) {
        this.bmInterval = bmInterval;
    }

    public Integer getBmStandard() {
        return this.bmStandard;
    }

    public void setBmStandard(Integer bmStandard) {
        this.bmStandard = bmStandard;
    }

    public Float getVwc() {
        return this.vwc;
    }

    public void setVwc(Float vwc) {
        this.vwc = vwc;
    }

    public String getVwcInterval() {
        return this.vwcInterval;
    }

    public void setVwcInterval(String vwcInterval) {
        this.vwcInterval = vwcInterval;
    }

    public Float getBodyAge() {
        return this.bodyAge;
    }

    public void setBodyAge(Float bodyAge) {
        this.bodyAge = bodyAge;
    }

    public String getBodyAgeInterval() {
        return this.bodyAgeInterval;
    }

    public void setBodyAgeInterval(String bodyAgeInterval) {
        this.bodyAgeInterval = bodyAgeInterval;
    }

    public Float getPp() {
        return this.pp;
    }

    public void setPp(Float pp) {
        this.pp = pp;
    }

    public String getPpInterval() {
        return this.ppInterval;
    }

    public void setPpInterval(String ppInterval) {
        this.ppInterval = ppInterval;
    }

    public Integer getDataSource() {
        return this.dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }
}
