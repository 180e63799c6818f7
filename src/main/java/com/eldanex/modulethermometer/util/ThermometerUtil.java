package com.eldanex.modulethermometer.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.UnitUtils;
import com.eldanex.modulethermometer.R;
import com.eldanex.modulethermometer.bean.NewRecordBean;
import com.eldanex.modulethermometer.bean.ThermometerMyRecord;

import java.math.BigDecimal;
import java.util.List;

/**
 * 体温计工具: units (0 ℃, 1 ℉), the colour of a temperature, and the records of the current user and device
 * (SPThermometer), one ThermometerRecord per monitoring session: its temperatures and times comma-separated.
 */
public class ThermometerUtil {

    public static final String SPLIT = ",";

    private static OnAddListener sOnAddListener;

    public static String getUnitString(Integer unit) {
        return unit != null && unit == 1 ? "℉" : "℃";
    }

    /** 摄氏度 转 华氏度 */
    public static float getFByC(float c) {
        return UnitUtils.CToF(c);
    }

    /** 华氏度 转 摄氏度 */
    public static float getCByF(float f) {
        return UnitUtils.FToC(f);
    }

    /**
     * 四舍五入保留 decimal 位小数, e.g. getPreFloat(37.25f, 1) = 37.3
     */
    public static float getPreFloat(float value, int decimal) {
        return new BigDecimal(Float.toString(value)).setScale(decimal, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * The theme colour of a temperature in its unit: below 36.0 ℃ low, below 37.3 ℃ normal, up to 38.0 ℃ a
     * low fever, above that a high fever.
     */
    public static int getColorByTemp(Context context, float temp, int unit) {
        float tempC = unit == 1 ? getCByF(temp) : temp;
        int color;
        if (tempC < 36.0f) {
            color = R.color.thermometerColorLow;
        } else if (tempC < 37.3f) {
            color = R.color.thermometerColorNormal;
        } else if (tempC <= 38.0f) {
            color = R.color.thermometerColorFever;
        } else {
            color = R.color.thermometerColorHigh;
        }
        return ContextCompat.getColor(context, color);
    }

    public static void setOnAddListener(OnAddListener listener) {
        sOnAddListener = listener;
    }

    /**
     * 保存一个温度点: appended to the session record of createTime of the current user and device (a new record
     * if there is none yet), then the add listener is told.
     */
    public static void requestAdd(long createTime, long recordTime, float temp, int unit, int decimal) {
        long deviceId = SPThermometer.getInstance().getDeviceId();
        long subUserId = SPThermometer.getInstance().getSubUserId();
        String value = new BigDecimal(Float.toString(temp)).setScale(decimal, BigDecimal.ROUND_HALF_UP).toPlainString();
        ThermometerRecord record = DBHelper.getInstance().getTemp().getThermometerData(subUserId, deviceId, createTime);
        if (record == null) {
            record = new ThermometerRecord();
            record.setCreateTime(createTime);
            record.setTempId(-1L);
            record.setAppUserId(SP.getInstance().getAppUserId());
            record.setDeviceId(deviceId);
            record.setSubUserId(subUserId);
            record.setTemp(value);
            record.setTempTime(String.valueOf(recordTime));
        } else {
            if (record.getTempUnit() != null && record.getTempUnit() != unit) {
                // the device's unit changed during the session: the earlier points follow it
                record.setTemp(convertTemps(record.getTemp(), unit, decimal));
            }
            record.setTemp(record.getTemp() + SPLIT + value);
            record.setTempTime(record.getTempTime() + SPLIT + recordTime);
        }
        record.setTempUnit(unit);
        record.setTempPoint(decimal);
        DBHelper.getInstance().getTemp().addThermometerData(record);
        if (sOnAddListener != null) {
            sOnAddListener.onAdd();
        }
    }

    /** The latest session of the current user and device (createTime 0), or the session of createTime. */
    public static void requestHomeRecords(List<ThermometerMyRecord> list, long createTime) {
        ThermometerRecord record = DBHelper.getInstance().getTemp().getThermometerData(
                SPThermometer.getInstance().getSubUserId(), SPThermometer.getInstance().getDeviceId(), createTime);
        if (record != null) {
            ThermometerMyRecord myRecord = toMyRecord(record);
            if (myRecord != null) {
                list.add(myRecord);
            }
        }
    }

    /** All sessions of the current user and device, newest first. */
    public static void requestRecords(List<ThermometerMyRecord> list) {
        for (ThermometerRecord record : DBHelper.getInstance().getTemp().getThermometerDataByDeviceAndSubUserId(
                SPThermometer.getInstance().getDeviceId(), SPThermometer.getInstance().getSubUserId())) {
            ThermometerMyRecord myRecord = toMyRecord(record);
            if (myRecord != null) {
                list.add(myRecord);
            }
        }
    }

    /** The rows of the record list: one per session of the current user and device, newest first. */
    public static void requestRecords(Context context, List<NewRecordBean> list) {
        List<ThermometerRecord> records = DBHelper.getInstance().getTemp().getThermometerDataByDeviceAndSubUserId(
                SPThermometer.getInstance().getDeviceId(), SPThermometer.getInstance().getSubUserId());
        synchronized (list) {
            list.clear();
            for (ThermometerRecord record : records) {
                ThermometerMyRecord r = toMyRecord(record);
                if (r != null) {
                    list.add(new NewRecordBean(r.getCreateTime(), r.getMinDate().getTime(), r.getMaxDate().getTime(),
                            r.getMaxTemp(), r.getUnit(), r.getDecimal()));
                }
            }
        }
    }

    /**
     * A stored session as points; null when it holds none. Temperatures and times pair by index.
     */
    public static ThermometerMyRecord toMyRecord(ThermometerRecord record) {
        if (record.getTemp() == null || record.getTempTime() == null || record.getTemp().isEmpty()) {
            return null;
        }
        int unit = record.getTempUnit() == null ? 0 : record.getTempUnit();
        int decimal = record.getTempPoint() == null ? 1 : record.getTempPoint();
        String[] temps = record.getTemp().split(SPLIT);
        String[] times = record.getTempTime().split(SPLIT);
        ThermometerMyRecord myRecord = new ThermometerMyRecord(record.getCreateTime(), unit, decimal);
        for (int i = 0; i < Math.min(temps.length, times.length); i++) {
            try {
                myRecord.addPoint(Long.parseLong(times[i].trim()), Float.parseFloat(temps[i].trim()), unit);
            } catch (NumberFormatException ignored) {
            }
        }
        return myRecord.getTimes().isEmpty() ? null : myRecord;
    }

    private static String convertTemps(String temps, int toUnit, int decimal) {
        StringBuilder sb = new StringBuilder();
        for (String t : temps.split(SPLIT)) {
            if (sb.length() > 0) {
                sb.append(SPLIT);
            }
            try {
                float v = Float.parseFloat(t.trim());
                v = toUnit == 1 ? getFByC(v) : getCByF(v);
                sb.append(new BigDecimal(Float.toString(v)).setScale(decimal, BigDecimal.ROUND_HALF_UP).toPlainString());
            } catch (NumberFormatException e) {
                sb.append(t);
            }
        }
        return sb.toString();
    }

    public interface OnAddListener {
        void onAdd();
    }
}
