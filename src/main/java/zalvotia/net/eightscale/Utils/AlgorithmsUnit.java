/*
 * Turns one eight-electrode scale reading into body-composition values and writes them into an
 * EightBodyFatRecord. getInstance hands out one shared instance. getAlgorithmsData picks one of
 * two algorithm libraries by device type and feeds it sex, height, weight, age and the segment
 * impedances from EightBodyFatBean. Only when that library reports success are its results copied
 * into the record. Rates and indices are rounded to one decimal through Adecimal, and masses are
 * converted to the reading's weight unit and precision.
 */
package zalvotia.net.eightscale.Utils;

import zalvotia.net.eightscale.EightBodyFatBean;

import com.besthealth.bhBodyComposition120.BhBodyComposition;
import com.besthealth.bhBodyComposition120.BhErrorType;
import com.besthealth.bhBodyComposition120.BhSex;
import com.holtek.libHTBodyfat.HTBodyBasicInfo;
import com.holtek.libHTBodyfat.HTBodyResultAllBody;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.modulebase.utils.AllUnitUtils;

import java.util.Locale;

public class AlgorithmsUnit {
    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization creates the instance once, even across threads.
     */
    private static class AlgorithmsHolder {
        private static AlgorithmsUnit algorithmsUnit = new AlgorithmsUnit();
    }

    public static AlgorithmsUnit getInstance() {
        return AlgorithmsHolder.algorithmsUnit;
    }

    /**
     * 根据类型测量数据计算结果并拼接
     *
     * @param types           设备类型
     * @param sex             性别 1男 0女
     * @param heightCm        身高单位cm
     * @param weightKg        体重单位kg
     * @param age             年龄
     * @param data            设备广播数据
     * @param eightBodyFatRecord 计算结果写入的记录
     */
    public void getAlgorithmsData(int types, int sex, int heightCm, float weightKg, int age, EightBodyFatBean data, EightBodyFatRecord eightBodyFatRecord) {
        // The scale's unit and decimal-point count are read once and reused for every mass
        // conversion below, so all masses in the record share the reading's unit.
        int weightUint = data.getWeightUnit();
        int weightPoint = data.getWeightPoint();
        // Type 32 goes to the BH library in the else branch; every other type uses the Holtek
        // library.
        if (types != 32) {
            // The Holtek input takes seven impedances: whole body, each limb, and the two-leg and
            // two-arm paths. The whole-body value comes from getAdcRightBody.
            HTBodyBasicInfo mHtBodyBasicInfo = new HTBodyBasicInfo(sex, heightCm, weightKg, age);
            mHtBodyBasicInfo.htZAllBodyImpedance = data.getAdcRightBody();
            mHtBodyBasicInfo.htZLeftLegImpedance = data.getAdcLeftFoot();
            mHtBodyBasicInfo.htZRightLegImpedance = data.getAdcRightFoot();
            mHtBodyBasicInfo.htZLeftArmImpedance = data.getAdcLeftHand();
            mHtBodyBasicInfo.htZRightArmImpedance = data.getAdcRightHand();
            mHtBodyBasicInfo.htTwoLegsImpedance = data.getAdcFoot();
            mHtBodyBasicInfo.htTwoArmsImpedance = data.getAdcHand();
            HTBodyResultAllBody mHtBodyResultAllBody = new HTBodyResultAllBody();
            // Only a return code of 0 leads to writes; with any other code the record keeps
            // whatever it held before this call.
            int code = mHtBodyResultAllBody.getBodyfatWithBasicInfo(mHtBodyBasicInfo);
            //合泰计算结果
            if (code == 0) {
                eightBodyFatRecord.setBmi(Adecimal(mHtBodyResultAllBody.htBMI));
                eightBodyFatRecord.setBmr((float) mHtBodyResultAllBody.htBMR);
                eightBodyFatRecord.setUvi((float) mHtBodyResultAllBody.htVFAL);
                // Bone mass goes through UnitUtil.KgtoOther with the unit alone, not through the
                // precision-aware conversion used for the other masses.
                eightBodyFatRecord.setBm(UnitUtil.KgtoOther((float) mHtBodyResultAllBody.htBoneKg, data.getWeightUnit()));
                eightBodyFatRecord.setBfr(Adecimal(mHtBodyResultAllBody.htBodyfatPercentage));
                // For type 33 with sex 1, the body fat rate just set is overwritten by 80% of the
                // library value, so 25.0 becomes 20.0.
                if (types == 33 && sex == 1) {
                    eightBodyFatRecord.setBfr(Adecimal(mHtBodyResultAllBody.htBodyfatPercentage * 0.8));
                }
                eightBodyFatRecord.setVwc(Adecimal(mHtBodyResultAllBody.htWaterPercentage));
                eightBodyFatRecord.setBodyAge((float) mHtBodyResultAllBody.htBodyAge);
                eightBodyFatRecord.setPp(Adecimal(mHtBodyResultAllBody.htProteinPercentage));

                eightBodyFatRecord.setSfr(Adecimal(mHtBodyResultAllBody.htBodyfatSubcut));
                // Each segment mass is passed as the decimal text of the library's double, then
                // converted from kg to the reading's unit with weightPoint decimals.
                eightBodyFatRecord.setFatMassBody(AllUnitUtils.getWeightKgToOther(weightUint, mHtBodyResultAllBody.htBodyfatKgTrunk + "", weightPoint));
                eightBodyFatRecord.setFatMassLeftTop(AllUnitUtils.getWeightKgToOther(weightUint, mHtBodyResultAllBody.htBodyfatKgLeftArm + "", weightPoint));
                eightBodyFatRecord.setFatMassLeftBottom(AllUnitUtils.getWeightKgToOther(weightUint, mHtBodyResultAllBody.htBodyfatKgLeftLeg + "", weightPoint));
                eightBodyFatRecord.setFatMassRightTop(AllUnitUtils.getWeightKgToOther(weightUint, mHtBodyResultAllBody.htBodyfatKgRightArm + "", weightPoint));
                eightBodyFatRecord.setFatMassRightBottom(AllUnitUtils.getWeightKgToOther(weightUint, mHtBodyResultAllBody.htBodyfatKgRightLeg + "", weightPoint));
                eightBodyFatRecord.setFatMass(AllUnitUtils.getWeightKgToOther(weightUint, mHtBodyResultAllBody.htBodyfatKg + "", weightPoint));

                eightBodyFatRecord.setMusleMassBody(AllUnitUtils.getWeightKgToOther(weightUint, mHtBodyResultAllBody.htMuscleKgTrunk + "", weightPoint));
                eightBodyFatRecord.setMusleMassLeftTop(AllUnitUtils.getWeightKgToOther(weightUint, mHtBodyResultAllBody.htMuscleKgLeftArm + "", weightPoint));
                eightBodyFatRecord.setMusleMassLeftBottom(AllUnitUtils.getWeightKgToOther(weightUint, mHtBodyResultAllBody.htMuscleKgLeftLeg + "", weightPoint));
                eightBodyFatRecord.setMusleMassRightTop(AllUnitUtils.getWeightKgToOther(weightUint, mHtBodyResultAllBody.htMuscleKgRightArm + "", weightPoint));
                eightBodyFatRecord.setMusleMassRightBottom(AllUnitUtils.getWeightKgToOther(weightUint, mHtBodyResultAllBody.htMuscleKgRightLeg + "", weightPoint));
                // Total muscle mass is built by summing the five segment values, and the limb part
                // is kept separately for the limb index below.
                double musleMassLimbs = mHtBodyResultAllBody.htMuscleKgLeftArm + mHtBodyResultAllBody.htMuscleKgLeftLeg
                        + mHtBodyResultAllBody.htMuscleKgRightArm + mHtBodyResultAllBody.htMuscleKgRightLeg;
                double musleMass = musleMassLimbs + mHtBodyResultAllBody.htMuscleKgTrunk;

                eightBodyFatRecord.setMusleMass(AllUnitUtils.getWeightKgToOther(weightUint, musleMass + "", weightPoint));
                // Muscle rate is total muscle over body weight in percent, so 45 kg of muscle at
                // 70 kg gives 64.3.
                eightBodyFatRecord.setRom(Adecimal(musleMass / weightKg * 100));
                // Limb muscle per square metre of height: 20 kg at 170 cm gives 20 / 28900 * 10000
                // = 6.92, stored as 6.9. The height product is an int, but the division runs in
                // double because the numerator is double.
                eightBodyFatRecord.setMusleMassLimbs(Adecimal(musleMassLimbs / (heightCm * heightCm) * 10000));

                eightBodyFatRecord.setWeightWithoutFat(AllUnitUtils.getWeightKgToOther(weightUint, mHtBodyResultAllBody.htBodyfatFreeMass + "", weightPoint));
                // Weight control is weight minus the library's ideal weight, so it is negative for
                // someone below the ideal.
                eightBodyFatRecord.setWeightControl(AllUnitUtils.getWeightKgToOther(weightUint, (weightKg - mHtBodyResultAllBody.htIdealWeightKg) + "", weightPoint));

                // The fat level uses the kg-based ObesityLevelsStatus overload with the library's
                // ideal weight as the standard. Unlike the BH branch, this branch writes no
                // standard weight.
                eightBodyFatRecord.setFatLevel(HealthyStatusUtil.ObesityLevelsStatus(weightKg, (float) mHtBodyResultAllBody.htIdealWeightKg));
            }
        } else {
            BhBodyComposition bhBodyComposition = new BhBodyComposition();
            // Any sex value other than 1 is passed as female, and the library receives the enum's
            // ordinal rather than the enum itself.
            int ordinal = sex == 1 ? BhSex.MALE.ordinal() : BhSex.FEMALE.ordinal();
            bhBodyComposition.bhSex = ordinal;
            bhBodyComposition.bhWeightKg = weightKg;
            bhBodyComposition.bhAge = age;
            bhBodyComposition.bhHeightCm = heightCm;
            // The BH input takes five impedances; the bean's two-arm and two-leg values are not
            // passed here.
            bhBodyComposition.bhZLeftBodyEnCode = data.getAdcRightBody();
            bhBodyComposition.bhZLeftArmEnCode = data.getAdcLeftHand();
            bhBodyComposition.bhZRightArmEnCode = data.getAdcRightHand();
            bhBodyComposition.bhZLeftLegEnCode = data.getAdcLeftFoot();
            bhBodyComposition.bhZRightLegEnCode = data.getAdcRightFoot();

            //besthealth计算结果
            if (BhErrorType.values()[bhBodyComposition.getBodyComposition()] == BhErrorType.NONE) {
                // Reached only when the calculation's int result, read as a BhErrorType ordinal,
                // is NONE; any other result leaves the record as it was.
                eightBodyFatRecord.setBmi(Adecimal(bhBodyComposition.bhBMI));
                eightBodyFatRecord.setBmr((float) bhBodyComposition.bhBMR);
                eightBodyFatRecord.setUvi((float) bhBodyComposition.bhVFAL);
                eightBodyFatRecord.setBm(UnitUtil.KgtoOther(bhBodyComposition.bhBoneKg, data.getWeightUnit()));
                eightBodyFatRecord.setBfr(Adecimal(bhBodyComposition.bhBodyFatRate));
                eightBodyFatRecord.setVwc(Adecimal(bhBodyComposition.bhWaterRate));
                // Here muscle rate and total muscle mass come straight from the library instead of
                // being summed from the segments.
                eightBodyFatRecord.setRom(Adecimal(bhBodyComposition.bhMuscleRate));
                eightBodyFatRecord.setBodyAge((float) bhBodyComposition.bhBodyAge);
                eightBodyFatRecord.setPp(Adecimal(bhBodyComposition.bhProteinRate));
                eightBodyFatRecord.setSfr(Adecimal(bhBodyComposition.bhBodyFatSubCutRate));
                eightBodyFatRecord.setFatMassBody(AllUnitUtils.getWeightKgToOther(weightUint, bhBodyComposition.bhBodyFatKgTrunk + "", weightPoint));
                eightBodyFatRecord.setFatMassLeftTop(AllUnitUtils.getWeightKgToOther(weightUint, bhBodyComposition.bhBodyFatKgLeftArm + "", weightPoint));
                eightBodyFatRecord.setFatMassLeftBottom(AllUnitUtils.getWeightKgToOther(weightUint, bhBodyComposition.bhBodyFatKgLeftLeg + "", weightPoint));
                eightBodyFatRecord.setFatMassRightTop(AllUnitUtils.getWeightKgToOther(weightUint, bhBodyComposition.bhBodyFatKgRightArm + "", weightPoint));
                eightBodyFatRecord.setFatMassRightBottom(AllUnitUtils.getWeightKgToOther(weightUint, bhBodyComposition.bhBodyFatKgRightLeg + "", weightPoint));
                // This branch converts fat mass, muscle mass and fat-free mass to the chosen
                // unit, like the Holtek branch.
                eightBodyFatRecord.setFatMass(AllUnitUtils.getWeightKgToOther(weightUint, bhBodyComposition.bhBodyFatKg + "", weightPoint));
                eightBodyFatRecord.setMusleMassBody(AllUnitUtils.getWeightKgToOther(weightUint, bhBodyComposition.bhMuscleKgTrunk + "", weightPoint));
                eightBodyFatRecord.setMusleMassLeftTop(AllUnitUtils.getWeightKgToOther(weightUint, bhBodyComposition.bhMuscleKgLeftArm + "", weightPoint));
                eightBodyFatRecord.setMusleMassLeftBottom(AllUnitUtils.getWeightKgToOther(weightUint, bhBodyComposition.bhMuscleKgLeftLeg + "", weightPoint));
                eightBodyFatRecord.setMusleMassRightTop(AllUnitUtils.getWeightKgToOther(weightUint, bhBodyComposition.bhMuscleKgRightArm + "", weightPoint));
                eightBodyFatRecord.setMusleMassRightBottom(AllUnitUtils.getWeightKgToOther(weightUint, bhBodyComposition.bhMuscleKgRightLeg + "", weightPoint));
                eightBodyFatRecord.setMusleMass(AllUnitUtils.getWeightKgToOther(weightUint, bhBodyComposition.bhMuscleKg + "", weightPoint));
                // Only this branch writes a standard weight: the library's ideal weight, converted
                // to the reading's unit.
                eightBodyFatRecord.setStandardWeight(AllUnitUtils.getWeightKgToOther(weightUint, bhBodyComposition.bhIdealWeightKg + "", weightPoint));
                eightBodyFatRecord.setWeightWithoutFat(AllUnitUtils.getWeightKgToOther(weightUint, bhBodyComposition.bhBodyFatFreeMassKg + "", weightPoint));
                eightBodyFatRecord.setWeightControl(AllUnitUtils.getWeightKgToOther(weightUint, (weightKg - bhBodyComposition.bhIdealWeightKg) + "", weightPoint));
                eightBodyFatRecord.setFatLevel(HealthyStatusUtil.ObesityLevelsStatus(weightKg, bhBodyComposition.bhIdealWeightKg));
                // This is the same limb-muscle index as in the Holtek branch; the float sum is
                // widened to double before being divided by height squared.
                eightBodyFatRecord.setMusleMassLimbs(Adecimal((double) (bhBodyComposition.bhMuscleKgLeftArm + bhBodyComposition.bhMuscleKgLeftLeg + bhBodyComposition.bhMuscleKgRightArm + bhBodyComposition.bhMuscleKgRightLeg) / (heightCm * heightCm) * 10000.0));
            }
        }
    }

    /**
     * Rounds to one decimal by formatting and parsing back. Locale.US keeps '.' as the decimal
     * mark, so parseFloat accepts the text whatever the device locale. For example, 23.46 becomes
     * "23.5" and then 23.5f.
     */
    private float Adecimal(double f) {
        return Float.parseFloat(String.format(Locale.US, "%.1f", f));

    }
}
