package zalvotia.net.modulebroadcastscale.Util;

/**
 * Configuration parameters (配置參數)
 */

public class ConfigUtil {

    /**
     * Unit labels used when showing weights.
     */
    public static final String KG="Kg";
    public static final String LB="lb";
    public static final String jin="斤";

    /**
     * Share string id (分享字符串id)
     */
    public static final String SHARE_DATA_ID="share_data_id";
    /**
     * Key for the second shared data id, kept separate from SHARE_DATA_ID.
     */
    public static final String SHARE_DATA_ID_TWO="share_data_id_two";

    /**
     * 分享时间
     */
    public static final String Time="shijan";
    /**
     * 是否切換到分享
     * Switch to share
     */
    public static final String ActivityToShowFragment="AcToSFg";

    /**
     * 是否开启分享功能
     */
    public static final String ENABLE_SHARE="iscanshare";
    /**
     * Message codes from 2 to 8, apparently used to route callbacks through one handler.
     */
    public static final int SHOWHeightSelect=2;
    public static final int GetDevices=3;
    /**
     * Set unit(設置單位)
     */
    public static final int SETDevicesUnit=4;
    /**
     * 绑定成功设备
     * Bind successful device
     */
    public static final int BindSuccessDevices=5;
    /**
     * 绑定失败的设备
     * Bind failed device
     */
    public static final int BindFailDevices=6;
    /**
     * 设备可能被其他用户绑定
     * Device may be bound by other users
     */
    public static final int DeviceIsOtherBing=7;
    /**
     * 查询用户
     * Query user
     */
    public static final int GetUser=8;

    /**
     * - 手动输入编辑
     * manual input edit
     */
    public static final int MANUAL_ENTRY_BROADCAST = 0x33;

    /**
     * 开始扫描
     *
     */
    public final static int START_SCAN=400;
    /**
     * Has the same value as START_SCAN (400), so a handler cannot tell these two codes apart by
     * value.
     */
    public final static int USERINFO = 400;
    public final static int AlarnClock = 403;
    public final static int CREATEUSER = 404;

    /**
     * Timeout message code, which lies outside the 400 to 404 group.
     */
    public final static int TIMEOUT = 124;
    /**
     * 設置
     */
    public final static int SEETING = 401;// 設置
    /**
     * Package name string, kept separate from this module's own package.
     */
    public static final String APPLICATION_ID = "cn.net.zalvotia.modulebodyfatscale";
    public final static int THEME = 402;
    /**
     * 选中主题
     */
    public static int ThemeColor;
    /**
     * 强制更新用户
     * Forced update user
     */
    public static final int UpdataUser=118;

    /**
     * Codes 118 to 123 are used for user and offline-record messages.
     */
    public static final int GetOffLineRecord=119;
    /**
     * 入口 添加手动记录
     * import add manual record(入口添加手动记录)
     */
    public static final int AddManualRecord=120;


    /**
     * Sent when history has finished downloading.
     */
    public static final int HistorydownSuccess=121;

    /**
     * 离线记录
     * Offline record (離線紀錄)
     */
    public static final int WIFIOFFlineRecord=122;
    /**
     * 切换用户，刷新数据
     * Switch users, refresh data
     */
    public static final int OFFlineRecord=123;

    /**
     * 打开侧滑菜单
     * Open slide menu
     */
    public static final int OPENDRAWLAYOUT=710;
    /**
     * 刷新侧滑用户
     * refresh slide user
     */
    public static final int RefreUser=711;
}
