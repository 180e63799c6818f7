/*
 * Maps Android package names of messaging and social apps to a numeric app id, an English display
 * name and a bundled push icon, and finds the device's default dialer and SMS packages through the
 * PackageManager. One instance is kept per Context. getInstance builds a new one whenever a
 * different Context object is passed, and the static mContext it stores is what every instance
 * method reads, so passing a new Context also changes what earlier-returned instances use.
 * getAppInfoDrawable and getAppInfoName build on these lookups: they check the resolved call and
 * SMS packages first, then the fixed tables, then a caller-supplied list of installed packages.
 * getNeedShowAppPackNameList lists the supported packages in app-id order.
 */
package com.solretro.moduleleapwatch.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.solretro.moduleleapwatch.R;

import java.util.ArrayList;
import java.util.List;

public class PackNameUtils {

    /**
     * Static, so every instance shares it, and each getInstance call that passes a different
     * Context replaces it.
     */
    private static Context mContext;

    /**
     * Android package names; the switch tables below match on these exact strings,
     * case-sensitively.
     */
    public static final String QQ = "com.tencent.mobileqq";
    public static final String WECHAT = "com.tencent.mm";
    public static final String WHATSAPP = "com.whatsapp";
    public static final String YOUTUBE = "com.google.android.youtube";
    public static final String INSTAGRAM = "com.instagram.android";
    public static final String SKYPE = "com.skype.raider";
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String FACEBOOK_MESSENGER = "com.facebook.orca";
    public static final String LINE = "jp.naver.line.android";
    public static final String KAKAO = "com.kakao.talk";
    public static final String NAVER = "com.nhn.android.navercafe";
    public static final String GMAIL = "com.google.android.gm";
    public static final String TWITTER = "com.twitter.android";
    public static final String LINKEDIN = "com.linkedin.android";
    public static final String WEIBO = "com.sina.weibo";
    public static final String BAND = "com.nhn.android.band";
    public static final String TELEGRAM = "org.telegram.messenger";
    public static final String BETWEEN = "kr.co.vcnc.android.couple";
    public static final String PINTEREST = "com.pinterest";
    /**
     * Holds the same string as FACEBOOK_MESSENGER, so the switch tables use only
     * FACEBOOK_MESSENGER as a case label, since Java does not allow two equal case constants in
     * one switch.
     */
    public static final String MESSENGER = "com.facebook.orca";
    public static final String SMS_SAMSUNG = "com.samsung.android.messaging";
    public static final String SMS = "com.android.mms";
    public static final String SMS_SERVICE = "com.android.mms.service";

    public static final String VIBER = "com.viber.voip";
    public static final String CALL = "com.android.incallui";
    public static final String CALENDAR = "com.android.calendar";
    public static final String EMAIL = "com.android.email";
    public static final String WEWORK = "com.tencent.wework";
    public static final String NETFLIX = "com.netflix.mediaclient";
    public static final String ZHIFUBAO = "com.eg.android.AlipayGphone";

    public static final String IOS_LINE = "jp.naver.line";
    public static final String IOS_WECHAT = "com.tencent.xin";
    public static final String IOS_QQ = "com.tencent.mqq";
    public static final String IOS_SKYPE = "com.skype.skype";
    public static final String IOS_WEIBO = "com.sina.weibo";
    public static final String IOS_INSTAGRAM = "com.burbn.instagram";
    public static final String IOS_WHATSAPP = "net.whatsapp.WhatsApp";
    public static final String IOS_TWITTER = "com.atebits.Tweetie2";
    public static final String IOS_NETFLIX = "com.netflix.Netflix";
    public static final String IOS_FACEBOOK = "com.facebook.Messenger";
    public static final String IOS_YOUTUBE = "com.google.ios.youtube";
    public static final String IOS_LINKIN = "com.linkedin.LinkedIn";
    public static final String IOS_TELEGRAM = "ph.telegra.Telegraph";
    public static final String IOS_BETWEEN = "kr.co.vcnc.couple";
    public static final String IOS_NAVER = "com.nhncorp.navercafe";
    public static final String IOS_KAKAO = "com.iwilDD.KakaoTalk";
    public static final String IOS_BAND = "com.nhncorp.m2app";
    public static final String IOS_EMAIL = "com.apple.mobilemail";
    public static final String IOS_SMS = "com.apple.MobileSMS";
    public static final String IOS_CALL = "com.apple.mobilephone";
    public static final String IOS_GMAIL = "com.google.Gmail";


    private static PackNameUtils mInstance;

    /**
     * Creation is double-checked and keyed on Context identity (!=, not equals). The instance is
     * reused only while the same Context object is passed, and any other Context creates a fresh
     * instance that overwrites the static context.
     */
    public static PackNameUtils getInstance(Context context) {
        if (mInstance == null || mContext != context) {
            synchronized (PackNameUtils.class) {
                // Checked again inside the lock so that a thread which waited while another thread
                // built the instance for the same Context reuses it instead of building a second
                // one.
                if (mInstance == null || mContext != context) {
                    mInstance = new PackNameUtils(context);
                }
            }
        }
        return mInstance;
    }

    private PackNameUtils(Context context) {
        mContext = context;
    }

    /**
     * 根据包名来获取对应的App的Id
     * @param packName              包名
     */
    public int getAppId(String packName) {
        // Zero is the result for any package not listed, including a resolved dialer or SMS app
        // whose package differs from CALL or SMS. packName must be non-null, because a switch on a
        // null String throws NullPointerException.
        int appId = 0;
        switch (packName) {
            case CALL:
                appId = 1;
                break;
            // Both the messaging app and its service package map to id 2, so
            // "com.android.mms.service" gives 2 just as "com.android.mms" does.
            case SMS:
            case SMS_SERVICE:
                appId = 2;
                break;
            case EMAIL:
                appId = 3;
                break;
            case SKYPE:
                appId = 4;
                break;
            case FACEBOOK:
                appId = 5;
                break;
            case WHATSAPP:
                appId = 6;
                break;
            case LINE:
                appId = 7;
                break;
            case INSTAGRAM:
                appId = 8;
                break;
            case KAKAO:
                appId = 9;
                break;
            case GMAIL:
                appId = 10;
                break;
            case TWITTER:
                appId = 11;
                break;
            case LINKEDIN:
                appId = 12;
                break;
            case WEIBO:
                appId = 13;
                break;
            case QQ:
                appId = 14;
                break;
            case WECHAT:
                appId = 15;
                break;
            case BAND:
                appId = 16;
                break;
            case TELEGRAM:
                appId = 17;
                break;
            case BETWEEN:
                appId = 18;
                break;
            case NAVER:
                appId = 19;
                break;
            case YOUTUBE:
                appId = 20;
                break;
            case NETFLIX:
                appId = 21;
                break;
            case WEWORK:
                appId = 22;
                break;
            case FACEBOOK_MESSENGER:
                appId = 23;
                break;
            default:
                break;

        }
        return appId;
    }

    /**
     * 根据包名来获取对应的App的名称
     * @param packName              包名
     */
    public static String getAppNameByPackName(String packName) {
        // Returns null for any unlisted package, and also for CALL, SMS and SMS_SERVICE, which
        // have no entry here; getAppInfoName handles those three before it falls back to this
        // method. A null packName throws, as in getAppId.
        String appName = null;
        switch (packName) {
            case EMAIL:
                appName = "Email";
                break;
            case SKYPE:
                appName = "Skype";
                break;
            case FACEBOOK:
                appName = "Facebook";
                break;
            case WHATSAPP:
                appName = "WhatsApp";
                break;
            case LINE:
                appName = "Line";
                break;
            case INSTAGRAM:
                appName = "Instagram";
                break;
            case KAKAO:
                appName = "KakaoTalk";
                break;
            case GMAIL:
                appName = "Gmail";
                break;
            case TWITTER:
                appName = "Twitter";
                break;
            case LINKEDIN:
                appName = "LinkedIn";
                break;
            case WEIBO:
                appName = "Weibo";
                break;
            case QQ:
                appName = "QQ";
                break;
            case WECHAT:
                appName = "WeChat";
                break;
            case BAND:
                appName = "Band";
                break;
            case TELEGRAM:
                appName = "Telegram";
                break;
            case BETWEEN:
                appName = "Between";
                break;
            case NAVER:
                appName = "Naver cafe";
                break;
            case YOUTUBE:
                appName = "Youtube";
                break;
            case NETFLIX:
                appName = "Net flix";
                break;
            case WEWORK:
                appName = "WeCom";
                break;
            case FACEBOOK_MESSENGER:
                appName = "Messenger";
                break;
            default:
                break;

        }
        return appName;
    }

    /**
     * 获取当前系统默认的电话包名
     * @return 系统默认电话包名
     */
    public String getCallPackName() {
        // Fallback used when no activity resolves; it is the same string as the CALL constant.
        String callPackName= "com.android.incallui";
        Uri uri = Uri.parse("tel:");
        Intent intent = new Intent(Intent. ACTION_CALL, uri);
        // The ACTION_CALL intent is only resolved, never started. MATCH_DEFAULT_ONLY limits the
        // match to activities in the default category, and the result's package becomes the dialer
        // package.
        ResolveInfo resolveInfo = mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Keeps the fallback when nothing resolves, when the result has no activity info, or when
        // its package name is empty.
        if(resolveInfo!=null&&resolveInfo.activityInfo!=null){
            String packageName = resolveInfo.activityInfo.packageName;
            if(!TextUtils.isEmpty(packageName)){
                callPackName=packageName;
            }
        }
        return callPackName;
    }

    /**
     * 获取当前系统默认短信包名
     * @return 系统默认短信包名
     */
    public String getSmsPackName() {
        // Same resolution as getCallPackName, but for an SMS send-to intent. The fallback equals
        // the SMS constant, so getAppInfoName still labels it as SMS.
        String callPackName= "com.android.mms";
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        ResolveInfo resolveInfo = mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if(resolveInfo!=null&&resolveInfo.activityInfo!=null){
            String packageName = resolveInfo.activityInfo.packageName;
            if(!TextUtils.isEmpty(packageName)){
                callPackName=packageName;
            }
        }
        return callPackName;
    }

    /**
     * 根据包名获取对应的图标Id
     * @param packName
     * @return 包名对应的系统图片Id，如果没有适配，默认返回com.solretro.moduleleapwatch.R.mipmap.watch_message_push_others_ic
     */
    public int getAppLogo(String packName) {
        // Default for any package not listed, so every input yields a bundled icon id.
        int appLogoId =R.mipmap.watch_message_push_others_ic;
        // Cases match exactly, so a resolved dialer or SMS app under another package name gets the
        // generic icon here; getAppInfoDrawable checks those packages before calling this.
        switch (packName) {
            case CALL:
                appLogoId = R.mipmap.watch_message_push_call;
                break;
            case SMS:
            case SMS_SERVICE:
                appLogoId = R.mipmap.watch_message_push_sms;
                break;
            case EMAIL:
                appLogoId = R.mipmap.watch_message_push_email;
                break;
            case SKYPE:
                appLogoId = R.mipmap.watch_message_push_skype;
                break;
            case FACEBOOK:
                appLogoId = R.mipmap.watch_message_push_fb;
                break;
            case WHATSAPP:
                appLogoId = R.mipmap.watch_message_push_whatsapp;
                break;
            case LINE:
                appLogoId = R.mipmap.watch_message_push_line;
                break;
            case INSTAGRAM:
                appLogoId = R.mipmap.watch_message_push_instagram;
                break;
            case KAKAO:
                appLogoId = R.mipmap.watch_message_push_kakao_talk;
                break;
            case GMAIL:
                appLogoId = R.mipmap.watch_message_push_gmail;
                break;
            case TWITTER:
                appLogoId = R.mipmap.watch_message_push_twitter;
                break;
            case LINKEDIN:
                appLogoId = R.mipmap.watch_message_push_linkein;
                break;
            case WEIBO:
                appLogoId = R.mipmap.watch_message_push_weibo;
                break;
            case QQ:
                appLogoId = R.mipmap.watch_message_push_qq;
                break;
            case WECHAT:
                appLogoId = R.mipmap.watch_message_push_wechat;
                break;
            case BAND:
                appLogoId = R.mipmap.watch_message_push_band;
                break;
            case TELEGRAM:
                appLogoId = R.mipmap.watch_message_push_telegram;
                break;
            case BETWEEN:
                appLogoId = R.mipmap.watch_message_push_between;
                break;
            case NAVER:
                appLogoId = R.mipmap.watch_message_push_navercafe;
                break;
            case YOUTUBE:
                appLogoId = R.mipmap.watch_message_push_youtube;
                break;
            case NETFLIX:
                appLogoId = R.mipmap.watch_message_push_netfilix;
                break;
            case WEWORK:
                appLogoId = R.mipmap.watch_message_push_enterprise_wechat_ic;
                break;
            case FACEBOOK_MESSENGER:
                appLogoId = R.mipmap.watch_message_push_messenger;
                break;
            default:
                break;
        }
        return appLogoId;
    }

    /**
     * 判断两个包名是否相等，主要作用防止短信包名不唯一（普通的短信包名和短信服务包名）
     * @param packName1 被判断的包名
     * @param packName2 包名2
     */
    public static boolean isPackNameEquals(String packName1, String packName2) {
        // Not symmetric: packName2 may also be SMS_SERVICE only when packName1 is exactly SMS.
        // With packName1 = SMS_SERVICE and packName2 = SMS the else branch compares unequal
        // strings and returns false. packName1 must be non-null.
        if (packName1.equals(SMS)) {
            if (packName2.equals(packName1) || packName2.equals(SMS_SERVICE)) {
                return true;
            }
        } else {
            return packName2.equals(packName1);
        }
        return false;
    }

    /**
     * 获取App的图标
     */
    public Drawable getAppInfoDrawable(String packName,List<PackageInfo> mInstalledApp) {

        // Checked before the table so that whatever package the system resolves for calls gets the
        // call icon. One call to this method can query the PackageManager twice, through the two
        // resolvers.
        if (packName.equals(getCallPackName())) {
            return ContextCompat.getDrawable(mContext, R.mipmap.watch_message_push_call);
        }

        if (packName.equals(getSmsPackName())) {
            return ContextCompat.getDrawable(mContext, R.mipmap.watch_message_push_sms);
        }

        // For packages missing from the table, getAppLogo returns the generic "others" icon id,
        // and that is the drawable this branch loads.
        int appLogo = getAppLogo(packName);
        if (appLogo != -1) {
            return ContextCompat.getDrawable(mContext, appLogo);
        } else {
            for (PackageInfo packageInfo : mInstalledApp) {
                if (packageInfo.packageName.equals(packName)) {
                    PackageManager pckMan = mContext.getPackageManager();
                    return packageInfo.applicationInfo.loadIcon(pckMan);
                }
            }
        }
        return null;
    }


    /**
     * 获取App的名称
     */
    public String getAppInfoName(String packName,List<PackageInfo> mInstalledApp) {

        // A package gets the phone label if it is the resolved dialer or equals CALL ignoring
        // case. The SMS check below likewise accepts the resolved SMS app, SMS or SMS_SERVICE.
        if (packName.equals(getCallPackName()) || packName.equalsIgnoreCase(CALL)) {
            return mContext.getString(R.string.watch_notification_phone);
        }
        if (packName.equals(getSmsPackName()) || packName.equalsIgnoreCase(SMS) || packName.equalsIgnoreCase(SMS_SERVICE)) {
            return mContext.getString(R.string.watch_notification_sms);
        }

        // Linear search with an exact, case-sensitive match against the caller's list, which must
        // be non-null. A label loaded from the PackageManager takes precedence over the fixed
        // English names in getAppNameByPackName.
        for (PackageInfo packageInfo : mInstalledApp) {
            if (packageInfo.packageName.equals(packName)) {
                PackageManager pckMan = mContext.getPackageManager();
                return packageInfo.applicationInfo.loadLabel(pckMan).toString();
            }
        }
        // Reached only when the package is absent from the list; this may return null for unlisted
        // packages.
        return getAppNameByPackName(packName);
    }

    /**
     * Each call returns a new mutable list of 24 entries in which an entry's index equals its
     * getAppId result. For example, index 1 is CALL (id 1) and index 23 is FACEBOOK_MESSENGER (id
     * 23).
     */
    public static List<String> getNeedShowAppPackNameList () {
        List<String> packNameList =new ArrayList<>();
        // Placeholder at index 0, matching the id 0 that getAppId gives any package it does not
        // list.
        packNameList.add("");
        packNameList.add(PackNameUtils.CALL);
        // Only SMS is listed, not SMS_SERVICE, although both share id 2.
        packNameList.add(PackNameUtils.SMS);
        packNameList.add(PackNameUtils.EMAIL);
        packNameList.add(PackNameUtils.SKYPE);
        packNameList.add(PackNameUtils.FACEBOOK);
        packNameList.add(PackNameUtils.WHATSAPP);
        packNameList.add(PackNameUtils.LINE);
        packNameList.add(PackNameUtils.INSTAGRAM);
        packNameList.add(PackNameUtils.KAKAO);
        packNameList.add(PackNameUtils.GMAIL);
        packNameList.add(PackNameUtils.TWITTER);
        packNameList.add(PackNameUtils.LINKEDIN);
        packNameList.add(PackNameUtils.WEIBO);
        packNameList.add(PackNameUtils.QQ);
        packNameList.add(PackNameUtils.WECHAT);
        packNameList.add(PackNameUtils.BAND);
        packNameList.add(PackNameUtils.TELEGRAM);
        packNameList.add(PackNameUtils.BETWEEN);
        packNameList.add(PackNameUtils.NAVER);
        packNameList.add(PackNameUtils.YOUTUBE);
        packNameList.add(PackNameUtils.NETFLIX);
        packNameList.add(PackNameUtils.WEWORK);
        packNameList.add(PackNameUtils.FACEBOOK_MESSENGER);
        return packNameList;
    }

}
