/*
 * Holds mutable static strings and flags that screens share: broadcast action names, status flags,
 * a work-time key and the hand codes.
 */
package zalvotia.net.toothbrush;

/**
 * Wi-Fi 牙刷模块的常量: 广播、左右手习惯、刷牙状态 (与蓝牙牙刷模块的 BaseConfig 同名同值)
 */
public class BaseConfig {

    public static String BROAD_TEST_FINISH = "test_finish";
    public static String BROAD_TEST_FINISH_NO_TIME = "test_finish_no_fill_30";
    public static String BROAD_BLE_CONNECT_FAIL = "ble.connect_fail";
    public static String BROAD_BLE_CONNECT_SUCESS = "ble.connect_success";
    public static String BROAD_BLE_CONNECTING = "ble.connecting";
    public static String BROAD_BLE_CLOSE = "ble.close";
    public static String BROAD_BLE_RESCAN = "ble.rescan";
    public static String BROAD_TEST_AGAIN = "test_again";

    public static boolean isToothBrushing = false;
    /**
     * 正在配置 Wi-Fi (配网页打开时不重新扫描)
     */
    public static boolean isConfigWifi = false;

    public static String WORK_TIME = "workTime";

    public static int HAND_LEFT = 1;
    /**
     * Has no initializer, so it is 0, distinct from HAND_LEFT's 1.
     */
    public static int HAND_RIGHT;
}
