package cn.net.zalvotia.modulebodyfatscale.Bean;

/**
 * A weighing the scale kept for one of its own users (sex, age, height cm) with the body composition the scale worked out; weight is the raw integer with weightPoint decimals.
 */
public class McuHistoryRecordBean extends AppHistoryRecordBean {
    private float bfr;
    private float sfr;
    private float uvi;
    private float rom;
    private float bmr;
    private float bodyAge;
    private float bm;
    private float vwc;
    private float pp;

    public float getBfr() {
        return bfr;
    }

    public void setBfr(float bfr) {
        this.bfr = bfr;
    }

    public float getSfr() {
        return sfr;
    }

    public void setSfr(float sfr) {
        this.sfr = sfr;
    }

    public float getUvi() {
        return uvi;
    }

    public void setUvi(float uvi) {
        this.uvi = uvi;
    }

    public float getRom() {
        return rom;
    }

    public void setRom(float rom) {
        this.rom = rom;
    }

    public float getBmr() {
        return bmr;
    }

    public void setBmr(float bmr) {
        this.bmr = bmr;
    }

    public float getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(float bodyAge) {
        this.bodyAge = bodyAge;
    }

    public float getBm() {
        return bm;
    }

    public void setBm(float bm) {
        this.bm = bm;
    }

    public float getVwc() {
        return vwc;
    }

    public void setVwc(float vwc) {
        this.vwc = vwc;
    }

    public float getPp() {
        return pp;
    }

    public void setPp(float pp) {
        this.pp = pp;
    }
}
