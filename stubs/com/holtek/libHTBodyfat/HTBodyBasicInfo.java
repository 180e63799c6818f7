package com.holtek.libHTBodyfat;

/**
 * Stand-in for the Holtek body-fat library's input (vendor library, not served): sex (1 man),
 * height cm, weight kg, age and the measured impedances in ohm.
 */
public class HTBodyBasicInfo {
    public int htSex;
    public int htHeightCm;
    public float htWeightKg;
    public int htAge;
    public int htZAllBodyImpedance;
    public int htZLeftLegImpedance;
    public int htZRightLegImpedance;
    public int htZLeftArmImpedance;
    public int htZRightArmImpedance;
    public int htTwoLegsImpedance;
    public int htTwoArmsImpedance;

    public HTBodyBasicInfo(int sex, int heightCm, float weightKg, int age) {
        htSex = sex;
        htHeightCm = heightCm;
        htWeightKg = weightKg;
        htAge = age;
    }
}
