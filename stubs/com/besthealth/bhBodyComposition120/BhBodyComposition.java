package com.besthealth.bhBodyComposition120;

/**
 * Stand-in for the BestHealth eight-electrode body-composition library (vendor library, not served).
 * Not the vendor's algorithm: a plain bioimpedance estimate from the segment impedances (fat-free
 * mass from height² over the arm-to-leg impedance) so that the records it fills have values.
 */
public class BhBodyComposition {
    public int bhSex;
    public float bhWeightKg;
    public int bhAge;
    public int bhHeightCm;
    public int bhZLeftBodyEnCode, bhZLeftArmEnCode, bhZRightArmEnCode, bhZLeftLegEnCode, bhZRightLegEnCode;

    public float bhBMI, bhBMR, bhVFAL, bhBoneKg, bhBodyFatRate, bhWaterRate, bhMuscleRate, bhBodyAge;
    public float bhProteinRate, bhBodyFatSubCutRate, bhBodyFatKg, bhMuscleKg, bhIdealWeightKg, bhBodyFatFreeMassKg;
    public float bhBodyFatKgTrunk, bhBodyFatKgLeftArm, bhBodyFatKgLeftLeg, bhBodyFatKgRightArm, bhBodyFatKgRightLeg;
    public float bhMuscleKgTrunk, bhMuscleKgLeftArm, bhMuscleKgLeftLeg, bhMuscleKgRightArm, bhMuscleKgRightLeg;

    /**
     * @return the ordinal of a BhErrorType: NONE when the values are filled.
     */
    public int getBodyComposition() {
        if (bhAge <= 0 || bhAge > 99) {
            return BhErrorType.AGE.ordinal();
        } else if (bhHeightCm < 90 || bhHeightCm > 220) {
            return BhErrorType.HEIGHT.ordinal();
        } else if (bhWeightKg < 10 || bhWeightKg > 200) {
            return BhErrorType.WEIGHT.ordinal();
        } else if (bhSex != BhSex.MALE.ordinal() && bhSex != BhSex.FEMALE.ordinal()) {
            return BhErrorType.SEX.ordinal();
        }
        // Right arm to left leg, the path the estimate wants; the body channel when a limb is missing.
        int z = bhZRightArmEnCode > 0 && bhZLeftLegEnCode > 0 ? (bhZRightArmEnCode + bhZLeftLegEnCode) : bhZLeftBodyEnCode;
        if (z <= 0) {
            return BhErrorType.IMPEDANCE.ordinal();
        }
        float h = bhHeightCm, w = bhWeightKg;
        int man = bhSex == BhSex.MALE.ordinal() ? 1 : 0;
        float ffm = 0.6f * h * h / z + 0.2f * w + 3.5f * man + 2f;
        ffm = Math.max(w * 0.3f, Math.min(w * 0.95f, ffm));
        bhBodyFatFreeMassKg = ffm;
        bhBodyFatKg = w - ffm;
        bhBodyFatRate = bhBodyFatKg / w * 100;
        bhBodyFatSubCutRate = bhBodyFatRate * 0.85f;
        bhBoneKg = ffm * 0.055f;
        bhMuscleKg = ffm - bhBoneKg;
        bhMuscleRate = bhMuscleKg / w * 100;
        bhWaterRate = ffm * 0.72f / w * 100;
        bhProteinRate = (bhMuscleKg - ffm * 0.72f) / w * 100;
        bhBMI = w / (h * h / 10000);
        bhBMR = 500 + 22 * ffm;
        bhVFAL = Math.max(1, Math.round(bhBodyFatRate / 3 + (bhAge - 25) * 0.1f));
        bhBodyAge = Math.max(18, Math.round(bhAge + (bhBodyFatRate - 22) * 0.4f));
        bhIdealWeightKg = 22 * h * h / 10000;
        bhBodyFatKgTrunk = bhBodyFatKg * 0.52f;
        bhBodyFatKgLeftArm = bhBodyFatKgRightArm = bhBodyFatKg * 0.08f;
        bhBodyFatKgLeftLeg = bhBodyFatKgRightLeg = bhBodyFatKg * 0.16f;
        bhMuscleKgTrunk = bhMuscleKg * 0.48f;
        bhMuscleKgLeftArm = bhMuscleKgRightArm = bhMuscleKg * 0.06f;
        bhMuscleKgLeftLeg = bhMuscleKgRightLeg = bhMuscleKg * 0.2f;
        return BhErrorType.NONE.ordinal();
    }
}
