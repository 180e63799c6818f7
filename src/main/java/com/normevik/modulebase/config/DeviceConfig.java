/*
 * Maps each kind of device to an int type code, and also defines GROUP_* codes for grouping
 * devices. Codes are declared out of numeric order and leave gaps, so neither their position nor a
 * range in this file implies a category. All fields are compile-time constants inlined into
 * callers, so a changed value takes effect only in code rebuilt against it. Several kinds of
 * number share the same int space, so a raw value has meaning only next to the set of constants it
 * was compared with.
 */
package com.normevik.modulebase.config;

public class DeviceConfig {
    public static final int BLOOD_PRESSURE = 1;                       //血压计
    public static final int INFRARED_THERMOMETER = 2;                 //红外测温枪
    public static final int THERMOMETER = 3;                          //体温枪
    public static final int BABY_SCALE = 4;                           //体脂秤  宝宝秤
    public static final int HEIGHT_METER = 5;                         //身高仪
    public static final int TPMS_TWO_DEVICE = 6;                      //TPMS-2个
    public static final int TPMS_FIRST_THREE_DEVICE = 7;              //TPMS-3个一代
    public static final int TPMS_AFTER_THREE_DEVICE = 8;              //TPMS-3个二代
    public static final int TPMS_FOUR_DEVICE = 9;                     //TPMS-4个
    public static final int TPMS_MANY_DEVICE = 10;                      //TPMS-12个
    public static final int SMART_LOCK = 11;                          //智能锁
    public static final int EL_REMOTE_CONTROL = 12;                   //电驴遥控器
    public static final int TPMS_CONN_DEVICE = 13;                    //TPMS连接型
    public static final int WEIGHT_BODY_FAT_SCALE = 14;               //体脂秤
    public static final int LUGGAGE_LOCK = 15;                        //智能锁
    public static final int LOCK_REMOTE_CONTROL = 16;                 //锁遥控器
    public static final int WEIGHT_BODY_FAT_SCALE_WIFI_BLE = 17;      //wifi体脂秤
    public static final int SMART_TOOTHBRUSH_BLE_WIFI = 18;           //电动牙刷
    public static final int EIGHT_BODY_FAT_SCALE = 19;                //八电极体脂秤
    public static final int ANEMOMETER = 20;                          //风速仪
    public static final int CLAMP_TABLE = 21;                         //温度计
    public static final int SMART_SCOOTER_AILINK = 51;                //Ailink的智能车控头盔
    /**
     * Timer_RUILITE further down is also 52. A switch over these codes cannot list both constants
     * as case labels, because a duplicate label does not compile, and an equality test for 52
     * matches either name.
     */
    public static final int BLE_NUTRITION_SCALE = 52;                 //蓝牙营养秤
    public static final int BLE_NUTRITION_SCALE_AC05 = 55;            //蓝牙营养秤 美版多了tds
    public static final int TEMPERATURE_AND_HUMIDITY_SENSOR = 46;     //蓝牙温湿度计
    /**
     * The broadcast-related codes (65535, 65536, 65538, 65539 and 65557) all lie above 146, the
     * largest of the other codes here, so none of them collides with a device or group code.
     */
    public static final int WEIGHT_BODY_FAT_SCALE_BROAD_CAST = 65536;         //体脂秤广播
    public static final int WEIGHT_BODY_FAT_SCALE_BROAD_CAST_LINGYANG = 65557;//凌阳的体脂秤广播
    public static final int SLEEP_MONITORING_ZONE = 107;              //睡眠监控区
    /**
     * BROADCAST_DEVICE, 65535, is one below WEIGHT_BODY_FAT_SCALE_BROAD_CAST's 65536. They are
     * distinct values, so a check for one does not match the other.
     */
    public static final int BROADCAST_DEVICE = 65535;                 //所有的广播都返回该value
    public static final int BC_NUTRITION_SCALE = 65539;                 //蓝牙营养秤 广播
    public static final int HEIGHT_METER_BROADCAST = 65538;             //身高仪广播
    /**
     * Its value 2 is also that of INFRARED_THERMOMETER and GROUP_SECURITY, so a bare 2 cannot tell
     * them apart without knowing which set it came from.
     */
    public static final int SPECIAL_PRODUCTS_LeOne = 2;                //乐一  特殊产品 类型 见PublicEnum PublicUtils

    //GroupEntity的type
    public static final int GROUP_ALL = 0;      //所有设备
    /**
     * The GROUP_* values form their own run from 0 to 7 that overlaps the device codes.
     * GROUP_MOTION equals BLOOD_PRESSURE (1), and GROUP_ELECTRICIAN equals TPMS_FIRST_THREE_DEVICE
     * (7).
     */
    public static final int GROUP_MOTION = 1;       //运动
    public static final int GROUP_SECURITY = 2;       //安防
    public static final int GROUP_CAR = 3;            //车
    public static final int GROUP_ILLUMINATION = 4;            //照明
    public static final int GROUP_OTHER = 5;            //其它
    public static final int GROUP_HOME_APPLIANCES = 6;            //家电
    public static final int GROUP_ELECTRICIAN = 7;                //电工
    /**
     * Shares 52 with BLE_NUTRITION_SCALE, so the same switch-label and equality limits apply here.
     */
    public static final int Timer_RUILITE = 52;                        //    定时器

    public static final int BLE_BLOOD_OXYGEN = 33;                  //血氧仪
    public static final int HPINFRAREDTEMP = 32;                  //红外测温枪hp
    public static final int GAUZE_MASK = 34;                      //口罩
    public static final int HEIGHT_BODY_FAT_SCALE = 38;           //身高体脂秤

    /**
     * FAN, HUMIDIFIER and ELECTRIC_BLANKET take 129 to 131. Across this file every value from 124
     * to 146 is used exactly once, though the declarations are not in order.
     */
    public static final int FAN = 129;                  //风扇
    public static final int HUMIDIFIER = 130;           //加湿器
    public static final int ELECTRIC_BLANKET = 131;     //电热毯

    public static final int BLOOD_PRESSURE_4G = 48;               //4G血压计
    public static final int BLOOD_GLUCOSE_METER_BLE = 28;          //蓝牙血糖仪
    public static final int BLOOD_GLUCOSE_METER_4G = 44;          //4G血糖仪
    public static final int FOOD_TEMP = 43;                         //食物温度计
    public static final int COFFEE_SCALE = 36;                         //咖啡秤
    public static final int CAR_CHARGER_BLE = 124;                     //车载充
    /**
     * SOCKET_BLE (133) and PLUG_BLE (137) carry the same label, as do SOCKET_WIFI (134) and
     * PLUG_WIFI (138). They are separate codes, so a test for one value does not cover the other.
     */
    public static final int SOCKET_BLE = 133;                          //蓝牙插座
    public static final int SOCKET_WIFI = 134;                          //wifi插座
    public static final int SWITCH_BLE = 135;                          //蓝牙开关
    public static final int SWITCH_WIFI = 136;                          //wifi开关
    public static final int SMART_TOOTHBRUSH_WIFI = 110;                          //wifi牙刷
    public static final int BLE_TEMP_INSTRUMENT = 61;                          //ble体温枪
    public static final int WATCH_BLE_BT = 62;                          //ble智能手表
    public static final int FASCIA_GUN = 59;                          //ble筋膜枪
    public static final int SMOKE_SENSOR = 116;                          //烟感
    public static final int GAS_SENSOR = 115;                          //气感


    /**
     * The codes in this block range from 25 to 146, with no duplicates among themselves or with
     * the device codes declared earlier.
     */
    public static final int HEIGHT_WEIGHT_INSTRUMENT = 40;                          //身高体质仪
    public static final int BLOOD_GLUCOSE_METER_WIFI = 104;         //Wifi血糖仪
    public static final int THERMOMETER_WIFI = 105;                //wifi温度计
    public static final int SMART_SKIP_ROPE = 47;                  //ble跳绳
    public static final int BLOOD_PRESSURE_NB = 101;               //NB血压计
    public static final int BABY_SCALE_WIFI = 102;                 //WIFI婴儿秤
    public static final int EIGHT_BODY_FAT_SCALE_MCU = 50;         //八电极体脂秤MCU
    public static final int WEIGHT_BODY_FAT_SCALE_WIFI = 25;       //wifi体脂秤
    public static final int BLOOD_PRESSURE_WIFI = 56;               //WIFI血压计
    public static final int HEART_RATE_BELT = 106;                  //心率带
    public static final int TEMPERATURE_AND_HUMIDITY_SENSOR_WIFI = 54;//Wifi温湿度计
    public static final int SMART_TOOTHBRUSH_BLE = 45;             //ble牙刷
    public static final int CAMERA_WIFI = 114;                  //相机
    public static final int SMART_DOORBELL_BLE = 118;              //门铃 ble
    public static final int SMART_DOORBELL_WIFI = 119;              //门铃  wifi
    public static final int WINDOW_SENSOR = 117;                  //门磁
    public static final int ANTI_LOST_BLE = 120;                  //防丢器 ble
    public static final int SMART_GATEWAY = 121;                  //智能网关
    public static final int SMART_LUGGAGE_LOCK = 122;             //智能行李箱锁
    public static final int SPORTS_BRACELET_BLE = 112;             //运动手环
    public static final int SMART_LOCK_WIFI = 113;             //wifi智能锁
    public static final int PLUG_BLE = 137;            //蓝牙插座
    public static final int LIGHT_BLE = 126;            //蓝牙灯泡
    public static final int LIGHT_MESH = 128;            //MESH灯泡
    public static final int EARPHONE_TWS = 140;            //TWS耳机
    public static final int EARPHONE_HEART_RATE = 141;            //心率耳机
    public static final int LIGHT_WIFI = 127;            //wifi灯泡
    public static final int ROWING_MACHINE = 146;            //划船机
    public static final int WALKING_MACHINE = 144;            //走步机
    public static final int RUN_MACHINE = 143;            //跑步机
    public static final int CURTAIN = 132;            //窗帘
    public static final int SPINNING_BIKE = 142;            //动感单车
    public static final int EARPHONE_SPORTS = 139;            //运动耳机
    public static final int PLUG_WIFI = 138;            //wifi插座
    public static final int ELLIPTICAL_MACHINE = 145;            //椭圆机
    public static final int DRIVING_RECORDER = 125;            //行车记录仪




}
