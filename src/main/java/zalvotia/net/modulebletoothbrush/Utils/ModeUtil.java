/*
 * Translates numeric codes used with the toothbrush into display resources and device values. Mode
 * codes map to name, description and icon ids, a battery level maps to an icon, seconds map to a
 * clock string, and small level indexes map to duty, frequency and duration values and back. Each
 * mapping is a standalone static lookup with a fallback for unknown input, so none needs another
 * to be called first. getHzModel with getHzValue, and getToothDuration with getToothDurationItem,
 * form inverse pairs over their listed values.
 */
package zalvotia.net.modulebletoothbrush.Utils;

import zalvotia.net.modulebletoothbrush.R;

public class ModeUtil {


    /**
     * Two mode codes outside the numbered modes 1 to 12, matched by name in every mode switch
     * below.
     */
    public static final int CUSTOMIZEDMODE = -1;
    public static final int MANUALMODE = 255;


    /**
     * Returns the name string id for a mode. Any code outside the listed cases keeps
     * tooth_brush_null, so callers always receive a usable string id.
     */
    public static int getModeName(int mode) {
        int modeName = R.string.tooth_brush_null;
        switch (mode) {
            case CUSTOMIZEDMODE:
                modeName = R.string.tooth_brush_mode_customized;
                break;
            case 1:
                modeName = R.string.tooth_brush_mode_clean;
                break;
            case 2:
                modeName = R.string.tooth_brush_mode_white;
                break;
            case 3:
                modeName = R.string.tooth_brush_mode_massage;
                break;
            case 4:
                modeName = R.string.tooth_brush_mode_senstitive;
                break;
            case 5:
                modeName = R.string.tooth_brush_mode_polish;
                break;
            case 6:
                modeName = R.string.tooth_brush_mode_gum_care;
                break;
            case 7:
                modeName = R.string.tooth_brush_mode_refresh;
                break;
            case 8:
                modeName = R.string.tooth_brush_mode_mascare;
                break;
            case 9:
                modeName = R.string.tooth_brush_mode_noob;
                break;
            case 10:
                modeName = R.string.tooth_brush_mode_shurou;
                break;
            case 11:
                modeName = R.string.tooth_brush_mode_soft;
                break;
            case 12:
                modeName = R.string.tooth_brush_mode_care;
                break;
            case MANUALMODE:
                modeName = R.string.tooth_brush_mode_manual;
                break;
            default:
                break;
        }
        return modeName;
    }

    /**
     * Covers the same codes as getModeName, returns description strings instead, and falls back to
     * tooth_brush_null in the same way.
     */
    public static int getModeNameDescription(int mode) {
        int modeName = R.string.tooth_brush_null;
        switch (mode) {
            case CUSTOMIZEDMODE:
                modeName = R.string.tooth_brush_mode_customized_description;
                break;
            case 1:
                modeName = R.string.tooth_brush_mode_clean_description;
                break;
            case 2:
                modeName = R.string.tooth_brush_mode_white_description;
                break;
            case 3:
                modeName = R.string.tooth_brush_mode_massage_description;
                break;
            case 4:
                modeName = R.string.tooth_brush_mode_senstitive_description;
                break;
            case 5:
                modeName = R.string.tooth_brush_mode_polish_description;
                break;
            case 6:
                modeName = R.string.tooth_brush_mode_gum_care_description;
                break;
            case 7:
                modeName = R.string.tooth_brush_mode_refresh_description;
                break;
            case 8:
                modeName = R.string.tooth_brush_mode_mascare_description;
                break;
            case 9:
                modeName = R.string.tooth_brush_mode_noob_description;
                break;
            case 10:
                modeName = R.string.tooth_brush_mode_shurou_description;
                break;
            case 11:
                modeName = R.string.tooth_brush_mode_soft_description;
                break;
            case 12:
                modeName = R.string.tooth_brush_mode_care_description;
                break;
            case MANUALMODE:
                modeName = R.string.tooth_brush_mode_manual_description;
                break;
            default:
                break;
        }
        return modeName;
    }

    /**
     * Unlike the string lookups, an unknown mode here returns 0, which Android never assigns as a
     * resource id, so callers must check for it before using the result. Customized and manual
     * share one icon, modes 8 and 9 share another, and modes 10 to 12 share a third.
     */
    public static int getModeIcon(int mode) {
        int Icon = 0;
        switch (mode) {
            case 1:
                Icon = R.mipmap.smart_brush_clear_mode_ic;
                break;
            case 2:
                Icon = R.mipmap.smart_brush__wihite_mode_ic;
                break;
            case CUSTOMIZEDMODE:
            case MANUALMODE:
                Icon = R.mipmap.smart_brush_customize_mode_ic;
                break;
            case 3:
                Icon = R.mipmap.smart_brush_care_mode_ic;
                break;
            case 4:
                Icon = R.mipmap.smart_brush__sensitive_mode_ic;
                break;
            case 5:
                Icon = R.mipmap.center_mybrush_customize_ic_1;
                break;
            case 6:
                Icon = R.mipmap.smart_brush_customize_mode_ic_2;
                break;
            case 7:
                Icon = R.mipmap.smart_brush_customize_mode_ic_3;
                break;
            case 8:
                Icon = R.mipmap.smart_brush_customize_mode_ic_4;
                break;
            case 9:
                Icon = R.mipmap.smart_brush_customize_mode_ic_4;
                break;
            case 10:
                Icon = R.mipmap.smart_brush_customize_mode_ic_5;
                break;
            case 11:
                Icon = R.mipmap.smart_brush_customize_mode_ic_5;
                break;
            case 12:
                Icon = R.mipmap.smart_brush_customize_mode_ic_5;
                break;
            default:
                break;
        }
        return Icon;
    }

    /**
     * Buckets a battery percentage in steps of 20, rounding up to the next icon. A level of 35
     * shows the 40 icon, 0 or below shows the 20 icon, and anything above 80 shows the 100 icon.
     */
    public static int getBatteryIcon(int battery) {
        int Icon = 0;
        if (battery <= 20) {
            Icon = R.mipmap.smart_brush_battery_20;
        } else if (battery <= 40) {
            Icon = R.mipmap.smart_brush_battery_40;
        } else if (battery <= 60) {
            Icon = R.mipmap.smart_brush_battery_60;
        } else if (battery <= 80) {
            Icon = R.mipmap.smart_brush_battery_80;
        } else {
            Icon = R.mipmap.smart_brush_battery_100;
        }
        return Icon;
    }

    /**
     * Formats seconds as minutes:seconds, so 125 gives "02:05" and 9 gives "00:09". A zero input
     * prints "--" instead of a time. The leading 0 is written every time, which yields two-digit
     * minutes only below ten minutes.
     */
    public static String getMinAndSecond(int totalSeconds) {
        StringBuffer stringBuffer = new StringBuffer();
        if (totalSeconds != 0) {
            stringBuffer.append("0").append(totalSeconds / 60).append(":");
            // Seconds below 10 get a zero pad so the seconds part is always two digits.
            int second = totalSeconds % 60;
            if (second < 10) {
                stringBuffer.append("0");
            }
            stringBuffer.append(second);
        } else {
            stringBuffer.append("--");
        }
        return stringBuffer.toString();
    }

    /**
     * Converts duty level n (1 to 8) into 20 + 10n, which runs from 30 to 100. Any other level
     * falls back to 30, the same as level 1.
     */
    public static int getDutyValue(int duty) {
        int value = 30;
        switch (duty) {
            case 1:
                value = 30;
                break;
            case 2:
                value = 40;
                break;
            case 3:
                value = 50;
                break;
            case 4:
                value = 60;
                break;
            case 5:
                value = 70;
                break;
            case 6:
                value = 80;
                break;
            case 7:
                value = 90;
                break;
            case 8:
                value = 100;
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Rounds a frequency up to the next 20 step from 240 and returns that step's level. For
     * example, 250 gives level 2, anything at or below 240 gives 1, and anything above 360 gives
     * 8.
     */
    public static int getHzModel(int hz) {
        int model = 0;
        if (hz <= 240) {
            model = 1;
        } else if (hz <= 260) {
            model = 2;
        } else if (hz <= 280) {
            model = 3;
        } else if (hz <= 300) {
            model = 4;
        } else if (hz <= 320) {
            model = 5;
        } else if (hz <= 340) {
            model = 6;
        } else if (hz <= 360) {
            model = 7;
        } else {
            model = 8;
        }
        return model;
    }

    /**
     * Inverse of getHzModel: level n gives 220 + 20n, from 240 to 380, and unknown levels fall
     * back to 240. Going from level to value and back returns the same level, but going from value
     * to level and back rounds the value up, so 250 comes back as 260.
     */
    public static int getHzValue(int model) {
        int value = 240;
        switch (model) {
            case 1:
                value = 240;
                break;
            case 2:
                value = 260;
                break;
            case 3:
                value = 280;
                break;
            case 4:
                value = 300;
                break;
            case 5:
                value = 320;
                break;
            case 6:
                value = 340;
                break;
            case 7:
                value = 360;
                break;
            case 8:
                value = 380;
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * Converts index 0 to 6 into 120 to 300 in steps of 30. Unknown indexes give 120, the same
     * fallback GradeUtil uses for a zero target.
     */
    public static int getToothDuration(int duration){
        int value = 120;
        switch (duration) {
            case 0:
                value = 120;
                break;
            case 1:
                value = 150;
                break;
            case 2:
                value = 180;
                break;
            case 3:
                value = 210;
                break;
            case 4:
                value = 240;
                break;
            case 5:
                value = 270;
                break;
            case 6:
                value = 300;
                break;
            default:
                break;
        }
        return value;
    }


    /**
     * Inverse of getToothDuration. Only the seven exact values match; anything else, such as 130,
     * returns index 0, which converts back to 120.
     */
    public static int getToothDurationItem(int duration) {
        int value = 0;
        switch (duration) {
            case 120:
                break;
            case 150:
                value = 1;
                break;
            case 180:
                value = 2;
                break;
            case 210:
                value = 3;
                break;
            case 240:
                value = 4;
                break;
            case 270:
                value = 5;
                break;
            case 300:
                value = 6;
                break;
            default:
                break;
        }
        return value;
    }
}
