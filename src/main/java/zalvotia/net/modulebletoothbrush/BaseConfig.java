/*
 * Constants shared across the toothbrush module: Handler message codes, the record-id intent key,
 * broadcast action strings and hand values, plus one mutable flag.
 */
package zalvotia.net.modulebletoothbrush;

public class BaseConfig {

    public final static int SCAN_BLE = 1;
    public static final String RECORD_ID = "recordid";

    public static final int REFRESH_UI = 14;//页面刷新
    public static final int REFRESH_UI_HISTORY = 16;//页面刷新
    public static final int SYN_OFF_LINE_RECORD = 17;

    //通知详情的广播--文本
    public static String BROAD_TEST_FINISH = "test_finish";
    public static String BROAD_TEST_FINISH_NO_TIME = "test_finish_no_fill_30";
    public static String BROAD_CHANG_GEAR = "chang_gear";
    public static String BROAD_BLE_CONNECT_FAIL = "ble.connect_fail";
    public static String BROAD_TEST_AGAIN = "test_again";

    /**
     * Mutable static state visible to every class in the process, not a constant.
     */
    public static boolean isToothBrushing = false;

    public static final int CHANGE_DEFAULT_DURATION = 24;//修改默认模式时长
    public static final int CHANGE_HAND_HABIT = 25;//改变左右手
    public static final int CHANGE_MODE = 26;//改变模式
    public static final int CHANGE_Number = 27;//改变反馈
    public static final int FINISH = 28;//刷牙结束handler
    public static final int TIMEOUT = 29;//超时

    //本次刷牙时长
    public static String WORK_TIME = "workTime";

    //本APP设置的左右手
    public static int HAND_LEFT = 1;
    /**
     * Not initialised, so it holds 0 unless assigned.
     */
    public static int HAND_RIGHT;
}
