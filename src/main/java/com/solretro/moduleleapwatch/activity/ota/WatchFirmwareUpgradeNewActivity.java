/*
 * Runs a watch firmware update screen: it finds the watch's version, asks an update server for a
 * newer package, downloads the file and pushes it to the watch over BLE through WatchOtaManager,
 * showing progress on a seek bar. The version path runs initData or onCallbackSystemVersion into
 * refreshDeviceVersion, then getNewVersion, checkVersion and refreshVersion, which keeps the
 * download URL as the tag of tv_watch_ota_not_new_version and sets mNewVersion. A button tap
 * downloads the file, then otaUpdate checks the stored IC type and updateManager builds and starts
 * the manager. Delayed steps, reconnects and end states are posted as mHandler messages and
 * handled in uiHandlerMessage. mOtaStatus marks a running upgrade: it blocks a second start and
 * blocks leaving the screen.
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
import com.solretro.moduleleapwatch.ble.ota.WatchOtaManager;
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

/**
 * @Description :固件升级新的方式
 */
public class WatchFirmwareUpgradeNewActivity extends WatchBleAppBaseActivity implements OnCallbackDis, OnWatchDataCallback, OnBleOTAListener {
    /**
     * Message codes handled by uiHandlerMessage; several call sites remove a pending code before
     * posting it again, so only one copy of that code is queued.
     */
    private static final int UPDATE_OK = 1;//更新成功
    private static final int UPDATE_ERR = 2;//更新失败
    private static final int VERSION_TIME_OUT = 3;//版本超时
    private static final int RECONNECT_DEVICE = 4;//重连设备
    private static final int START_UPDATE = 5;//开始更新
    private static final int CONNECT_OK = 6;//连接成功
    private ImageView img_watch_ota_logo;
    private TextView tv_watch_ota_version, tv_watch_ota_not_new_version, tv_watch_update_tips;
    private TextView tv_watch_ota_check_ok;
    private SeekBar sb_watch_ota;

    /**
     * Milliseconds to wait after asking the watch for its version before VERSION_TIME_OUT falls
     * back to the stored version list.
     */
    private static final long SEND_TIME_OUT = 5000;//发送超时

    /**
     * Set true in onDownloadSuccess and cleared on success, failure, Bluetooth off or the fifth
     * counted drop; the button, myFinish, onServiceSuccess and onDisConnected all branch on it.
     */
    private volatile boolean mOtaStatus = false;//ota状态,防止重复执行OTA
    /**
     * Set true only when RECONNECT_DEVICE runs; onServicesDiscovered reacts only while it is true,
     * and onDisConnected counts drops toward the retry limit only while it is true.
     */
    private volatile boolean mOtaManyConnect = false;//OTA需要多次连接,true:需要多次链接
    /**
     * Reset to 0 when a download finishes; onDisConnected fails the upgrade once this reaches 5.
     */
    private int mUpgradeErrNumber = 0;//链接失败重试次数
    private BleDevice mBleDevice;
    private Device mDevice;

    private String mDeviceMac;
    private String mWatchVersion = "";//系统版本, empty until the watch tells it
    private boolean mNewVersion = false;//true有新版本
    /**
     * Holds the last percent shown, so onOtaProgress touches the UI only when the whole-number
     * value changes.
     */
    private int mProgress;//进度
    /**
     * Read only by the UPDATE_OK log line to report the elapsed seconds.
     */
    private long mStartUpdateTime = 0;//开始升级时间
    private HintDataDialogFragment mHintDataDialogFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_firmware_upgrade;
    }

    /**
     * UPDATE_OK and UPDATE_ERR are the two end states of an upgrade; RECONNECT_DEVICE, CONNECT_OK
     * and START_UPDATE move an upgrade forward after a link drop or an IC type reply.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_OK:
                mOtaManyConnect = false;
                mNewVersion = false;
                mOtaStatus = false;
                // Stops the blinking tip animation started by the button; reset and cancel are
                // both needed before the tip is hidden.
                Animation animation = tv_watch_update_tips.getAnimation();
                if (animation != null) {
                    animation.reset();//真正达到开启与关闭动画的效果
                    animation.cancel();
                }
                sb_watch_ota.setProgress(0);
                // After success, the version shown as newest becomes the current version, and the
                // cleared tag keeps the button from starting again.
                String version = tv_watch_ota_not_new_version.getText().toString().trim();
                tv_watch_ota_version.setText(version);
                tv_watch_ota_not_new_version.setTag("");
                tv_watch_ota_check_ok.setText(R.string.watch_dial_sync_success);
                if (mBluetoothService != null) {
                    mBluetoothService.clearZalvoTiaWatch();
                    mBluetoothService.setOtaStatus(false);
                }
                // Empties the stored version list, so the next initData finds no version and
                // onServiceSuccess asks the watch for it.
                SPWatch.getInstance().setWatchVersion(new ArrayList<>(0));
                tv_watch_update_tips.setVisibility(View.GONE);
                L.iw("本次升级耗时:" + ((System.currentTimeMillis() - mStartUpdateTime) / 1000) + "秒");
                // Detaches this screen from the watch data callbacks and the disconnect listener,
                // so later link events no longer reach onDisConnected or onServicesDiscovered.
                unbindServices();
                break;
            case UPDATE_ERR:
                mOtaManyConnect = false;
                mOtaStatus = false;
                Animation animation1 = tv_watch_update_tips.getAnimation();
                if (animation1 != null) {
                    animation1.reset();//真正达到开启与关闭动画的效果
                    animation1.cancel();
                }
                tv_watch_ota_check_ok.setText(R.string.watch_dial_sync_failed);
                // A failed run leaves the bar at 100, the same value onOtaFailure and
                // onDisConnected set before posting this message.
                sb_watch_ota.setProgress(100);
                if (mBluetoothService != null) {
                    mBluetoothService.clearZalvoTiaWatch();
                    mBluetoothService.setOtaStatus(false);
                }
                tv_watch_update_tips.setVisibility(View.GONE);
                // Clears the manager but keeps the field; the next updateManager call builds a new
                // one.
                clearOtaManager();
                break;
            case VERSION_TIME_OUT:
                // Timeout fallback: the stored list is handled as if the watch had replied; with
                // an empty list mWatchVersion keeps its current value.
                onCallbackSystemVersion(SPWatch.getInstance().getWatchVersion());
                break;
            case RECONNECT_DEVICE:
                // Marks the reconnect cycle and resets the handshake flag before connecting, so
                // the next onServicesDiscovered for this MAC posts CONNECT_OK, which reruns
                // onServiceSuccess.
                mOtaManyConnect = true;
                BleConfig.setHandshakeStatus(mDeviceMac, false);
                connectBle(mDeviceMac);
                L.iw("开始回连:" + mDeviceMac);
                break;
            case START_UPDATE:
                // Posted by onCallbackIcType once the watch answers the IC type request; retries
                // with the path saved in onDownloadSuccess.
                otaUpdate(mOtaPath);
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
        tv_watch_ota_check_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: without a link only a reconnect is scheduled, then the tap
                // needs a known update, no upgrade already running and a non-empty download URL.
                if (mBleDevice == null) {
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 500);
                    return;
                }
                if (!mNewVersion) {
                    return;
                }
                if (mOtaStatus) {
                    return;
                }
                // The URL is the tag set by refreshVersion; an empty tag means no update is
                // offered.
                String url = (String) tv_watch_ota_not_new_version.getTag();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                tv_watch_update_tips.setVisibility(View.VISIBLE);
                Animation anim = WatchAnimUtils.getShowHideAnim(1000);
                tv_watch_update_tips.startAnimation(anim);
                downloadNewVersion(url);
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
        // Subscribes to disconnect, discovery and Bluetooth-off events; unbindServices removes
        // this listener.
        CallbackDisIm.getInstance().addListListener(this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_firmware_upgrade);
        }
        Intent intent = getIntent();
        // The MAC is required; without it the screen closes, which myFinish allows because no
        // upgrade is running yet.
        mDeviceMac = intent.getStringExtra("deviceMac");
        if (TextUtils.isEmpty(mDeviceMac)) {
            myFinish();
            return;
        }
        // With no stored Device, getNewVersion returns at once and no server lookup is made.
        mDevice = DBHelper.getInstance().findDevice(mDeviceMac);

        GlideShowImgUtil.showDefaultImgDevice(this, R.mipmap.watch_maininterface_watch_pic, mDevice != null?mDevice.getBindUrl():"", img_watch_ota_logo);

        // Only the first entry of the stored version list is used as the version string.
        List<String> list = SPWatch.getInstance().getWatchVersion();
        if (!list.isEmpty()) {
            mWatchVersion = list.get(0);
        }
        // With no stored version, onServiceSuccess asks the watch for it.
        if (!TextUtils.isEmpty(mWatchVersion)) {
            // With a stored version the lookup starts here; with none, onServiceSuccess asks the
            // watch and onCallbackSystemVersion or VERSION_TIME_OUT starts it later.
            refreshDeviceVersion(mWatchVersion);
        }
        L.iw("其他 OTA");
    }

    /**
     * 刷新版本
     *
     * @param version
     */
    private void refreshDeviceVersion(String version) {
        tv_watch_ota_version.setText(version);
        tv_watch_ota_not_new_version.setText("");
        getNewVersion(version);
    }

    /**
     * Created on first lookup and reused for later ones.
     */
    private UniversalOtaUtils mUniversalOtaUtils;/*升级工具类*/

    /**
     * 获取新的版本
     */
    private void getNewVersion(String version) {
        // Splits the version into a head and a number with BleVersionUtils and sends both with the
        // device type, vid and pid; onFail is empty, so on a failed request the labels stay as
        // they were.
        if (mDevice == null) {
            return;
        }
        if (mUniversalOtaUtils == null) {
            mUniversalOtaUtils = new UniversalOtaUtils();
        }
        String type = String.valueOf(mDevice.getType());
        String vid = String.valueOf(mDevice.getVid());
        String pid = String.valueOf(mDevice.getPid());
        String versionHead = BleVersionUtils.getVersionHead(version);
        String deviceVersion = BleVersionUtils.getVersion(version);
        mUniversalOtaUtils.newUpgradeMcuHttpNew(mDeviceMac, versionHead, deviceVersion, type,
                vid, pid, new UniversalOtaUtils.OnUpGradeDataNewListener() {
                    @Override
                    public void onSuccess(UpgradeNewData.DataBean dataBean) {
                        try {
                            List<UpgradeNewData.DataBean.McuPackagesBean> list = dataBean.getMcuPackages();
                            if (list != null && list.size() != 0) {
                                // Takes the last package in the server list as the candidate
                                // update.
                                UpgradeNewData.DataBean.McuPackagesBean mcuPackagesBean = list.get(list.size() - 1);
                                // Head and number are joined again, so checkVersion can pull the
                                // number out with BleVersionUtils.getVersion just as it does for
                                // the device version.
                                String newVersion = mcuPackagesBean.getVersionHead() + mcuPackagesBean.getVersion();
                                String url = mcuPackagesBean.getDownloadUrl();
                                checkVersion(version, newVersion, url);
                            } else {
                                //无新版本
                                refreshVersion("", "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String s) {
                    }
                });
    }

    /**
     * 检测版本是否是新的版本
     *
     * @param deviceVersion 设备版本
     * @param newVersion    新版本
     * @param downloadUrl   下载地址
     */
    private void checkVersion(String deviceVersion, String newVersion, String downloadUrl) {
        // Packs x.y.z into x*10000+y*100+z: 1.2.3 gives 10203 and 1.10.0 gives 11000, so 11000 >
        // 10203 offers the update; equal values offer none. A version without three numeric parts
        // throws, and the catch leaves the UI unchanged.
        try {
            if (!TextUtils.isEmpty(newVersion)) {
                String version1 = BleVersionUtils.getVersion(deviceVersion);
                String[] vs = version1.split("\\.");
                int currentVer = Integer.parseInt(vs[0]) * 10000 + Integer.parseInt(vs[1]) * 100 + Integer.parseInt(vs[2]);
                String version2 = BleVersionUtils.getVersion(newVersion);
                String[] vs1 = version2.split("\\.");
                int newVer = Integer.parseInt(vs1[0]) * 10000 + Integer.parseInt(vs1[1]) * 100 + Integer.parseInt(vs1[2]);
                if (newVer > currentVer) {
                    refreshVersion(newVersion, downloadUrl);
                } else {
                    //无新版本
                    refreshVersion("", "");
                }
            } else {
                //无新版本
                refreshVersion("", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新数据
     *
     * @param newVersion  返回的新版本,传空则无新版本
     * @param downloadUrl 下载链接
     */
    private void refreshVersion(String newVersion, String downloadUrl) {
        // The label's tag stores the download URL and mNewVersion gates the button; the bar shows
        // 100 when an update is offered and 0 when not.
        if (TextUtils.isEmpty(newVersion)) {
            //无新版本
            mNewVersion = false;
            // With no update, the newest-version label repeats the current version, which
            // UPDATE_OK later copies back.
            tv_watch_ota_not_new_version.setText(tv_watch_ota_version.getText().toString().trim());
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

    /**
     * Created on first download and reused for later ones.
     */
    private WatchDownloadFirmwareUtils mWatchUpdateUtils;

    /**
     * 下载新版本
     *
     * @param downloadUrl 下载链接
     */
    private void downloadNewVersion(String downloadUrl) {
        if (mWatchUpdateUtils == null) {
            mWatchUpdateUtils = new WatchDownloadFirmwareUtils(mContext);
        }
        if (sb_watch_ota != null) {
            mProgress = 0;
            sb_watch_ota.setProgress(0);
        }
        tv_watch_ota_check_ok.setText(R.string.watch_dial_ready_file);
        // Each download is saved as watch_ota.ufw; the listener below decides whether to start at
        // once or reconnect first.
        mWatchUpdateUtils.getDownloadFile(downloadUrl, "watch_ota.ufw", new WatchDownloadFirmwareUtils.OnDownloadFileListener() {
            @Override
            public void onDownloadSuccess(String path) {
                if (sb_watch_ota != null) {
                    mProgress = 0;
                    sb_watch_ota.setProgress(mProgress);
                }
                // A finish that arrives while an upgrade is already running is ignored.
                if (mOtaStatus) {
                    return;
                }
                mStartUpdateTime = System.currentTimeMillis();
                mUpgradeErrNumber = 0;
                mOtaStatus = true;
                mOtaPath = path;
                // With no link, the path stays in mOtaPath and a reconnect starts;
                // onServiceSuccess then resumes otaUpdate because mOtaStatus is already true.
                if (mBleDevice == null) {
                    /*无法发送给设备*/
                    tv_watch_ota_check_ok.setText(R.string.watch_not_connecting);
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

    private void otaUpdate(String path) {
        try {
            // The IC type must already sit under IC_TYPE in SPWatch. If it is missing, the watch
            // is asked for it and UPDATE_ERR is armed for 2 s; onCallbackIcType cancels that and
            // posts START_UPDATE, which calls this method again.
            String icType = SPWatch.getInstance().getWatchUpdateType().get("IC_TYPE");
            if (TextUtils.isEmpty(icType)) {
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.appGetIcType();
                }
                mHandler.removeMessages(UPDATE_ERR);
                mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 2000);
                return;
            }
            if (mBluetoothService != null) {
                // The service is put into OTA mode before the IC type is parsed; a non-numeric
                // value only prints the stack trace.
                mBluetoothService.setOtaStatus(true);
            }
            int type = Integer.parseInt(icType);
            // 仅支持这两种芯片类型
            if (type == WatchCmdConfig.IcType.FRK || type == WatchCmdConfig.IcType.ZK) {
                updateManager(path, type);
            } else {
                L.iw("不支持的芯片类型:" + icType);
                mHandler.sendEmptyMessage(UPDATE_ERR);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private WatchOtaManager mWatchOtaManager;
    /**
     * Firmware path saved when the download finishes; reconnect and IC type retries call otaUpdate
     * with it.
     */
    private String mOtaPath;

    public void updateManager(String path, int icType) {
        L.i("开始初始化OTA管理者");
        // When isNewManager(icType) returns true, the old manager is cleared before the field is
        // replaced; the new manager is bound to the current mBleDevice and started at once.
        if (mWatchOtaManager != null && mWatchOtaManager.isNewManager(icType)) {
            mWatchOtaManager.clear();
            mWatchOtaManager = null;
        }
        mWatchOtaManager = WatchOtaManager.newBuilder(mContext).setFilePath(path).setOnBleOTAListener(new OnBleOTAListener() {
            @Override
            public void onOtaSuccess() {
                mOtaStatus = false;
                mProgress = 100;//升级成功
                if (sb_watch_ota != null) {
                    sb_watch_ota.setProgress(mProgress);
                    // UPDATE_OK runs a second later; the manager is cleared and dropped here, so
                    // nothing is left for clearOtaManager afterward.
                    mHandler.sendEmptyMessageDelayed(UPDATE_OK, 1000);
                    mWatchOtaManager.clear();
                    mWatchOtaManager = null;
                }
                L.i("升级成功:" + mOtaStatus);
            }

            @Override
            public void onOtaFailure(int code, String msg) {
                // A failure reported while no upgrade runs is only logged, so it cannot post
                // UPDATE_ERR after success, after Bluetooth off or after a failure already
                // handled.
                if (mOtaStatus) {
                    L.e("升级失败:" + code + " 信息:" + msg);
                    mOtaStatus = false;
                    mProgress = 100;//升级失败
                    if (sb_watch_ota != null) {
                        sb_watch_ota.setProgress(mProgress);
                        mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 1000);
                    }
                } else {
                    L.i("不在OTA状态,不处理OTA失败的逻辑.");
                }
            }

            @Override
            public void onOtaProgress(float v, int i, int i1) {
                if (sb_watch_ota != null) {
                    // The float percent is truncated, so 42.3 and 42.9 both give 42 and only the
                    // first of them updates the bar and label.
                    if (mProgress != (int) v) {
                        mProgress = (int) v;
                        tv_watch_ota_check_ok.setText(getString(R.string.watch_dial_syncing));

                        sb_watch_ota.setProgress(mProgress);
                    }
                }
            }

            @Override
            public void onOtaStatus(int status) {
                L.iw("状态:" + status);
            }

            @Override
            public void onReconnect(String s) {
                L.iw("请求回连:" + s);
            }
        }).build(mBleDevice, icType);
        if (mWatchOtaManager != null) {
            mWatchOtaManager.startOta();
        }
    }

    private void clearOtaManager() {
        if (mWatchOtaManager != null) {
            mWatchOtaManager.clear();
        }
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
                if (mZalvoTiaWatchData == null) {
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 500);
                    return;
                }
                mZalvoTiaWatchData.addOnCallback(this);
                if (TextUtils.isEmpty(mWatchVersion)) {
                    mZalvoTiaWatchData.appGetSystemVersion();
                    mHandler.sendEmptyMessageDelayed(VERSION_TIME_OUT, SEND_TIME_OUT);
                }
                // Outside an upgrade, the link found here is what lets a later button tap start
                // the download instead of reconnecting.
                mBleDevice = mBluetoothService.getBleDevice(mDeviceMac);
            }
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    /**
     * 连接断开
     *
     * @param mac  设备MAC地址
     * @param code 断开类型
     */
    @Override
    public void onDisConnected(String mac, int code) {
        L.i("连接断开:" + mac + " code=" + code + "  mOtaStatus=" + mOtaStatus);
        // Only drops of this watch count. During an upgrade each drop disconnects everything and
        // reconnects after 1 s; drops while mOtaManyConnect is set are counted, and the fifth
        // counted drop fails the run instead.
        if (mDeviceMac.equalsIgnoreCase(mac)) {
            mBleDevice = null;
            if (mOtaStatus) {
                if (mOtaManyConnect) {
                    mUpgradeErrNumber++;
                    if (mUpgradeErrNumber >= 5) {
                        mOtaStatus = false;
                        mProgress = 100;//升级失败
                        if (sb_watch_ota != null) {
                            sb_watch_ota.setProgress(100);
                            mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 1000);
                        }
                        return;
                    }
                }
                L.i("在OTA状态,连接超时/失败;请求重连:" + mac);
                mBluetoothService.disconnectAll();
                mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 1000);
            }
        }
    }

    /**
     * 连接成功服务器通道
     *
     * @param mac 设备MAC地址
     */
    @Override
    public void onServicesDiscovered(String mac) {
        L.i("连接成功:mac=" + mac + " || mDeviceMac=" + mDeviceMac);
        // Acts only during a reconnect cycle; reposting CONNECT_OK replaces a pending one, so a
        // burst of events reruns onServiceSuccess once, 1 s after the last.
        if (mac != null && mac.equalsIgnoreCase(mDeviceMac) && mOtaManyConnect) {
            mHandler.removeMessages(CONNECT_OK);
            mHandler.sendEmptyMessageDelayed(CONNECT_OK, 1000);
        }
    }

    /**
     * 收到关闭服务通知
     */
    @Override
    public void bleClose() {
        // If an update was offered, the screen moves to the failed state at once; the upgrade flag
        // and link are dropped either way, and the dialog is built once and reused.
        L.i("蓝牙已关闭");
        if (mNewVersion) {
            mHandler.removeMessages(UPDATE_ERR);
            mHandler.sendEmptyMessage(UPDATE_ERR);
        }
        mOtaStatus = false;
        mBleDevice = null;
        if (mHintDataDialogFragment == null) {
            mHintDataDialogFragment =
                    HintDataDialogFragment.newInstance()
                            .setTitle(null)
                            .setContent(mContext.getString(R.string.bluetooth_off_tips_txt), true)
                            .setCancel(mContext.getString(R.string.cancel_bt), mContext.getResources().getColor(R.color.lightGrayTextColor))
                            .setOk(mContext.getString(R.string.turn_on_bt_txt), mContext.getResources().getColor(R.color.public_white))
                            .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                                @Override
                                public void onSucceedListener(View view) {
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivity(enableBtIntent);
                                }

                                @Override
                                public void onDismiss() {
                                    // Closing the dialog restores the start label that UPDATE_ERR
                                    // replaced.
                                    tv_watch_ota_check_ok.setText(R.string.watch_start_ota_upgrade);
                                }
                            });
        }
        mHintDataDialogFragment.show(getSupportFragmentManager());
    }

    @Override
    protected void myFinish() {
        if (!mOtaStatus) {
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
        if (!list.isEmpty()) {
            mWatchVersion = list.get(0);
        }
        refreshDeviceVersion(mWatchVersion);
    }

    @Override
    public void onCallbackIcType(int type, int fileType, String flag, String icType) {
        if (mOtaStatus) {
            mHandler.removeMessages(UPDATE_ERR);
            mHandler.sendEmptyMessageDelayed(START_UPDATE, 500);
        } else {
            L.i("读取芯片信息,不在OTA状态");
        }
    }

    @Override
    public void onCallbackUpdateStatus(int status, int fileType) {
        if (mOtaStatus) {
            mHandler.removeMessages(UPDATE_ERR);
            mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 500);
        }
    }
}
