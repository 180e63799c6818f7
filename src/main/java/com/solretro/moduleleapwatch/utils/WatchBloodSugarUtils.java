/*
 * Classifies a blood sugar reading as low, normal or high from its time slot and a patient type. A
 * four-value threshold table is chosen by type and scaled by 18 when the unit is UNIT_MG_DL. Its
 * fasting pair or its after-meal pair is then used, depending on whether the WatchTimeUtils slot
 * falls before or after a meal. The same table can also be exported as a comma-joined string.
 */
package com.solretro.moduleleapwatch.utils;

public class WatchBloodSugarUtils {
    public static final int BLOOD_SUGAR_LOW = 0;
    public static final int BLOOD_SUGAR_NORMAL = 1;

    public static final int BLOOD_SUGAR_HIGH = 2;

    public static final int NORMAL = 0;
    public static final int DIABETES = 1;
    public static final int PREGNANT = 2;

    public static final int UNIT_MG_DL = 2;

    /**
     * Both bounds count as normal: with NORMAL and BEFORE_LUNCH in the unscaled unit, 6.1 is
     * normal and 6.2 is high. A time slot outside the eight WatchTimeUtils constants returns -1.
     */
    public static int getFastingResult(int type,int time , float data ,int unit){
        float[] range = getRange(type, unit);
        switch (time){
            case WatchTimeUtils.BEFORE_DAWN:
            case WatchTimeUtils.BEFORE_BREAKFAST:
            case WatchTimeUtils.BEFORE_LUNCH:
            case WatchTimeUtils.BEFORE_DINNER:
            case WatchTimeUtils.BEFORE_SLEEP:
                if(data>range[1]){
                    return BLOOD_SUGAR_HIGH;
                }else if(data<range[0]){
                    return BLOOD_SUGAR_LOW;
                }else {
                    return BLOOD_SUGAR_NORMAL;
                }
            case WatchTimeUtils.AFTER_BREAKFAST:
            case WatchTimeUtils.AFTER_LUNCH:
            case WatchTimeUtils.AFTER_DINNER:
                if(data>range[3]){
                    return BLOOD_SUGAR_HIGH;
                }else if(data<range[2]){
                    return BLOOD_SUGAR_LOW;
                }else {
                    return BLOOD_SUGAR_NORMAL;
                }
            default:
                return -1;
        }
    }

    /**
     * Builds a new array on every call, so callers may change it freely; unknown types fall back
     * to the NORMAL values.
     */
    private static float[] getRange(int type, int unit) {
        //[空腹下限,空腹上限,餐后下限,餐后上限]
        float[] range = new float[4];
        switch (type) {
            case PREGNANT:
                range[0] = 3.9F;
                range[1] = 5.1F;
                range[2] = 3.9F;
                range[3] = 8.5F;
                break;
            case DIABETES:
                range[0] = 4.4F;
                range[1] = 7.0F;
                range[2] = 7.0F;
                range[3] = 8.0F;
                break;
            case NORMAL:
            default:
                range[0] = 3.9F;
                range[1] = 6.1F;
                range[2] = 3.9F;
                range[3] = 7.8F;
                break;
        }
        // Only UNIT_MG_DL converts; any other unit keeps the base numbers. For example, the NORMAL
        // fasting upper bound of 6.1 becomes about 109.8 in mg/dL.
        switch (unit) {
            case UNIT_MG_DL:
                for (int i = 0; i < range.length; i++) {
                    range[i] = range[i] * 18f;
                }
                break;
            default:
                break;
        }
        return range;
    }

    /**
     * For NORMAL in an unscaled unit this gives "3.9,6.1,3.9,7.8", in the table's index order.
     */
    public static String getRangeStr(int type,int unit){
        float[] range = getRange(type, unit);
        StringBuffer buffer=new StringBuffer();
        for (int i = 0; i < range.length; i++) {
            buffer.append(range[i]);
            if(i!=range.length-1){
                buffer.append(",");
            }
        }
        return buffer.toString();
    }
}
