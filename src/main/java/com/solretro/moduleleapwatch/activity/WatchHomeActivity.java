/*
 * Runs the home screen for one bound watch. It shows today's steps, calories and distance, the
 * battery level, a row of watch dials and a grid of feature entries, and it drives the watch
 * connection through the bluetooth service. Service callbacks (OnCallbackBle) are turned into
 * handler messages, and uiHandlerMessage handles them, keeping mConnectWatchStatus (0 not
 * connected, 1 connected, 2 connecting) and the views in step through showConnectStatus. Once
 * connected, the watch data object from the service is registered for OnWatchDataCallback replies:
 * battery, current data, bind info, reset and IC type. Removing the device goes through an unbind
 * or reset reply, or straight to deleteDeviceHttp, which clears the local records and returns to
 * the main screen.
 */
package com.solretro.moduleleapwatch.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.CustomizeModuleUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.keepalivelib.activity.KeepAliveTipsActivity;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.activity.adapter.WatchHomeFunctionAdapter;
import com.solretro.moduleleapwatch.activity.cardbag.WatchCardBagActivity;
import com.solretro.moduleleapwatch.activity.dial.WatchDialAllActivity;
import com.solretro.moduleleapwatch.activity.dial.adapter.WatchDialSortAdapter;
import com.solretro.moduleleapwatch.activity.healthy.WatchHealthMonitoringActivity;
import com.solretro.moduleleapwatch.activity.ota.WatchFirmwareUpgradeZalvotiaActivity;
import com.solretro.moduleleapwatch.activity.ota.WatchFirmwareUpgradeJLActivity;
import com.solretro.moduleleapwatch.activity.ota.WatchFirmwareUpgradeNewActivity;
import com.solretro.moduleleapwatch.activity.set.WatchPeopleInfoActivity;
import com.solretro.moduleleapwatch.bean.WatchHomeFunctionBean;
import com.solretro.moduleleapwatch.ble.ZalvoTiaWatchData;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.WatchCmdConfig;
import com.solretro.moduleleapwatch.config.Config;
import com.solretro.moduleleapwatch.config.WatchBleConfig;
import com.solretro.moduleleapwatch.service.WatchServiceUtils;
import com.solretro.moduleleapwatch.utils.FileUtils;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.modulepermission.permission.CheckLocationPermissionUtils;
import com.solretro.modulepermission.permission.CheckPermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;
import com.solretro.viewlib.battery.BatteryHorizontalView;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.watch.WatchHttpUtils;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.PlayDefaultSoundUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.widget.AnimationTextView;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hosts the BLE and watch-protocol callbacks, the click handling and both grid adapters' item
 * clicks, so every event for this screen passes through this one instance.
 */
public class WatchHomeActivity extends WatchBleAppBaseActivity implements OnCallbackBle, View.OnClickListener, OnWatchDataCallback, WatchDialSortAdapter.OnItemClickListener, WatchHomeFunctionAdapter.OnItemClickListener{
    /**
     * Loaded from the database in initData from the "device_id" extra; the activity finishes when
     * no record is found, so later code uses it without null checks.
     */
    private Device mDevice;
    /**
     * BLE address compared case-insensitively with scan results and connection callbacks to pick
     * out this watch's events.
     */
    private String mDeviceMac;
    private long mDeviceId;
    /**
     * Scan length in milliseconds passed to startScanBle by the reconnect action, so each attempt
     * scans for 12 seconds.
     */
    private final int mScanTimeout = 12000;


    /**
     * Message codes handled in uiHandlerMessage; each has to stay distinct so removeMessages on
     * one code cannot cancel another.
     */
    private static final int REFRESH_DATA = 4;
    /**
     * Used only as the request code for the profile screen and checked in onActivityResult, never
     * posted to the handler.
     */
    private static final int REFRESH_USER_DATA = 5;
    private static final int CONNECT_SUCCESS = 2;
    private static final int CONNECT_FAILURE = 3;
    private static final int CONNECT_BT_DEVICE = 6;
    private static final int SCAN_CONNECT_DEVICE = 8;
    private static final int REFRESH_UI = 9;
    /**
     * Posted 2 seconds after an IC-type request in toOtaActivity and removed when onCallbackIcType
     * arrives first.
     */
    private static final int GET_IC_TYPE_TIME_OUT = 10;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult to refresh the
     * notification hint or reload data.
     */
    private static final int WATCH_SET = 50;
    private static final int NOTIFICATION_ACTIVITY = 51;

    private ConstraintLayout cl_watch_home_data;
    private ConstraintLayout cl_watch_home_dial;
    private ImageView img_watch_home_logo;
    private MyTextHintImage ll_watch_firmware_upgrade;
    private MyTextHintImage ll_watch_keep_alive_help;
    private MyTextHintImage ll_watch_notification;
    private MyTextHintImage ll_watch_remove_device;
    private MyTextHintImage ll_watch_reset;
    private MyTextHintImage ll_watch_set;
    private RecyclerView rv_home_dial;
    private RecyclerView rv_watch_home_function;
    private TextView tv_home_dial_title;
    private TextView tv_watch_dial_more;
    private AnimationTextView tv_watch_home_connect_status;
    private TextView tv_watch_home_dial_not_data;
    private TextView tv_watch_home_distance;
    private TextView tv_watch_home_distance_unit;
    private TextView tv_watch_home_kcal;
    private TextView tv_watch_home_kcal_unit;
    private TextView tv_watch_home_reconnect;
    private TextView tv_watch_home_step;
    private TextView tv_watch_home_step_unit;
    private BatteryHorizontalView view_watch_home_power;

    private User mUserMain;
    private boolean newWatchUser = false;
    private HintDataDialogFragment mHintDataDialogFragment;
    private WatchHttpUtils mWatchHttpUtils;
    private List<HttpWatchDialInfoBean> mList;
    private WatchDialSortAdapter mAdapter;
    /**
     * 0 = not connected, 1 = connected, 2 = connecting; onClick only lets connection-only rows
     * through when this is 1.
     */
    private int mConnectWatchStatus = 0;
    /**
     * Non-null only while a protocol session exists: set on CONNECT_SUCCESS and onScanTimeOut,
     * cleared on CONNECT_FAILURE; several paths test it to decide whether commands can be sent.
     */
    private ZalvoTiaWatchData mZalvoTiaWatchData;
    /**
     * Counts taps on the watch image; at five it resets to 0 and the address dialog opens.
     */
    private int macNumber = 0;
    /**
     * Read from the "module_first_start" extra; when true, the next CONNECT_SUCCESS sends appLogin
     * instead of the time and data sync and then clears it, so login happens only once.
     */
    private boolean mFirstStart = false;
    /**
     * Set while toOtaActivity waits for the IC type, so onCallbackIcType goes on to the upgrade
     * screen only when the user asked for it.
     */
    private boolean mGotoOta = false;
    /**
     * One loading dialog created lazily and reused by showLoading and dismissLoading.
     */
    private LoadingIosDialogFragment mDialogFragment;



    /**
     * Single place where connection state changes: callbacks post codes here instead of updating
     * views directly, so state and UI change together.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case CONNECT_SUCCESS:
                if (mBluetoothService == null) {
                    return;
                }
                // Scanning stops once connected, so a running scan cannot trigger another
                // connectWatch through onScanning.
                mBluetoothService.stopScan();
                mConnectWatchStatus = 1;//已连接
                //获取所有需要外部调用的实例
                mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
                // A null watch data object means the service has a link but no protocol session
                // yet; the branches below handle that case.
                if (mZalvoTiaWatchData != null) {
                    // Registers for battery, data, bind, reset and IC replies; CONNECT_FAILURE and
                    // onDestroy undo this.
                    mZalvoTiaWatchData.addOnCallback(this);
                    //手表 创建新用户
                    if (mFirstStart) {
                        // The sub-user id is narrowed to int before it is sent to the watch.
                        mZalvoTiaWatchData.appLogin((int)mUserMain.getSubUserId());
                        mFirstStart = false;
                    } else {
                        //同步时间
                        mZalvoTiaWatchData.appSetSystemTime(System.currentTimeMillis());
                        //同步数据
                        mZalvoTiaWatchData.appGetCurrentData();
                        if (mBluetoothService != null) {
                            //同步天气
                            mBluetoothService.synWatchWeather();
                        }
                    }

                    // An empty support list means bind info has not arrived yet; getAppBindInfo
                    // asks for it, and its reply in onCallbackBind schedules CONNECT_BT_DEVICE and
                    // REFRESH_UI, so the classic step waits until then.
                    if (SPWatch.getInstance().getWatchSupportList().size() <= 0) {
                        mZalvoTiaWatchData.getAppBindInfo();
                        showConnectStatus(mConnectWatchStatus);
                        return;
                    }
                    //连接经典蓝牙
                    String deviceMacBt = SPWatch.getInstance().getDeviceMacBt();
                    // No stored classic address, or one without colons: the watch is asked for it
                    // only if it supports function 51, and the classic connection is not attempted
                    // on this pass.
                    if (TextUtils.isEmpty(deviceMacBt) || !deviceMacBt.contains(":")) {
                        if(WatchCmdConfig.getSupportFunction(51)){
                            mZalvoTiaWatchData.appGetBtInfo();
                        }
                        showConnectStatus(mConnectWatchStatus);
                        return;
                    }
                    // The classic connection waits one second after the BLE session is set up.
                    mHandler.sendEmptyMessageDelayed(CONNECT_BT_DEVICE,1000);
                } else if (mBluetoothService != null && mBluetoothService.getNoAilinkUuid()) {
                    //ble
                    mConnectWatchStatus = 2;//连接中
                    mBluetoothService.connectDevice(mDeviceMac);
                } else {
                    // Neither case applies, so the link is treated as failed and reset by
                    // CONNECT_FAILURE.
                    mHandler.sendEmptyMessage(CONNECT_FAILURE);
                }
                showConnectStatus(mConnectWatchStatus);
                break;

            // Drops queued duplicate failure messages so the reset below runs once for a burst of
            // failures.
            case CONNECT_FAILURE:
                mHandler.removeMessages(CONNECT_FAILURE);
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.removeOnCallback(this);
                }
                mConnectWatchStatus = 0;//未连接
                // Cleared so that onServiceSuccess, the remove dialog and deleteDevice all treat
                // the watch as disconnected.
                mZalvoTiaWatchData = null;
                showConnectStatus(0);
                L.i("连接断开");
                break;
            case REFRESH_DATA:
                initTodayTotalData();
                break;
            // Connects the watch's classic bluetooth side using the address stored in SPWatch,
            // after the BLE session exists.
            case CONNECT_BT_DEVICE:

                // Without a session there is nothing to pair yet, so the BLE connection is retried
                // instead.
                if(mZalvoTiaWatchData == null){
                    if (mBluetoothService != null && mBluetoothService.getNoAilinkUuid()) {
                        mBluetoothService.connectDevice(mDeviceMac);
                    }
                    return;
                }
                // Removes pending copies, because both CONNECT_SUCCESS and onCallbackBind schedule
                // this message.
                mHandler.removeMessages(CONNECT_BT_DEVICE);
                String deviceMacBt = SPWatch.getInstance().getDeviceMacBt();
                String deviceBleMacUUID = SPWatch.getInstance().getDeviceMacBtPair();
                // Runs only while no pairing is stored; once the pair value is set, later messages
                // do nothing.
                if (TextUtils.isEmpty(deviceBleMacUUID)) {
                    // An all-zero address means the watch has no classic link; saving it as the
                    // pair value makes later messages skip the scan.
                    if("00:00:00:00:00:00".equalsIgnoreCase(deviceMacBt)){//00:00:00:00:00:00代表不支持BT
                        L.iw("不支持BT MAC:" + deviceMacBt);
                        SPWatch.getInstance().setDeviceMacBtPair(deviceMacBt);
                        return;
                    }
                    L.iw("连接的BT MAC:" + deviceMacBt);
                    // Starts the service's A2DP scan for the watch's classic address.
                    mBluetoothService.startScanA2dp(deviceMacBt);
                }

                break;
            // Reuses the reconnect click handler so an automatic reconnect follows the same path
            // as a user tap.
            case SCAN_CONNECT_DEVICE:
                L.i("自动重连次数:");
                tv_watch_home_reconnect.performClick();
                break;
            // Rebuilds the feature grid from the support flags that have just arrived, with every
            // entry enabled as connected.
            case REFRESH_UI:
                //获取首页支持的功能列表
                refreshHomeFunction(true,true);
                break;
            // The IC-type reply did not come within 2 seconds, so only the loading dialog is
            // closed and the upgrade screen is not opened.
            case GET_IC_TYPE_TIME_OUT:
                dismissLoading();
                L.e("获取芯片IC信息超时");
                break;

            default:
                L.i("未识别的指令:" + msg.what);
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_home;
    }

    /**
     * Needs the views found in initView, so it has to run after it.
     */
    @Override
    protected void initListener() {


        tv_watch_home_reconnect.setOnClickListener(this);
        cl_watch_home_data.setOnClickListener(this);
        cl_watch_home_dial.setOnClickListener(this);
        ll_watch_keep_alive_help.setOnClickListener(this);
        ll_watch_notification.setOnClickListener(this);
        ll_watch_set.setOnClickListener(this);
        ll_watch_reset.setOnClickListener(this);
        ll_watch_firmware_upgrade.setOnClickListener(this);
        ll_watch_remove_device.setOnClickListener(this);

        // Hidden diagnostic: five taps on the watch image show the BLE address, the module info
        // and, if stored, the classic address.
        img_watch_home_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                macNumber++;
                if(macNumber>=5){
                    macNumber = 0;
                    String deviceMacBt = SPWatch.getInstance().getDeviceMacBt();
                    // Module info is looked up from the device's type, vid and pid.
                    String moduleInfo = CustomizeModuleUtil.getModuleInfo(mDevice.getType(), mDevice.getVid(), mDevice.getPid(), "1.1");
                    String msg = "MAC:" + mDeviceMac + "\n" + moduleInfo;
                    if(!TextUtils.isEmpty(deviceMacBt)){
                        msg += "\nBT:" + deviceMacBt;
                    }
                    HintDataDialogFragment.newInstance().setTitle(null).setContent(msg,true).setCancel(null,0)
                            .setOk("", 0).show(getSupportFragmentManager());
                }
            }
        });

        // A long press on the settings row opens the test screen whatever the connection state,
        // unlike the normal click.
        ll_watch_set.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(mContext, WatchTestWeightActivity.class);
                intent.putExtra("deviceMac", mDeviceMac);
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * Two passes. The first chain handles actions that work without a connection (reconnect,
     * remove, keep-alive help, firmware upgrade). The second opens dials whatever the state and
     * lets the remaining rows through only when mConnectWatchStatus is 1.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_watch_home_reconnect) {
            if (mDeviceMac == null) {
                return;
            }
            L.i(TAG, "重新连接");
            mBluetoothService.setOnCallback(this);
            // Already connected means only the UI is stale, so CONNECT_SUCCESS is replayed;
            // otherwise a scan starts, and onScanning calls connectWatch when this watch's address
            // appears.
            boolean connect = mBluetoothService.getConnectStatus(mDeviceMac);
            if (!connect) {//==false

                startScanBle(mScanTimeout);
            } else {
                L.i("连接成功");
                mHandler.sendEmptyMessage(CONNECT_SUCCESS);//连接成功
            }
        } else if (id == R.id.cl_watch_home_data) {
            //数据区域点击不做处理
        } else if (id == R.id.ll_watch_remove_device) {
            String content = getString(R.string.watch_remove_content);
            // The dialog text differs when not connected, because deleteDevice then skips the
            // watch unbind and only deletes on the server.
            if (mZalvoTiaWatchData == null) {
                content = getString(R.string.watch_remove_content_connect_status);
            }
            HintDataDialogFragment.newInstance().setTitle(getString(R.string.watch_remove_device), 0)
                    .setContent(content, true, ContextCompat.getColor(mContext, R.color.blackTextColor))
                    .setCancel(getString(R.string.watch_btn_title_cancel), 0)
                    .setOk(getString(R.string.watch_btn_title_confirm), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            deleteDevice();
                        }

                    }).show(getSupportFragmentManager());
        } else if(id == R.id.ll_watch_keep_alive_help){
            startActivity(new Intent(mContext, KeepAliveTipsActivity.class));
        }else if(id == R.id.ll_watch_firmware_upgrade){
            toOtaActivity();
        }


        // The dial area is opened outside the connection check, so dials can be browsed while
        // disconnected.
        if (id == R.id.cl_watch_home_dial) {
            startWatchDial();
        } else {
            if (mConnectWatchStatus != 1) {//手表没连接
                return;
            }

            if (id == R.id.ll_watch_notification) {
                Intent intent = new Intent(mContext, WatchNotificationActivity.class);
                intent.putExtra("deviceMac", mDeviceMac);
                // On return, onActivityResult re-reads the notification setting and updates this
                // row's hint.
                startActivityForResult(intent, NOTIFICATION_ACTIVITY);

            } else if (id == R.id.ll_watch_set) {
                Intent intent = new Intent(mContext, WatchSettingActivity.class);
                intent.putExtra("deviceMac", mDeviceMac);
                startActivityForResult(intent, WATCH_SET);
            } else if (id == R.id.ll_watch_reset) {
                HintDataDialogFragment.newInstance().setTitle(getString(R.string.watch_reset), 0)
                        .setContent(getString(R.string.watch_reset_content), true, ContextCompat.getColor(mContext, R.color.blackTextColor))
                        .setCancel(getString(R.string.watch_btn_title_cancel), 0)
                        .setOk(getString(R.string.watch_btn_title_confirm), 0)
                        .setBackground(true)
                        .setBottom(false)
                        .setCancelBlank(false)
                        .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                            @Override
                            public void onSucceedListener(View view) {
                                if (mZalvoTiaWatchData != null) {
                                    // The loading dialog stays until the reset reply leads to
                                    // deleteDeviceHttp, a disconnect arrives, or its own timeout
                                    // ends it.
                                    showLoading();
                                    mZalvoTiaWatchData.appSetResetWatch();
                                }
                            }

                        }).show(getSupportFragmentManager());
            }
        }

    }

    /**
     * Chooses the firmware upgrade screen. It first blocks on low battery, then needs the stored
     * IC type; if none is stored it requests one and returns here through onCallbackIcType.
     */
    private void toOtaActivity(){
        // Holds "IC_TYPE" and "OTA" as numeric strings; Integer.parseInt below throws if a stored
        // value is not a number.
        Map<String, String> watchUpdateType = SPWatch.getInstance().getWatchUpdateType();
        String IC = watchUpdateType.get("IC_TYPE");
        L.i("保存的芯片信息:" + IC);
        if (view_watch_home_power != null) {
            double battery = view_watch_home_power.getBattery();
            // A battery of 20% or more, or -1 (no reading yet), lets the upgrade go ahead. A lower
            // battery blocks it: a fresh battery reading is requested and a low-battery dialog is
            // shown.
            if (battery >= 20 || battery == -1) {
            } else {
                // A fresh battery reading is requested so a later tap checks the watch's current
                // level.
                if(mZalvoTiaWatchData != null){
                    mZalvoTiaWatchData.appGetSystemBattery();
                }
                //电量低提示框
                HintDataDialogFragment.newInstance().setTitle(getString(R.string.warm_reminder_title))
                        .setContent(getString(R.string.watch_ota_low_battery_tips), true)
                        .setCancel("", 0)
                        .setOk(getString(R.string.ok_bt), 0)
                        .show(getSupportFragmentManager());
                return;
            }
        }

        // No IC type stored: the method requests it and waits up to 2 seconds; if there is no
        // session, nothing is sent and only the timeout closes the loading dialog.
        if (TextUtils.isEmpty(IC)) {
            mGotoOta = true;
            showLoading();
            if(mZalvoTiaWatchData != null){
                mZalvoTiaWatchData.appGetIcType();
            }
            mHandler.sendEmptyMessageDelayed(GET_IC_TYPE_TIME_OUT, 2000);
        } else {
            String OTA = watchUpdateType.get("OTA");
            // An OTA flag of 1 takes priority; otherwise the IC type picks the JL-specific screen
            // or the generic one, and each gets the BLE address.
            if (OTA != null && Integer.parseInt(OTA) == 1) {
                Intent intent = new Intent(mContext, WatchFirmwareUpgradeZalvotiaActivity.class);
                intent.putExtra("deviceMac", mDeviceMac);
                startActivity(intent);
            } else {
                if (IC != null && Integer.parseInt(IC) == WatchCmdConfig.IcType.JL) {
                    //如果是杰理芯片19020
                    Intent intent = new Intent(mContext, WatchFirmwareUpgradeJLActivity.class);

                    intent.putExtra("deviceMac", mDeviceMac);
                    startActivity(intent);
                } else {
                    //如果不是杰理芯片
                    Intent intent;
                    intent = new Intent(mContext, WatchFirmwareUpgradeNewActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);
                    startActivity(intent);
                }
            }

        }


    }

    /**
     * Opens the screen for a grid entry. The position is bounds-checked against the list and
     * disabled entries are ignored. Type codes 1–9 match those set in refreshHomeFunction, and
     * each screen started also gets "device_id".
     */
    @Override
    public void onItemClickFunction(int position) {
        if(mWatchHomeFunctionBeanList.size()>position){
            WatchHomeFunctionBean bean = mWatchHomeFunctionBeanList.get(position);
            if(!bean.isClickable()){
                return;
            }
            Intent intent = null;
            switch (bean.getType()){

                case 1://健康监测

                    intent = new Intent(mContext, WatchHealthMonitoringActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);

                    break;
                case 2://帮助

                    intent = new Intent(mContext, WatchWebViewActivity.class);
                    // The help page address is the base URL plus a language suffix derived from
                    // the saved language id.
                    intent.putExtra("url", WatchBleConfig.WATCH_HELP_URL + LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()));
                    break;
                case 3://闹钟
                    intent = new Intent(mContext, WatchAlarmActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);
                    break;
                case 4://天气
                    intent = new Intent(mContext, WatchWeatherActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);
                    break;
                // Type 5 opens no screen: it sends the find command straight to the watch, and a
                // toast is shown only if a session exists.
                case 5://查找手表
                    if(mZalvoTiaWatchData!=null){
                        mZalvoTiaWatchData.appSetFindWatch(true);
                        MyToast.makeText(mContext,getString(R.string.watch_looking_for_watch),0);
                    }
                    break;
                case 6://SOS
                    // Types 6 and 8 open the same activity and differ only in the "TYPE" extra.
                    intent = new Intent(mContext, WatchPhoneBookSosActivity.class);

                    intent.putExtra("TYPE", Config.WATCH_SOS);
                    break;
                case 7://重置密码
                    intent = new Intent(mContext, WatchResetPasswordActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);
                    break;
                case 8://通讯录
                    intent = new Intent(mContext, WatchPhoneBookSosActivity.class);

                    intent.putExtra("TYPE", Config.WATCH_PHONE_BOOK);
                    break;
                case 9://卡包
                    intent = new Intent(mContext, WatchCardBagActivity.class);
                    intent.putExtra("deviceMac", mDeviceMac);
                    break;

            }
            if(intent!=null){
                intent.putExtra("device_id", mDeviceId);//需要传设备ID的
                startActivity(intent);

            }
        }
    }




    /**
     * Any dial tap opens the full dial list; the position is not used.
     */
    @Override
    public void onItemClick(int position) {
        startWatchDial();
    }

    /**
     * Opens only when refreshHomeDial has loaded at least one dial, passing the device's id,
     * address and type/vid/pid so the dial screen can query the same catalogue.
     */
    private void startWatchDial(){
        if (mList != null && mList.size() > 0) {
            Intent intent = new Intent(mContext, WatchDialAllActivity.class);
            intent.putExtra("device_id", mDevice.getDeviceId());
            intent.putExtra("deviceMac", mDevice.getMac());
            intent.putExtra("deviceCid", mDevice.getType());
            intent.putExtra("deviceVid", mDevice.getVid());
            intent.putExtra("devicePid", mDevice.getPid());
            startActivity(intent);

        } else {
            L.i("没有表盘");

        }
    }

    /**
     * When connected, the watch is unbound first and server deletion follows from the reply in
     * onCallbackBind (result 0, empty map); otherwise the server delete runs at once.
     */
    private void deleteDevice() {
        showLoading();
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.appUnBind(mUserMain.getSubUserId());
        } else {
            deleteDeviceHttp();
        }
    }

    /**
     * Deletes the device on the server. On code 200 it tears down local state in order:
     * disconnect, remove bonds, clear the stored address, delete the database row, broadcast a
     * refresh, reset the service, clear SPWatch, and go to the main screen.
     */
    private void deleteDeviceHttp() {
        new DeviceHttpUtils().postDeleteDevice(mDeviceId, new DeviceHttpUtils.OnDeleteDeviceListener() {
            @Override
            public void onSuccess(DeleteDeviceBean bean) {
                int code = bean.getCode();
                if (code == 200) {

                    //如果是绑定了经典蓝牙设备,删除配对设备
                    String deviceMacBt = SPWatch.getInstance().getDeviceMacBt();
                    if (mBluetoothService != null) {
                        mBluetoothService.disconnect(mDeviceMac);
                        mBluetoothService.deviceConnectListener(mDeviceMac, false);
                        Set<BluetoothDevice> bondedDevices = mBluetoothService.getBluetoothAdapter().getBondedDevices();
                        // Removes bonding for both the classic address and the BLE address;
                        // continue stops a device matched on the classic address from being
                        // checked twice.
                        for (BluetoothDevice device : bondedDevices) {
                            if(deviceMacBt.equalsIgnoreCase(device.getAddress())){
                                mBluetoothService.removeBond(device);
                                continue;
                            }
                            if(mDeviceMac.equalsIgnoreCase(device.getAddress())){
                                mBluetoothService.removeBond(device);
                            }
                        }
                    }

                    //清空设备Mac
                    SPWatch.getInstance().setDeviceMac("");
                    DBHelper.getInstance().deleteDevice(mDevice);
                    // Lets other screens reload their device lists after the row is deleted.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                    if (mBluetoothService != null) {
                        mBluetoothService.initWatchStatus();
                        mBluetoothService.stopScan();
                    }
                    //清空点击的设备信息
                    SPWatch.getInstance().clear();

                    ARouter.getInstance().build("/app/MainActivity")
                            .navigation();

                } else {
                    // Other result codes go to the shared handler, and the device is kept.
                    HttpCodeIm.getInstance().onCode(code);
                }
                // The loading dialog is closed on both the success and the error-code paths.
                dismissLoading();
            }

            @Override
            public void onFailed(DeleteDeviceBean bean) {
                dismissLoading();
                MyToast.makeText(WatchHomeActivity.this, getString(R.string.network_anomaly_tips) + ", " + getString(R.string.delete_failed_tips), 0);
            }
        });
    }

    /**
     * setIntent replaces the held intent so initData reads the new "device_id" and first-start
     * extras when the screen is reused.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
    }

    /**
     * Loads the user and device for the "device_id" extra and finishes when either the intent or
     * the device is missing. It then shows cached totals, notification state and the watch image,
     * asks for a profile when height or weight is unusable, and sets up both adapters, the dial
     * request and permissions.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            myFinish();
            return;
        }

        FileUtils.getInstance().init(mContext);


        mUserMain = DBHelper.getInstance().findUserMain();

        // The default of -1 and the check below mean only positive ids are looked up.
        long device_id = intent.getLongExtra("device_id", -1);
        mFirstStart = intent.getBooleanExtra("module_first_start",false);
        if (device_id > 0) {
            mDevice = DBHelper.getInstance().findDevice(device_id);
        }

        if (mDevice == null) {
            myFinish();
            return;
        }

        mDeviceId = mDevice.getDeviceId();
        mDeviceMac = mDevice.getMac();


        //检查配对信息
        String deviceMac = SPWatch.getInstance().getDeviceMac();

        if (TextUtils.isEmpty(deviceMac) && !mDeviceMac.equals(deviceMac)) {//代表刚接上
            newWatchUser = true;
            //保存绑定手表
            SPWatch.getInstance().setDeviceMac(mDeviceMac);
            // Starts the watch service right after the address is first saved.
            WatchServiceUtils.startWatchServer(mContext);//开启服务

        }
        // Shows the totals already stored in SPWatch before the watch sends anything.
        mHandler.sendEmptyMessage(REFRESH_DATA);

        boolean haveNotificationsPermission = true;
        // Both notification access and the call permissions must be granted to count as permitted.
        if (!AppStart.isNotificationStatus(mContext.getApplicationContext())||!CheckPermissionUtils.checkPermissionIsOk(mContext, WatchNotificationActivity.PERMISSIONS_CALL)) {
            haveNotificationsPermission = false;
        }

        // True when the stored all-notification setting is anything other than 1.
        boolean allNotifyStatus = SPWatch.getInstance().getWatchNotificationAll() != 1;

        if (allNotifyStatus || !haveNotificationsPermission) {//通知开关关闭或没有权限
            ll_watch_notification.setTextHint(getString(R.string.watch_closed));
        } else {
            //如果开关和权限都开启了
            ll_watch_notification.setTextHint(getString(R.string.watch_turned_on));
        }
        GlideShowImgUtil.showDefaultImgDevice(this, R.mipmap.watch_maininterface_watch_pic, mDevice.getBindUrl(), img_watch_home_logo);
        // Both start at 0, so a failed parse leaves them at 0 and opens the profile screen, whose
        // result triggers REFRESH_USER_DATA.
        float height = 0;
        float weight = 0;
        try {
            height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()), mUserMain.getHeight(), 2));
            weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit()), mUserMain.getWeight(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (height <= 0 || weight <= 0) {
            startActivityForResult(new Intent(mContext, WatchPeopleInfoActivity.class), REFRESH_USER_DATA);
        }
        showConnectStatus(mConnectWatchStatus);
        initNotification();


        // A new list and adapter are made on each call, so onNewIntent rebinds the dial row;
        // refreshHomeDial fills the list later.
        mList = new ArrayList<>();
        mAdapter = new WatchDialSortAdapter(mContext, mList, this);
        mAdapter.setDeleteStatus(false);
        mAdapter.setInstall(false);
        rv_home_dial.setAdapter(mAdapter);

        // Uses the list already built in initView, so the grid shows entries before any
        // connection.
        mWatchHomeFunctionAdapter = new WatchHomeFunctionAdapter(mContext, mWatchHomeFunctionBeanList, this);
        rv_watch_home_function.setAdapter(mWatchHomeFunctionAdapter);
        refreshHomeDial();
        // initPermissions comes from the base class; when it succeeds, onPermissionsOk continues
        // with location.
        initPermissions();
    }

    /**
     * Shows the prompt only when notification access is off; accepting opens the system
     * notification settings.
     */
    private void initNotification(){
        //弹框获取权限
        if (!AppStart.isNotificationStatus(mContext.getApplicationContext())) {
            String appName = getString(R.string.app_name);
            HintDataDialogFragment.newInstance().setTitle(getString(R.string.watch_weather_tips))
                    .setContent(getString(R.string.watch_weather_permission_notification, appName), true)
                    .setCancelBlank(false)
                    .setOk(getString(R.string.watch_weather_permission_open), 0)
                    .setCancel(getString(R.string.watch_btn_title_cancel), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            AppStart.startNotificationSetting(WatchHomeActivity.this);
                        }

                        @Override
                        public void onCancelListener(View view) {
                        }
                    }).show(getSupportFragmentManager());
        }
    }

    /**
     * Reads the stored totals: index 0 steps, index 1 calories divided by 1000, index 2 distance
     * in metres. Example: [5000, 125400, 2345] shows 5000 steps, 125.4 formatted with 0 decimals,
     * and 2.345 km formatted with 2 decimals.
     */
    private void initTodayTotalData() {
        long[] todayAllData = SPWatch.getInstance().getTodayAllData();
        boolean unit = SPWatch.getInstance().getDistanceUnit();
        double stepCal = todayAllData[1] / 1000d;
        long distanceMeter = todayAllData[2];
        tv_watch_home_step.setText(String.valueOf(todayAllData[0]));
        tv_watch_home_kcal.setText(UnitUtils.getHoldDecimalNotRounding(0, stepCal));
        tv_watch_home_kcal_unit.setText(R.string.watch_unit_kcal);
        if (!unit) {
            tv_watch_home_distance_unit.setText(R.string.watch_unit_km);
            //得到的单位是M，需要转KM
            tv_watch_home_distance.setText(UnitUtils.getHoldDecimalNotRounding(2, distanceMeter / 1000d));
        } else {
            tv_watch_home_distance_unit.setText(R.string.watch_unit_mi);
            // For miles, metres are converted to yards and then to miles, with a float cast
            // between the two steps.
            double yardByMeter = UnitUtils.mToYard(distanceMeter);
            double milesByYard = UnitUtils.yardToMi((float) yardByMeter);
            tv_watch_home_distance.setText(UnitUtils.getHoldDecimalNotRounding(2, milesByYard));
        }
    }

    /**
     * Called from onScanning when this watch is found. It parses the profile, falling back to 0 on
     * any parse error, sends it with initUserInfo, and then connects, so the service already has
     * the user data when the link comes up.
     */
    private void connectWatch() {
        L.i(TAG, "开始连接");
        int age = 0;
        float height = 0;
        float weight = 0;
        try {
            age = TimeUtils.getAge(mUserMain.getBirthday());
            height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()), mUserMain.getHeight(), 2));
            weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit()), mUserMain.getWeight(), 2));
        } catch (Exception e) {
            e.printStackTrace();
            weight = 0;
        }
        mBluetoothService.setOnCallback(this);
        // Stops the scan first, so further matches in onScanning do not call this again.
        mBluetoothService.stopScan();
        mBluetoothService.initUserInfo((int)mUserMain.getSubUserId(), mUserMain.getSex(), age, height, weight);
        mBluetoothService.connectWristband(mDeviceMac);
    }


    /**
     * Finds every view field; initListener and initData use them, so this has to run first.
     */
    @Override
    protected void initView() {

        img_watch_home_logo = findViewById(R.id.img_watch_home_logo);
        tv_watch_home_connect_status = findViewById(R.id.tv_watch_home_connect_status);
        tv_watch_home_reconnect = findViewById(R.id.tv_watch_home_reconnect);

        tv_watch_home_step = findViewById(R.id.tv_watch_home_step);
        tv_watch_home_step_unit = findViewById(R.id.tv_watch_home_step_unit);
        tv_watch_home_kcal = findViewById(R.id.tv_watch_home_kcal);
        tv_watch_home_kcal_unit = findViewById(R.id.tv_watch_home_kcal_unit);
        tv_watch_home_distance = findViewById(R.id.tv_watch_home_distance);
        tv_watch_home_distance_unit = findViewById(R.id.tv_watch_home_distance_unit);

        view_watch_home_power = findViewById(R.id.view_watch_home_power);

        rv_home_dial = findViewById(R.id.rv_home_dial);
        // Both scroll directions are disabled, so the three-column dial grid does not scroll by
        // itself.
        rv_home_dial.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                //禁止横向滑动
                return false;
            }
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滑动
                return false;
            }
        });

        rv_watch_home_function = findViewById(R.id.rv_watch_home_function);
        rv_watch_home_function.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));

        cl_watch_home_data = findViewById(R.id.cl_watch_home_data);
        cl_watch_home_dial = findViewById(R.id.cl_watch_home_dial);
        tv_home_dial_title = findViewById(R.id.tv_home_dial_title);
        tv_watch_dial_more = findViewById(R.id.tv_watch_dial_more);
        tv_watch_home_dial_not_data = findViewById(R.id.tv_watch_home_dial_not_data);


        // Builds the feature list as disconnected; ll_watch_notification and ll_watch_reset are
        // still null here, so their visibility is set later, on REFRESH_UI.
        refreshHomeFunction(true,false);

        ll_watch_keep_alive_help = findViewById(R.id.ll_watch_keep_alive_help);
        ll_watch_notification = findViewById(R.id.ll_watch_notification);
        ll_watch_reset = findViewById(R.id.ll_watch_reset);
        ll_watch_set = findViewById(R.id.ll_watch_set);
        ll_watch_firmware_upgrade = findViewById(R.id.ll_watch_firmware_upgrade);
        ll_watch_remove_device = findViewById(R.id.ll_watch_remove_device);
    }


    /**
     * Status 1 shows connected, 0 shows not connected plus the reconnect button, and any other
     * value only hides the button, leaving the caller's connecting text. The battery view is
     * always hidden here until onCallbackSystemBattery shows it again.
     */
    public void showConnectStatus(int status) {
        tv_watch_home_connect_status.stopAnim();
        if (status == 1) {//已连接
            tv_watch_home_connect_status.setText(R.string.watch_connected);
            tv_watch_home_reconnect.setVisibility(View.GONE);
        } else if (status == 0) {//未连接
            tv_watch_home_connect_status.setText(R.string.watch_not_connected);
            tv_watch_home_reconnect.setVisibility(View.VISIBLE);
        } else {
            tv_watch_home_reconnect.setVisibility(View.GONE);
        }
        view_watch_home_power.setVisibility(View.GONE);
        boolean isConnect = status == 1;
        // Only toggles clickability on the existing entries; the list is rebuilt only through
        // REFRESH_UI.
        refreshHomeFunction(false,isConnect);
        showViewStatus(ll_watch_keep_alive_help, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2, true);
        showViewStatus(ll_watch_notification, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2, isConnect);
        showViewStatus(ll_watch_set, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2, isConnect);
        showViewStatus(ll_watch_reset, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2, isConnect);
        showViewStatus(ll_watch_firmware_upgrade, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2, true);
        showViewStatus(ll_watch_remove_device, R.mipmap.watch_maininterface_watch_maininterface_arrow_icon2, true);
    }

    /**
     * Changes only the look: alpha 1 when usable, 0.5 when not. Clicks are still blocked by the
     * mConnectWatchStatus check in onClick, not by this.
     */
    private void showViewStatus(View view, int iconRes, boolean isClickable) {
        Drawable drawable = null;
        if (iconRes != 0) {
            drawable = ContextCompat.getDrawable(mContext, iconRes);
        }
        view.setAlpha(isClickable ? 1f : 0.5f);
        if (view instanceof ImageView) {
            if (drawable != null) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        } else if (view instanceof MyTextHintImage) {
            if (drawable != null) {
                ((MyTextHintImage) view).setImageDrawable(drawable);
            }
        }
    }


    /**
     * Built by refreshHomeFunction and shared with the adapter, which reads the same list
     * instance.
     */
    private List<WatchHomeFunctionBean> mWatchHomeFunctionBeanList;
    private WatchHomeFunctionAdapter mWatchHomeFunctionAdapter;

    /**
     * With refreshList true, the list is rebuilt from the watch's support flags and each entry is
     * enabled according to isConnect. With false, it only updates clickability, and help (type 2)
     * stays enabled.
     */
    private void refreshHomeFunction(boolean refreshList, boolean isConnect) {
        if (mWatchHomeFunctionBeanList == null) {
            mWatchHomeFunctionBeanList = new ArrayList<>();
        }
        if (refreshList) {
            mWatchHomeFunctionBeanList.clear();
            boolean FUNCTION_HRM = WatchCmdConfig.getSupportFunction(14);//心率 14
            boolean FUNCTION_BLOOD_PRESSURE = WatchCmdConfig.getSupportFunction(16);//血压 16
            boolean FUNCTION_BLOOD_OXYGEN = WatchCmdConfig.getSupportFunction(2);//血氧 2
            boolean FUNCTION_ECG = WatchCmdConfig.getSupportFunction(44);    //ECG 44
            boolean FUNCTION_BLOOD_SUGAR = WatchCmdConfig.getSupportFunction(53);    //血糖 53
            if(FUNCTION_HRM||FUNCTION_BLOOD_PRESSURE||FUNCTION_BLOOD_OXYGEN||FUNCTION_ECG||FUNCTION_BLOOD_SUGAR){//目前只要手表支持健康监测的某个功能，则都显示入口
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(isConnect, getString(R.string.watch_health_monitoring), R.mipmap.watch_maininterface_monitor_icon, 1));
            }
            // Help is always added and always enabled, whatever the support flags.
            mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(true, getString(R.string.watch_help), R.mipmap.watch_maininterface_help_icon, 2));

            if (WatchCmdConfig.getSupportFunction(8)) {//闹钟 8
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(isConnect, getString(R.string.watch_alarm_clock), R.mipmap.watch_maininterface_clock_icon, 3));

            }
            if (WatchCmdConfig.getSupportFunction(34)) {//天气 34
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(isConnect, getString(R.string.watch_weather_push), R.mipmap.watch_maininterface_weather_icon, 4));
            }
            if (WatchCmdConfig.getSupportFunction(17)) {//查找手表 17
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(isConnect, getString(R.string.watch_find_watch), R.mipmap.watch_maininterface_watch_icon, 5));

            }
            if (WatchCmdConfig.getSupportFunction(24)) {//SOS 24
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(isConnect, getString(R.string.watch_sos), R.mipmap.watch_maininterface_sos_icon, 6));

            }
            if (WatchCmdConfig.getSupportFunction(25)) {//密码 25
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(isConnect, getString(R.string.watch_reset_password), R.mipmap.watch_maininterface_password_icon, 7));

            }
            if (WatchCmdConfig.getSupportFunction(42)) {//通讯录 42
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(isConnect, getString(R.string.watch_phone_book), R.mipmap.watch_maininterface_phone_icon, 8));

            }
            if (WatchCmdConfig.getSupportFunction(49)) {//卡包 49
                mWatchHomeFunctionBeanList.add(new WatchHomeFunctionBean(isConnect, getString(R.string.watch_card_bag), R.mipmap.watch_maininterface_cardbag_icon, 9));

            }

            // Visibility of the notification and reset rows also follows support flags 12 and 19;
            // the null checks cover the call from initView before these rows are found.
            if (ll_watch_notification != null) {
                boolean SUPPORT_FUNCTION_APP_NOTIFY = WatchCmdConfig.getSupportFunction(12);//12
                ll_watch_notification.setVisibility(SUPPORT_FUNCTION_APP_NOTIFY ? View.VISIBLE : View.GONE);
            }
            if (ll_watch_reset != null) {
                boolean SUPPORT_FUNCTION_SET_RESET = WatchCmdConfig.getSupportFunction(19);//19
                ll_watch_reset.setVisibility(SUPPORT_FUNCTION_SET_RESET ? View.VISIBLE : View.GONE);
            }
        } else {
            for (WatchHomeFunctionBean b : mWatchHomeFunctionBeanList) {
                if (b.getType() != 2) {//帮助始终可点击
                    b.setClickable(isConnect);
                }

            }
        }


        // The adapter is null on the first call from initView, before initData creates it.
        if (mWatchHomeFunctionAdapter != null) {
            mWatchHomeFunctionAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Requests the watch's dial catalogue for this device type, vid and pid. Result code 12001
     * hides the whole dial section. Any other reply shows the section with the list, or the empty
     * text when the list is empty.
     */
    private void refreshHomeDial() {
        if (mWatchHttpUtils == null) {
            mWatchHttpUtils = new WatchHttpUtils();
        }
        if (mDevice != null) {
            mWatchHttpUtils.postGetDialProductPage(mDevice.getType(), mDevice.getVid(), mDevice.getPid(), -1, 3, new OnHttpListener<HttpWatchDialInfoAllBean>() {
                @Override
                public void onSuccess(HttpWatchDialInfoAllBean bean) {
                    if (bean != null && bean.getData() != null) {
                        int code = bean.getCode();
                        if (code == 12001) {
                            cl_watch_home_dial.setVisibility(View.GONE);
                            return;
                        }
                        cl_watch_home_dial.setVisibility(View.VISIBLE);
                        List<HttpWatchDialInfoBean> list = bean.getData().getList();

                        if (list != null && list.size() > 0) {
                            rv_home_dial.setVisibility(View.VISIBLE);
                            tv_watch_home_dial_not_data.setVisibility(View.GONE);
                            // Clears and refills the same list the adapter holds, so
                            // notifyDataSetChanged picks up the new dials.
                            mList.clear();
                            mList.addAll(list);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            rv_home_dial.setVisibility(View.GONE);
                            tv_watch_home_dial_not_data.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailed(HttpWatchDialInfoAllBean bean) {
                    rv_home_dial.setVisibility(View.GONE);
                    tv_watch_home_dial_not_data.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    /**
     * Notification: the hint follows only the stored setting (1 is on). Settings: totals are
     * reloaded. Profile: the user is re-read and, if connected, sent to the watch with height and
     * weight cut to int, so 172.6 cm is sent as 172.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NOTIFICATION_ACTIVITY) {
            boolean allNotifyStatus = SPWatch.getInstance().getWatchNotificationAll() == 1;
            if (allNotifyStatus) {
                ll_watch_notification.setTextHint(getString(R.string.watch_turned_on));
            } else {
                ll_watch_notification.setTextHint(getString(R.string.watch_closed));
            }
        } else if (requestCode == WATCH_SET) {
            mHandler.sendEmptyMessage(REFRESH_DATA);
        } else if (requestCode == REFRESH_USER_DATA) {
            mUserMain = DBHelper.getInstance().findUserMain();
            if (mZalvoTiaWatchData != null) {
                try {
                    int age = TimeUtils.getAge(mUserMain.getBirthday());
                    float height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(mUserMain.getHeightUnit()), mUserMain.getHeight(), 2));
                    float weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(mUserMain.getWeightUnit()), mUserMain.getWeight(), 2));
                    mZalvoTiaWatchData.appSetUser(mUserMain.getSex(),age,(int)height,(int)weight);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Each return to this screen ends the watch's find-phone mode and stops any playing alert
     * sound.
     */
    @Override
    protected void onResume() {
        super.onResume();
        L.i("onResume");
        if(mZalvoTiaWatchData!=null){
            mZalvoTiaWatchData.appCloseFindPhone();
        }

        PlayDefaultSoundUtils.getInstance().closeMediaPlayer();
    }

    /**
     * Runs when the bluetooth service is ready. With a session, CONNECT_SUCCESS is replayed once
     * after removing queued copies; without one, the reconnect path checks the link and either
     * replays success or scans.
     */
    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            setResult(Activity.RESULT_OK);
            //模块连接的时候,发送连接成功,手表连接的时候,点击重新连接
            if (mZalvoTiaWatchData != null) {
                mHandler.removeMessages(CONNECT_SUCCESS);
                mHandler.sendEmptyMessage(CONNECT_SUCCESS);
            } else {
                tv_watch_home_reconnect.performClick();
            }


        }
    }



    /**
     * Detaches this activity from the service and stops scanning, so no callbacks reach it after
     * unbinding.
     */
    @Override
    public void unbindServices() {
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(null);
            mBluetoothService.stopScan();
        }
    }

    /**
     * Shows the connecting animation and hides the battery and reconnect button; during firmware
     * upgrade the UI is left alone.
     */
    @Override
    public void onStartScan() {
        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            L.i(TAG, "OTA状态不操作");
            return;
        }
        tv_watch_home_connect_status.setText(R.string.watch_not_connecting);
        view_watch_home_power.setVisibility(View.GONE);
        tv_watch_home_reconnect.setVisibility(View.GONE);
        tv_watch_home_connect_status.startAnim();
    }

    @Override
    public void onScanning(BleValueBean device) {
        if (mBluetoothService != null && mBluetoothService.getOtaStatus()) {
            return;
        }

        // Only this watch's address, matched case-insensitively, starts a connection.
        if (device.getMac().equalsIgnoreCase(mDeviceMac)) {
            connectWatch();
        }
    }

    /**
     * A session created during the scan means the connection succeeded, so the timeout is ignored.
     * Otherwise the reconnect path runs again while the service's count is below 5, each time with
     * a new 12-second scan; at 5 the screen shows not connected.
     */
    @Override
    public void onScanTimeOut() {
        L.i(TAG, "onScanTimeOut");
        if (mBluetoothService != null) {
            if (mBluetoothService.getOtaStatus()) {
                L.i(TAG, "OTA状态不操作");
                return;
            }
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (mZalvoTiaWatchData != null) {
                return;
            }
        }
        int resetConnectNumber = mBluetoothService.getResetConnectNumber();
        if (resetConnectNumber < 5) {
            tv_watch_home_reconnect.performClick();
        } else {
            //停止动画,恢复状态
            mHandler.sendEmptyMessage(CONNECT_FAILURE);
            view_watch_home_power.setVisibility(View.GONE);
            tv_watch_home_reconnect.setVisibility(View.VISIBLE);
            tv_watch_home_reconnect.setText(R.string.watch_reconnect);
            tv_watch_home_connect_status.setText(R.string.watch_not_connected);
            tv_watch_home_connect_status.stopAnim();
        }
    }

    /**
     * Closes any loading dialog, such as one left from reset. For this watch, a count of 5 or more
     * resets the UI to not connected; below that only the connecting animation is shown.
     */
    @Override
    public void onDisConnected(String mac, int connectCode) {
        L.i(TAG, "手表连接断开:" + mac);
        dismissLoading();
        if (mBluetoothService != null) {
            if (mBluetoothService.getOtaStatus()) {
                L.i(TAG, "OTA状态不操作:" + mac);
                return;
            }
        }


        if (mDeviceMac.equalsIgnoreCase(mac) && mBluetoothService != null) {
            int resetConnectNumber = mBluetoothService.getResetConnectNumber();
            L.i(TAG, "resetConnectNumber=" + resetConnectNumber);
            if (resetConnectNumber >= 5) {
                //停止动画,恢复状态
                mHandler.sendEmptyMessage(CONNECT_FAILURE);
            } else {
                onStartScan();
            }
        }
    }

    /**
     * Ignored during firmware upgrade and for an empty address; for this watch it sets state 2 and
     * shows connecting.
     */
    @Override
    public void onConnecting(String mac) {
        L.i(TAG, "手表开始连接:" + mac);
        if (mBluetoothService != null) {
            boolean otaStatus = mBluetoothService.getOtaStatus();
            L.i(TAG, "OTA状态:" + otaStatus + "  mac:" + mac);
            if (otaStatus) {
                return;
            }
        } else {
            L.i(TAG, "mBluetoothService==null");
        }
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        if (mac.equalsIgnoreCase(mDeviceMac)) {
            tv_watch_home_connect_status.setText(R.string.watch_not_connecting);
            view_watch_home_power.setVisibility(View.GONE);
            tv_watch_home_reconnect.setVisibility(View.GONE);
            tv_watch_home_connect_status.startAnim();

            mConnectWatchStatus = 2;//连接中
            showConnectStatus(mConnectWatchStatus);
        }

    }

    /**
     * Service discovery on this watch's address is treated as the connection being ready and posts
     * CONNECT_SUCCESS.
     */
    @Override
    public void onServicesDiscovered(final String mac) {
        if (mBluetoothService != null) {
            if (mBluetoothService.getOtaStatus()) {
                L.i(TAG, "OTA状态不操作:" + mac);
                return;
            }
        }
        L.i(TAG, "手表连接成功:" + mac);


        if (mac != null && mac.equalsIgnoreCase(mDeviceMac)) {
            mHandler.sendEmptyMessage(CONNECT_SUCCESS);//连接成功

        }
    }

    /**
     * When the adapter is switched back on, the reconnect path runs as if the button had been
     * tapped.
     */
    @Override
    public void bleOpen() {
        tv_watch_home_connect_status.stopAnim();
        tv_watch_home_reconnect.performClick();
    }

    /**
     * Resets the state to not connected and shows the turn-on prompt; the dialog is built once and
     * shown again on later calls.
     */
    @Override
    public void bleClose() {
        tv_watch_home_connect_status.stopAnim();
        mHandler.sendEmptyMessage(CONNECT_FAILURE);
        if (mHintDataDialogFragment == null) {
            mHintDataDialogFragment = HintDataDialogFragment.newInstance()
                    .setTitle(null)
                    .setContent(mContext.getString(R.string.bluetooth_off_tips_txt), true)
                    .setCancel(mContext.getString(R.string.cancel_bt), mContext.getResources().getColor(R.color.lightGrayTextColor))
                    .setOk(mContext.getString(R.string.turn_on_bt_txt), mContext.getResources().getColor(R.color.public_white))
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            Intent intent = new Intent(
                                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivity(intent);
                        }
                    });
        }

        mHintDataDialogFragment.show(getSupportFragmentManager());
    }


    /**
     * Negative readings are ignored, so the battery view keeps its previous state; this is the
     * only place that makes it visible.
     */
    @Override
    public void onCallbackSystemBattery(int battery) {
        L.i("当前电量:" + battery);
        if (battery < 0) {
            return;
        }
        view_watch_home_power.setVisibility(View.VISIBLE);
        view_watch_home_power.setBattery(battery);

    }

    /**
     * Only the battery value is used; the totals are re-read from SPWatch after one second rather
     * than taken from the arguments.
     */
    @Override
    public void onCallbackCurrentData(int power, long step, long calorie, long distance) {
        L.i("获取实时数据");
        onCallbackSystemBattery(power);
        mHandler.postDelayed(this::initTodayTotalData, 1000);
    }


    /**
     * A result of 0 with an empty function map is handled as the unbind reply, so the server
     * delete follows. Any other reply means the support list changed: the classic connection runs
     * after 1 s and the grid is rebuilt after 0.5 s.
     */
    @Override
    public void onCallbackBind(int startSyn, long result, Map<Integer, Boolean> map, String deviceType) {
        if (result == 0 && map.size() == 0) {
            deleteDeviceHttp();
            return;
        }
        L.i("支持的功能列表更新,请求刷新UI");
        mHandler.sendEmptyMessageDelayed(CONNECT_BT_DEVICE,1000);

        mHandler.sendEmptyMessageDelayed(REFRESH_UI,500);
    }

    /**
     * Only result 0 goes on to the server delete; other results leave the loading dialog for its
     * timeout.
     */
    @Override
    public void onCallbackReset(int result) {
        //手表重置成功回调
        if (result == 0) {
            deleteDeviceHttp();
        }
    }

    /**
     * Cancels the 2-second timeout. If an upgrade was waiting, toOtaActivity runs again; the
     * arguments are not read here, because it looks up the stored map again.
     */
    @Override
    public void onCallbackIcType(int IC, int OTA, String icName,String hardwareVersion) {
        mHandler.removeMessages(GET_IC_TYPE_TIME_OUT);
        if(mGotoOta){
            dismissLoading();
            mGotoOta = false;
            toOtaActivity();
        }else {
            L.i("读取芯片信息,不在OTA状态");
        }
    }



    /**
     * After the base permissions pass, location permission is also checked on Android 12 (S) and
     * later.
     */
    @Override
    protected void onPermissionsOk() {
        super.onPermissionsOk();
        initPermissionsLocation();
    }

    private void initPermissionsLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            new CheckLocationPermissionUtils(this).checkPermissions(new OnPermissionListener() {
                @Override
                public void onPermissionsSuccess(String[] permission) {
                    L.i("有定位权限了");
                }
            });
        }
    }

    /**
     * Reuses one dialog and sets a timeout of 10 on every show, so it closes even if no reply
     * arrives.
     */
    private void showLoading(){
        if(mDialogFragment == null){
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.setTimeOut(10);
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading(){
        if(mDialogFragment != null){
            mDialogFragment.dismiss();
        }
    }


    /**
     * Unregisters from the watch data object so its replies stop reaching a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mZalvoTiaWatchData!=null){
            mZalvoTiaWatchData.removeOnCallback(this);
        }
    }

    /**
     * Service errors are not handled on this screen.
     */
    @Override
    public void onServiceErr() {

    }


}
