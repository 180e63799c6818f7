/*
 * Runs a watch firmware upgrade screen. On start it shows the stored watch version and asks the
 * upgrade server for packages, offering the newest one only when its numeric version is higher. A
 * tap downloads the file, and otaUpdate reads the stored update-type map and hands the file to a
 * JLManager, reconnecting first when no BleDevice is held. Progress, failures and reconnect
 * requests arrive through listener callbacks and are turned into UI handler messages, which do the
 * final success or error cleanup. mOtaStatus is the shared flag that gates taps, exit, retries and
 * reconnect handling, and mUpgradeErrNumber counts failures from both the transfer listener and
 * dropped links.
 */
package com.solretro.moduleleapwatch.activity.ota;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.WatchCmdConfig;
import com.solretro.moduleleapwatch.ble.ota.OnBleOTAListener;
import com.solretro.moduleleapwatch.ble.ota.jl.JLManager;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.moduleleapwatch.utils.WatchAnimUtils;
import com.solretro.moduleleapwatch.utils.WatchDownloadFirmwareUtils;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.manage.UniversalOta.UniversalOtaUtils;
import com.normevik.httplib.manage.UniversalOta.UpgradeNewData;
import com.normevik.mbluetoothlib.BleVersionUtils;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives link events through OnCallbackDis and watch replies through OnWatchDataCallback, while
 * uiHandlerMessage runs the messages posted to the UI handler.
 */
public class WatchFirmwareUpgradeJLActivity extends WatchBleAppBaseActivity implements OnCallbackDis, OnWatchDataCallback {

    /**
     * Message codes for uiHandlerMessage; several are posted with a delay, and some call sites
     * remove any pending copy first so only one stays queued.
     */
    private static final int UPDATE_OK = 1;
    private static final int UPDATE_ERR = 2;
    private static final int VERSION_TIME_OUT = 3;
    private static final int RECONNECT_DEVICE = 4;
    private static final int START_UPDATE = 5;
    private static final int CONNECT_OK = 6;

    private TextView tv_watch_ota_version;
    private TextView tv_watch_ota_not_new_version;
    private TextView tv_watch_ota_check_ok;
    private SeekBar sb_watch_ota;
    private TextView tv_watch_update_tips;

    private WatchDownloadFirmwareUtils mWatchUpdateUtils;

    /**
     * True only while the server offered a higher version; the check button ignores taps while it
     * is false, and bleClose posts UPDATE_ERR only when it is true.
     */
    private boolean mNewVersion = false;

    /**
     * 是否处于OTA状态
     */
    private volatile boolean mOtaStatus = false;
    /**
     * 是否多备份
     */
    private volatile boolean mOtaManyConnect = false;

    /**
     * Address of the watch; it is required by initData and may be replaced by the JLManager's
     * reconnect request.
     */
    private String mDeviceMac;

    private UniversalOtaUtils mUniversalOtaUtils;

    private BleDevice mBleDevice;
    private ImageView img_watch_ota_logo;
    private Device mDevice;
    /**
     * Last value written to the seek bar; onOtaProgress compares against it to skip repeated whole
     * percents.
     */
    private int mProgress;
    private int mUpgradeErrNumber = 0;
    /**
     * Set when a downloaded file starts an upgrade; UPDATE_OK logs the elapsed seconds from it.
     */
    private long mStartUpdateTime = 0;

    private HintDataDialogFragment mHintDataDialogFragment;

    /**
     * Versions read from SPWatch; only element 0 is used, as the current watch version.
     */
    private List<String> mWatchVersionList = new ArrayList<>();

    /**
     * Built on the first jlUpdate and kept across reconnects until clearOtaManager releases it.
     */
    private JLManager mJLManager;
    /**
     * Path of the downloaded file, kept so START_UPDATE, onServiceSuccess and the reconnect path
     * can call otaUpdate again later.
     */
    private String mOtaPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_firmware_upgrade;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Both UPDATE_OK and UPDATE_ERR clear the OTA flags, stop the blinking tip, tell the
        // service OTA is off and release the JLManager.
        switch (msg.what) {
            case START_UPDATE:
                otaUpdate(mOtaPath);
                break;
            case UPDATE_OK:
                mOtaManyConnect = false;
                mNewVersion = false;
                //关闭OTA状态
                mOtaStatus = false;
                Animation animation = tv_watch_update_tips.getAnimation();
                if (animation != null) {
                    animation.reset();
                    animation.cancel();
                }
                sb_watch_ota.setProgress(0);

                // The offered version becomes the shown current version, and clearing the tag
                // makes later taps return before any download.
                String watchVersion = tv_watch_ota_not_new_version.getText().toString().trim();
                tv_watch_ota_version.setText(watchVersion);
                tv_watch_ota_not_new_version.setTag("");
                tv_watch_ota_check_ok.setText(R.string.watch_dial_sync_success);
                if (mBluetoothService != null) {
                    mBluetoothService.clearZalvoTiaWatch();
                    mBluetoothService.setOtaStatus(false);
                }
                tv_watch_update_tips.setVisibility(View.GONE);
                L.iw("本次升级耗时:" + (System.currentTimeMillis() - mStartUpdateTime) / 1000 + "秒");
                // Only the success path detaches from the watch callbacks and the disconnect
                // listener; the error path stays attached, so later replies and disconnects still
                // arrive.
                unbindServices();
                clearOtaManager();
                break;
            case UPDATE_ERR:
                mOtaManyConnect = false;
                mOtaStatus = false;
                Animation animationErr = tv_watch_update_tips.getAnimation();
                if (animationErr != null) {
                    animationErr.reset();
                    animationErr.cancel();
                }
                tv_watch_ota_check_ok.setText(R.string.watch_dial_sync_failed);
                // Failure fills the bar to 100 instead of resetting it to 0 as success does.
                sb_watch_ota.setProgress(100);
                if (mBluetoothService != null) {
                    mBluetoothService.clearZalvoTiaWatch();
                    mBluetoothService.setOtaStatus(false);
                }
                tv_watch_update_tips.setVisibility(View.GONE);
                clearOtaManager();
                break;

            case RECONNECT_DEVICE:
                if (mBluetoothService != null) {
                    mBluetoothService.stopScan();
                }
                // Setting mOtaManyConnect makes onServicesDiscovered for this MAC post CONNECT_OK,
                // which resumes work through onServiceSuccess.
                mOtaManyConnect = true;
                BleConfig.setHandshakeStatus(mDeviceMac, false);
                connectBle(mDeviceMac);
                L.iw("开始回连:" + mDeviceMac);
                break;
            case VERSION_TIME_OUT:
                // If the watch did not report its version within the 5 s wait, the stored list is
                // used instead.
                onCallbackSystemVersion(SPWatch.getInstance().getWatchVersion());
                break;

            case CONNECT_OK:
                onServiceSuccess();
                break;
            default:
                L.i("未识别的指令:" + msg.what);
                break;
        }
    }

    @Override
    protected void initListener() {
        // A download starts only when a higher version was found, no upgrade is running, and the
        // version view's tag holds a URL, which refreshVersion sets.
        tv_watch_ota_check_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mNewVersion) {
                    return;
                }
                if (mOtaStatus) {
                    return;
                }
                String tag = (String) tv_watch_ota_not_new_version.getTag();
                if (TextUtils.isEmpty(tag)) {
                    return;
                }
                tv_watch_update_tips.setVisibility(View.VISIBLE);
                Animation anim = WatchAnimUtils.getShowHideAnim(1000);
                tv_watch_update_tips.startAnimation(anim);
                downloadNewVersion(tag);
            }
        });

    }

    @Override
    protected void initView() {
        img_watch_ota_logo = findViewById(R.id.img_watch_ota_logo);
        tv_watch_ota_version = findViewById(R.id.tv_watch_ota_version);
        tv_watch_ota_not_new_version = findViewById(R.id.tv_watch_ota_not_new_version);
        tv_watch_ota_check_ok = findViewById(R.id.tv_watch_ota_check_ok);
        sb_watch_ota = findViewById(R.id.sb_watch_ota);
        tv_watch_update_tips = findViewById(R.id.tv_watch_update_tips);
        tv_watch_update_tips.setVisibility(View.GONE);
        // Registers for disconnect and discovery callbacks; unbindServices removes this
        // registration.
        CallbackDisIm.getInstance().addListListener(this);

        // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible, for the length
        // of a transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }


    @Override
    protected void initData() {
        if (null != mTvTopTitle) {
            mTvTopTitle.setText(R.string.watch_firmware_upgrade);
        }
        // Every lookup, query and reconnect uses this MAC, so without it the screen closes at
        // once.
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        if (TextUtils.isEmpty(mDeviceMac)) {
            myFinish();
            return;
        }
        mDevice = DBHelper.getInstance().findDevice(mDeviceMac);
        // Without a stored Device the image gets an empty URL, and getNewVersion later returns
        // without querying.
        GlideShowImgUtil.showDefaultImgDevice(this, R.mipmap.watch_maininterface_watch_pic, mDevice != null ? mDevice.getBindUrl() : "", img_watch_ota_logo);
        mWatchVersionList = SPWatch.getInstance().getWatchVersion();
        refreshDeviceVersion(mWatchVersionList);
        L.iw("JL OTA");
    }

    /**
     * Shows the first list entry as the current version, or an empty string for a null or empty
     * list, then clears the offered version and starts the server query.
     */
    private void refreshDeviceVersion(List<String> list) {
        String deviceVersion = "";
        if (list != null && !list.isEmpty()) {
            deviceVersion = list.get(0);
        }
        tv_watch_ota_version.setText(deviceVersion);
        tv_watch_ota_not_new_version.setText("");
        getNewVersion(deviceVersion);
    }

    private void getNewVersion(String deviceVersion) {
        if (mDevice == null) {
            return;
        }
        if (mUniversalOtaUtils == null) {
            mUniversalOtaUtils = new UniversalOtaUtils();
        }
        // The Device's type, vid and pid go as strings, and BleVersionUtils splits the version
        // into its head and numeric part.
        String type = String.valueOf(mDevice.getType());
        String vid = String.valueOf(mDevice.getVid());
        String pid = String.valueOf(mDevice.getPid());
        String versionHead = BleVersionUtils.getVersionHead(deviceVersion);
        String version = BleVersionUtils.getVersion(deviceVersion);
        mUniversalOtaUtils.newUpgradeMcuHttpNew(mDeviceMac, versionHead, version, type, vid, pid, new UniversalOtaUtils.OnUpGradeDataNewListener() {
            @Override
            public void onSuccess(UpgradeNewData.DataBean bean) {
                try {
                    List<UpgradeNewData.DataBean.McuPackagesBean> packs = bean.getMcuPackages();
                    if (packs == null || packs.size() == 0) {
                        refreshVersion("", "");
                        return;
                    }
                    // The last package in the list is taken as the newest; its head and version
                    // are joined so that checkVersion can strip the head again.
                    UpgradeNewData.DataBean.McuPackagesBean newest = packs.get(packs.size() - 1);
                    String newVersion = newest.getVersionHead() + newest.getVersion();

                    checkVersion(deviceVersion, newVersion, newest.getDownloadUrl());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void checkVersion(String currentVersion, String newVersion, String downloadUrl) {
        try {
            if (!TextUtils.isEmpty(newVersion)) {
                String[] split = BleVersionUtils.getVersion(currentVersion).split("\\.");
                // Each version becomes major*10000 + minor*100 + patch, so 1.2.3 gives 10203;
                // order holds only while minor and patch stay below 100. Fewer than three parts or
                // non-numeric parts throw, and the catch leaves the screen as it was.
                int oldVersion = Integer.parseInt(split[0]) * 10000 + Integer.parseInt(split[1]) * 100 + Integer.parseInt(split[2]);
                String[] split2 = BleVersionUtils.getVersion(newVersion).split("\\.");
                int newVersionCode = Integer.parseInt(split2[0]) * 10000 + Integer.parseInt(split2[1]) * 100 + Integer.parseInt(split2[2]);
                // For example, 10203 on the watch against 10300 from the server shows the offer,
                // while equal codes hide it.
                if (newVersionCode > oldVersion) {//最新的版本号比固件大就显示
                    refreshVersion(newVersion, downloadUrl);
                } else {
                    refreshVersion("", "");
                }
            } else
                refreshVersion("", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty newVersion means no upgrade: the current version is repeated, the tag cleared and
     * the bar set to 0. Otherwise the version and URL are stored and the bar is filled to 100 to
     * show a file is ready.
     */
    private void refreshVersion(String newVersion, String downloadUrl) {
        if (TextUtils.isEmpty(newVersion)) {
            mNewVersion = false;
            String version = tv_watch_ota_version.getText().toString().trim();
            tv_watch_ota_not_new_version.setText(version);
            tv_watch_ota_not_new_version.setTag("");
            mProgress = 0;
        } else {
            mNewVersion = true;
            tv_watch_ota_not_new_version.setText(newVersion);
            tv_watch_ota_not_new_version.setTag(downloadUrl);
            mProgress = 100;
        }
        sb_watch_ota.setProgress(mProgress);

    }


    private void downloadNewVersion(String url) {
        if (mWatchUpdateUtils == null) {
            mWatchUpdateUtils = new WatchDownloadFirmwareUtils(mContext);
        }
        if (null != sb_watch_ota) {
            mProgress = 0;
            sb_watch_ota.setProgress(mProgress);
        }
        tv_watch_ota_check_ok.setText(R.string.watch_dial_ready_file);
        mWatchUpdateUtils.getDownloadFile(url, "watch_ota.ufw", new WatchDownloadFirmwareUtils.OnDownloadFileListener() {
            @Override
            public void onDownloadSuccess(String path) {
                if (null != sb_watch_ota) {
                    mProgress = 0;
                    sb_watch_ota.setProgress(mProgress);
                }
                // A download finishing while an upgrade already runs is ignored, so one upgrade
                // owns the path, timer and counter.
                if (mOtaStatus) {
                    return;
                }
                mStartUpdateTime = System.currentTimeMillis();
                mUpgradeErrNumber = 0;
                mOtaStatus = true;
                mOtaPath = path;
                //没连接蓝牙,先回连再执行ota
                if (mBleDevice == null) {
                    tv_watch_ota_check_ok.setText(R.string.watch_not_connecting);
                    // Removing first keeps a single pending reconnect; RECONNECT_DEVICE connects,
                    // and discovery leads back through CONNECT_OK and onServiceSuccess to
                    // otaUpdate with mOtaPath.
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessage(RECONNECT_DEVICE);
                    return;
                }
                otaUpdate(path);
            }

            @Override
            public void onDownloadFail() {
                // Only the screen shows the failure; the watch link stays as it is for a retry.
                tv_watch_update_tips.clearAnimation();
                tv_watch_update_tips.setVisibility(View.GONE);
                tv_watch_ota_check_ok.setText(R.string.watch_dial_sync_failed);
            }
        });
    }

    /**
     * The stored map must hold IC_TYPE. When it is missing, the watch is asked for it and
     * UPDATE_ERR is scheduled 2 s later; onCallbackIcType cancels that and posts START_UPDATE if
     * the reply comes while mOtaStatus is set.
     */
    private void otaUpdate(String path) {
        try {
            Map<String, String> map = SPWatch.getInstance().getWatchUpdateType();
            String icTypeStr = map.get("IC_TYPE");
            if (TextUtils.isEmpty(icTypeStr)) {
                if (null != mZalvoTiaWatchData) {
                    mZalvoTiaWatchData.appGetIcType();
                }
                mHandler.removeMessages(UPDATE_ERR);
                mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 2000);
                return;
            }
            String otaType = map.get("OTA");
            // A missing OTA entry is logged and returns without posting any message.
            if (otaType == null) {
                L.i("OTA类型错误:ota=null");
                return;
            }
            // OTA type 1 takes the zalvotia path. Any other value goes through the chip-specific
            // path, and only IC type 19020 is handled there.
            boolean b = Integer.parseInt(otaType) == 1;

            if (b) {
                zalvotiaUpdate(path);
            } else {
                if (mBluetoothService != null) {
                    // The service is told OTA is running before the chip-specific transfer starts.
                    mBluetoothService.setOtaStatus(true);
                }
                int type = Integer.parseInt(icTypeStr);
                if (type == WatchCmdConfig.IcType.JL) {
                    jlUpdate(path);
                } else {
                    L.iw("不支持的芯片类型:" + icTypeStr);
                    mHandler.sendEmptyMessage(UPDATE_ERR);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call builds a JLManager with the file path, the link's MTU (500 when no watch data
     * object exists) and the listener below, then starts the transfer. Later calls, such as after
     * a reconnect, only hand the new BleDevice to the existing manager.
     */
    private void jlUpdate(String path) {
        // Set first so that, during the transfer, disconnects count toward the failure limit and
        // discovery posts CONNECT_OK.
        mOtaManyConnect = true;
        if (mJLManager == null) {
            int mtu = 500;
            if (mZalvoTiaWatchData != null) {
                mtu = mZalvoTiaWatchData.getMtu();
            }
            mJLManager = JLManager.newBuilder(mContext)
                    .setFilePath(path)
                    .setMtu(mtu)
                    .setOnBleOTAListener(new OnBleOTAListener() {
                        @Override
                        public void onOtaSuccess() {
                            mOtaStatus = false;
                            mProgress = 100;
                            if (null != sb_watch_ota) {
                                sb_watch_ota.setProgress(mProgress);
                                // The delayed UPDATE_OK lets the full bar show for 1 s before
                                // cleanup, and it is posted only while the seek bar exists.
                                mHandler.sendEmptyMessageDelayed(UPDATE_OK, 1000);
                            }
                            L.i("升级成功:" + mOtaStatus);
                        }

                        @Override
                        public void onOtaFailure(int errCode, String errMsg) {
                            // Failures reported after the upgrade has ended are only logged.
                            if (mOtaStatus) {
                                mUpgradeErrNumber++;
                                L.e("升级失败:" + errCode + " 信息:" + errMsg + "  mUpgradeErrNumber:" + mUpgradeErrNumber);
                                // mUpgradeErrNumber is shared with onDisConnected and is reset
                                // when a new upgrade starts. Five failures in total, counting both
                                // paths, end the upgrade.
                                if (mUpgradeErrNumber >= 5) {
                                    mOtaStatus = false;
                                    mProgress = 100;
                                    if (null != sb_watch_ota) {
                                        sb_watch_ota.setProgress(mProgress);
                                        mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 1000);
                                    }
                                } else {
                                    // Below the limit, onServiceSuccess runs again after 1 s; with
                                    // mOtaStatus still set it fetches the BleDevice again and
                                    // calls otaUpdate, which reaches the existing manager's
                                    // onBtDeviceConnection.
                                    mHandler.postDelayed(() -> onServiceSuccess(), 1000);
                                }
                            } else {
                                L.i("不在OTA状态,不处理OTA失败的逻辑.");
                            }
                        }

                        @Override
                        public void onOtaProgress(float progress, int currentCount, int maxCount) {
                            if (null != sb_watch_ota) {
                                // Progress arrives as a float, and the bar and text update only
                                // when its whole part changes, so 42.1 followed by 42.9 gives one
                                // update.
                                if (mProgress != (int) progress) {
                                    L.i("升级进度:" + progress + "  currentCount:" + currentCount + "  maxCount:" + maxCount);
                                    mProgress = (int) progress;
                                    tv_watch_ota_check_ok.setText(getString(R.string.watch_dial_syncing));
                                    sb_watch_ota.setProgress(mProgress);
                                }
                            }
                        }

                        @Override
                        public void onReconnect(String mac) {
                            L.iw("请求回连:" + mac);
                            if (mBluetoothService != null) {
                                mBluetoothService.setOtaStatus(true);
                                mBluetoothService.scanLeDevice(3);
                            }
                            disconnectAll();
                            mDeviceMac = mac;
                            mHandler.removeMessages(RECONNECT_DEVICE);
                            mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 5000);
                        }
                    })
                    .setType(1)
                    .build(mBleDevice);
            if (mJLManager != null) {
                mJLManager.startOta();
            }

        } else {
            mJLManager.onBtDeviceConnection(mBleDevice);
        }
    }

    /**
     * Releases and drops the manager so the next jlUpdate builds a new one with the current path
     * and MTU.
     */
    private void clearOtaManager() {
        if (mJLManager != null) {
            mJLManager.release();
            mJLManager = null;
        }

    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            if (mOtaStatus) {
                mBluetoothService.setOtaStatus(true);
                L.iw("在OTA状态");
                mBleDevice = mBluetoothService.getBleDevice(mDeviceMac);
                if (mBleDevice == null) {
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 500);
                    return;
                }
                L.iw("继续发送");
                otaUpdate(mOtaPath);
            } else {
                mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
                L.i("不是OTA状态:" + mZalvoTiaWatchData);
                if (null == mZalvoTiaWatchData) {
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 500);
                    return;
                }
                mZalvoTiaWatchData.addOnCallback(this);
                if (mWatchVersionList.isEmpty() || TextUtils.isEmpty(mWatchVersionList.get(0))) {
                    mZalvoTiaWatchData.appGetSystemVersion();
                    mHandler.sendEmptyMessageDelayed(VERSION_TIME_OUT, 5000);
                }
                mBleDevice = mBluetoothService.getBleDevice(mDeviceMac);
            }

        }
    }

    @Override
    public void unbindServices() {
        if (null != mZalvoTiaWatchData) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String mac, int status) {
        L.i("连接断开:" + mac + " code=" + status + "  mOtaStatus=" + mOtaStatus);
        if (mDeviceMac.equalsIgnoreCase(mac)) {
            mBleDevice = null;
            if (mOtaStatus) {
                if (mOtaManyConnect) {
                    L.i("单备份重连");
                    mUpgradeErrNumber++;
                    if (mUpgradeErrNumber >= 5) {
                        mOtaStatus = false;
                        if (mBluetoothService != null) {
                            mBluetoothService.setOtaStatus(mOtaStatus);
                        }
                        mProgress = 100;
                        if (null != sb_watch_ota) {
                            sb_watch_ota.setProgress(mProgress);
                            mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 1000);
                        }
                        return;
                    }
                }
                if (mBluetoothService != null) {
                    mBluetoothService.setOtaStatus(true);
                }
                L.i("在OTA状态,连接超时/失败;请求重连:" + mac);
                mBluetoothService.disconnectAll();
                mBluetoothService.scanLeDevice(0);
                mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 1000);
            }
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        L.i("连接成功:mac=" + mac + " || mDeviceMac=" + mDeviceMac);
        if (mac != null && mac.equalsIgnoreCase(mDeviceMac)) {
            if (mOtaManyConnect) {
                mHandler.removeMessages(CONNECT_OK);
                mHandler.sendEmptyMessageDelayed(CONNECT_OK, 1000);
            }
        }
    }

    @Override
    public void bleClose() {
        L.i("蓝牙已关闭");
        if (mNewVersion) {
            mHandler.removeMessages(UPDATE_ERR);
            mHandler.sendEmptyMessage(UPDATE_ERR);
        }
        mOtaStatus = false;
        mBleDevice = null;
        if (mHintDataDialogFragment == null) {
            mHintDataDialogFragment = HintDataDialogFragment.newInstance()
                    .setTitle(null)
                    .setContent(mContext.getString(R.string.bluetooth_off_tips_txt), true)
                    .setCancel(mContext.getString(R.string.cancel_bt), mContext.getResources().getColor(R.color.lightGrayTextColor))
                    .setOk(mContext.getString(R.string.turn_on_bt_txt), mContext.getResources().getColor(R.color.public_white))
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View v) {
                            // ACTION_REQUEST_ENABLE asks the system to show its own prompt for
                            // enabling Bluetooth.
                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivity(intent);
                        }

                        @Override
                        public void onDismiss() {
                            // Closing the dialog resets the button text to the start-upgrade
                            // label.
                            tv_watch_ota_check_ok.setText(R.string.watch_start_ota_upgrade);
                        }
                    });
        }
        mHintDataDialogFragment.show(getSupportFragmentManager());
    }

    @Override
    protected void myFinish() {
        if (mOtaStatus == false) {
            if (mBluetoothService != null) {
                mBluetoothService.setOtaStatus(false);
            }
            super.myFinish();
        } else {
            MyToast.makeText(mContext, "OTA状态不允许退出", 1);
        }
    }

    @Override
    public void onCallbackSystemVersion(List<String> list) {
        mHandler.removeMessages(VERSION_TIME_OUT);
        refreshDeviceVersion(list);
    }

    @Override
    public void onCallbackIcType(int icType, int otaType, String icTypeInfo, String otaTypeInfo) {
        if (mOtaStatus) {
            mHandler.removeMessages(UPDATE_ERR);
            mHandler.sendEmptyMessageDelayed(START_UPDATE, 500);
        } else {
            L.i("读取芯片信息,不在OTA状态");
        }
    }

    private void zalvotiaUpdate(String path) {
    }
}
