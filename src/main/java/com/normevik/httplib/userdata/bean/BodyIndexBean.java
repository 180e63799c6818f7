/*
 * Plain holder of one body-composition record: owner, device and upload time, then a set of
 * measurements with a text interval beside most of them. Most measurements are Float while weight
 * and bm are String, so the two groups are read differently: the Floats come out ready to use, the
 * Strings must be parsed. All fields are boxed and start null; unboxing an unset one, as in float
 * v = getBmi(), throws NullPointerException.
 */
package com.normevik.httplib.userdata.bean;

/**
 * One body-composition record of the user's health data.
 */
public class BodyIndexBean {
    private Long id;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    private Long uploadTime;
    /**
     * dataSource and weightUnit are Integer codes; their allowed values are not set by this class.
     */
    private Integer dataSource;
    private Integer weightUnit;
    /**
     * weight is text to be read with weightUnit; Float.parseFloat("65.5") gives 65.5f, while null
     * throws NullPointerException and non-numeric text NumberFormatException.
     */
    private String weight;
    /**
     * A Float keeps about seven significant digits, so a longer decimal is stored as the nearest
     * float value.
     */
    private Float bmi;
    /**
     * Each Interval field is free text stored beside its measurement; nothing here checks that the
     * measurement lies within it.
     */
    private String bmiInterval;
    /**
     * bfr and the later Float measurements are not range-checked here; any float, including NaN,
     * can be stored.
     */
    private Float bfr;
    private String bfrInterval;
    private Float rom;
    private String romInterval;
    private Float vwc;
    private String vwcInterval;
    /**
     * bm is the one measurement besides weight held as text, and the only one with an Integer
     * standard code, bmStandard.
     */
    private String bm;
    private String bmInterval;
    private Integer bmStandard;
    private Float bmr;
    private String bmrInterval;
    private Float pp;
    private String ppInterval;
    /**
     * bodyAge is held as Float rather than Integer, so fractional values are kept as they arrive.
     */
    private Float bodyAge;
    private String bodyAgeInterval;
    private Float uvi;
    private String uviInterval;
    private Float sfr;
    private String sfrInterval;

    /**
     * Returns the stored reference as is; null until set or filled in.
     */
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

    public Long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Integer getDataSource() {
        return dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }

    public Integer getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Float getBmi() {
        return bmi;
    }

    public void setBmi(Float bmi) {
        this.bmi = bmi;
    }

    public String getBmiInterval() {
        return bmiInterval;
    }

    public void setBmiInterval(String bmiInterval) {
        this.bmiInterval = bmiInterval;
    }

    public Float getBfr() {
        return bfr;
    }

    public void setBfr(Float bfr) {
        this.bfr = bfr;
    }

    public String getBfrInterval() {
        return bfrInterval;
    }

    public void setBfrInterval(String bfrInterval) {
        this.bfrInterval = bfrInterval;
    }

    public Float getRom() {
        return rom;
    }

    public void setRom(Float rom) {
        this.rom = rom;
    }

    public String getRomInterval() {
        return romInterval;
    }

    public void setRomInterval(String romInterval) {
        this.romInterval = romInterval;
    }

    public Float getVwc() {
        return vwc;
    }

    public void setVwc(Float vwc) {
        this.vwc = vwc;
    }

    public String getVwcInterval() {
        return vwcInterval;
    }

    public void setVwcInterval(String vwcInterval) {
        this.vwcInterval = vwcInterval;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getBmInterval() {
        return bmInterval;
    }

    public void setBmInterval(String bmInterval) {
        this.bmInterval = bmInterval;
    }

    public Integer getBmStandard() {
        return bmStandard;
    }

    public void setBmStandard(Integer bmStandard) {
        this.bmStandard = bmStandard;
    }

    public Float getBmr() {
        return bmr;
    }

    public void setBmr(Float bmr) {
        this.bmr = bmr;
    }

    public String getBmrInterval() {
        return bmrInterval;
    }

    public void setBmrInterval(String bmrInterval) {
        this.bmrInterval = bmrInterval;
    }

    public Float getPp() {
        return pp;
    }

    public void setPp(Float pp) {
        this.pp = pp;
    }

    public String getPpInterval() {
        return ppInterval;
    }

    public void setPpInterval(String ppInterval) {
        this.ppInterval = ppInterval;
    }

    public Float getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(Float bodyAge) {
        this.bodyAge = bodyAge;
    }

    public String getBodyAgeInterval() {
        return bodyAgeInterval;
    }

    public void setBodyAgeInterval(String bodyAgeInterval) {
        this.bodyAgeInterval = bodyAgeInterval;
    }

    public Float getUvi() {
        return uvi;
    }

    public void setUvi(Float uvi) {
        this.uvi = uvi;
    }

    public String getUviInterval() {
        return uviInterval;
    }

    public void setUviInterval(String uviInterval) {
        this.uviInterval = uviInterval;
    }

    public Float getSfr() {
        return sfr;
    }

    public void setSfr(Float sfr) {
        this.sfr = sfr;
    }

    public String getSfrInterval() {
        return sfrInterval;
    }

    public void setSfrInterval(String sfrInterval) {
        this.sfrInterval = sfrInterval;
    }
}
