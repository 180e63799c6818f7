/*
 * Maps integer device-type codes to drawable resource IDs and to localized display names, using
 * three static HashMaps that are built on first use: one for list pictures, one for bind-screen
 * pictures and one for names. Each getter builds its map while the field is null, looks up the
 * code and returns 0 or an empty string when the code has no entry. The move methods build the
 * same map if needed and then add or overwrite one entry. refresh discards all three maps and
 * rebuilds them at once, so names are re-read from the given Context's current resources and every
 * entry added through a move method is lost. The class also has a fixed bind-hint image chooser, a
 * helper that splits an IMEI string into colon-separated pairs, and a lookup that returns a key
 * array for one exact device-type combination.
 */
package com.normevik.modulebase.utils;

import android.content.Context;

import com.normevik.modulebase.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe: 设备类型图片，名称工具类
 */
public class DeviceTypeUtils {
    /**
     * Type code to drawable ID for the device-type picture; it stays null until initDeviceImage
     * runs, and refresh sets it back to null before rebuilding it.
     */
    private static Map<Integer, Integer> sDeviceImageMap;
    /**
     * Type code to display name, with each name already resolved against a Context, so the strings
     * stay in the language of the building Context until refresh rebuilds the map.
     */
    private static Map<Integer, String> sDeviceNameMap;
    /**
     * Type code to the bind-screen picture; it covers fewer codes than sDeviceImageMap, for
     * example no code from 101 upward is listed, so getDeviceBindImage returns 0 for those codes.
     */
    private static Map<Integer, Integer> sDeviceBindImageMap;

    /**
     * Fills sDeviceImageMap with the built-in entries; every caller invokes it only while the
     * field is null, so it never overwrites entries added through moveDeviceImage except right
     * after refresh has discarded them.
     */
    private static void initDeviceImage() {
        // An existing map is kept, and in that case the puts below only replace entries with the
        // same keys.
        if (null == sDeviceImageMap) {
            sDeviceImageMap = new HashMap<>();
        }
        //健康
        //血压计
        sDeviceImageMap.put(1, R.drawable.type_sphygmomanometer_ic);
        // Several codes share one drawable; 1, 48 and 56 all show the blood-pressure monitor
        // picture, and only the name map tells them apart, by a BLE, 4G or Wi-Fi plus BLE suffix.
        sDeviceImageMap.put(48, R.drawable.type_sphygmomanometer_ic);
        sDeviceImageMap.put(56, R.drawable.type_sphygmomanometer_ic);
        //测温枪
        sDeviceImageMap.put(2, R.drawable.type_temperature_gun_ic);
        //温度计
        sDeviceImageMap.put(3, R.drawable.type_thermometer_ic);
        //婴儿称
        sDeviceImageMap.put(4, R.drawable.type_baby_scale_ic);
        //身高仪
        sDeviceImageMap.put(5, R.drawable.type_height_measuring_instrument);
        // 65538 is an alias of 5 in all three maps and also in getDeviceBindHintImage.
        sDeviceImageMap.put(65538, R.drawable.type_height_measuring_instrument);
        //体脂秤
        sDeviceImageMap.put(14, R.drawable.type_body_fat_ic);
        // Codes 14, 65536, 65557, 25 and 17 share the body-fat picture; their names differ, e.g.
        // 17 uses a separate kind string with a Wi-Fi plus BLE suffix and 25 uses a Wi-Fi suffix.
        sDeviceImageMap.put(65536, R.drawable.type_body_fat_ic);
        sDeviceImageMap.put(65557, R.drawable.type_body_fat_ic);
        sDeviceImageMap.put(25, R.drawable.type_body_fat_ic);
        sDeviceImageMap.put(17, R.drawable.type_body_fat_ic);
        //胎压仪
        sDeviceImageMap.put(6, R.drawable.type_moto_tpms);
        // 7 and 8 share one picture, while 6, 9 and 10 each get their own.
        sDeviceImageMap.put(7, R.drawable.type_three_tire_tpms);
        sDeviceImageMap.put(8, R.drawable.type_three_tire_tpms);
        sDeviceImageMap.put(9, R.drawable.type_smart_tpms_ic);
        sDeviceImageMap.put(10, R.drawable.multi_wheel_icon);
        //智能门锁
        sDeviceImageMap.put(11, R.drawable.type_smart_lock);
        //无线遥控器
        sDeviceImageMap.put(12, R.drawable.type_control_vision_ic);
        //TPMS
        sDeviceImageMap.put(13, R.drawable.type_tpms_ic);
        //八电极
        sDeviceImageMap.put(19, R.drawable.eight_electrode_measurement_type);
        // 50 repeats the entry for 19 here and in the other two maps.
        sDeviceImageMap.put(50, R.drawable.eight_electrode_measurement_type);
        //手表
        sDeviceImageMap.put(62, R.drawable.watch_add_watch_pic);
        //血糖仪
        sDeviceImageMap.put(28, R.drawable.type_blood_sugar);
        //智能牙刷
        sDeviceImageMap.put(18, R.drawable.smart_brush_ic);
        //红外测温
        sDeviceImageMap.put(32, R.drawable.thermometer_add_equipment_icon);
        //咖啡称
        sDeviceImageMap.put(36, R.drawable.type_coffee_scale);
        //食物温度仪
        sDeviceImageMap.put(43, R.drawable.foodtem_icon_100);
        //营养称
        sDeviceImageMap.put(65539, R.drawable.ailink_nutrition_scale_type_scale);
        // 65539, 52 and 55 share the nutrition-scale entries in all three maps.
        sDeviceImageMap.put(52, R.drawable.ailink_nutrition_scale_type_scale);
        sDeviceImageMap.put(55, R.drawable.ailink_nutrition_scale_type_scale);
        //筋膜仪
        sDeviceImageMap.put(59, R.drawable.fasciagun_add_device_icon_368);
        //ailink体温计
        sDeviceImageMap.put(61, R.drawable.ailink_38_thermometer_bind_device_ic);
        //血糖仪
        sDeviceImageMap.put(44, R.drawable.type_blood_sugar);
        //电动牙刷
        sDeviceImageMap.put(45, R.drawable.type_brush);
        //智能温湿度计
        sDeviceImageMap.put(46, R.drawable.humiture_add_icon100);
        // 46 and 54 share a picture; the name map tells them apart with a BLE suffix for 46 and a
        // Wi-Fi plus BLE suffix for 54.
        sDeviceImageMap.put(54, R.drawable.humiture_add_icon100);
        //钳表
        sDeviceImageMap.put(21, R.drawable.clamp_meter_icon);
        //风速计
        sDeviceImageMap.put(20, R.drawable.anemometer_type_icon);
        //口罩
        sDeviceImageMap.put(34, R.drawable.type_smart_mask);
        //血氧仪
        sDeviceImageMap.put(33, R.drawable.type_ble_oximeter);
        //身高体重仪
        sDeviceImageMap.put(38, R.drawable.height_body_fat_scale_type_ic);
        //跳绳
        sDeviceImageMap.put(47, R.drawable.ailink_smart_skip_rope_device_ic);
        //平衡车
        sDeviceImageMap.put(51, R.drawable.ailink_electric_scooter_type_ic);

        //血压仪大项目
        //================================
        sDeviceImageMap.put(101, R.drawable.type_sphygmomanometer_ic);
        // Codes from 101 upward reuse some earlier drawables; for example 102 shows the baby-scale
        // picture of type 4 and 104 shows the blood-sugar picture of 28.
        sDeviceImageMap.put(102, R.drawable.type_baby_scale_ic);
        sDeviceImageMap.put(104, R.drawable.type_blood_sugar);
        // 105 reuses the thermometer picture of type 3, and its name differs from type 3 only by
        // the Wi-Fi suffix.
        sDeviceImageMap.put(105, R.drawable.type_thermometer_ic);
        //心率仪
        sDeviceImageMap.put(106, R.drawable.type_hr);
        // Codes 101 to 146 appear only in this map and in the name map, not in
        // sDeviceBindImageMap.
        sDeviceImageMap.put(107, R.drawable.type_sleep);
        //电动牙刷
        sDeviceImageMap.put(110, R.drawable.type_brush);
        // In initDeviceName, 112 gets a plain kind string with no connection suffix.
        sDeviceImageMap.put(112, R.drawable.type_hand_cire);
        //wifi电子锁
        sDeviceImageMap.put(113, R.drawable.type_smart_lock);
        //智能相机
        sDeviceImageMap.put(114, R.drawable.type_camera);
        //燃气
        sDeviceImageMap.put(115, R.drawable.type_security_gas);
        sDeviceImageMap.put(116, R.drawable.type_security_gateway);
        //智能门窗
        sDeviceImageMap.put(117, R.drawable.type_security_door);
        //智能门铃
        sDeviceImageMap.put(118, R.drawable.type_security_doorbell);
        // 118 and 119 share the doorbell picture; their names differ only by a BLE or Wi-Fi
        // suffix.
        sDeviceImageMap.put(119, R.drawable.type_security_doorbell);
        //智能防丢器
        sDeviceImageMap.put(120, R.drawable.type_security_anti);
        sDeviceImageMap.put(121, R.drawable.type_security_alert);
        sDeviceImageMap.put(122, R.drawable.type_security_samrt_luaggage);
        //车充
        sDeviceImageMap.put(124, R.drawable.type_car_chargar);
        //行车记录仪
        sDeviceImageMap.put(125, R.drawable.type_car_record);
        //灯光
        sDeviceImageMap.put(126, R.drawable.type_light);
        // 126, 127 and 128 share the light picture; their names differ by a BLE suffix, a Wi-Fi
        // suffix and a literal MESH suffix.
        sDeviceImageMap.put(127, R.drawable.type_light);
        sDeviceImageMap.put(128, R.drawable.type_light);
        //风扇
        sDeviceImageMap.put(129, R.drawable.fengshan);
        //智能加湿器
        sDeviceImageMap.put(130, R.drawable.jiashiqi);
        //电热毯
        sDeviceImageMap.put(131, R.drawable.dianretan);
        //窗帘
        sDeviceImageMap.put(132, R.drawable.chuanglian);
        //蓝牙插排
        sDeviceImageMap.put(133, R.drawable.chapai);
        //WIFI插排
        sDeviceImageMap.put(134, R.drawable.chapai);
        //蓝牙开关
        sDeviceImageMap.put(135, R.drawable.kaiguan);
        //WIFI开关
        sDeviceImageMap.put(136, R.drawable.kaiguan);
        //蓝牙排插
        sDeviceImageMap.put(137, R.drawable.paicha);
        //WIFI排插
        sDeviceImageMap.put(138, R.drawable.paicha);
        //耳机
        sDeviceImageMap.put(139, R.drawable.zalvotia_headset_sport_ic);
        // 139 to 141 each have their own headset picture and their own name.
        sDeviceImageMap.put(140, R.drawable.zalvotia_headset_tws_ic);
        sDeviceImageMap.put(141, R.drawable.zalvotia_headset_hr_ic);

        //智能运动器材
        //磁控车
        sDeviceImageMap.put(142, R.drawable.zalvotia_sport_bike_ic);
        //跑步机
        sDeviceImageMap.put(143, R.drawable.zalvotia_sport_running_ic);
        //走步机
        sDeviceImageMap.put(144, R.drawable.zalvotia_sport_walk_ic);
        //椭圆机
        sDeviceImageMap.put(145, R.drawable.zalvotia_sport_ellispe_ic);
        //划船机
        sDeviceImageMap.put(146, R.drawable.zalvotia_sport_boat_ic);
    }

    /**
     * 修改设备图片
     *
     * @param type     设备类型
     * @param mipMapId 图片资源id
     */
    public static void moveDeviceImage(int type, int mipMapId) {
        // The table must be built before the write: otherwise the put would hit a null map, and
        // because getDeviceImage builds the table only while the field is null, a lone override
        // would keep the built-in entries from ever loading.
        if (sDeviceImageMap == null) {
            initDeviceImage();
        }
        // Overwrites any built-in or earlier entry for the type; the change lasts only until
        // refresh rebuilds the map from the built-in list.
        sDeviceImageMap.put(type, mipMapId);
    }

    /**
     * getDeviceImage(3) returns the thermometer drawable and getDeviceImage(999) returns 0, so
     * callers need to handle 0 before they use the result as a resource.
     */
    public static int getDeviceImage(int type) {
        if (sDeviceImageMap == null) {
            initDeviceImage();
        }
        // A missing key makes get return null; the next line turns that into 0 instead of letting
        // auto-unboxing throw.
        Integer image = sDeviceImageMap.get(type);
        return image != null ? image : 0;
    }

    /**
     * 根据设备类型获取设备绑定成功示意图片
     *
     * @param type 设备类型
     * @return
     */
    public static int getDeviceBindHintImage(int type) {
        // Unlike the map getters, this method keeps no state and runs a fixed chain of
        // comparisons.
        if (type == 1) {
            return R.drawable.add_sphygmomanometer_1;
        }
        // 65538 is handled as an alias of 5, the same way as in the three maps.
        if (type == 5 || type == 65538) {
            return R.drawable.height_measuring_instrument_connect_s1;
        }
        if (type == 2) {
            return R.drawable.forehead_thermometer_connect_s1;
        }
        if (type == 3) {
            return R.drawable.thermometer_bind_device_1;
        }
        if (type == 4) {
            return R.drawable.baby_scale_bind_s1;
        }
        // Of the body-fat codes only 25 gets its own hint picture; 14, 65536, 65557 and 17 fall
        // through to the default at the end.
        if (type == 25) {
            return R.drawable.wifi_scale_hint_animation;
        }
        if (type == 11) {
            return R.drawable.smart_lock_scan_device_s1;
        }
        if (type == 13) {
            return R.drawable.tpms_bind_s1;
        }
        if (type == 28) {
            return R.drawable.bloodsugar_equipmentname_ic0;
        }
        // Every code not matched above, including all codes from 101 upward, gets the type-1
        // picture rather than 0; for example type 14 returns add_sphygmomanometer_1, the same
        // result as type 1.
        return R.drawable.add_sphygmomanometer_1;
    }


    /**
     * 初始化设备图片
     */
    private static void initDeviceBindImage() {
        // Same pattern as initDeviceImage: an existing map is kept and the built-in entries are
        // put into it; every caller invokes this only while the field is null.
        if (null == sDeviceBindImageMap) {
            sDeviceBindImageMap = new HashMap<>();
        }
        //健康
        //血压计
        sDeviceBindImageMap.put(1, R.drawable.bind_default_sphygmomanometer);
        // 48 and 56 share the bind picture of type 1.
        sDeviceBindImageMap.put(48, R.drawable.bind_default_sphygmomanometer);
        sDeviceBindImageMap.put(56, R.drawable.bind_default_sphygmomanometer);
        //测温枪
        sDeviceBindImageMap.put(2, R.drawable.foreheadthermometer_photo);
        //体温计
        sDeviceBindImageMap.put(3, R.drawable.thermometer_about_device);
        //身高仪
        sDeviceBindImageMap.put(5, R.drawable.height_measuring_instrument_device_information);
        sDeviceBindImageMap.put(65538, R.drawable.height_measuring_instrument_device_information);
        //婴儿秤
        sDeviceBindImageMap.put(4, R.drawable.baby_scale_device_photo);
        //蓝牙门锁
        sDeviceBindImageMap.put(11, R.drawable.smart_lock_setting);
        //无线设备
        sDeviceBindImageMap.put(12, R.drawable.control_vision_set_ic);
        //TPMS
        sDeviceBindImageMap.put(13, R.drawable.type_tpms_ic);
        //摩托车胎压仪
        sDeviceBindImageMap.put(6, R.drawable.tpms_set_tpms_pic);
        //汽车胎压仪-3轮
        sDeviceBindImageMap.put(7, R.drawable.three_tire_tpms_setting_device_icon);
        // 8 repeats the three-tire picture of 7.
        sDeviceBindImageMap.put(8, R.drawable.three_tire_tpms_setting_device_icon);
        //智能汽车胎压仪
        sDeviceBindImageMap.put(9, R.drawable.smart_tpms_setting_device_ic);
        //多通道汽车胎压仪
        sDeviceBindImageMap.put(10, R.drawable.multi_wheel_set_device);
        //智能体脂秤、脂肪秤
        sDeviceBindImageMap.put(14, R.drawable.body_fat_scale_setting_device);
        // The five body-fat codes share one bind picture, the same grouping as in sDeviceImageMap.
        sDeviceBindImageMap.put(65536, R.drawable.body_fat_scale_setting_device);
        sDeviceBindImageMap.put(65557, R.drawable.body_fat_scale_setting_device);
        sDeviceBindImageMap.put(25, R.drawable.body_fat_scale_setting_device);
        sDeviceBindImageMap.put(17, R.drawable.body_fat_scale_setting_device);
        //风速计
        sDeviceBindImageMap.put(20, R.drawable.anemometer_scan_device_icon);
        //钳表
        sDeviceBindImageMap.put(21, R.drawable.clamp_meter_scan_device_ic);

        //八电极
        sDeviceBindImageMap.put(19, R.drawable.eight_electrode_measurement_bind_device);
        sDeviceBindImageMap.put(50, R.drawable.eight_electrode_measurement_bind_device);

        //手表
        sDeviceBindImageMap.put(62, R.drawable.watch_maininterface_watch_pic);
        //血糖仪
        sDeviceBindImageMap.put(28, R.drawable.bloodsugar_binding_ic);
        //4G
        sDeviceBindImageMap.put(44, R.drawable.bloodsugar_binding_ic);

        //智能牙刷
        sDeviceBindImageMap.put(18, R.drawable.smart_brush_bind_device_ic);
        // 45 reuses the toothbrush bind picture of type 18, while in sDeviceImageMap 18 and 45
        // have different drawables.
        sDeviceBindImageMap.put(45, R.drawable.smart_brush_bind_device_ic);
        //口罩
        sDeviceBindImageMap.put(34, R.drawable.smart_mask_bind_device_ic);
        //红外测温
        sDeviceBindImageMap.put(32, R.drawable.thermometer_search_equipment_icon);
        //血氧仪
        sDeviceBindImageMap.put(33, R.drawable.type_ble_oximeter_icon);
        //咖啡称
        sDeviceBindImageMap.put(36, R.drawable.type_coffee_scale_icon);
        //身高体重仪
        sDeviceBindImageMap.put(38, R.drawable.height_body_fat_scale_bind_ic);
        //食品温度计
        sDeviceBindImageMap.put(43, R.drawable.foodtem_icon_368);
        //智能温湿度计
        sDeviceBindImageMap.put(46, R.drawable.humiture_add_icon368);
        // 46 and 54 share the larger humidity picture, which matches their shared picture in
        // sDeviceImageMap.
        sDeviceBindImageMap.put(54, R.drawable.humiture_add_icon368);
        //icare
        //跳绳
        sDeviceBindImageMap.put(47, R.drawable.ailink_smart_skip_rope_device_bind_ic);
        //平衡车
        sDeviceBindImageMap.put(51, R.drawable.ailink_electric_scooter_setting_device_ic);
        //营养餐桌
        sDeviceBindImageMap.put(65539, R.drawable.ailink_nutrition_scale_scale_connect);
        // The nutrition-scale aliases 65539, 52 and 55 share one picture.
        sDeviceBindImageMap.put(52, R.drawable.ailink_nutrition_scale_scale_connect);
        sDeviceBindImageMap.put(55, R.drawable.ailink_nutrition_scale_scale_connect);
        //筋膜仪
        sDeviceBindImageMap.put(59, R.drawable.fasciagun_add_device_icon_368);
        //ailink体温计
        sDeviceBindImageMap.put(61, R.drawable.ailink_38_thermometer_bind_device_ic);
    }

    /**
     * 修改设备图片
     *
     * @param type     设备类型
     * @param mipMapId 图片资源id
     */
    public static void moveDeviceBindImage(int type, int mipMapId) {
        // Same build-then-put order as moveDeviceImage; without it the put would fail on a null
        // map, or the built-in entries would never load, because getDeviceBindImage builds the
        // table only while the field is null.
        if (sDeviceBindImageMap == null) {
            initDeviceBindImage();
        }
        // The override lasts only until refresh rebuilds the map from the built-in entries.
        sDeviceBindImageMap.put(type, mipMapId);
    }

    /**
     * getDeviceBindImage(13) returns type_tpms_ic, the same drawable getDeviceImage(13) returns,
     * while getDeviceBindImage(101) returns 0 because no code from 101 upward is listed in this
     * map.
     */
    public static int getDeviceBindImage(int type) {
        if (sDeviceBindImageMap == null) {
            initDeviceBindImage();
        }
        // A missing key gives null, and the next line converts it to 0.
        Integer image = sDeviceBindImageMap.get(type);
        return image != null ? image : 0;
    }

    /**
     * Resolves every name once against the given Context, so the map holds finished strings rather
     * than resource IDs. Most entries format R.string.deviceName with a device-kind string and a
     * connection-type string, and some codes store only a plain kind string. The context must be
     * non-null, because each line calls getString on it.
     */
    private static void initDeviceName(Context context) {
        if (null == sDeviceNameMap) {
            sDeviceNameMap = new HashMap<>();
        }
        //血压计
        sDeviceNameMap.put(1, context.getString(R.string.deviceName, context.getString(R.string.helth_blood_pressure_monitor), context.getString(R.string.device_property_ble)));
        // 1 and 48 share the monitor kind string and differ only in the connection argument, BLE
        // versus 4G; 56 further down uses Wi-Fi plus BLE.
        sDeviceNameMap.put(48, context.getString(R.string.deviceName, context.getString(R.string.helth_blood_pressure_monitor), context.getString(R.string.device_property_4g)));
        //测温枪
        sDeviceNameMap.put(2, context.getString(R.string.deviceName, context.getString(R.string.helth_infrared_thermometer), context.getString(R.string.device_property_ble)));
        //体温仪
        sDeviceNameMap.put(3, context.getString(R.string.deviceName, context.getString(R.string.helth_thermometer), context.getString(R.string.device_property_ble)));
        //婴儿秤
        sDeviceNameMap.put(4, context.getString(R.string.deviceName, context.getString(R.string.helth_baby_scale), context.getString(R.string.device_property_ble)));
        //身高仪
        sDeviceNameMap.put(5, context.getString(R.string.deviceName, context.getString(R.string.height_measuring_device_name), context.getString(R.string.device_property_ble)));
        // Same string as for 5, because 65538 is an alias of 5.
        sDeviceNameMap.put(65538, context.getString(R.string.deviceName, context.getString(R.string.height_measuring_device_name), context.getString(R.string.device_property_ble)));

        //无线门锁
        sDeviceNameMap.put(11, context.getString(R.string.deviceName, context.getString(R.string.smart_lock), context.getString(R.string.device_property_ble)));
        //无线遥控器
        sDeviceNameMap.put(12, context.getString(R.string.remote_control));
        //TPMS管理
        sDeviceNameMap.put(13, context.getString(R.string.tpms_conn_device));

        //智能体脂秤-- 绑定成功时候的提示
        sDeviceNameMap.put(14, context.getString(R.string.deviceName, context.getString(R.string.bodyfat_device), context.getString(R.string.device_property_ble)));
        // 14, 65536 and 65557 resolve to identical strings; 17 below uses a different kind string
        // with a Wi-Fi plus BLE suffix.
        sDeviceNameMap.put(65536, context.getString(R.string.deviceName, context.getString(R.string.bodyfat_device), context.getString(R.string.device_property_ble)));
        sDeviceNameMap.put(65557, context.getString(R.string.deviceName, context.getString(R.string.bodyfat_device), context.getString(R.string.device_property_ble)));
        sDeviceNameMap.put(17, context.getString(R.string.deviceName, context.getString(R.string.bodyfat_ble_wifi_device), context.getString(R.string.device_property_wifi_ble)));
        //风速计
        sDeviceNameMap.put(20, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_Anemometer), context.getString(R.string.device_property_ble)));
        //钳表
        sDeviceNameMap.put(21, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_clamp_meter), context.getString(R.string.device_property_ble)));

        //八电极
        sDeviceNameMap.put(19, context.getString(R.string.deviceName, context.getString(R.string.eight_electrode_measurement), context.getString(R.string.device_property_ble)));
        sDeviceNameMap.put(50, context.getString(R.string.deviceName, context.getString(R.string.eight_electrode_measurement), context.getString(R.string.device_property_ble)));

        //血糖仪
        sDeviceNameMap.put(28, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_glucometer), context.getString(R.string.device_property_ble)));

        //智能牙刷
        sDeviceNameMap.put(18, context.getString(R.string.deviceName, context.getString(R.string.intelligent_toothbrush), context.getString(R.string.device_property_wifi_ble)));
        // 25 sits in the toothbrush group but uses the body-fat kind string with a Wi-Fi suffix;
        // each put is keyed on its own, so where it sits in the list does not change anything.
        sDeviceNameMap.put(25, context.getString(R.string.deviceName, context.getString(R.string.bodyfat_device), context.getString(R.string.device_property_wifi)));
        //口罩
        sDeviceNameMap.put(34, context.getString(R.string.deviceName, context.getString(R.string.gauze_mask), context.getString(R.string.device_property_ble)));

        //额温枪
        sDeviceNameMap.put(32, context.getString(R.string.deviceName, context.getString(R.string.hp_infrared_temp_device_name), context.getString(R.string.device_property_ble)));
        //血氧仪
        sDeviceNameMap.put(33, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_blood_oxygen), context.getString(R.string.device_property_ble)));
        //咖啡称
        sDeviceNameMap.put(36, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_coffee_scale), context.getString(R.string.device_property_ble)));
        //食物温度仪
        sDeviceNameMap.put(43, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_food_temp), context.getString(R.string.device_property_ble)));
        // 44 shares the glucometer kind string with 28 but uses the 4G suffix.
        sDeviceNameMap.put(44, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_glucometer), context.getString(R.string.device_property_4g)));

        //icare---------------
        //平衡车
        sDeviceNameMap.put(51, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_smart_scooter_ailink), context.getString(R.string.device_property_ble)));
        //营养称
        sDeviceNameMap.put(52, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_bc_nutrition_scale), context.getString(R.string.device_property_ble)));
        // 65539, 52 and 55 all resolve to the same nutrition-scale string.
        sDeviceNameMap.put(65539, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_bc_nutrition_scale), context.getString(R.string.device_property_ble)));
        sDeviceNameMap.put(55, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_bc_nutrition_scale), context.getString(R.string.device_property_ble)));

        // 59 follows the usual pattern: kind string plus a BLE suffix.
        sDeviceNameMap.put(59, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_fascia_gun), context.getString(R.string.device_property_ble)));
        //AiLink基础体温仪
        sDeviceNameMap.put(61, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_temp_instrument), context.getString(R.string.device_property_ble)));

        //血压计3。wifi--------------------
        sDeviceNameMap.put(56, context.getString(R.string.deviceName, context.getString(R.string.helth_blood_pressure_monitor), context.getString(R.string.device_property_wifi_ble)));
        //4G血压仪
        sDeviceNameMap.put(101, context.getString(R.string.helth_blood_pressure_monitor) + "\n(NB)");
        //声波体重仪
        sDeviceNameMap.put(102, context.getString(R.string.deviceName, context.getString(R.string.helth_baby_scale), context.getString(R.string.device_property_wifi)));
        //血糖仪
        sDeviceNameMap.put(104, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_glucometer), context.getString(R.string.device_property_wifi)));
        //体温计
        sDeviceNameMap.put(105, context.getString(R.string.deviceName, context.getString(R.string.helth_thermometer), context.getString(R.string.device_property_wifi)));
        //智能心率带
        sDeviceNameMap.put(106, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_Smart_heart_rate_belt), context.getString(R.string.device_property_ble)));
        //睡眠仪
        sDeviceNameMap.put(107, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_Sleep_monitor), context.getString(R.string.device_property_ble)));
        //牙刷
        sDeviceNameMap.put(45, context.getString(R.string.deviceName, context.getString(R.string.intelligent_toothbrush), context.getString(R.string.device_property_ble)));
        //跳绳
        sDeviceNameMap.put(47, context.getString(R.string.deviceName,context.getString(R.string.rope_skipping_bind_dev_name), context.getString(R.string.device_property_ble)));

        //智能牙刷--wifi的
        sDeviceNameMap.put(110, context.getString(R.string.deviceName, context.getString(R.string.intelligent_toothbrush), context.getString(R.string.device_property_wifi)));
        //手表
        sDeviceNameMap.put(62, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_watch), context.getString(R.string.device_property_ble)));
        //手环
        sDeviceNameMap.put(112, context.getString(R.string.device_type_name_wristband));
        //WIFI门锁
        sDeviceNameMap.put(113, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_smartlock), context.getString(R.string.device_property_wifi)));
        //高清相机
        sDeviceNameMap.put(114, context.getString(R.string.device_type_name_HD_camera));
        //燃气
        sDeviceNameMap.put(115, context.getString(R.string.device_type_name_Gas_leak_sensor));
        //烟感
        sDeviceNameMap.put(116, context.getString(R.string.device_type_name_Smart_smoke_alarm));
        //门窗
        sDeviceNameMap.put(117, context.getString(R.string.device_type_name_Door_and_window_sensor));
        //智能门铃
        sDeviceNameMap.put(118, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_Smart_doorbell), context.getString(R.string.device_property_ble)));
        // 119 differs from 118 only by the Wi-Fi suffix.
        sDeviceNameMap.put(119, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_Smart_doorbell), context.getString(R.string.device_property_wifi)));
        //防丢器
        sDeviceNameMap.put(120, context.getString(R.string.device_type_name_Bluetooth_anti_lost_device));
        //多功能网关
        sDeviceNameMap.put(121, context.getString(R.string.device_type_name_Multi_function_gateway));
        //智能智能托运箱
        sDeviceNameMap.put(122, context.getString(R.string.device_type_name_Smart_luggage_lock));

        //湿温仪
        sDeviceNameMap.put(46, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_hygrothermograph), context.getString(R.string.device_property_ble)));
        // 54 differs from 46 only by the Wi-Fi plus BLE suffix.
        sDeviceNameMap.put(54, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_hygrothermograph), context.getString(R.string.device_property_wifi_ble)));

        //车充
        sDeviceNameMap.put(124, context.getString(R.string.device_type_name_Bluetooth_car_charger));
        //行车记录仪
        sDeviceNameMap.put(125, context.getString(R.string.device_type_name_Driving_recorder));

        sDeviceNameMap.put(126, context.getString(R.string.deviceName, context.getString(R.string.type_illuminalthion), context.getString(R.string.device_property_ble)));
        sDeviceNameMap.put(127, context.getString(R.string.deviceName, context.getString(R.string.type_illuminalthion), context.getString(R.string.device_property_wifi)));
        // The second format argument here is the literal "(MESH)" instead of a resource string, so
        // this suffix stays the same in every language.
        sDeviceNameMap.put(128, context.getString(R.string.deviceName, context.getString(R.string.type_illuminalthion), "(MESH)"));
        //风扇
        sDeviceNameMap.put(129, context.getString(R.string.device_type_name_fan));
        //智能加湿器
        sDeviceNameMap.put(130, context.getString(R.string.device_type_name_humidifier));
        //电热毯
        sDeviceNameMap.put(131, context.getString(R.string.device_type_name_Electric_blanket));
        //窗帘
        sDeviceNameMap.put(132, context.getString(R.string.device_type_name_curtain));
        //蓝牙插排
        sDeviceNameMap.put(133, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_socket), context.getString(R.string.device_property_ble)));
        //WIFI插排
        sDeviceNameMap.put(134, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_socket), context.getString(R.string.device_property_wifi)));
        //蓝牙开关
        sDeviceNameMap.put(135, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_switch), context.getString(R.string.device_property_ble)));
        //WIFI开关
        sDeviceNameMap.put(136, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_switch), context.getString(R.string.device_property_wifi)));
        //蓝牙排插
        sDeviceNameMap.put(137, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_other_socket), context.getString(R.string.device_property_ble)));
        //WIFI排插
        sDeviceNameMap.put(138, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_other_socket), context.getString(R.string.device_property_wifi)));

        //身高体重秤
        sDeviceNameMap.put(38, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_hbfc), context.getString(R.string.device_property_ble)));

        // 运动耳机
        sDeviceNameMap.put(139, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_sports_earphone), context.getString(R.string.device_property_ble)));
        // The three earphone codes each have their own kind string with a BLE suffix.
        sDeviceNameMap.put(140, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_tws_earphone), context.getString(R.string.device_property_ble)));
        sDeviceNameMap.put(141, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_heart_rate_earphone), context.getString(R.string.device_property_ble)));

        // 智能运动器材
        //磁控车
        sDeviceNameMap.put(142, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_spinning_bike), context.getString(R.string.device_property_ble)));
        //跑步机
        sDeviceNameMap.put(143, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_run_machine), context.getString(R.string.device_property_ble)));
        //走步机
        sDeviceNameMap.put(144, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_walking_machine), context.getString(R.string.device_property_ble)));
        //椭圆机
        sDeviceNameMap.put(145, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_elliptical_machine), context.getString(R.string.device_property_ble)));
        //划船机
        sDeviceNameMap.put(146, context.getString(R.string.deviceName, context.getString(R.string.device_type_name_rowing_machine), context.getString(R.string.device_property_ble)));


    }

    /**
     * 修改设备名称
     *
     * @param type 设备类型
     * @param name 名称
     */
    public static void moveDeviceName(Context context, int type, String name) {
        // The context is used only when the map still has to be built; once the map exists, later
        // overrides ignore it.
        if (sDeviceNameMap == null) {
            initDeviceName(context);
        }
        // The name is stored as given, so it does not follow a later language change, and refresh
        // removes it.
        sDeviceNameMap.put(type, name);
    }


    /**
     * @param context
     * @param type    设备类型
     * @return
     */
    public static String getDeviceBindName(Context context, int type) {
        // A null context returns "" even when the map is already built and could answer without
        // it.
        if (context == null) {
            return "";
        }
        // The first build uses this context's current resources; later calls with a context in
        // another language still get the first build's strings until refresh.
        if (sDeviceNameMap == null) {
            initDeviceName(context);
        }
        String name = sDeviceNameMap.get(type);
        // Unknown codes return ""; e.g. type 999 gives "", while type 12 gives the remote-control
        // string with no connection suffix.
        return name != null ? name : "";
    }

    /**
     * 将IMEI转成 芯片ID
     * 每两位一组，用":"分隔
     *
     * @param imei
     * @return
     */
    public static String imeiToChipId(String imei) {
        // imei must be non-null, because length() throws NullPointerException on null; an empty
        // string makes the loop run zero times and returns an empty string.
        int len = imei.length() / 2;
        //IMEI的总长度
        int del_str = imei.length();
        // For an even-length input of n characters the result has n + n/2 - 1 characters, so 6
        // characters in give 8 characters out.
        StringBuffer chipID = new StringBuffer();
        // Visits each even index, appends that character and the next one, and adds ':' after
        // every pair except the last; for "123456", i=0 appends "12:", i=2 appends "34:" and i=4
        // appends "56", giving "12:34:56".
        for (int i = 0; i < imei.length() - 1; i++) {
            // Odd indices are skipped because the pair starting at the previous even index has
            // already taken them.
            if (i % 2 == 0) {
                // The leading empty string makes the two chars join as text; without it, char plus
                // char would add their numeric codes into an int.
                chipID.append("" + imei.charAt(i) + imei.charAt(i + 1));
                // A separator follows a pair only when another full pair comes after it; at i=4 in
                // a 6-character input, 4 < 4 is false, so no trailing colon is added.
                if (i < imei.length() - 2) {
                    chipID.append(":");
                }
            }
        }
        return chipID.toString();
    }

    /**
     * 切换语言、释放字符串变量
     *
     * @param context
     */
    public static void refresh(Context context) {
        // Names are cached as resolved strings, so after the language changes they stay in the old
        // language until this rebuild runs.
        L.i("可能是切换语言,清除数据,避免多语言异常的问题");
        // Each map is cleared and then set to null, so the init methods below start from new maps
        // and drop every entry added through a move method.
        if (null != sDeviceNameMap) {
            sDeviceNameMap.clear();
            sDeviceNameMap = null;
        }
        // Same discard for the bind-picture map, which loses any moveDeviceBindImage overrides.
        if (null != sDeviceBindImageMap) {
            sDeviceBindImageMap.clear();
            sDeviceBindImageMap = null;
        }
        // Same discard for the list-picture map, which loses any moveDeviceImage overrides.
        if (null != sDeviceImageMap) {
            sDeviceImageMap.clear();
            sDeviceImageMap = null;
        }
        // All three maps are rebuilt right away instead of on the next getter call, so the context
        // passed to refresh must be non-null.
        initDeviceName(context);
        initDeviceImage();
        // The three init methods share no state, so the order of these three calls does not change
        // the result.
        initDeviceBindImage();
    }

    /**
     * 获取加密密钥
     *
     * @return
     */
    public static int[] getEncryptionKey(int deviceType, int uiType, int uiVersion) {
        // Returns a four-element array only for the exact combination of deviceType 47, uiType 39
        // and uiVersion 1; any other combination, including 47 with another uiType or version,
        // returns null, so callers must check for null.
        if (deviceType == 47 && uiType == 39 && uiVersion == 1) {
            return new int[]{0x00000000, 0x00000000, 0x00000000, 0x00000000};
        }
        return null;
    }


}
