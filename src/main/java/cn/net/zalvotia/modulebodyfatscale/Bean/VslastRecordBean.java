package cn.net.zalvotia.modulebodyfatscale.Bean;

/**
 * Difference between the newest record and the one before it (weight, BMI, body-fat rate), and when the older one was taken.
 */
public class VslastRecordBean {
    private String time;
    private String weight;
    private int weightunit;
    private String bmi;
    private String bfr;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getWeightunit() {
        return weightunit;
    }

    public void setWeightunit(int weightunit) {
        this.weightunit = weightunit;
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
}
