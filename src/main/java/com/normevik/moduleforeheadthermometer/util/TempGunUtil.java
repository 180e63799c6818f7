package com.normevik.moduleforeheadthermometer.util;

import android.content.Context;

import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.moduleforeheadthermometer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 额温枪工具: units (0 ℃, 1 ℉), the state of a body temperature, record names and days.
 */
public class TempGunUtil {

    /** 体温状态: 偏低, 正常, 低烧, 高烧 */
    public static final int STATE_LOW = 0;
    public static final int STATE_NORMAL = 1;
    public static final int STATE_FEVER = 2;
    public static final int STATE_HIGH_FEVER = 3;

    public static String getUnitString(Integer unit) {
        return unit != null && unit == 1 ? "℉" : "℃";
    }

    /**
     * A reading (with its unit) in ℃; an unreadable value gives 0.
     */
    public static float tempUnitToC(String temp, Integer unit, Integer point) {
        float value;
        try {
            value = Float.parseFloat(temp.trim());
        } catch (Exception e) {
            return 0;
        }
        if (unit != null && unit == 1) {
            value = UnitUtils.FToC(value);
        }
        return value;
    }

    /**
     * Below 36.0 ℃ is low, up to 37.2 normal, up to 38.0 a low fever, above that a high fever.
     */
    public static int getStateByTemp(float tempC) {
        if (tempC < 36.0f) {
            return STATE_LOW;
        } else if (tempC < 37.3f) {
            return STATE_NORMAL;
        } else if (tempC <= 38.0f) {
            return STATE_FEVER;
        }
        return STATE_HIGH_FEVER;
    }

    /**
     * The day a record falls in, e.g. 2024-05-01.
     */
    public static String getTimeDay(Long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time == null ? 0 : time));
    }

    /**
     * The default name of a record type: 1 feeding bottle, 2 water, 3 indoor, 4 outdoor; others
     * (5: chosen by the user) have none.
     */
    public static String getBodyTempName(int type) {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return "";
        }
        switch (type) {
            case 1:
                return context.getString(R.string.forehead_thermometer_feeding_bottle);
            case 2:
                return context.getString(R.string.forehead_thermometer_water_temperature);
            case 3:
                return context.getString(R.string.forehead_thermometer_indoor);
            case 4:
                return context.getString(R.string.forehead_thermometer_outdoor);
            default:
                return "";
        }
    }
}
