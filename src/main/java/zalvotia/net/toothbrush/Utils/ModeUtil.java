/*
 * Static lookup tables that turn numeric brush mode codes into string and icon resource ids. They
 * also convert between device level numbers and physical values: duty cycle, vibration frequency
 * in Hz, and brushing duration in seconds. getHzValue/getHzModel and
 * getToothDuration/getToothDurationItem invert each other over their listed levels, so a level
 * converted to a value and back returns the same level. Nothing is stored, and each method sends
 * unmatched input to a fixed default.
 */
package zalvotia.net.toothbrush.Utils;

import zalvotia.net.toothbrush.R;

/**
 * 模式关联
 */
public class ModeUtil {
    /**
     * 个性化模式
     */
    public static final int CUSTOMIZEDMODE = -1;
    /***手动模式**/
    public static final int MANUALMODE = 0xff;

    /**
     * 获取模式名字
     */
    public static int getModeName(int mode) {
        // Modes 1–12 are the built-in presets. The constants -1 and 255 cover the two special
        // modes.
        switch (mode) {
            case 1:
                return R.string.tooth_brush_mode_clean;
            case 2:
                return R.string.tooth_brush_mode_white;
            case 3:
                return R.string.tooth_brush_mode_massage;
            case 4:
                return R.string.tooth_brush_mode_senstitive;
            case 5:
                return R.string.tooth_brush_mode_polish;
            case 6:
                return R.string.tooth_brush_mode_gum_care;
            case 7:
                return R.string.tooth_brush_mode_refresh;
            case 8:
                return R.string.tooth_brush_mode_mascare;
            case 9:
                return R.string.tooth_brush_mode_noob;
            case 10:
                return R.string.tooth_brush_mode_shurou;
            case 11:
                return R.string.tooth_brush_mode_soft;
            case 12:
                return R.string.tooth_brush_mode_care;
            // The constant -1 can be used as a case label because it is a compile-time static
            // final int.
            case CUSTOMIZEDMODE://个性化模式
                return R.string.tooth_brush_mode_customized;
            case MANUALMODE://手动模式
                return R.string.tooth_brush_mode_manual;
            default:
                // Any unmatched code, including 0, yields the same fallback string resource.
                return R.string.tooth_brush_null;
        }
    }


    /**
     * 获取模式名字描速
     */
    public static int getModeNameDescription(int mode) {
        switch (mode) {
            case 1:
                return R.string.tooth_brush_mode_clean_description;
            case 2:
                return R.string.tooth_brush_mode_white_description;
            case 3:
                return R.string.tooth_brush_mode_massage_description;
            case 4:
                return R.string.tooth_brush_mode_senstitive_description;
            case 5:
                return R.string.tooth_brush_mode_polish_description;
            case 6:
                return R.string.tooth_brush_mode_gum_care_description;
            case 7:
                return R.string.tooth_brush_mode_refresh_description;
            case 8:
                return R.string.tooth_brush_mode_mascare_description;
            case 9:
                return R.string.tooth_brush_mode_noob_description;
            case 10:
                return R.string.tooth_brush_mode_shurou_description;
            case 11:
                return R.string.tooth_brush_mode_soft_description;
            case 12:
                return R.string.tooth_brush_mode_care_description;

            case CUSTOMIZEDMODE://个性化模式
                return R.string.tooth_brush_mode_customized_description;
            case MANUALMODE:
                return R.string.tooth_brush_mode_manual_description;
            default:
                // This uses the same fallback as getModeName, so unknown modes show the same
                // placeholder for both name and description.
                return R.string.tooth_brush_null;
        }
    }

    /**
     * 获取模式Icon
     */
    public static int getModeIcon(int mode) {
        // Several preset codes share an icon: 8 and 9 share one, and 10, 11 and 12 share another.
        switch (mode) {
            case 1://深度清洁
                return R.mipmap.smart_brush_clear_mode_ic;
            case 2://亮白
                return R.mipmap.smart_brush__wihite_mode_ic;
            case 3://按摩
                return R.mipmap.smart_brush_care_mode_ic;
            case 4://敏感
                return R.mipmap.smart_brush__sensitive_mode_ic;
            case 5:
                return R.mipmap.center_mybrush_customize_ic_1;
            case 6:
                return R.mipmap.smart_brush_customize_mode_ic_2;
            case 7:
                return R.mipmap.smart_brush_customize_mode_ic_3;
            case 8:
                return R.mipmap.smart_brush_customize_mode_ic_4;
            case 9://新手
                return R.mipmap.smart_brush_customize_mode_ic_4;
            case 10:
                return R.mipmap.smart_brush_customize_mode_ic_5;
            case 11://软毛
                return R.mipmap.smart_brush_customize_mode_ic_5;
            case 12://护理
                return R.mipmap.smart_brush_customize_mode_ic_5;
            // The special modes -1 and 255 fall through to a single shared icon.
            case CUSTOMIZEDMODE://个性化模式
            case MANUALMODE://手动模式
                return R.mipmap.smart_brush_customize_mode_ic;
            default:
                // Unknown modes return 0 rather than a drawable id, so callers must check for 0
                // before setting an image.
                return 0;
        }
    }

    /**
     * 获取电量的信息
     * 0~20；20~40；40~60；60-80；80以上
     *
     * @param battery
     * @return
     */
    public static int getBatteryIcon(int battery) {

        // The upper bounds are inclusive. For example, 40 maps to the 40 icon and 41 to the 60
        // icon, while 0 and negative values get the lowest icon.
        if (battery <= 20) {
            return R.mipmap.smart_brush_battery_20;
        } else if (battery <= 40) {
            return R.mipmap.smart_brush_battery_40;
        } else if (battery <= 60) {
            return R.mipmap.smart_brush_battery_60;
        } else if (battery <= 80) {
            return R.mipmap.smart_brush_battery_80;
        } else {
            return R.mipmap.smart_brush_battery_100;

        }

    }

    /**
     * 将秒转换称分分秒
     *
     * @param time
     * @return
     */
    public static String getMinAndSecond(int time) {
        StringBuffer txt = new StringBuffer();
        // A zero time becomes a "--" placeholder instead of a time string.
        if (time == 0) {
            txt.append("--");
        } else {
            // A single "0" is always prepended before the minute count. For example, 125 gives "0"
            // + "2" + ":" + "05" = "02:05".
            txt.append("0");
            txt.append(time / 60);
            txt.append(":");
            // Seconds below 10 get a leading zero so the seconds field is always two digits.
            long second = time % 60;
            if (second < 10) {
                txt.append("0");
            }
            txt.append(second);
        }

        return txt.toString();

    }

    /**
     * 获取占空比
     *
     * @param mode
     * @return
     */
    public static int getDutyValue(int mode) {
        // Levels 2–8 map to 20 + 10*level percent, giving 40 through 100.
        switch (mode) {
            case 2:
                return 40;
            case 3:
                return 50;
            case 4:
                return 60;
            case 5:
                return 70;
            case 6:
                return 80;
            case 7:
                return 90;
            case 8:
                return 100;
        }
        // Level 1 and any unlisted level share the 30% default.
        return 30;
    }

    /**
     * 根据Hz值获取档位
     *
     * @param hzValue
     * @return
     */
    public static int getHzModel(int hzValue) {
        // The ranges are 20 Hz wide and inclusive at their top. For example, 250 Hz falls in level
        // 2, whose exact value from getHzValue is 260, so in-between frequencies round up to the
        // next level.
        if (hzValue <= 240) {
            return 1;
        }
        if (hzValue <= 260) {
            return 2;
        }
        if (hzValue <= 280) {
            return 3;
        }
        if (hzValue <= 300) {
            return 4;
        }
        if (hzValue <= 320) {
            return 5;
        }
        if (hzValue <= 340) {
            return 6;
        }
        if (hzValue <= 360) {
            return 7;
        }
        if (hzValue <= 380) {
            return 8;
        }
        // Anything above 360 Hz is level 8, including values past 380.
        return 8;
    }

    /**
     * @param model 获取Hz值
     * @return
     */
    public static int getHzValue(int model) {
        // Levels 2–8 map to 220 + 20*level Hz, and getHzModel sends each of these back to the same
        // level.
        switch (model) {
            case 2:
                return 260;
            case 3:
                return 280;
            case 4:
                return 300;
            case 5:
                return 320;
            case 6:
                return 340;
            case 7:
                return 360;
            case 8:
                return 380;

        }
        // Level 1 and anything outside 2–8 default to 240 Hz.
        return 240;

    }


    /**
     * 转换设置时长
     */
    public static int getToothDuration(int time) {
        // Indices 1–6 step the duration by 30 seconds from 150 to 300.
        switch (time) {
            case 1:
                return 150;
            case 2:
                return 180;
            case 3:
                return 210;
            case 4:
                return 240;
            case 5:
                return 270;
            case 6:
                return 300;
        }
        // Index 0 and any unlisted index default to 120 seconds, the same default the grade
        // calculations use for a zero target.
        return 120;
    }

    /**
     * 转换设置时长
     */
    public static int getToothDurationItem(int time) {
        // This is the reverse of getToothDuration, and only exact multiples in 150–300 match.
        switch (time) {
            case 150:
                return 1;
            case 180:
                return 2;
            case 210:
                return 3;
            case 240:
                return 4;
            case 270:
                return 5;
            case 300:
                return 6;
        }
        // Unmatched seconds, including 120, map to index 0, which getToothDuration turns back into
        // 120.
        return 0;
    }
}
