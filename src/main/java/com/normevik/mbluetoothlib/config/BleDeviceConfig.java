/*
 * Names the integer type codes of the supported devices as public constants, with no state or
 * methods; callers compare a device's code with these values. The codes are written as a mix of
 * decimal and hex literals, all of type int, and a few broadcast variants sit above 0xFFFF, such
 * as 0x00010000 and 65557.
 */
package com.normevik.mbluetoothlib.config;

//设备的配置类
public class BleDeviceConfig {


    //广播的包
    public static final int BROADCAST_DEVICE = 0xFFFF;
    //体重脂肪秤变形金刚
    public static final int WEIGHT_BODY_FAT_SCALE = 14;
    //液态电子秤
    public static final int BLE_NUTRITION_SCALE = 0x0034;

    /**
     * 0x0021 is 33 in decimal.
     */
    public static final int BLE_BLOOD_OXYGEN = 0x0021;

    //智能血糖仪
    public static final int BLOOD_GLUCOSE_METER_BLE = 0x001C;

    //4G血压计
    public static final int BLOOD_PRESSURE_4G = 0x0030;
    //4G血糖仪
    public static final int BLOOD_GLUCOSE_METER_4G = 0x002c;

    /**
     * 0x002e is 46 in decimal; the wifi variant below is 0x0036, which is 54.
     */
    public static final int TEMPERATURE_AND_HUMIDITY_SENSOR = 0x002e;

    public static final int TEMPERATURE_AND_HUMIDITY_SENSOR_WIFI = 0x0036;


    /**
     * 0x00010003 is 65539, above 0xFFFF like the other broadcast codes near the end.
     */
    public static final int BC_NUTRITION_SCALE = 0x00010003;

    //榴莲体脂秤
    public static final int BLE_NUTRITION_SCALE_AC05 = 0x0037;

    //网线平衡车
    public static final int SMART_SCOOTER_AILINK = 0x0033;

    //跳绳
    public static final int SMART_SKIP_ROPE = 0x002f;

    //血压计
    public static final int BLOOD_PRESSURE = 0X0001;

    //红外线体温枪
    public static final int INFRARED_THERMOMETER = 0X0002;

    //儿童体温计
    public static final int THERMOMETER = 3;

    /**
     * Decimal 4, between the thermometer at 3 and the height meter at 5.
     */
    public static final int BABY_SCALE = 4;

    //UWB 高发仪
    public static final int HEIGHT_METER = 5;

    //UWB 高发仪广播设备
    public static final int HEIGHT_METER_broadcast = 0x010002;



    //智能牙刷  蓝牙+WIFI
    public static final int SMART_TOOTHBRUSH_BLE_WIFI = 18;

    /**
     * 0X002D is 45, while the bluetooth-plus-wifi toothbrush above uses decimal 18.
     */
    public static final int SMART_TOOTHBRUSH_BLE = 0X002D;

    /**
     * 0X0014 is 20 in decimal.
     */
    public static final int ANEMOMETER = 0X0014;

    //锁
    public static final int SMART_LOCK = 11;

    //TEMP仪器仪表
    public static final int BLE_TEMP_INSTRUMENT = 0X003d;

    /**
     * 智能手表
     */
    public static final int WATCH_BLE_BT = 0X003e;

    /**
     * 筋膜枪
     */
    public static final int FASCIA_GUN = 0X003b;

    //锁的遥控器
    public static final int EL_REMOTE_CONTROL = 12;
    //汽车轮胎
    public static final int TPMS_CONN_DEVICE = 13;
    /**
     * 行李箱锁
     */
    public static final int LUGGAGE_LOCK = 15;

    /**
     * 挂锁遥控器
     */
    public static final int LOCK_REMOTE_CONTROL = 16;


    /**
     * logo 定制的秤 和别的体脂秤  脂肪公式不同
     */
    public static final int WEIGHT_BODY_FAT_SCALE_BROAD_CAST_LINGYANG = 65557;

    /**
     * Decimal 32, which is 0x20.
     */
    public static final int HPINFRAREDTEMP = 32;

    /**
     * 口罩
     */
    public static final int GAUZE_MASK = 34;

    /**
     * Decimal 36, which is 0x24.
     */
    public static final int COFFEE_SCALE = 36;


    //美体秤-女
    public static final int EIGHT_BODY_FAT_SCALE = 19;
    //美体秤-男
    public static final int EIGHT_BODY_FAT_SCALE_MCU = 50;

    /**
     * Decimal 21, which is 0x15.
     */
    public static final int CLAMP_TABLE = 21;

    //无线灌装时间仪
    public static final int Timer_RUILITE = 52;


    //智能食物温度计  在这个包里面
    public static final int FOOD_TEMP = 43;

    /**
     * 高度仪体脂秤
     */
    public static final int HEIGHT_BODY_FAT_SCALE = 38;


    //tpms 汽车多个传感器
    public static final int TPMS_FIRST_THREE_DEVICE = 7;
    /**
     * The tire pressure codes span 6 to 10; this one, 6, is declared after 7.
     */
    public static final int TPMS_TWO_DEVICE = 6;
    public static final int TPMS_AFTER_THREE_DEVICE = 8;
    public static final int TPMS_FOUR_DEVICE = 9;
    public static final int TPMS_MANY_DEVICE = 10;


    /**
     * 体脂秤 WIFI + BLE
     */
    public static final int WEIGHT_BODY_FAT_SCALE_WIFI_BLE = 17;
    /**
     * 体脂秤 WIFI
     */
    public static final int WEIGHT_BODY_FAT_SCALE_WIFI = 25;


    /**
     * 体脂秤
     */
    public static final int WEIGHT_BODY_FAT_SCALE_BROAD_CAST = 0x00010000;
}
