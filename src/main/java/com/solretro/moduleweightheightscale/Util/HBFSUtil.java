/*
 * Prepares scale readings for the screen: numbers become SpannableStrings with the integer or
 * value part enlarged, and mode codes become string resource ids. A decimal-point count drives
 * both scaling of fixed-point integers and formatting of floats. Records fetched from the cloud
 * become local HeightBodyFatRecord objects, with text fields parsed to numbers. Body-composition
 * fields are copied only for the height body-fat mode.
 */
package com.solretro.moduleweightheightscale.Util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.solretro.moduleweightheightscale.R;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.httplib.device.HeightBodyFat.Bean.HeightBodyFatNetRecord;
import com.normevik.modulebase.utils.LeafUtil;
import com.normevik.modulebase.utils.TimeUtils;

import java.text.DecimalFormat;

public class HBFSUtil {


    /**
     * Enlarges the text before the first dot to 45 dp. "72.5" splits into "72" and "5" and gets a
     * span over 0 to 2, "72" alone also gets 0 to 2, and text that splits into three or more
     * pieces gets no span.
     */
    public static SpannableString setValueText(Context context, String valueText) {
        SpannableString spannableString = new SpannableString(valueText);
        String[] splite = valueText.split("\\.");
        if (splite.length == 2) {
            spannableString.setSpan(new AbsoluteSizeSpan(LeafUtil.dp2px(context, 45)), 0, splite[0].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (splite.length == 1) {
            spannableString.setSpan(new AbsoluteSizeSpan(LeafUtil.dp2px(context, 45)), 0, splite[0].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Joins value and unit with a space and enlarges only the value, to 23 dp; for example, "65.2"
     * and "kg" give "65.2 kg" with the span over 0 to 4.
     */
    public static SpannableString setValueText(Context context, String value, String valueUnit) {
        SpannableString spannableString = new SpannableString(value + " " + valueUnit);
        spannableString.setSpan(new AbsoluteSizeSpan(LeafUtil.dp2px(context, 23)), 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }


    /**
     * Codes other than the four MODE_ constants map to hbfs_nodata, so every path returns a string
     * resource id.
     */
    public static int ModeStr(int device_model) {
        switch (device_model) {
            case BodyFatDataUtil.MODE_WEIGHT:
                return R.string.hbfs_mode_weight_title;
            case BodyFatDataUtil.MODE_HEIGHT_BODY_FAT:
                return R.string.hbfs_mode_bodyfat_title;
            case BodyFatDataUtil.MODE_HEIGHT_WEIGHT:
                return R.string.hbfs_mode_weight_height_title_android;
            case BodyFatDataUtil.MODE_BABY:
                return R.string.hbfs_mode_boby_title;
            default:
                return R.string.hbfs_nodata;
        }
    }

    /**
     * A point of 1 to 3 gives that many fixed decimals, and any other value rounds to a whole
     * number. DecimalFormat rounds half-even and uses the default locale's decimal separator; for
     * example, 65.27f with point 1 gives "65.3".
     */
    public static String getDecimals(float data, int point) {
        String ForMater = "0";
        if (point == 1) {
            ForMater = "0.0";
        } else if (point == 2) {
            ForMater = "0.00";
        } else if (point == 3) {
            ForMater = "0.000";
        }
        return new DecimalFormat(ForMater).format(data).trim();
    }

    /**
     * Reverses a fixed-point integer: 652 with point 1 gives 65.2, and with point 2 gives 6.52.
     * Any other point value returns the integer unchanged as a float.
     */
    public static float getDecimals(int data, int point) {
        if (point == 1) {
            return (float) data / 10;
        } else if (point == 2) {
            return (float) data / 100;
        } else if (point == 3) {
            return (float) data / 1000;
        }
        return data;
    }

    /**
     * 云端数据转换本地数据
     *
     * @param dataDTO
     * @return
     */
    public static HeightBodyFatRecord RecordNetToLocal(HeightBodyFatNetRecord dataDTO) {

        // A NumberFormatException from any parsed field ends the conversion and returns null, so
        // callers must handle a null record; other exceptions are not caught here.
        try {
            HeightBodyFatRecord hbfRecord = new HeightBodyFatRecord();
            hbfRecord.setAppUserId(dataDTO.getAppUserId());
            hbfRecord.setSubUserId(dataDTO.getSubUserId());
            hbfRecord.setCreateTime(dataDTO.getCreateTime());
            hbfRecord.setDeviceId(dataDTO.getDeviceId());
            // Data display and work model arrive as text and are parsed here, before the mode
            // checks below read workModel.
            hbfRecord.setDataDisplay(Integer.parseInt(dataDTO.getDataDisplay()));
            hbfRecord.setWorkModel(Integer.parseInt(dataDTO.getWorkModel()));
            hbfRecord.setWeight(dataDTO.getWeight());
            hbfRecord.setWeightPoint(dataDTO.getWeightPoint());
            hbfRecord.setWeightUnit(dataDTO.getWeightUnit());
            hbfRecord.setBodyFatId(dataDTO.getBodyFatId());
            hbfRecord.setTimeAllDate(TimeUtils.getTimeDayAll(dataDTO.getCreateTime()));
            // Height fields are filled for both height modes; weight and baby records keep only
            // the fields above.
            if (hbfRecord.getWorkModel() == BodyFatDataUtil.MODE_HEIGHT_WEIGHT || hbfRecord.getWorkModel() == BodyFatDataUtil.MODE_HEIGHT_BODY_FAT) {
                // Body-composition fields are parsed only in MODE_HEIGHT_BODY_FAT, and only when
                // the data display text is not "1".
                if (!dataDTO.getDataDisplay().equals("1")) {
                    //身高体脂
                    if (hbfRecord.getWorkModel() == BodyFatDataUtil.MODE_HEIGHT_BODY_FAT) {

                        hbfRecord.setAdc(Float.parseFloat(dataDTO.getAdc()));
                        hbfRecord.setBfr(Float.parseFloat(dataDTO.getBfr()));
                        hbfRecord.setBodyType(Integer.parseInt(dataDTO.getBodyType()));
                        hbfRecord.setBm(dataDTO.getBm());
                        hbfRecord.setWeightWithoutFat(dataDTO.getWeightWithoutFat());
                        hbfRecord.setStandardWeight(dataDTO.getStandardWeight());
                        hbfRecord.setWeightControl(dataDTO.getWeightControl());
                        hbfRecord.setMusleMass(dataDTO.getMusleMass());
                        hbfRecord.setFatMass(dataDTO.getFatMass());
                        hbfRecord.setProteinMass(dataDTO.getProteinMass());
                        hbfRecord.setFatLevel(Integer.parseInt(dataDTO.getFatLevel()));
                        hbfRecord.setHeartRate(Integer.parseInt(dataDTO.getHeartRate()));
                        hbfRecord.setBmi(Float.parseFloat(dataDTO.getBmi()));
                        hbfRecord.setPp(Float.parseFloat(dataDTO.getPp()));
                        hbfRecord.setVwc(Float.parseFloat(dataDTO.getVwc()));
                        hbfRecord.setBmr(Float.parseFloat(dataDTO.getBmr()));
                        hbfRecord.setRom(Float.parseFloat(dataDTO.getRom()));
                        hbfRecord.setSfr(Float.parseFloat(dataDTO.getSfr()));
                        hbfRecord.setBfr(Float.parseFloat(dataDTO.getBfr()));
                        hbfRecord.setBodyAge(Integer.parseInt(dataDTO.getBodyAge()));
                        hbfRecord.setUvi(Integer.parseInt(dataDTO.getUvi()));
                    }
                }
                // The height value is copied as it is, while its unit and point count are parsed
                // from text.
                hbfRecord.setHeight(dataDTO.getHeight());
                hbfRecord.setHeightUnit(Integer.parseInt(dataDTO.getHeightUnit()));
                hbfRecord.setHeightPoint(Integer.parseInt(dataDTO.getHeightPoint()));
            }
            return hbfRecord;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }

    }





}
