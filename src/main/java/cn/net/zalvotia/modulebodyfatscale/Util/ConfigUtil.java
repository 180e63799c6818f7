/*
 * Holds shared constants: string keys, integer codes that other classes compare against or pass
 * along, and one mutable theme colour. OfflineModel passes IsOfflineRecord_Ble as the offline-flag
 * value when it queries BLE offline records. saveOfflineRecord sets the flag to 0, the same value
 * as NoOffLineRecord.
 */
package cn.net.zalvotia.modulebodyfatscale.Util;

public class ConfigUtil {

    public static final String APPLICATION_ID = "cn.net.zalvotia.modulebodyfatscale";
    public static final String SHARE_DATA_ID = "share_data_id";
    public static final String SHARE_DATA_ID_TWO = "share_data_id_two";
    public static final String ENABLE_SHARE = "iscanshare";



    public static final String ActivityToShowFragment = "AcToSFg";


    public static final int CANNTUSEWIFI = 5;

    public static final int START_SCAN = 400;
    public static final int USERINFO = 400;


    public static final int THEME = 402;
    public static final int SEETING = 401;
    public static final int AlarnClock = 403;
    public static final int CREATEUSER = 404;


    public static final int GetDevices = 3;

    public static final int SETDevicesUnit = 4;
    public static final int SHOWHeightSelect = 2;

    public static final int SynUserList = 115;
    public static final int SynHisRecord = 116;
    public static final int SynUnit = 117;
    public static final int UpdataUser = 118;
    public static final int GetOffLineRecord = 119;
    public static final int AddManualRecord = 120;
    public static final int HistorydownSuccess = 121;
    public static final int WIFIOFFlineRecord = 122;
    public static final int GetUser = 8;
    public static final int OFFlineRecord = 123;
    public static final int TOCONNECTWIFI = 210;
    public static final int TOCONNECTWIFI_FAIL = 211;
    public static final int TOCONNECTWIFI_SUCCESS = 212;
    public static final int AffirmOfflinelist = 213;
    public static final int NoAffirmOfflinelist = 214;
    public static final int CANCEL = 215;
    public static final int TOSCANWIFI = 216;
    public static final int TOREQUESTOFFLINERECORD = 217;

    /**
     * Value of a record's offline flag used to select BLE offline records in the database query.
     */
    public static final int IsOfflineRecord_Ble = 315;
    public static final int IsOfflineRecord_WIFI_Affirm = 313;
    public static final int IsOfflineRecord_WIFI_NoAffirm = 314;


    /**
     * Equals the 0 written into the offline flag once a record is saved.
     */
    public static final int NoOffLineRecord = 0;


    public static final int OPENDRAWLAYOUT = 710;
    public static final int RefreUser = 711;


    /**
     * The only non-final field: shared mutable state that reads as 0 until some code assigns it.
     */
    public static int ThemeColor;


    public static final String Time = "shijan";
    public static final String Num = "num";

    public static final String PointX = "PointX";
    public static final String PointY = "PointY";


}
