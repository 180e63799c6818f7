/*
 * Fills the body-composition fields of a BodyFatRecord from sex, height, weight, age and
 * impedance. dataType chooses between AlgorithmUtil and the HTBodyfat library. The class is a
 * singleton created lazily through a holder class. getBodyFat changes the given record in place
 * and returns that same object. Most values are rounded to one decimal by Adecimal, and bone mass
 * is stored as text converted to the record's weight unit.
 */
package cn.net.zalvotia.modulebodyfatscale.Util;

import cn.net.zalvotia.algorithmutil.AlgorithmUtil;
import cn.net.zalvotia.algorithmutil.BodyFatData;

import com.holtek.libHTBodyfat.HTBodyBasicInfo;
import com.holtek.libHTBodyfat.HTBodyResultAllBody;
import com.normevik.greendaolib.bean.BodyFatRecord;

import java.util.Locale;

public class ArithmeticUtils {
    private ArithmeticUtils(){

    }
    public static  ArithmeticUtils getInstance(){
        return ArithemticHolder.arithmeticUtils;
    }

    /**
     * The holder class is initialised only on the first getInstance call. JVM class initialisation
     * makes that single creation thread-safe.
     */
    private static class ArithemticHolder{
       private static ArithmeticUtils arithmeticUtils=new ArithmeticUtils();
    }
    /**
     * dataType is unboxed by the switch, so it must not be null. If a library returns no result,
     * the record comes back unchanged.
     */
    public BodyFatRecord  getBodyFat(final  BodyFatRecord record, Integer dataType, int sex, int height, float weight, int age, int Impedance){
        // the algorithm library gets sex 2 when none is set
        int algorithmSex = sex == 0 ? 2 : sex;
                switch (dataType){
                    // For 0xffff, only fields that are still zero are filled, so values already on
                    // the record are kept.
                    case 0xffff:

                        BodyFatData bodyFatData2 = AlgorithmUtil.getBodyFatData(0, algorithmSex, age, weight, height, Impedance);
                        if (bodyFatData2 == null) {
                            break;
                        }

                        if (record.getBfr() ==0) {
                            record.setBfr(Adecimal(bodyFatData2.getBfr()));
                        }
                        if (record.getSfr() == 0) {
                            record.setSfr(Adecimal(bodyFatData2.getSfr()));
                        }
                        if (record.getUvi() ==0) {
                            record.setUvi(Adecimal(bodyFatData2.getUvi()));
                        }
                        if (record.getRom() ==0) {
                            record.setRom(Adecimal(bodyFatData2.getRom())) ;
                        }

                        if (record.getBmr() == 0) {
                            record.setBmr(Adecimal(bodyFatData2.getBmr()));
                        }
                        if (record.getBodyAge() ==0) {
                            record.setBodyAge(Adecimal(bodyFatData2.getBodyAge()));
                        }
                        // Bone mass is text here, so only the exact string "0" counts as empty.
                        if (record.getBm().equals("0")) {
                            record.setBm(UnitUtil.KgtoOther((float) bodyFatData2.getBm(), record.getWeightUnit()));
                        }
                        if (record.getVwc() == 0) {
                            record.setVwc(Adecimal(bodyFatData2.getVwc()));
                        }

                        if (record.getPp() == 0) {
                            record.setPp(Adecimal(bodyFatData2.getPp()));
                        }
                        if (record.getBmi() == 0) {
                            record.setBmi(Adecimal(bodyFatData2.getBmi()));

                        }
                        break;

                    // Type 32 overwrites only pp, body age, uvi and sfr; every other field keeps
                    // the record's value.
                    case 32:
                        BodyFatData bodyFatData4 = AlgorithmUtil.getBodyFatData(0, algorithmSex, age, weight, height, Impedance);
                        if (bodyFatData4 == null) {
                            break;
                        }
                        record.setPp(Adecimal(bodyFatData4.getPp()));
                        record.setBodyAge(Adecimal(bodyFatData4.getBodyAge()));
                        record.setUvi(Adecimal(bodyFatData4.getUvi()));
                        record.setSfr(Adecimal(bodyFatData4.getSfr()));
                        break;

                    case 2:

                        // This library gets the raw sex, not algorithmSex, so a sex of 0 is passed
                        // through as is.
                        HTBodyBasicInfo htBasicInfo = new HTBodyBasicInfo(sex, height, weight, age);
                        // The single impedance is used for each limb and four times it for the
                        // whole body. For example, 500 gives 2000 for the whole body.
                        htBasicInfo.htZAllBodyImpedance = Impedance * 4;
                        htBasicInfo.htZLeftLegImpedance = Impedance;
                        htBasicInfo.htZRightLegImpedance = Impedance;
                        htBasicInfo.htZLeftArmImpedance = Impedance;
                        htBasicInfo.htZRightArmImpedance = Impedance;
                        HTBodyResultAllBody result = new HTBodyResultAllBody();
                        int ret = result.getBodyfatWithBasicInfo(htBasicInfo);
                        // A non-zero return leaves the record untouched.
                        if (ret == 0) {
                            record.setBmi(Adecimal(result.htBMI));
                            // bmr, uvi and body age are cast directly, without the one-decimal
                            // rounding.
                            record.setBmr((float) result.htBMR);
                            record.setUvi((float)result.htVFAL);
                            record.setBm(UnitUtil.KgtoOther((float) result.htBoneKg,record.getWeightUnit()));
                            record.setBfr(Adecimal(result.htBodyfatPercentage));
                            record.setVwc(Adecimal(result.htWaterPercentage));
                            record.setRom( Adecimal(result.htMusclePercentage));
                            record.setBodyAge((float) result.htBodyAge);
                            record.setPp(Adecimal(result.htMusclePercentage));
                            record.setSfr(Adecimal(result.htBodyfatSubcut));
                        }
                        break;

                    default:
                        // Any other type overwrites all ten fields with the AlgorithmUtil result.
                        BodyFatData bodyFatData = AlgorithmUtil.getBodyFatData(0, algorithmSex, age, weight, height, Impedance);
                        if (bodyFatData == null) {
                            break;
                        }
                        record.setBmi(Adecimal(bodyFatData.getBmi()));
                        record.setBmr(Adecimal(bodyFatData.getBmr()));
                        record.setUvi(Adecimal(bodyFatData.getUvi()));
                        record.setBm(UnitUtil.KgtoOther((float) bodyFatData.getBm(), record.getWeightUnit()));
                        record.setBfr(Adecimal(bodyFatData.getBfr()));
                        record.setVwc(Adecimal(bodyFatData.getVwc()));
                        record.setRom(Adecimal(bodyFatData.getRom()));
                        record.setBodyAge(Adecimal(bodyFatData.getBodyAge()));
                        record.setPp(Adecimal(bodyFatData.getPp()));
                        record.setSfr(Adecimal(bodyFatData.getSfr()));
                        break;
                }
        return record;
    }

    private  float Adecimal(double data) {
        // Locale.US makes the decimal separator a dot, which Float.valueOf parses. For example,
        // 23.46 formats as "23.5" and returns 23.5f.
        return Float.valueOf(String.format(Locale.US, "%.1f", data)).floatValue();
    }
}
