/*
 * Shared constants for the blood glucose module: distinct integer request codes for activity
 * results, string keys for extras and broadcasts, and one static flag that any class can change.
 */
package zalvotia.net.modulebloodglucose.Utils;

public class BaseConfig {

    /* onActivityResult请求码*/
    public final static int CUTUSER = 0x1;//切换用户
    public final static int SCAN = 0x2;//扫描
    public final static int USER_INFO = 0x3;//用户信息
    public final static int DEVICES = 0x4;//设备管理
    public final static int CREATUSER = 0x5;


    public final static int SETTING_TO_OTHER = 0x6;//在设置页面中进行跳转的请求码
    public static String SETTING_TO_OTHER_PARAMETER_1 = "setting_to_other_parameter_1";//参数1
    public static String TO_OTHER_ACTIVITY_TYPE = "to_other_activity_type";//类型
    public final static int DELUSER = 0x7;//删除用户标识
    public final static int DATATABLEUI = 0x8;//数据表tabUI
    public final static int DATALISTLINEUI = 0x9;//数据表listUI
    /**
     * Request codes 1 to 12 are all different, so one result handler can tell every one of them
     * apart.
     */
    public static final int ADDRECORD = 10;//添加记录



    public static final int DELRECORD = 11;//删除记录标记
    public static final int DATAREFRE = 12;//刷新标记

    /**
     * These string fields are not final, so any class can reassign them.
     */
    public static String TIME = "time";

    //蓝牙是否需要更换标记
    public static boolean ISCHANGEDEVICE = false;

    public static String REFRESH_CLAIM = "REFRESH_CLAIM";//广播刷新Claim数据


    public static String RECORDDATAID = "recorddataid";
}
