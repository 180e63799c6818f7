/*
 * Defines integer IDs for watch features, OTA targets, payment code types, chip types, upgrade
 * status codes and phone book operations, plus string constants for OTA and dial upgrades. The
 * nested @IntDef annotations have SOURCE retention, so they only let lint check that an int
 * argument is one of the listed constants and are gone at run time. getSupportFunction answers
 * whether a feature ID is supported by looking it up in the support list held by SPWatch, which
 * must be initialized first for a real answer.
 */
package com.solretro.moduleleapwatch.ble;

import androidx.annotation.IntDef;

import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.modulebase.utils.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WatchCmdConfig {
    //支持列表的功能ID
    public static final int WATCH_STEP_TARGET = 0;
    /**
     * Feature IDs form one continuous range, 0 through 53, and any of them can be passed to
     * getSupportFunction.
     */
    public static final int WATCH_BACK_LIGHT = 1;
    public static final int WATCH_SEDENTARY = 2;
    public static final int WATCH_DISTURB = 3;
    public static final int WATCH_SHAKE = 4;
    public static final int WATCH_HAND_LIGHT = 5;
    public static final int WATCH_HOUR_SYSTEM = 6;
    public static final int WATCH_LANGUAGE = 7;
    public static final int WATCH_ALARM = 8;
    public static final int WATCH_METRIC = 9;
    public static final int WATCH_WEATHER_UNIT = 10;
    public static final int WATCH_FIND_PHONE = 11;
    public static final int WATCH_MESSAGE_PUSH = 12;
    public static final int WATCH_ANTI_LOST = 13;
    public static final int WATCH_TIMING_HEART = 14;
    public static final int WATCH_WEARING_METHOD = 15;
    public static final int WATCH_DRINK_WATER = 16;
    public static final int WATCH_FIND_WATCH = 17;
    public static final int WATCH_DIAL_SET = 18;
    public static final int WATCH_RESET = 19;
    public static final int WATCH_HANG_UP_PHONE = 20;
    public static final int WATCH_NFC_SWITCH = 21;
    public static final int WATCH_CARD_TYPE = 22;
    public static final int WATCH_CARD_INFO = 23;
    public static final int WATCH_SOS = 24;
    public static final int WATCH_RESET_PASSWORD = 25;
    public static final int WATCH_BROADCAST_SWITCH = 26;
    public static final int WATCH_MENSTRUAL_PERIOD = 27;
    public static final int WATCH_MOSQUITO_REPELLENT = 28;
    public static final int WATCH_WEIGHT_DATA =29;
    public static final int WATCH_TARGET_WEIGHT= 30;
    public static final int WATCH_WEIGHING_REMINDER = 31;
    public static final int WATCH_PUSH_MESSAGE = 32;
    public static final int WATCH_PUSH_MUSIC = 33;
    public static final int WATCH_WEATHER_NOW = 34;
    public static final int WATCH_WEATHER_FORECAST = 35;
    public static final int WATCH_HEART_DATA = 36;
    public static final int WATCH_BLOOD_PRESSURE_DATA = 37;
    public static final int WATCH_BLOOD_OXYGEN_DATA = 38;
    public static final int WATCH_DAILY_DATA = 39;
    public static final int WATCH_SLEEP_DATA = 40;
    public static final int WATCH_SPORT_DATA = 41;
    public static final int WATCH_PHONE_BOOK = 42;
    public static final int WATCH_BLOOD_SUGAR_DATA = 43;
    public static final int WATCH_TEMP_DATA = 44;
    public static final int WATCH_CAMERA_CONTROL = 45;
    public static final int WATCH_TIMING_TEMP = 46;
    public static final int WATCH_SPORT_SET = 47;
    public static final int WATCH_NOW_DATA = 48;
    public static final int WATCH_QR_CODE_CARD_BAG = 49;
    public static final int WATCH_CUSTOMIZE_DIAL = 50;
    public static final int WATCH_BT_INFO = 51;
    public static final int WATCH_BLOOD_SUGAR_CALIBRATION=52;
    public static final int WATCH_BLOOD_SUGAR_MONITORING=53;
    //支持列表的功能ID-----------------------------------------------------------------------
    public static final  String UPDATE_IC_TYPE="IC_TYPE";//OTA升级ic类型
    public static final  String UPDATE_IC_CODE="IC_CODE";//OTA升级ic编号
    public static final  String UPDATE_MODE_OTA="OTA";//OTA升级
    public static final  String UPDATE_MODE_DIAL="DIAL";//表盘升级
    /**
     * WatchFunctionId lists 40 of the 54 feature IDs; WATCH_BACK_LIGHT, WATCH_ALARM,
     * WATCH_WEATHER_UNIT, WATCH_ANTI_LOST, WATCH_FIND_WATCH, WATCH_HANG_UP_PHONE,
     * WATCH_NFC_SWITCH, WATCH_CARD_TYPE, WATCH_CARD_INFO, WATCH_WEIGHT_DATA, WATCH_TARGET_WEIGHT,
     * WATCH_WEIGHING_REMINDER, WATCH_CAMERA_CONTROL and WATCH_NOW_DATA are not in it, so lint
     * flags them where a parameter is annotated WatchFunctionId.
     */
    @IntDef(value = {
            WATCH_STEP_TARGET,
            WATCH_SEDENTARY,
            WATCH_DISTURB,
            WATCH_SHAKE,
            WATCH_HAND_LIGHT,
            WATCH_HOUR_SYSTEM,
            WATCH_LANGUAGE,
            WATCH_METRIC,
            WATCH_FIND_PHONE,
            WATCH_MESSAGE_PUSH,
            WATCH_TIMING_HEART,
            WATCH_WEARING_METHOD,
            WATCH_DRINK_WATER,
            WATCH_DIAL_SET,
            WATCH_RESET,
            WATCH_SOS,
            WATCH_RESET_PASSWORD,
            WATCH_BROADCAST_SWITCH,
            WATCH_MENSTRUAL_PERIOD,
            WATCH_MOSQUITO_REPELLENT,
            WATCH_PUSH_MESSAGE,
            WATCH_PUSH_MUSIC,
            WATCH_WEATHER_NOW,
            WATCH_WEATHER_FORECAST,
            WATCH_HEART_DATA,
            WATCH_BLOOD_PRESSURE_DATA,
            WATCH_BLOOD_OXYGEN_DATA,
            WATCH_DAILY_DATA,
            WATCH_SLEEP_DATA,
            WATCH_SPORT_DATA,
            WATCH_PHONE_BOOK,
            WATCH_BLOOD_SUGAR_DATA,
            WATCH_TEMP_DATA,
            WATCH_TIMING_TEMP,
            WATCH_SPORT_SET,
            WATCH_QR_CODE_CARD_BAG,
            WATCH_CUSTOMIZE_DIAL,
            WATCH_BT_INFO,
            WATCH_BLOOD_SUGAR_CALIBRATION,
            WATCH_BLOOD_SUGAR_MONITORING
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface WatchFunctionId {

    }

    /**
     * Starts at true, so when SPWatch has no instance, only an info log is written and the feature
     * counts as supported. Once SPWatch exists, only an explicit TRUE entry counts: a missing key
     * or a null value gives false. If the lookup throws, the stack trace is printed and the value
     * held at that point, still true, is returned.
     */
    public static boolean getSupportFunction(int type) {
        boolean isSupport = true;
        try {
            if (SPWatch.getInstance() != null) {
                Boolean b = SPWatch.getInstance().getWatchSupportList().get(type);
                isSupport = b != null && b;
            } else {
                L.i("SPWatch未初始化");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSupport;
    }

    //OTA类型
    @IntDef(value = {
            OTAType.OTA_MCU1,
            OTAType.OTA_MCU2,
            OTAType.OTA_BLE,
            OTAType.OTA_DIAL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OTAType {
        // Fields declared in an @interface are implicitly public static final, so these act as
        // plain int constants.
        int OTA_MCU1 = 0x11;
        int OTA_MCU2 = 0x12;
        int OTA_BLE = 0x21;
        int OTA_DIAL = 0x03;
    }


    //码类型
    @IntDef(value = {
            QrCodeType.QRCODE_TYPE_WECHAT,
            QrCodeType.QRCODE_TYPE_ZFB,
            QrCodeType.QRCODE_TYPE_PAYPAL,
            QrCodeType.QRCODE_TYPE_OTHER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface QrCodeType {
        // Payment code types start at 1, so 0 is not one of them.
        int QRCODE_TYPE_WECHAT = 1;
        int QRCODE_TYPE_ZFB = 2;
        int QRCODE_TYPE_PAYPAL = 3;
        int QRCODE_TYPE_OTHER = 4;
    }

    //芯片类型
    @IntDef(value = {
            IcType.BK,
            IcType.NC,
            IcType.TI,
            IcType.DA,
            IcType.RK,
            IcType.HD,
            IcType.FRK,
            IcType.JL,
            IcType.ZK
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface IcType {
        // Chip type values are not contiguous, 2 through 8 and then two large values, so they
        // cannot serve as array indexes.
        int BK = 2;
        int NC = 3;
        int TI = 4;
        int DA = 5;
        int RK = 6;
        int HD = 7;
        int FRK = 8;
        int JL = 19020;
        int ZK = 23116;
    }

    //升级状态
    @IntDef(value = {
            StatusCode.STATUS_OK,
            StatusCode.STATUS_ERR,
            StatusCode.STATUS_OTA,
            StatusCode.STATUS_FILE,
            StatusCode.STATUS_CHARGE,
            StatusCode.STATUS_LOW_POWER,
            StatusCode.STATUS_SPORTS,
            StatusCode.STATUS_CALL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode {
        // ParseWatchData.getStatusStr gives each of these 0..7 codes its own label and uses a
        // default label for anything else.
        int STATUS_OK = 0;
        int STATUS_ERR = 1;
        int STATUS_OTA = 2;
        int STATUS_FILE = 3;
        int STATUS_CHARGE = 4;
        int STATUS_LOW_POWER = 5;
        int STATUS_SPORTS = 6;
        int STATUS_CALL = 7;
    }

    //电话本操作类型
    public static final int WATCH_PHONE_BOOK_OPERATE_TYPE_ALL=0;
    public static final int WATCH_PHONE_BOOK_OPERATE_TYPE_WRITE=1;


}
