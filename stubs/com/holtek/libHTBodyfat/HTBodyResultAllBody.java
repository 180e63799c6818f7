package com.holtek.libHTBodyfat;

/**
 * Stand-in for the Holtek body-fat library's calculation (vendor library, not served). Not the
 * vendor's algorithm: a plain bioimpedance estimate (fat-free mass from height²/impedance) that
 * lets the callers run; returns 0 when done, 1 when an input is missing or out of range.
 */
public class HTBodyResultAllBody {
    public double htBMI, htBMR, htVFAL, htBoneKg, htBodyfatPercentage, htWaterPercentage, htMusclePercentage;
    public double htBodyAge, htBodyfatSubcut, htProteinPercentage, htBodyfatKg, htBodyfatFreeMass, htIdealWeightKg;
    public double htBodyfatKgTrunk, htBodyfatKgLeftArm, htBodyfatKgLeftLeg, htBodyfatKgRightArm, htBodyfatKgRightLeg;
    public double htMuscleKgTrunk, htMuscleKgLeftArm, htMuscleKgLeftLeg, htMuscleKgRightArm, htMuscleKgRightLeg;

    public int getBodyfatWithBasicInfo(HTBodyBasicInfo in) {
        int z = in.htZAllBodyImpedance > 0 ? in.htZAllBodyImpedance : in.htZLeftLegImpedance + in.htZRightLegImpedance;
        if (in.htWeightKg <= 0 || in.htHeightCm <= 0 || in.htAge <= 0 || z <= 0) {
            return 1;
        }
        double h = in.htHeightCm, w = in.htWeightKg, man = in.htSex == 1 ? 1 : 0;
        // The whole-body path (four limbs) is about twice the hand-to-foot one the equation wants.
        double ffm = Math.max(w * 0.25, Math.min(w * 0.95, 0.34 * h * h / (z / 2.0) + 0.1534 * h + 0.273 * w - 0.127 * in.htAge + 4.56 * man - 12.44));
        htBodyfatFreeMass = ffm;
        htBodyfatKg = w - ffm;
        htBodyfatPercentage = htBodyfatKg / w * 100;
        htBodyfatSubcut = htBodyfatPercentage * 0.88;
        htBMI = w / (h * h / 10000);
        htBMR = 370 + 21.6 * ffm;
        htBoneKg = ffm * 0.05;
        htWaterPercentage = ffm * 0.73 / w * 100;
        htMusclePercentage = (ffm - htBoneKg) / w * 100;
        htProteinPercentage = (ffm * 0.27 - htBoneKg) / w * 100;
        htVFAL = Math.max(1, Math.round(htBodyfatPercentage / 3 + (in.htAge - 20) * 0.1));
        htBodyAge = Math.max(18, Math.round(in.htAge + (htBodyfatPercentage - 20) * 0.5));
        htIdealWeightKg = 22 * h * h / 10000;
        double[] share = {0.5, 0.1, 0.15, 0.1, 0.15};
        double muscle = ffm - htBoneKg;
        htBodyfatKgTrunk = htBodyfatKg * share[0];
        htBodyfatKgLeftArm = htBodyfatKg * share[1];
        htBodyfatKgLeftLeg = htBodyfatKg * share[2];
        htBodyfatKgRightArm = htBodyfatKg * share[3];
        htBodyfatKgRightLeg = htBodyfatKg * share[4];
        htMuscleKgTrunk = muscle * share[0];
        htMuscleKgLeftArm = muscle * share[1];
        htMuscleKgLeftLeg = muscle * share[2];
        htMuscleKgRightArm = muscle * share[3];
        htMuscleKgRightLeg = muscle * share[4];
        return 0;
    }
}
