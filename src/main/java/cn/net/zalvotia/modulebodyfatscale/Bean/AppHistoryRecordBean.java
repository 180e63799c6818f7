/*
 * Plain holder for one offline weighing reported through the app-side path. BodyFatMainActivity
 * passes it to MainModel.whoofflineHistory and then calls selectUserSaveRecord. Every field is a
 * primitive and has a getter and setter.
 */
package cn.net.zalvotia.modulebodyfatscale.Bean;

/**
 * A weighing the scale kept while the app was away, stored with the app's user data (sex, age, height cm); weight is the raw integer with weightPoint decimals.
 */
public class AppHistoryRecordBean {
    private long time;
    /**
     * Raw integer weight. For example, 605 with weightPoint 1 means 60.5 in the unit given by
     * weightUnit.
     */
    private int weight;
    private int weightPoint;
    /**
     * Unit as an integer code; its values are not defined here.
     */
    private int weightUnit;
    /**
     * Kept as a float, unlike the integer fields around it.
     */
    private float adc;
    private int arithmetic;
    private int heartrate;
    /**
     * Sex, age and height describe the user the scale measured for.
     */
    private int sex;
    private int age;
    private int height;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeightPoint() {
        return weightPoint;
    }

    public void setWeightPoint(int weightPoint) {
        this.weightPoint = weightPoint;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public float getAdc() {
        return adc;
    }

    public void setAdc(float adc) {
        this.adc = adc;
    }

    public int getArithmetic() {
        return arithmetic;
    }

    public void setArithmetic(int arithmetic) {
        this.arithmetic = arithmetic;
    }

    public int getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(int heartrate) {
        this.heartrate = heartrate;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
