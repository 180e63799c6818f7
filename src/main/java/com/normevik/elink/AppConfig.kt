package com.normevik.elink

/**
 * 类描述 : App 配置 (服务器地址、各平台 key、功能开关)
 *
 * Every value is a setting, read when it is asked for: a Java system property "elink.<NAME>" overrides the
 * default written here.
 * The server address defaults to the server on this machine (loopback); keys and secrets that belong
 * to outside services default to empty, the app only hands them on.
 */
object AppConfig {

    private fun setting(name: String, def: String): String = System.getProperty("elink.$name") ?: def

    private fun flag(name: String, def: Boolean): Boolean = setting(name, def.toString()).toBoolean()

    /** 服务器地址 */
    val HTTP_API: String get() = setting("HTTP_API", "http://127.0.0.1:18080/")

    /** 二维码地址 */
    val HTTP_QR: String get() = setting("HTTP_QR", HTTP_API)

    /** 图片(OSS)访问地址, 头像等相对路径的前缀 */
    val HTTP_UPDATE_OSS: String get() = setting("HTTP_UPDATE_OSS", HTTP_API + "oss/" + OSS_BUCKETNAME + "/")

    val HTTP_KEY: String get() = setting("HTTP_KEY", "")

    val OSS_ACCESSKEY: String get() = setting("OSS_ACCESSKEY", "")
    val OSS_SECRETKEY: String get() = setting("OSS_SECRETKEY", "")
    val OSS_ENDPOINT: String get() = setting("OSS_ENDPOINT", HTTP_API)
    val OSS_BUCKETNAME: String get() = setting("OSS_BUCKETNAME", "elink")

    val APPID: Int get() = setting("APPID", "1").toInt()
    val APPALIAS: String get() = setting("APPALIAS", "elink")
    val PUSHPREFIX: String get() = setting("PUSHPREFIX", "elink_")

    val APP_ELINK_THINGS_KEY: String get() = setting("APP_ELINK_THINGS_KEY", "")
    val APP_ELINK_THINGS_SECRET: String get() = setting("APP_ELINK_THINGS_SECRET", "")

    /** 第三方登录 */
    val SUPPORT_WECHAT: Boolean get() = flag("SUPPORT_WECHAT", true)
    val SUPPORT_FACE_BOOK: Boolean get() = flag("SUPPORT_FACE_BOOK", true)
    val WX_APPID: String get() = setting("WX_APPID", "")
    val WX_APPSECRET: String get() = setting("WX_APPSECRET", "")
    val FB_APP_ID: String get() = setting("FB_APP_ID", "")
    val FITBIT_CLIENT_ID: String get() = setting("FITBIT_CLIENT_ID", "")
    val FITBIT_CLIENT_SECRET: String get() = setting("FITBIT_CLIENT_SECRET", "")
    val FITBIT_CALL_URL: String get() = setting("FITBIT_CALL_URL", "")
    val BUGLY_SECRET: String get() = setting("BUGLY_SECRET", "")

    /** 网页 */
    val SERVICE_URL: String get() = setting("SERVICE_URL", HTTP_API + "web/service_agreement.html")
    val PRIVACY_URL: String get() = setting("PRIVACY_URL", HTTP_API + "web/privacy_policy.html")
    val SHORTCUT_HELP: String get() = setting("SHORTCUT_HELP", HTTP_API + "web/shortcut_help.html")
    val WATCH_HELP_URL: String get() = setting("WATCH_HELP_URL", HTTP_API + "web/watch_help.html?lang=")
    val HTTP_FIND_DEVICE_HELP: String get() = setting("HTTP_FIND_DEVICE_HELP", HTTP_API + "web/find_device_help.html")

    /** 功能开关 */
    val SHOW_GOOGLE_FIT: Boolean get() = flag("SHOW_GOOGLE_FIT", true)
    val SHOW_FAMILY: Boolean get() = flag("SHOW_FAMILY", true)
    val SHOW_ROOM: Boolean get() = flag("SHOW_ROOM", true)
    val SHOW_STEP_CARD: Boolean get() = flag("SHOW_STEP_CARD", true)
    val SHOW_BROADCAST_DEVICE_NAME: Boolean get() = flag("SHOW_BROADCAST_DEVICE_NAME", false)
    val SHOW_ME_LANGUAGE_ITEM: Boolean get() = flag("SHOW_ME_LANGUAGE_ITEM", true)
    val SHOW_ME_PERMISSION_SETTING_ITEM: Boolean get() = flag("SHOW_ME_PERMISSION_SETTING_ITEM", true)
    val isShowExplore: Boolean get() = flag("SHOW_EXPLORE", true)
    val isShowMall: Boolean get() = flag("SHOW_MALL", true)

    /** 首页数据卡片默认顺序 (数据类型, 逗号分隔); 空则按 UserDataConfig 的顺序 */
    val userDataShowCardDefault: String get() = setting("USER_DATA_SHOW_CARD_DEFAULT", "")
}
