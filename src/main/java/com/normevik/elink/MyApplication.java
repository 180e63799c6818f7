/*
 * Application object that sets up the app's shared services at process start and tracks whether
 * any activity is visible. attachBaseContext loads stored settings and applies the saved language
 * before anything else runs. onCreate then prepares every module's preference store, the database,
 * HTTP settings and the router, and continues into init() only once the stored policy-agreement
 * flag is set. init() brings up logging, push, the device SDK, login, location, crash reporting,
 * alarms and brand-specific setup, and registers this object for activity lifecycle callbacks.
 * Those callbacks count started activities and announce foreground and background changes to a
 * listener and by broadcast.
 */
package com.normevik.elink;

import zalvotia.net.ailipushlibrary.AliPushUtils;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.modulebloodglucose.Utils.SPGlucose;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import zalvotia.net.toothbrush.Utils.SPToothbrush;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.wifibodyfatscale.Util.WifiSPbodyfat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callatro.moduleblebloodoxygen.util.SPBleBloodOxygen;
import com.solretro.alarmlib.AlarmUtils;
import com.solretro.keepalivelib.accessibility.AccessibilityConfig;
import com.solretro.keepalivelib.utils.SPKeepAlive;
import com.solretro.locationlib.BaiduLocationUtils;
import com.solretro.locationlib.SysLocationUtils;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.moduleweightheightscale.Util.SPHBFS;
import com.normevik.HeightMeterBroadcast.util.SPHeightMeter;
import com.normevik.bluetoothlib.AILinkSDK;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.listener.OnFrontDeskListener;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.utils.DbLog;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.utils.HttpLog;
import com.normevik.httplib.utils.SPHttp;
import com.normevik.modulebabyscale.utils.SPBaby;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.HelpAppConfig;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AppUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.moduleforeheadthermometer.util.SPTempGun;
import com.normevik.moduleropeskipping.Utils.SPropeSkipping;
import com.normevik.modulethird.ThirdLoginShare;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.utils.SPThird;
import com.normevik.modulethird.utils.ThirdLog;
import com.normevik.sphygmometer.db.SPSphy;
import com.eldanex.modulethermometer.util.SPThermometer;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.List;

public class MyApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks{
    /**
     * Starts as the language-wrapped context from attachBaseContext and is replaced by the
     * application itself in onCreate, so once onCreate has run getContext() returns the
     * application.
     */
    private Context mContext;
    private static MyApplication instance;
    private static String TAG = "com.normevik.elink.MyApplication";
    private long sendEmailTime = 0;

    private String logPath;
    private String fileName = "logs.txt";
    private String mLogTag = "AiLink";

    /**
     * Read once when the object is constructed, so getHttpApi() returns the same base address that
     * onCreate hands to HttpConfig.
     */
    private String mHttpApi = AppConfig.INSTANCE.getHTTP_API();
    /**
     * Number of activities started but not yet stopped; it only moves once init() has registered
     * the lifecycle callbacks.
     */
    private int refCount = 0;
    private boolean mFrontDesk = false;


    @Override
    protected void attachBaseContext(Context base) {
        //初始化保存本地数据
        SP.init(base);
        // The stored language id can only be read after SP.init above, so these two lines must
        // stay in this order; the base context is wrapped with that language before the framework
        // attaches it.
        super.attachBaseContext(mContext = LanguageUtils.setDefaultLanguage(base, SP.getInstance().getLanguageId()));
    }

    public long getSendEmailTime() {
        return sendEmailTime;
    }

    public void setSendEmailTime(long sendEmailTime) {
        this.sendEmailTime = sendEmailTime;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = this;

        // Preference stores come first because the policy check below and many later init steps
        // read from SP.
        initSP();
        DBHelper.init(this);
        HttpConfig.initHttpConfig(AppConfig.INSTANCE.getHTTP_QR(),
                mHttpApi,
                AppConfig.INSTANCE.getHTTP_KEY(),
                AppConfig.INSTANCE.getOSS_ACCESSKEY(),
                AppConfig.INSTANCE.getOSS_SECRETKEY(),
                AppConfig.INSTANCE.getOSS_ENDPOINT(),
                AppConfig.INSTANCE.getOSS_BUCKETNAME(),
                AppConfig.INSTANCE.getAPPALIAS(), AppConfig.INSTANCE.getPUSHPREFIX(), AppConfig.INSTANCE.getAPPID());
        HttpConfig.initSolreTroConfig(AppConfig.INSTANCE.getAPP_ELINK_THINGS_KEY(),AppConfig.INSTANCE.getAPP_ELINK_THINGS_SECRET());
        ARouter.init(this);
        // Without agreement, init() is skipped entirely: no lifecycle callbacks are registered, so
        // refCount stays 0, isFrontDesk() returns false and logPath stays unset.
        if (!SP.getInstance().isAgreePolicy()){
            return;
        }
        init();

    }

    /**
     * Expected to run once per process, since each call registers this object for lifecycle
     * callbacks again and every activity start would then be counted once per registration.
     */
    public void init() {
        AccessibilityConfig.setAppPackName("com.solretro.zalvotia.firhealth");
        // Keep this call above AILinkSDK.getInstance().init(this) further down, because the BleLog
        // setup inside initLog has to be in place first.
        initLog();
        HelpAppConfig.SUPPORT_FACE_BOOK = AppConfig.INSTANCE.getSUPPORT_FACE_BOOK();
        HelpAppConfig.SUPPORT_WECHAT = AppConfig.INSTANCE.getSUPPORT_WECHAT();
        AliPushUtils.getInstance().initCloudChannel(this);//阿里消息推送
        instance = this;
        registerActivityLifecycleCallbacks(this);
        L.i("init");
        AILinkSDK.getInstance().init(this);//初始化sdk
        GlideShowImgUtil.key = System.currentTimeMillis();
        HttpCodeIm.init(this);
        initThirdLogin(AppConfig.INSTANCE.getWX_APPID(),AppConfig.INSTANCE.getWX_APPSECRET(),AppConfig.INSTANCE.getFB_APP_ID());
        initLocation();
        CrashReport.initCrashReport(getApplicationContext(), AppConfig.INSTANCE.getBUGLY_SECRET(), false);
        // The numeric app user id is turned into a string to serve as the crash report user id.
        CrashReport.setUserId(String.valueOf(SP.getInstance().getAppUserId()));
        //初始化提醒
        AlarmUtils.getInstance(this).startAlarm(DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(), SPbodyfat.getInstance().getDeviceId());
        AliPushUtils.getInstance().setNotificationBasicparameter(MainActivity.class, getResources().getString(R.string.app_name), "device_id", R.mipmap.ic_launcher);

        SPThird.getInstance().setShowGoogleFit(AppConfig.INSTANCE.getSHOW_GOOGLE_FIT());
        //OEM 定制初始化
        OemApplicationInit.init(this);
    }

    /**
     * Sets the log folder and file name that getLogPath() joins, then passes one test-build flag
     * to the app, Bluetooth, database and HTTP loggers. A version name such as "2.1.0-beta3"
     * contains "beta" and gives true, while "2.1.0" gives false.
     */
    private void initLog() {
        logPath = L.getDefaultLogPath(this);
        fileName = L.getDefaultLogName();
        /***是否是内测*/
        boolean isAlpha = AppUtils.getVersionName(this).contains("beta");
        L.init(logPath, fileName, isAlpha);
        BleLog.init(logPath, fileName, isAlpha);//AILinkSDK.init 之前调用
        DbLog.init(isAlpha);
        HttpLog.init(isAlpha);
    }


    /**
     * Each module keeps its own preference store and needs the context before use. The fully
     * qualified calls are different classes that share a simple name with an imported one, such as
     * the two SPHeightMeter, SPSphy, SPToothbrush and SPGlucose classes.
     */
    private void initSP() {
        //初始化保存本地数据
        SP.init(this);
        SPHttp.init(this);
        SPbodyfat.init(this);
        SPThird.init(this);
        WifiSPbodyfat.init(this);
        SPBleBloodOxygen.INSTANCE.init(this);
        SPBaby.init(this);
        SPTempGun.init(this);
        SPHeightMeter.init(this);
        com.normevik.moduleheightmeter.util.SPHeightMeter.init(this);
        SPSphy.init(this);
        com.normevik.module4GSphygmometer.db.SPSphy.init(this);
        SPThermometer.init(this);
        SPEightbodyfat.init(this);
        SPToothbrush.init(this);
        zalvotia.net.modulebletoothbrush.Utils.SPToothbrush.init(this);
        SPBroadCastBodyFat.init(this);
        SPHBFS.init(this);
        SPropeSkipping.init(this);
        SPGlucose.init(this);
        zalvotia.net.module4GBloodGlucose.Utils.SPGlucose.init(this);
        SPKeepAlive.init(this);
        SPWatch.init(this);
    }
    /**
     * Third-party logging starts with its flag off and the "AiLink" tag. ThirdLoginShare.init must
     * come before getInstance() so that both login providers are set up on a ready instance.
     */
    private void initThirdLogin(String wx_appid, String wx_appsecret,String fb_app_id) {
        ThirdLog.init(false,mLogTag);
        ThirdLoginShare.init(this);
        ThirdLoginShare.getInstance().initWx(wx_appid, wx_appsecret);
        ThirdLoginShare.getInstance().initFacebook(fb_app_id);
        FitbitUtils.initFitBit(AppConfig.INSTANCE.getFITBIT_CLIENT_ID(),AppConfig.INSTANCE.getFITBIT_CLIENT_SECRET(),AppConfig.INSTANCE.getFITBIT_CALL_URL());

    }

    private void initLocation() {
        BaiduLocationUtils.init(this);
        SysLocationUtils.init(this);
    }


    /**
     * 获取实例
     */
    public static synchronized MyApplication getInstance() {
        // Returns null until onCreate has run; init() sets instance again, to the same object.
        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    public String getHttpApi() {
        return mHttpApi;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
        L.quit();
        BleLog.quit();
    }



    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 获取完整路径
     */
    public String getLogPath() {
        // Joins folder and file name with the platform separator; logPath is only filled by
        // initLog, so before init() runs the result starts with "null".
        return logPath + File.separatorChar + fileName;
    }

    private OnFrontDeskListener mOnFrontDeskListener;

    /**
     * Only one listener is kept: setting a new one replaces the old, and passing null stops these
     * notifications.
     */
    public void setOnFrontDeskListener(OnFrontDeskListener onFrontDeskListener) {
        mOnFrontDeskListener = onFrontDeskListener;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {


    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first start after a background period sends a notification. Example: A starts
        // (count 1, foreground announced), B starts (count 2, nothing sent), A stops (1), B stops
        // (0, background announced).
        refCount++;
        if (!mFrontDesk) {
            L.i(TAG, "进入前台的通知");
            mFrontDesk = true;
            if (mOnFrontDeskListener != null) {
                mOnFrontDeskListener.onFrontDesk(mFrontDesk);
            }
            // The same intent goes out both in-process through LocalBroadcastManager and as a
            // system broadcast, carrying the new state in APP_FRONT_DESK_DATA.
            Intent intent = new Intent(BroadcastConfig.APP_FRONT_DESK);
            intent.putExtra(BroadcastConfig.APP_FRONT_DESK_DATA, mFrontDesk);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            sendBroadcast(intent);
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        refCount--;
        // 判断当前程序是否处于前台，计数器为0没有可见的activity说明处于后台
        if (refCount <= 0) {
            L.i(TAG, "进入后台的通知");
            mFrontDesk = false;
            if (mOnFrontDeskListener != null) {
                mOnFrontDeskListener.onFrontDesk(mFrontDesk);
            }
            Intent intent = new Intent(BroadcastConfig.APP_FRONT_DESK);
            intent.putExtra(BroadcastConfig.APP_FRONT_DESK_DATA, mFrontDesk);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            sendBroadcast(intent);

        }

    }

    /**
     * Reflects the last foreground or background change; before init() registers the callbacks it
     * is always false.
     */
    public boolean isFrontDesk() {
        return mFrontDesk;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * 获取当前进程名称
     *
     */
    private String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo process : processInfoList) {
            if (process.pid == android.os.Process.myPid()) {
                if (process.processName != null) {
                    return process.processName;
                }
            }
        }

        return null;
    }
}
