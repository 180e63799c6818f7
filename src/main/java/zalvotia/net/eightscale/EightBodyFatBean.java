package zalvotia.net.eightscale;

/**
 * One weighing as it comes from the scale, put together by the host from the scale's frames: the
 * weight as shown (text, unit, decimals), the impedance of each segment, the heart rate, the
 * algorithm that turns the impedances into body values (0: the scale sent its own values) and the
 * values the scale worked out itself (kg masses, segment masses as text in the weighing unit).
 */
public class EightBodyFatBean {
    private String weight;
    private int weightUnit;
    private int weightPoint;
    private int arithmetic;
    private int heartRate;
    private int adcRightBody, adcLeftHand, adcRightHand, adcLeftFoot, adcRightFoot, adcHand, adcFoot;
    private float bmi, bfr, rom, vwc, bmr, pp, uvi, sfr, fatMassKg, muscleMassKg, limbsMuscle;
    private String bm;
    private int bodyAge;
    private String fatMassBody, fatMassLeftTop, fatMassLeftBottom, fatMassRightTop, fatMassRightBottom;
    private String musleMassBody, musleMassLeftTop, musleMassLeftBottom, musleMassRightTop, musleMassRightBottom;

    /**
     * The segment impedances the algorithms need: the whole body and each arm and leg.
     */
    public boolean isExistAllAdc() {
        return adcRightBody > 0 && adcLeftHand > 0 && adcRightHand > 0 && adcLeftFoot > 0 && adcRightFoot > 0;
    }

    /**
     * Keeps the impedance of one segment: 0 whole body, 1 left hand, 2 right hand, 3 left foot,
     * 4 right foot, 5 both hands, 6 both feet.
     */
    public void setAdc(int segment, int adc) {
        switch (segment) {
            case 0: adcRightBody = adc; break;
            case 1: adcLeftHand = adc; break;
            case 2: adcRightHand = adc; break;
            case 3: adcLeftFoot = adc; break;
            case 4: adcRightFoot = adc; break;
            case 5: adcHand = adc; break;
            case 6: adcFoot = adc; break;
            default: break;
        }
    }

    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public int getWeightUnit() { return weightUnit; }
    public void setWeightUnit(int weightUnit) { this.weightUnit = weightUnit; }
    public int getWeightPoint() { return weightPoint; }
    public void setWeightPoint(int weightPoint) { this.weightPoint = weightPoint; }
    public int getArithmetic() { return arithmetic; }
    public void setArithmetic(int arithmetic) { this.arithmetic = arithmetic; }
    public int getHeartRate() { return heartRate; }
    public void setHeartRate(int heartRate) { this.heartRate = heartRate; }
    public int getAdcRightBody() { return adcRightBody; }
    public int getAdcLeftHand() { return adcLeftHand; }
    public int getAdcRightHand() { return adcRightHand; }
    public int getAdcLeftFoot() { return adcLeftFoot; }
    public int getAdcRightFoot() { return adcRightFoot; }
    public int getAdcHand() { return adcHand; }
    public int getAdcFoot() { return adcFoot; }
    public float getBmi() { return bmi; }
    public void setBmi(float bmi) { this.bmi = bmi; }
    public float getBfr() { return bfr; }
    public void setBfr(float bfr) { this.bfr = bfr; }
    public float getRom() { return rom; }
    public void setRom(float rom) { this.rom = rom; }
    public float getVwc() { return vwc; }
    public void setVwc(float vwc) { this.vwc = vwc; }
    public String getBm() { return bm; }
    public void setBm(String bm) { this.bm = bm; }
    public float getBmr() { return bmr; }
    public void setBmr(float bmr) { this.bmr = bmr; }
    public float getPp() { return pp; }
    public void setPp(float pp) { this.pp = pp; }
    public int getBodyAge() { return bodyAge; }
    public void setBodyAge(int bodyAge) { this.bodyAge = bodyAge; }
    public float getUvi() { return uvi; }
    public void setUvi(float uvi) { this.uvi = uvi; }
    public float getSfr() { return sfr; }
    public void setSfr(float sfr) { this.sfr = sfr; }
    public float getFatMassKg() { return fatMassKg; }
    public void setFatMassKg(float fatMassKg) { this.fatMassKg = fatMassKg; }
    public float getMuscleMassKg() { return muscleMassKg; }
    public void setMuscleMassKg(float muscleMassKg) { this.muscleMassKg = muscleMassKg; }
    public float getLimbsMuscle() { return limbsMuscle; }
    public void setLimbsMuscle(float limbsMuscle) { this.limbsMuscle = limbsMuscle; }
    public String getFatMassBody() { return fatMassBody; }
    public String getFatMassLeftTop() { return fatMassLeftTop; }
    public String getFatMassLeftBottom() { return fatMassLeftBottom; }
    public String getFatMassRightTop() { return fatMassRightTop; }
    public String getFatMassRightBottom() { return fatMassRightBottom; }
    public String getMusleMassBody() { return musleMassBody; }
    public String getMusleMassLeftTop() { return musleMassLeftTop; }
    public String getMusleMassLeftBottom() { return musleMassLeftBottom; }
    public String getMusleMassRightTop() { return musleMassRightTop; }
    public String getMusleMassRightBottom() { return musleMassRightBottom; }
}
