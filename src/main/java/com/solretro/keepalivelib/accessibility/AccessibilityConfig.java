/*
 * Holds the shared constants that AccessibilityPhoneStep assembles into settings-walking steps.
 * These are string action tags, package names, integer codes for how a step is matched, and widget
 * class names. The package name and the widget class names are mutable statics, so changing one
 * affects every step built after the change in the same process.
 */
package com.solretro.keepalivelib.accessibility;

public class AccessibilityConfig {
    /**
     * Action tags. Each is passed as the string argument of a step whose kind is
     * VIEW_SYSTEM_OPERATING, for example VIEW_SYSTEM_OPERATING with VIEW_SYSTEM_TYPE_RETURN for a
     * back step.
     */
    public final static String VIEW_SYSTEM_TYPE_SET = "system_set";
    public final static String VIEW_SYSTEM_TYPE_RETURN = "finish";
    public final static String VIEW_APP_TYPE_SET = "app_set";
    public final static String VIEW_APP_MAIN = "VIEW_APP_MAIN";

    public final static String ZHIFUBAO = "com.eg.android.AlipayGphone";
    public final static String WECHAT = "com.tencent.mm";
    //注意，根据不同的app，包名不能写死
    public static String APP_PACK_NAME = "com.solretro.ailink.health";


    /**
     * Step-kind codes 1 to 7, passed as the int argument of AccessibilityViewInfo.
     * VIEW_SYSTEM_OPERATING takes one of the action tags above, and VIEW_USER_TYPE_SET takes a
     * prompt sentence instead of a label.
     */
    public static final int VIEW_ID = 0x01;
    public static final int VIEW_TEXT = 0x02;
    public static final int VIEW_DESCRIPTION = 0x03;
    public static final int VIEW_CLASS_NAME = 0x04;
    public static final int VIEW_SYSTEM_OPERATING = 0x05;
    public static final int VIEW_SCREEN_LOCATION = 0x06;
    public static final int VIEW_USER_TYPE_SET = 0x07;


    //控件类名，不能写死，不同的手机需要设置不同的值；
    public static String ST_EDITTEXT = "android.widget.EditText";
    public static String ST_VIEW = "android.view.View";
    public static String ST_VIEWGROUP = "android.view.ViewGroup";
    public static String ST_LINEARLAYOUT = "android.widget.LinearLayout";
    public static String ST_IMAGEBUTTON = "android.widget.ImageButton";
    public static String ST_IMAGEVIEW = "android.widget.ImageView";
    public static String ST_LISTVIEW = "android.widget.ListView";
    public static String ST_SYSTEMUI = "com.android.systemui";
    public static String ST_TEXTVIEW = "android.widget.TextView";
    /**
     * Not final: getMeizuPhoneStep overwrites this with a Meizu-specific class name, and the new
     * value stays for the rest of the process.
     */
    public static String ST_SWITCH = "android.widget.Switch";
    public static String ST_BUTTON = "android.widget.Button";
    public static String ST_CHECKBOX = "android.widget.CheckBox";


    /**
     * Step builders read APP_PACK_NAME when they create each step, so call this before building a
     * script.
     */
    public static void setAppPackName(String appPackName) {
        APP_PACK_NAME = appPackName;
    }
}
