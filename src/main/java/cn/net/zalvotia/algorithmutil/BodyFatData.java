/*
 * Holds one weighing's results as filled in by AlgorithmUtil.getBodyFatData, which sets every
 * field once; this class only stores and returns the values, with no checks of its own.
 */
package cn.net.zalvotia.algorithmutil;

/**
 * Body composition worked out by {@link AlgorithmUtil} from one weighing: percentages (bfr, sfr,
 * vwc, rom, pp), indices (bmi, uvi), kilograms (bm) and kcal (bmr).
 */
public class BodyFatData {
    private Double bmi;
    private Double bfr;
    private Double sfr;
    /**
     * getBodyFatData stores a whole number from 1 to 59 here, rounding before clamping.
     */
    private Double uvi;
    private Double rom;
    private Double bmr;
    /**
     * Unlike the boxed fields, this reads 0 rather than null before setBm is called; it is bone
     * mass in kg, so 50 kg of fat-free mass gives 2.65 for a man.
     */
    private double bm;
    private Double vwc;
    /**
     * getBodyFatData rounds this, then clamps it to a whole number from 18 to 99.
     */
    private Double bodyAge;
    private Double pp;

    public Double getBmi() {
        return bmi;
    }

    public void setBmi(Double bmi) {
        this.bmi = bmi;
    }

    public Double getBfr() {
        return bfr;
    }

    public void setBfr(Double bfr) {
        this.bfr = bfr;
    }

    public Double getSfr() {
        return sfr;
    }

    public void setSfr(Double sfr) {
        this.sfr = sfr;
    }

    public Double getUvi() {
        return uvi;
    }

    public void setUvi(Double uvi) {
        this.uvi = uvi;
    }

    public Double getRom() {
        return rom;
    }

    public void setRom(Double rom) {
        this.rom = rom;
    }

    public Double getBmr() {
        return bmr;
    }

    public void setBmr(Double bmr) {
        this.bmr = bmr;
    }

    public double getBm() {
        return bm;
    }

    public void setBm(double bm) {
        this.bm = bm;
    }

    public Double getVwc() {
        return vwc;
    }

    public void setVwc(Double vwc) {
        this.vwc = vwc;
    }

    public Double getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(Double bodyAge) {
        this.bodyAge = bodyAge;
    }

    public Double getPp() {
        return pp;
    }

    public void setPp(Double pp) {
        this.pp = pp;
    }
}
