/*
 * Builds ordered lists of UI steps that walk a phone's settings screens to enable notifications,
 * auto-start and background options for the app, with one list per phone brand.
 * isSupportAccessibility classifies the device by brand, Android version and system locale.
 * getPhoneWhiteListStep uses the same brand checks to pick a builder, and the VIVO builder further
 * splits on ROM name and version. Each step is an AccessibilityViewInfo made from
 * AccessibilityConfig values, so the package name must be set before building, and the Meizu
 * builder itself rewrites the shared switch class name. Every builder returns a fresh LinkedList
 * whose steps are in the order they were appended.
 */
package com.solretro.keepalivelib.accessibility;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.solretro.keepalivelib.R;
import com.solretro.keepalivelib.utils.AppPhoneInfoUtils;
import com.solretro.keepalivelib.utils.AppWhitelistUtils;

import java.util.LinkedList;
import java.util.Locale;

public class AccessibilityPhoneStep {

    /**
     * 判断是否支持无障碍功能
     *
     * @return 0:支持无障碍功能,1:机型不支持无障碍功能,2:暂未支持无障碍功能
     */
    public static int isSupportAccessibility() {
        // Huawei and NZONE share a check, and only these six brands can yield 0 or 2. Example: a
        // Xiaomi on Android 7.0 with locale zh_CN gives 0, the same phone set to en_US gives 2,
        // and any other brand gives 1 whatever its version or locale.
        if (AppWhitelistUtils.isXiaomi() || AppWhitelistUtils.isHuawei() || AppWhitelistUtils.isNZONE() || AppWhitelistUtils.isOPPO()
                || AppWhitelistUtils.isVIVO() || AppWhitelistUtils.isMeizu()) {
            // The text comes from Locale.toString, for example "zh_CN". Using startsWith below
            // also accepts longer forms such as "zh_CN_#Hans", while "zh_TW" or "en_US" fail.
            String countryString = Resources.getSystem().getConfiguration().locale.toString();
            // Build.VERSION_CODES.N is API level 24. Both conditions must hold, so an older
            // supported-brand phone returns 2 even in a Simplified Chinese locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && countryString.startsWith(Locale.SIMPLIFIED_CHINESE.toString())) {
                //支持无障碍功能
                return 0;
            } else {
                //暂未支持无障碍功能
                return 2;
            }
        } else {
            //机型不支持无障碍功能
            return 1;
        }
    }

    /**
     * Checks brands in the same order as isSupportAccessibility, and the first match wins, so a
     * device matching several checks gets the Xiaomi list first. It does not repeat the version
     * and locale test, so it returns a list even when isSupportAccessibility would give 2.
     */
    public LinkedList<AccessibilityViewInfo> getPhoneWhiteListStep(Context context) {
        // Stays null when no brand matches, so callers receive null rather than an empty list for
        // unsupported brands.
        LinkedList<AccessibilityViewInfo> accessibilityViewInfos = null;
        if (AppWhitelistUtils.isXiaomi()) {
            accessibilityViewInfos = getXiaomiPhoneStep(context);
        } else if (AppWhitelistUtils.isHuawei() || AppWhitelistUtils.isNZONE()) {
            accessibilityViewInfos = getHuaweiPhoneStep(context);
        } else if (AppWhitelistUtils.isOPPO()) {
            accessibilityViewInfos = getOPPOPhoneStep(context);
        } else if (AppWhitelistUtils.isVIVO()) {
            accessibilityViewInfos = getVIVOPhoneStep(context);
        } else if (AppWhitelistUtils.isMeizu()) {
            accessibilityViewInfos = getMeizuPhoneStep(context);
        }

        return accessibilityViewInfos;
    }

    /**
     * 小米：自启动、省电策略、通知管理
     */
    private LinkedList<AccessibilityViewInfo> getXiaomiPhoneStep(Context context) {
        // Unlike the other brands, this list does not start with a VIEW_APP_MAIN step. It opens
        // the app's settings page directly.
        LinkedList<AccessibilityViewInfo> accessibilityViewInfos = new LinkedList<>();
        // The four-argument form carries the target package, read from APP_PACK_NAME at this
        // moment, which tells the app-settings operation which app's page to open.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.APP_PACK_NAME, AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_APP_TYPE_SET, false));
        //点击 自启动
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "自启动", false));
        // In this list the trailing flag is true only on the three CheckBox entries and false on
        // every text tap and system operation.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_CHECKBOX, AccessibilityConfig.VIEW_TEXT, "允许系统唤醒",true));
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_CHECKBOX, AccessibilityConfig.VIEW_TEXT, "允许被其他应用唤醒", true));
        // Backs out of the auto-start page so that the next text tap, 省电策略, is searched for on the
        // app settings page again.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));

        //点击 省电策略
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "省电策略", false));
        //省电策略  无限制
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "无限制", false));
        // Each sub-page is left with one return before the next entry on the app settings page is
        // tapped. The notification page at the end is left with two returns, one for the page and
        // one for app settings itself.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));

        //点击 通知管理
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "通知管理", false));
        //允许通知
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_CHECKBOX, AccessibilityConfig.VIEW_TEXT, "允许通知", true));

        //返回
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));
        //返回
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));
        // Twelve steps in all: open settings, then three groups of taps and toggles, each closed
        // by returns.
        return accessibilityViewInfos;
    }


    /**
     * Two paths, chosen by EMUI version. Both start with the notification toggle, and both end
     * with three returns and a VIEW_APP_MAIN step, so the list begins and ends on the app's main
     * page.
     */
    private LinkedList<AccessibilityViewInfo> getHuaweiPhoneStep(Context context) {
        // Only the leading character is tested. For example, "8.0.0" takes the EMUI 8 path, while
        // "9.1.0" or "10.0" take the search-based path.
        String cpuMode = AppPhoneInfoUtils.getEMUI();
        LinkedList<AccessibilityViewInfo> accessibilityViewInfos = new LinkedList<>();

        //VIEW_APP_MAIN
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_APP_MAIN, false));
        //进入 app设置，
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.APP_PACK_NAME, AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_APP_TYPE_SET, false));

        //进入通知设置，EMUI 8 与其他版本文字不同
        if (cpuMode.startsWith("8")) {
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "通知", false, true));
        } else {
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "通知管理", false, true));
        }
        // The Huawei notification toggle is matched as a Switch, not the CheckBox used on Xiaomi.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT, "允许通知",true));
        // Two returns leave the notification page and the app settings page before the system
        // settings step that follows.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));
        //添加白名单 进入 系统设置
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_SET, false));
        // On EMUI 8 the app is reached from a list opened with VIEW_APP_TYPE_SET but no package
        // name, and its row is found by the app's label from R.string.app_name.
        if (cpuMode.startsWith("8")) {
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_APP_TYPE_SET, false));
            // The same label switch appears twice: first with true, then with false. The list
            // keeps that order, so the pair always runs in that sequence.
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT,context.getString(R.string.app_name),true));
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT,context.getString(R.string.app_name),false));

            // These three switches are expected on the page reached from the app's row, and the
            // page is closed with the 确定 text tap below.
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT, "允许自启动",true));
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT, "允许关联启动",true));
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT, "允许后台活动",true));
            //返回
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "确定",false));
        } else {
            // Outside EMUI 8, the steps tap 应用 and then 应用启动管理. The app name is then typed into
            // the search field with id android:id/search_src_text, so its switch is the one
            // matched by id.
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "应用",false,false));
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "应用启动管理",false));
            //搜索框输入应用名称
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_EDITTEXT, AccessibilityConfig.VIEW_ID, "android:id/search_src_text", context.getString(R.string.app_name)));
            //搜索结果中的应用开关
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_ID, "com.huawei.systemmanager:id/switcher",true));
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_ID, "com.huawei.systemmanager:id/switcher",false));

            // The same three switch labels as the EMUI 8 path. After 确定 the search is cleared with
            // search_close_btn so that the returns below start from an empty list screen.
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT, "允许自启动",true));
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT, "允许关联启动",true));
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT, "允许后台活动",true));
            //返回
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "确定",false));
            //搜索取消
            accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_ID, "android:id/search_close_btn",false));

        }

        // Both paths finish with these three returns.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));

        // Returns to the app's main page, matching the first step of this list.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_APP_MAIN, false));


        return accessibilityViewInfos;
    }

    /**
     * Twelve steps: app main, app settings, notification switch, then battery settings with one
     * switch, one user prompt and two start-up switches, and finally two returns.
     */
    private LinkedList<AccessibilityViewInfo> getOPPOPhoneStep(Context context) {
        LinkedList<AccessibilityViewInfo> accessibilityViewInfos = new LinkedList<>();

        //VIEW_APP_MAIN
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_APP_MAIN, false));

        //VIEW_APP_TYPE_SET
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.APP_PACK_NAME, AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_APP_TYPE_SET, false));
        //进入 通知管理
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "通知管理", false));
        // OPPO also uses the Switch class for this toggle, with the same label text as on the
        // other brands.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT, "允许通知",true));
        //点击返回app设置，
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));

        // 设置耗电管理
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "耗电管理", false));
        // After this automated switch comes a VIEW_USER_TYPE_SET step.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT, "允许唤醒前台",true));
        // VIEW_USER_TYPE_SET carries a sentence shown to the user instead of a view label. The
        // text asks the user to turn on the option by hand and press confirm, or to press confirm
        // if the option is absent.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_USER_TYPE_SET, "请开启[允许完全后台行为],然后点击确定,如果没有发现就直接点击确定,程序会继续自动执行", false));

        // These two start-up switches are matched by text on the same page as 允许唤醒前台, since no
        // navigation step comes between them.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT, "允许应用自启动",true));
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT, "允许应用关联启动",true));

        // Two returns leave the battery page and then the app settings page.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));

        return accessibilityViewInfos;
    }

    /**
     * Selects a VIVO script from the ROM info pair returned by getVivo, treated here as name at
     * index 0 and version at index 1. Example: null gives the Iqoo script; "Funtouch OS" with
     * "3.2" gives the Funtouch script because 3.2 < 4; "Funtouch OS" with "4.0" or any other name
     * gives the Iqoo script.
     */
    private LinkedList<AccessibilityViewInfo> getVIVOPhoneStep(Context context) {
        try {
            // A null result is handled here before the array is indexed below.
            String[] phoneManufacturer = AppPhoneInfoUtils.getVivo();
            if (phoneManufacturer == null) {
                return getVIVOPhoneStepIqoo(context);
            } else {
                if (phoneManufacturer[0].equals("Funtouch OS")) {
                    // Float.parseFloat throws NumberFormatException on text such as "3.1.1", which
                    // sends control to the catch below.
                    if (Float.parseFloat(phoneManufacturer[1]) < 4) {
                        return getVIVOPhoneStepFuntouch(context);
                    } else {
                        return getVIVOPhoneStepIqoo(context);
                    }
                } else {
                    return getVIVOPhoneStepIqoo(context);
                }
            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught here. After the trace is printed, control falls
            // through to the empty list.
            e.printStackTrace();
        }
        // Reached only after a parse failure. The result is an empty list rather than the null
        // that getPhoneWhiteListStep returns for unknown brands.
        return new LinkedList<>();
    }

    /**
     * Starts and ends from the app main page. In between, it enables notifications, then opens the
     * app's permission pages, where one switch is toggled by id and one option is left to the
     * user.
     */
    private LinkedList<AccessibilityViewInfo> getVIVOPhoneStepIqoo(Context context) {
        LinkedList<AccessibilityViewInfo> accessibilityViewInfos = new LinkedList<>();

        //VIEW_APP_MAIN  以 appMain页面作为 基准；
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_APP_MAIN, false));

        //VIEW_APP_TYPE_SET,点击app 设置界面
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.APP_PACK_NAME, AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_APP_TYPE_SET, false));

        //通知 管理
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "通知", false));
        // The notification page here is opened by tapping 通知, which differs from the 通知管理 text
        // used on Xiaomi and OPPO.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT, "允许通知",true));
        //返回
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));

        //单项权限设置
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "权限", false));
        // Two text taps in a row: 权限 opens the permission page, and 单项权限设置 opens a sub-page on
        // which the switch below is matched by its resource id.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "单项权限设置", false));
        //单项权限  添加白名单
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_ID, "com.vivo.permissionmanager:id/move_btn1", true));
        //关联启动 向导显示
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_USER_TYPE_SET, "请开启[关联启动],然后点击确定,如果没有发现就直接点击确定,程序会继续自动执行", false));

        // Three returns back out of the two permission pages and then the app settings page.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));
        return accessibilityViewInfos;
    }

    /**
     * Used only for Funtouch OS below version 4. Battery mode is set from system settings first,
     * and then app settings are opened by package. Both app-level toggles are left to the user
     * through VIEW_USER_TYPE_SET prompts, since this list has no switch steps.
     */
    private LinkedList<AccessibilityViewInfo> getVIVOPhoneStepFuntouch(Context context) {
        LinkedList<AccessibilityViewInfo> accessibilityViewInfos = new LinkedList<>();


        // Begins from the app main page, like the other VIVO script.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_APP_MAIN, false));
        //进入 系统设置
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_SET, false));

        // Taps 电池 and then 正常模式 inside system settings, before any app-specific page is opened.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "电池", false));
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "正常模式", false));
        // Two returns leave the battery page and system settings before the app settings step.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));

        //进入 app设置，
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.APP_PACK_NAME, AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_APP_TYPE_SET, false));
        //VIEW_APP_TYPE_SET  设置 app通知
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "通知", false));
        //通知 设置允许通知
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_USER_TYPE_SET, "请开启[允许通知],然后点击确定,如果没有发现就直接点击确定,程序会继续自动执行", false));
        //返回 app设置
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));

        //进行 设置权限，添加自启动
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "权限", false));
        //进行 设置权限，添加自启动
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_USER_TYPE_SET, "请开启[自启动],然后点击确定,如果没有发现就直接点击确定,程序会继续自动执行", false));


        //返回 app-2
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));
        //返回 app-1
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));


        // Two final returns leave the permission page and then app settings.
        return accessibilityViewInfos;
    }

    /**
     * 魅族：通知管理、允许后台运行
     */
    private LinkedList<AccessibilityViewInfo> getMeizuPhoneStep(Context context) {
        // Meizu list. Just below, the shared AccessibilityConfig.ST_SWITCH is replaced with
        // Meizu's switch class before any step is built, so the 允许通知 switch step uses the new
        // class. The replacement stays in place for any list built later in the process.
        LinkedList<AccessibilityViewInfo> accessibilityViewInfos = new LinkedList<>();
        //魅族的开关控件类名不同
        AccessibilityConfig.ST_SWITCH = "com.meizu.common.widget.Switch";

        //VIEW_APP_MAIN
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_APP_MAIN, false));
        //VIEW_APP_TYPE_SET
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.APP_PACK_NAME, AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_APP_TYPE_SET, false));
        //AccessibilityConfig.VIEW_TEXT  应用通知管理
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "应用通知管理", false));
        //允许通知
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.ST_SWITCH, AccessibilityConfig.VIEW_TEXT, "允许通知", true));
        //返回
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));
        //返回
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));

        //不带包名进入设置界面
        accessibilityViewInfos.add(new AccessibilityViewInfo("", AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_APP_TYPE_SET, false));

        // After the settings step with no package name, the app is found by the label in
        // R.string.app_name, and then 允许后台运行 is tapped as plain text rather than as a switch.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, context.getString(R.string.app_name), false));
        // A text tap rather than a switch step, so no widget class is given for 允许后台运行.
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_TEXT, "允许后台运行", false));
        //返回  app设置
        accessibilityViewInfos.add(new AccessibilityViewInfo(AccessibilityConfig.VIEW_SYSTEM_OPERATING, AccessibilityConfig.VIEW_SYSTEM_TYPE_RETURN, false));



        // The list ends after a single return, with no VIEW_APP_MAIN step at the end, unlike the
        // Huawei list.
        return accessibilityViewInfos;
    }
}
