/*
 * Holds string constants shared across modules. Values that begin with a slash follow a
 * /module/Name pattern, and the rest are key strings for data passed along or stored. Every field
 * is static final with a literal initializer, so the compiler copies each value into the code that
 * uses it, and changing one means rebuilding those users. The class is final and holds no state
 * beyond these constants.
 */
package com.normevik.modulebase.config;

public final class ActivityConfig {
    public static final String MODULE_FIRST_START = "module_first_start";//是否第一次启动
    public static final String SHOW_MAIN_FRAGMENT = "show_main_fragment";//显示主界面fragment

    public static final String WebViewActivity = "/app/WebViewActivity";//App页面打开
    /**
     * CONTENT's value is upper case while TITLE's is lower case. String keys match only exactly,
     * so the writer and the reader must both use the constant rather than a retyped literal.
     */
    public static final String CONTENT = "CONTENT";
    public static final String TITLE = "title";

    public static final String HintExitUserActivity = "/modulebase/HintExitUserActivity";//警示退出账号页面

    public static final String SelectLoginRegisteredActivity = "/app/SelectLoginRegisteredActivity";
    //首次启动页面

    public static final String MainActivity = "/app/MainActivity";

    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_SN = "device_sn";
    public static final String DEVICE_MAC = "deviceMac";
    public static final String HOME_NAME = "homeName";
    public static final String ROOM_NAME = "roomName";
    public static final String HOME_ID = "homeId";
    public static final String ROOM_ID = "roomId";
    public static final String DEVICE_PID = "devicePid";
    /**
     * DEVICE_TYPE below holds the same "deviceCid" value, so both names address one key. Storing
     * under both names in one keyed container keeps only the last write.
     */
    public static final String DEVICE_CID = "deviceCid";
    public static final String DEVICE_VID = "deviceVid";
    public static final String SHARE_ID = "shareId";
    public static final String DEVICE_NAME = "device_name";
    public static final String DEVICE_IconUrl = "IconUrl";

    public static final String DEVICE_BIG_URL = "BingIconUrl";

    public static final String DEVICE_TYPE = "deviceCid";
    public static final String DEVICE_Config = "device_config";
    public static final String DEVICE_VERSION = "device_version";
    public static final String DEVICE_INFO = "device_info";
    public static final String DEVICE_UNIT_ALL = "deviceUnitAll";
    public static final String SUB_USER_ID = "subUserId";
    public static final String SUB_USER_NAME = "subUserName";
    public static final String SUB_USER_BIRTHDAY = "subUserBirthday";
    public static final String SUB_USER_URL = "subUserUrl";
    public static final String APP_USER_ID = "appUserId";
    public static final String TOOTHBRUSHID = "TOOTHBRUSHID";

    public static final int TOCONFIGWIFI = 1;

    public static final String WIFI_NAME = "wifiname";
    public static final String WIFI_PAW = "wifipassword";

    public static final String PROBLEM_TYPE = "problemType";

    public static final String AddFamilyPeopleActivity = "/app/AddFamilyPeopleActivity";

    public static final String BodyFatUserDataActivity = "/app/BodyFatUserDataActivity";

    public static final String BabyUserDataActivity = "/app/BabyUserDataActivity";

    public static final String ProblemAndSuggestActivity = "/app/ProblemAndSuggestActivity";

    public static final String BindDeviceOkActivity = "/app/BindDeviceOkActivity";

    public static final String BabyRecordDataActivity = "/modulebabyscale/BabyRecordDataActivity";

    public static final String DEVICESTR = "devicestr";

    public static final String RANDOM_STR = "randomStr";
    public static final String KEY_STR = "keyStr";
    public static final String AiliPush = "alipush";
    public static final String JS_CODE = "jsCode";
    public static final String START_TIME = "startTime";
    public static final String STOP_TIME = "stopTime";

    public static final String RECORDID = "recordid";


    /**
     * The three SphyMainActivity routes share the screen name and differ only in the module
     * segment (/sphygmometer, /module4GSphygmometer, /moduleWifiSphygmometer), so choosing the
     * constant chooses the module. The WhoseSphyListActivity routes below follow the same
     * three-way split.
     */
    public static final String SphyMainActivity = "/sphygmometer/SphyMainActivity"; //血压测量界面
    public static final String SphyMainActivity4G = "/module4GSphygmometer/SphyMainActivity"; //4G血压测量界面
    public static final String SphyMainActivityWifi = "/moduleWifiSphygmometer/SphyMainActivity"; //Wifi血压测量界面
    public static final String WhoseSphyListActivityWifi = "/moduleWifiSphygmometer/WhoseSphyListActivity";//Wifi血压选择谁的血压
    public static final String WhoseSphyListActivity = "/sphygmometer/WhoseSphyListActivity"; //选择谁的血压
    public static final String WhoseSphyListActivity4G = "/module4GSphygmometer/WhoseSphyListActivity";//选择谁的4G血压
    /**
     * Sits under the /modulebabyscale segment like BabyRecordDataActivity, not under /app.
     */
    public static final String UnitSetActivity = "/modulebabyscale/UnitSetActivity";
}
