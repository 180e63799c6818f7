/*
 * Collects the numeric result codes returned by the server, plus a few client-side values, grouped
 * by topic under the comment headings. Only the two URL fields can change: init replaces them, and
 * every other field is a compile-time constant inlined into callers.
 */
package com.normevik.modulebase.config;

public class ServerConfig {
    /**
     * MAIN_FLAG 1 and SON_FLAG 0 are the two values of one flag, and any other number matches
     * neither.
     */
    public static final int MAIN_FLAG = 1;    //判断微信或者QQ的时候需要宠的时候，主物是家庭还是房间  1：家庭
    public static final int SON_FLAG = 0;    //判断微信或者QQ的时候需要宠的时候，主物是家庭还是房间 0：房间

    /*注册账号类型*/
    public static final int WECHAT_LOGIN = 1; //微信登录
    public static final int FACEBOOK_LOGIN = 2; //脸书登录

    /*性别*/
    public static final int SEX_FEMALE = 0; //性别 女
    public static final int SEX_MALE = 1; //性别 男
    /**
     * SEX_ERR is 2, outside the 0/1 pair of the two sexes, so it marks a value that is neither.
     */
    public static final int SEX_ERR = 2; //性别错误

    /*获取验证码*/
    public static final int ERR_EMAIL = 20102; //邮箱不正确
    public static final int ERR_NO_EMAIL = 20103; //邮箱号没注册
    public static final int ERR_PWD = 20104; //邮箱账号密码错误
    public static final int ERR_REPEAT_EMAIL = 20106; //邮箱重复绑定
    public static final int ERR_NO_THIRD = 20107; //第三方号没注册
    public static final int ERR_DATA = 20108; //数据错误
    public static final int ERR_NO_BIND_EMAIL = 20109; //邮箱号没注册
    public static final int ERR_NO_SET_PWD = 20110; //未设置密码
    public static final int ERR_NO_MOVE_PWD = 20111; //用户移除密码错误
    public static final int ERR_CODE = 20112; //验证码错误
    public static final int ERR_CODE_EXPIRED = 20113; //验证码过期
    public static final int ERR_CODE_NO_USER = 20114; //验证码用户不存在
    /**
     * Declared out of order: numerically, 20105 falls between ERR_PWD (20104) and ERR_REPEAT_EMAIL
     * (20106).
     */
    public static final int ERR_BIND_EMAIL = 20105; //已绑定邮箱
    public static final int VERIFY_CODE_NOT_EXIST = 9909; //验证码不存在
    public static final int ERR_MAIN_USER = 20116; //用户不存在
    public static final int ERR_NO_BALANCE = 10014; //余额不足
    public static final int ERR_SERVER = 500; //服务器500错误
    public static final int ERR_NEW_LOGIN = 20998; //新设备登录异常
    public static final int ERR_EXPIRED = 20999; //登录过期


    /* 家庭 */
    public static final int ERR_NO_FAMILY = 20201; //没有此家庭
    public static final int ERR_MAIN_FAMILY = 20202; //主物不存在家庭中

    /* 房间 */
    public static final int ERR_NO_ROOM = 20301; //没有此房间
    public static final int ERR_MAIN_ROOM = 20302; //主物不存在房间中


    /* 分享 */
    public static final int ERR_SHARE_DUPLICATES = 20501; //分享重复


    /**
     * 9001 opens the 9001 to 9009 run that the friend codes further down continue.
     */
    public static final int FRIEND_ADD_ERROR = 9001; //不可以加自己为好友

    /* 网络异常 */
    public static final int ERR_NETWORK = 400; //无网络异常捕获
    public static final int NETWORK_ERROR_DONT_HAVE_AUTH = 9916; //不存在权限
    public static final int PARAM_EMPTY = 9901; //参数为空
    public static final int USER_EXIST = 9905; //用户已经存在
    public static final int USER_NOT_EXIST = 9903; //用户不存在
    public static final int PARAM_ERROR_REGION_PUT = 9911; //参数为空
    public static final int ADDER_ERR = 7010; //用户不存在 ADDER_ERROR

    /*验证码相关*/
    public static final int VCODE_VALUE_ERROR = 7004; //验证值错误
    public static final int VCODE_VALUE_CHECK_TIME = 7007; //验证值错误
    public static final int ERR_CODE_7009 = 7009;
    /**
     * Not final, so these default literals stay in force until init replaces them.
     */
    public static String HTTP_UPDATE_OSS = "http://res.vendor.example/";
    public static String SHORTCUT_HELP = "https://help.vendor.example/app/createLinkIcon.html";
    //获取用户生日默认时间
    public static final String DEFAULT_BIRTH = "1900-01-01";

    /* 好友 */
    public static final int FRIEND_ADD_EMPTY = 9002; //请填写您要添加的好友
    public static final int FRIEND_HEAVED = 9003; //您已添加此好友
    public static final int FRIEND_DEL_ERROR = 9004; //用戶不存在
    public static final int FRIEND_DOUBLE = 9005; //此邮箱与密码有误
    public static final int FRIEND_ADD_CODE_EMPTY = 9006; //邀请码为空
    public static final int FRIEND_ADD_CODE_DOUBLE = 9007; //已添加过该邀请码
    public static final int FRIEND_ADD_CODE_ACCOUNT_NOT_EXIT = 9008; //该邀请码账户不存在
    public static final int FRIEND_NO_PASS = 9009; //不可以加自己为好友

    /**
     * Assigns both URL fields with no checks, so a null or empty argument is stored as given. Code
     * that read the fields earlier keeps the old values, so call this before any reader. The
     * parameters come in the opposite order to the field declarations: the help link first, then
     * the update URL.
     */
    public static void init(String shortcutHelp, String updateOSS) {
        SHORTCUT_HELP = shortcutHelp;
        HTTP_UPDATE_OSS = updateOSS;
    }
}
