package zalvotia.net.toothbrush;

public class BaseConfig {

    //通知详情的广播--文本
    public static String BROAD_TEST_FINISH = "test_finish";
    public static String BROAD_TEST_FINISH_NO_TIME = "test_finish_no_fill_30";
    public static String BROAD_TEST_AGAIN = "test_again";
    public static String BROAD_BLE_CONNECT_FAIL = "ble.connect_fail";
    public static String BROAD_BLE_CONNECTING = "ble.connecting";
    public static String BROAD_BLE_CONNECT_SUCESS = "ble.connect_success";
    public static String BROAD_BLE_CLOSE = "ble.close";
    public static String BROAD_BLE_RESCAN = "ble.rescan";

    /**
     * Set while a brushing session is running.
     */
    public static boolean isToothBrushing = false;

    /**
     * Set while the Wi-Fi set-up screens run, so the main screen keeps the link for them.
     */
    public static boolean isConfigWifi = false;

    //本次刷牙时长
    public static String WORK_TIME = "workTime";

    //本APP设置的左右手
    public static int HAND_LEFT = 1;
    public static int HAND_RIGHT;
}
