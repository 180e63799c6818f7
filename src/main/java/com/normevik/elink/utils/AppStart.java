/*
 * Starts screens from a context: a web page screen, the main screen of a device module chosen by
 * device cid, or the first screen of the add-device flow for a cid. Most module screens are looked
 * up by class name at run time, so a missing module ends in a ClassNotFoundException that is
 * caught, leaving the intent null. Both launchers then check for null once, attach their extras
 * and start the activity, or log an error instead. A deprecated helper tells, for a cid, whether
 * adding the device needs a hotspot connection.
 */
package com.normevik.elink.utils;

import zalvotia.net.toothbrush.Activity.ToothBrushMainActivity;

import android.content.Context;
import android.content.Intent;

import com.normevik.elink.R;
import com.normevik.elink.activity.WebViewActivity;
import com.normevik.elink.activity.device.AddDeviceNextActivity;
import com.normevik.elink.activity.device.ScanDeviceActivity;
import com.normevik.elink.activity.main.ScanCodeDeviceActivity;
import com.normevik.elink.activity.main.ScanCodeFriendActivity;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.L;

/**
 * 启动各模块以及跳转模块
 */
public class AppStart {
    /**
     * Used as the log tag in the null-intent branches of both launchers.
     */
    private static String TAG = "AppStart";

    /**
     * 通过参数调用隐私协议的网页(jsCode为1)
     *
     * @param context
     */
    public static void startWebPrivacy(Context context, String title, String url) {
        // The privacy page differs from a normal page only by the jsCode extra: 1 here against 0
        // from the plain overload.
        startWeb(context, title, url, 1);
    }

    /**
     * 通过参数调用网页
     *
     * @param context
     */
    public static void startWeb(Context context, String title, String url) {
        startWeb(context, title, url, 0);
    }

    public static void startWeb(Context context, String title, String url, int jsCode) {
        // Nothing adds FLAG_ACTIVITY_NEW_TASK, so the context should be an Activity; the extra
        // keys are plain strings and must match what the web screen reads.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("jsCode", jsCode);
        context.startActivity(intent);
    }

    /**
     * 启动主界面各模块
     *
     * @param context
     * @param cid
     * @param deviceId
     * @param deviceName
     */
    public static void startModuleActivity(Context context, int cid, long deviceId, String deviceName) {
        // Stays null when the cid is unknown or the class cannot be loaded; both cases end in the
        // same error branch below.
        Intent intent = null;
        try {
            // Class.forName lets this file build without the module classes, but a module left out
            // of the app fails only at run time; cid 18 instead uses a direct class reference, so
            // that module must be present at build time. Some cids share one screen: 38 and 40, 19
            // and 50, 52, 55 and 65539, 65536 and 65557; for example cid 55 falls through to the
            // same screen as 65539.
            switch (cid) {
                case 4://婴儿秤
                    intent = new Intent(context, Class.forName("com.normevik.modulebabyscale.activity.user.BabyUnitSetActivity"));
                    break;
                case 1://蓝牙血压计
                    intent = new Intent(context, Class.forName("com.normevik.sphygmometer.SphyMainNewActivity"));
                    break;
                case 2:
                    intent = new Intent(context, Class.forName("com.normevik.moduleforeheadthermometer.activity.home.TempGunNewActivity"));
                    break;
                case 5://身高测量仪
                    intent = new Intent(context, Class.forName("com.normevik.moduleheightmeter.activity.HeightMeterStartActivity"));
                    break;
                case 56://连接Wifi血压计
                    intent = new Intent(context, Class.forName("com.normevik.moduleWifiSphygmometer.SphyMainNewActivity"));
                    break;
                case 3://电子体温仪
                    intent = new Intent(context, Class.forName("com.eldanex.modulethermometer.activity.ThermometerHomeActivity"));
                    break;
                case 11:
                    intent = new Intent(context, Class.forName("com.normevik.modulelock.activity.LockMainActivity"));
                    break;
                case 14://蓝牙体脂
                    intent = new Intent(context, Class.forName("cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity"));
                    break;
                case 25://云平台-Wifi蓝牙体脂
                    intent = new Intent(context, Class.forName("cn.net.zalvotia.wifibodyfatscale.Activity.WifiBodyFatMainActivity"));
                    break;
                case 28://血糖仪
                    intent = new Intent(context, Class.forName("zalvotia.net.modulebloodglucose.Activity.BloodGlucoseMainActivity"));
                    break;
                case 33://血氧仪
                    intent = new Intent(context, Class.forName("com.callatro.moduleblebloodoxygen.activity.BleBloodOxygenMainActivity"));
                    break;
                case 34://口罩
                    intent = new Intent(context, Class.forName("zalvotia.net.modulegauzemask.Acitivity.GauzeMaskMainActivity"));
                    break;
                case 38:
                case 40://体脂身高秤
                    intent = new Intent(context, Class.forName("com.solretro.moduleweightheightscale.Activity.HBFSMainActivity"));
                    break;
                case 17://Wifi蓝牙体脂
                    intent = new Intent(context, Class.forName("cn.net.zalvotia.modulebodyfatscale.Wifi.BodyFatMainWifiBleActivity"));
                    break;
                case 48://4G血压
                    intent = new Intent(context, Class.forName("com.normevik.module4GSphygmometer.SphyMainNewActivity"));
                    break;
                case 44://4G智能血糖
                    intent = new Intent(context, Class.forName("zalvotia.net.module4GBloodGlucose.Activity.BloodGlucoseMainActivity"));
                    break;
                case 45://蓝牙牙刷
                    intent = new Intent(context, Class.forName("zalvotia.net.modulebletoothbrush.Activity.ToothBrushBleMainActivity"));
                    break;
                case 36://咖啡秤
                    intent = new Intent(context, Class.forName("com.solretro.ailink.modulecoffeescale.activity.CoffeeMainActivity"));
                    break;
                case 54://温湿度计WiFi
                    intent = new Intent(context, Class.forName("com.normevik.modulehygrothermograph.HumitureMainActivityWiFi"));
                    break;
                case 46://温湿度计蓝牙
                    intent = new Intent(context, Class.forName("com.normevik.modulehygrothermograph.HumitureMainActivity"));
                    break;
                case 47://跳绳
                    intent = new Intent(context, Class.forName("com.normevik.moduleropeskipping.activity.MainActivity"));
                    break;
                case 43://食物温度
                    intent = new Intent(context, Class.forName("com.solretro.ailink.modulefoodtemp.MainActivity"));
                    break;
                case 59://按摩枪
                    intent = new Intent(context, Class.forName("com.solretro.ailink.modulefasciagun.MainActivity"));
                    break;
                case 32://红外测温
                    intent = new Intent(context, Class.forName("zalvotia.net.moduleinfraredtemp.Activity.InfraredMainActivity"));
                    break;
                case 52:
                case 55:
                case 65539://营养秤
                    intent = new Intent(context, Class.forName("com.solretro.moduleblenutritionscale.activity.MainActivity"));
                    break;
                case 65536:
                case 65557: //广播体脂秤
                    intent = new Intent(context, Class.forName("zalvotia.net.modulebroadcastscale.Activity.BroadCastBodyFatMainActivity"));
                    break;
                case 18: //牙刷
                    intent = new Intent(context, ToothBrushMainActivity.class);
                    break;
                case 19:
                case 50://八电极体脂秤
                    intent = new Intent(context, Class.forName("zalvotia.net.eightscale.Activity.EightBodyFatScaleMainActivity"));
                    break;
                case 62://手表
                    intent = new Intent(context, Class.forName("com.solretro.moduleleapwatch.activity.WatchHomeActivity"));
                    break;
                case 65538://广播身高测量仪
                    intent = new Intent(context, Class.forName("com.normevik.HeightMeterBroadcast.activity.HeightMeterStartActivity"));
                    break;
                case 61://蓝牙红外测温
                    intent = new Intent(context, Class.forName("com.solretro.moduleblethermometer.activity.home.TempInstrumentMainActivity"));
                    break;
                case 51://智能滑板车
                    intent = new Intent(context, Class.forName("com.solretro.smartscooter.ScooterMainActivity"));
                    break;
                default:
                    // No intent is built here, so an unknown cid reaches the toast below just like
                    // a missing module.
                    L.i("未识别的指令:" + cid);
                    break;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (intent != null) {
            // The device id is put as a long under "device_id" and the name under "device_name";
            // module screens receive nothing else from here.
            intent.putExtra("device_id", deviceId);
            intent.putExtra("device_name", deviceName);
            context.startActivity(intent);
        } else {
            L.e(TAG, "进入模块,intent==null");
            // Shows the cant_find_module string, so a user pressing an unsupported or absent
            // module sees a message instead of nothing.
            MyToast.makeText(context, context.getString(R.string.cant_find_module), 0);
        }
    }

    /**
     * 添加设备->选择设备
     *
     * @param context
     * @param cid
     */
    public static void startAddModuleActivity(Context context, int cid) {
        // Null means no screen is started; here, unlike startModuleActivity, the user gets no
        // toast, only a log line.
        Intent intent = null;
        try {

            // Most device cids open ScanDeviceActivity; 44 and 48 open the code scan screen, 8 and
            // 13 the next add-device step, 25 the friend code scan screen, and 6, 7, 9 and 10 load
            // screens by class name.
            switch (cid) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 14:
                case 17:
                case 18:
                case 19:
                case 21:
                case 28:
                case 33:
                case 34:
                case 36:
                case 38:
                case 43:
                case 45:
                case 46:
                case 47:
                case 50:
                case 51:
                case 52:
                case 54:
                case 55:
                case 59:
                case 61:
                case 62:
                case 65536:
                case 65539:
                case 65557:
                    intent = new Intent(context, ScanDeviceActivity.class);
                    break;
                case 44:
                case 48:
                    intent = new Intent(context, ScanCodeDeviceActivity.class);
                    break;
                // Cid 11 is the only listed case that starts nothing, so it ends in the log-only
                // branch below.
                case 11:
                    // 不跳转,intent保持为空
                    break;
                case 8:
                case 13:
                    intent = new Intent(context, AddDeviceNextActivity.class);
                    break;
                case 25:
                    intent = new Intent(context, ScanCodeFriendActivity.class);
                    break;
                case 6:
                    intent = new Intent(context, Class.forName("com.normevik.tpms.TpmsBindTwoActivity"));
                    break;
                case 7:
                    intent = new Intent(context, Class.forName("com.normevik.tpms.TpmsSelectThreeShapeActivity"));
                    break;
                case 9:
                    intent = new Intent(context, Class.forName("com.normevik.tpms.TpmsBindFourActivity"));
                    break;
                case 10:
                    intent = new Intent(context, Class.forName("com.normevik.tpms.TpmsBindManyActivity"));
                    break;

                default:
                    // The default opens the same scan screen as the long case list above, so an
                    // unlisted cid such as 99 still opens device scanning rather than failing.
                    intent = new Intent(context, com.normevik.elink.activity.device.ScanDeviceActivity.class);
                    break;
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (intent != null) {
            // Every started screen gets the cid under "deviceCid", so it knows which device type
            // is being added.
            intent.putExtra("deviceCid", cid);
            context.startActivity(intent);
        } else {
            L.e(TAG, "进入添加模块,intent==null");
        }
    }


    /**
     * 是否需要连接热点
     *
     * @param cid
     * @return
     */
    @Deprecated
    public static boolean getAddModuleIsConnect(int cid) {
        // Returns false only for cids 33, 62, 65536 and 65557; every other value, unknown ones
        // included, returns true.
        switch (cid) {
            case 33:
            case 62:
            case 65536:
            case 65557:
                return false;
            default:
                return true;
        }
    }
}
