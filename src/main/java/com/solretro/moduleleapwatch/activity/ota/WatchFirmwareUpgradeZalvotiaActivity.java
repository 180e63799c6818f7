/*
 * Upgrades a Bluetooth watch's firmware from an Android screen: it shows the current and newest
 * versions, downloads the firmware file, and streams it to the watch. A button tap runs startOta,
 * which downloads the file. otaUpdate then checks the stored chip type, and zalvotiaUpdate builds
 * a WatchFileManager, sends the file size and CRC, and arms a failure timer. Watch callbacks move
 * the process on or re-arm that timer, while flash callbacks report progress, success or failure.
 * Timers and outcomes go through Handler messages handled in uiHandlerMessage, and the shared
 * mOtaStatus flag gates the button, exit, reconnects and callbacks.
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
import com.solretro.moduleleapwatch.activity.ota.model.WatchFirmwareUpgradeZalvotiaModel;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.ota.OnBleFlashListener;
import com.solretro.moduleleapwatch.ble.ota.OnBleOTAListener;
import com.solretro.moduleleapwatch.ble.ota.WatchFileManager;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.moduleleapwatch.utils.WatchAnimUtils;
import com.solretro.moduleleapwatch.utils.WatchDownloadFirmwareUtils;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;

import java.util.List;
import java.util.Map;

public class WatchFirmwareUpgradeZalvotiaActivity extends WatchBleAppBaseActivity implements OnCallbackDis, OnWatchDataCallback, OnBleOTAListener, WatchFirmwareUpgradeZalvotiaModel.OnUiListener {

    /**
     * Message codes handled by uiHandlerMessage; several call sites remove a pending code before
     * posting it again, so only one timer of that kind stands at a time.
     */
    private static final int UPDATE_OK = 1;//升级成功
    private static final int UPDATE_ERR = 2;//升级失败
    private static final int VERSION_TIME_OUT = 3;//版本信息获取超时
    private static final int RECONNECT_DEVICE = 4;//重连设备
    private static final int START_UPDATE = 5;//开启升级
    private static final int CONNECT_OK = 6;//连接成功
    private static final int REFRESH_VERSION_INFO = 7;//刷新版本信息
    /**
     * Failure deadline armed once size and CRC are sent; onCallbackUpdateStatus clears it when the
     * transfer starts, and onCallbackUpdateTime replaces it with the watch's own wait time.
     */
    private static final long SEND_TIME_OUT = 10000;//发送数据超时时间
    /**
     * 当前设备信息
     */
    private String mDeviceMac;

    /**
     * Ui
     */
    private ImageView img_watch_ota_logo;//logo

    private TextView tv_watch_ota_version;//当前版本

    private TextView tv_watch_ota_not_new_version;//最新版本信息

    private TextView tv_watch_ota_check_ok;//升级按钮及状态

    private SeekBar sb_watch_ota;//进度

    private TextView tv_watch_update_tips;//升级提示
    private Device mDevice;
    /**
     * Null means there is no upgrade target; it is set by onNewVersion and cleared after a
     * successful round in UPDATE_OK.
     */
    private DeviceVersionInfoBean mCurDeviceVersionInfoBean;//最新的版本信息
    private WatchFirmwareUpgradeZalvotiaModel mWatchFirmwareUpgradeZalvotiaModel;
    private WatchDownloadFirmwareUtils mWatchUpdateUtils;
    private BleDevice mBleDevice;
    private HintDataDialogFragment mHintDataDialogFragment;

    /**
     * Last whole percent shown on the seek bar, kept so that progress callbacks redraw only when
     * the integer value changes.
     */
    private int mProgress;
    /**
     * True from download success until a flash result, Bluetooth off, or a final UPDATE_OK. While
     * true, taps and myFinish are refused and disconnects lead to reconnects.
     */
    private volatile boolean mOtaStatus = false;//是否在OTA升级
    /**
     * Set only when a finished round leaves checkVersion reporting more work; once true,
     * onServicesDiscovered schedules CONNECT_OK and disconnects count toward a limit.
     */
    private volatile boolean mOtaManyConnect = false;//是否是OTA的多次连接状态
    private WatchFileManager mWatchFileManager;//文件管理器,OTA的所有逻辑
    /**
     * Reset by startOta and by every successful round, so the limit of 5 in onDisConnected counts
     * disconnects within one round.
     */
    private int mUpgradeErrNumber = 0;//连接错误次数
    private long mStartUpdateTime = 0;//开始升级时间
    /**
     * Kept so that START_UPDATE can rerun otaUpdate with the same file after the chip type is
     * read.
     */
    private String mOtaFilePath;//已下载的升级文件路径



    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_firmware_upgrade;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

        // All timers and outcomes land here on the handler, so UI changes and state resets happen
        // in one place.
        switch (msg.what) {
            case UPDATE_OK:
                if (mCurDeviceVersionInfoBean != null) {
                    // Marking the current version as newest and blanking the URL records the
                    // finished flash in the model's list, so the same target is not offered again.
                    mCurDeviceVersionInfoBean.setNewVersion(mCurDeviceVersionInfoBean.getCurVersion());
                    mCurDeviceVersionInfoBean.setNewVersionUrl("");
                    mWatchFirmwareUpgradeZalvotiaModel.updateDeviceVersionList(mCurDeviceVersionInfoBean);
                    mCurDeviceVersionInfoBean = null;
                }
                mUpgradeErrNumber = 0;
                // With another round pending, the UI stays in the syncing state and both link
                // references are dropped, so onServiceSuccess must fetch fresh ones after the next
                // connection.
                if (mWatchFirmwareUpgradeZalvotiaModel.checkVersion()) {
                    //还需进行第二次OTA
                    tv_watch_ota_check_ok.setText(R.string.watch_dial_syncing);
                    mOtaManyConnect = true;
                    mOtaStatus = true;
                    mBleDevice = null;
                    mZalvoTiaWatchData = null;
                    L.i("进行第二次OTA");
                } else {
                    Animation animation = tv_watch_update_tips.getAnimation();
                    if (animation != null) {
                        animation.reset();
                        animation.cancel();
                    }
                    tv_watch_ota_check_ok.setText(R.string.watch_dial_sync_success);
                    tv_watch_update_tips.setVisibility(View.GONE);
                    mOtaStatus = false;
                    if (mBluetoothService != null) {
                        mBluetoothService.clearZalvoTiaWatch();
                        mBluetoothService.setOtaStatus(false);
                    }
                    // Detaches the data callback and the disconnect listener, so disconnects after
                    // the final round are no longer handled here.
                    unbindServices();
                    // Integer seconds since download success; for example, 95,400 ms is logged as
                    // 95.
                    L.iw("本次升级耗时:" + (System.currentTimeMillis() - mStartUpdateTime) / 1000 + "秒");
                }
                break;
            case UPDATE_ERR:
                L.e("OTA失败");
                mOtaStatus = false;
                Animation animationErr = tv_watch_update_tips.getAnimation();
                if (animationErr != null) {
                    animationErr.reset();
                    animationErr.cancel();
                }
                tv_watch_ota_check_ok.setText(R.string.watch_dial_sync_failed);

                // The bar is filled on failure as well, so a full bar only marks the end of an
                // attempt.
                sb_watch_ota.setProgress(100);
                if (mBluetoothService != null) {
                    mBluetoothService.clearZalvoTiaWatch();
                    mBluetoothService.setOtaStatus(false);
                }
                tv_watch_update_tips.setVisibility(View.GONE);

                break;
            case VERSION_TIME_OUT:
                //版本获取超时,使用已保存的版本信息
                onCallbackSystemVersion(SPWatch.getInstance().getWatchVersion());
                break;
            case RECONNECT_DEVICE:
                BleConfig.setHandshakeStatus(mDeviceMac, false);
                // Passing false to setHandshakeStatus for this MAC comes before connectBle.
                connectBle(mDeviceMac);
                L.iw("开始回连:" + mDeviceMac);
                break;
            case START_UPDATE:
                // Posted by onCallbackIcType; it runs only while a target exists, because
                // zalvotiaUpdate reads the bean's type.
                if (mCurDeviceVersionInfoBean != null) {
                    otaUpdate(mOtaFilePath);
                }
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
                // A tap during an upgrade would start a second download and flash, so it is
                // ignored.
                if (mOtaStatus) {
                    return;
                }
                startOta();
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
        // Keeps the screen on for the length of the transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_firmware_upgrade);
        }

        // Without a "deviceMac" extra the screen closes at once; myFinish allows it because
        // mOtaStatus is still false.
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        if (TextUtils.isEmpty(mDeviceMac)) {
            myFinish();
            return;
        }
        mDevice = DBHelper.getInstance().findDevice(mDeviceMac);
        GlideShowImgUtil.showDefaultImgDevice(WatchFirmwareUpgradeZalvotiaActivity.this, R.mipmap.watch_maininterface_watch_pic, mDevice != null ? mDevice.getBindUrl() : "", img_watch_ota_logo);

        // Receives disconnect, service-discovered and Bluetooth-off events for every device; the
        // handlers filter by mDeviceMac.
        CallbackDisIm.getInstance().addListListener(this);

        // The model reports back through onVersion and onNewVersion; the local list is loaded
        // before the server is asked for the newest version.
        mWatchFirmwareUpgradeZalvotiaModel = new WatchFirmwareUpgradeZalvotiaModel(mContext, mDevice, this);
        mWatchFirmwareUpgradeZalvotiaModel.updateDeviceVersionList();
        mWatchFirmwareUpgradeZalvotiaModel.httpGetNewVersion();
        L.iw("zalvotia OTA");
    }

    private void startOta() {
        CallbackDisIm.getInstance().addListListener(this);
        // Checks run in order: no link schedules a reconnect in 2 s; no target or an empty URL
        // means nothing to upgrade; otherwise the blinking tip starts and the download begins.
        if (mBleDevice == null) {
            //设备未连接,2秒后发起回连
            tv_watch_ota_check_ok.setText(R.string.watch_not_connecting);
            // Dropping any pending reconnect first turns repeated taps into a single reconnect.
            mHandler.removeMessages(RECONNECT_DEVICE);
            mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 2000);
            return;
        }
        if (mCurDeviceVersionInfoBean == null) {
            return;
        }
        String url = mCurDeviceVersionInfoBean.getNewVersionUrl();
        if (TextUtils.isEmpty(url)) {
            //地址为空,没有最新版本,不用升级
            return;
        }
        tv_watch_update_tips.setVisibility(View.VISIBLE);
        Animation showHideAnimation = WatchAnimUtils.getShowHideAnim(1000);
        tv_watch_update_tips.startAnimation(showHideAnimation);
        mUpgradeErrNumber = 0;
        downloadNewVersion(url);


    }

    private void downloadNewVersion(String url) {
        if (mWatchUpdateUtils == null) {
            mWatchUpdateUtils = new WatchDownloadFirmwareUtils(mContext);
        }
        if (sb_watch_ota != null) {
            mProgress = 0;
            sb_watch_ota.setProgress(mProgress);
        }
        tv_watch_ota_check_ok.setText(R.string.watch_dial_ready_file);
        // The firmware is saved under the fixed name "watch_ota.ufw".
        mWatchUpdateUtils.getDownloadFile(url, "watch_ota.ufw", new WatchDownloadFirmwareUtils.OnDownloadFileListener() {
            @Override
            public void onDownloadSuccess(String path) {
                L.i(TAG, "onDownloadSuccess path:" + path);
                if (sb_watch_ota != null) {
                    mProgress = 0;
                    sb_watch_ota.setProgress(mProgress);
                }
                // Timing starts after the download, so the logged duration covers only the flash.
                mStartUpdateTime = System.currentTimeMillis();
                mOtaFilePath = path;
                // The flag is set before the link check, so a reconnect reaching onServiceSuccess
                // takes its OTA branch, which calls startOta again.
                mOtaStatus = true;
                if (mBleDevice == null) {
                    tv_watch_ota_check_ok.setText(R.string.watch_not_connecting);
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessage(RECONNECT_DEVICE);

                } else {
                    otaUpdate(path);

                }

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
     * OTA升级
     */
    private void otaUpdate(String updatePath) {
        try {
            // The stored map needs a non-empty "IC_TYPE" and a non-null "OTA" entry before the
            // flash is handed to zalvotiaUpdate.
            Map<String, String> map = SPWatch.getInstance().getWatchUpdateType();
            String icType = map.get("IC_TYPE");
            // Without a stored IC type the chip is asked for it, and failure is armed for 2 s.
            // onCallbackIcType cancels that failure and posts START_UPDATE, which calls otaUpdate
            // again with the downloaded file.
            if (TextUtils.isEmpty(icType)) {
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.appGetIcType();
                }
                mHandler.removeMessages(UPDATE_ERR);
                mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 2000);
                return;
            }
            String updateTypeDec = map.get("OTA");
            if (updateTypeDec == null) {
                L.i("OTA类型错误:ota=null");
                return;
            }
            zalvotiaUpdate(updatePath);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * AiCare升级
     *
     * @param updatePath 升级文件路径
     */
    private void zalvotiaUpdate(String updatePath) {
        try {
            if (mZalvoTiaWatchData == null) {
                L.e("mZalvoTiaWatchData is null");
                return;
            }
            // The manager takes the file, the listener, the bean's type and the link's MTU; a null
            // bean type here would throw.
            mWatchFileManager = WatchFileManager.newBuilder().setFilePath(updatePath).setBleFlashListener(new OnBleFlashListener() {
                @Override
                public void onFlashSuccess() {
                    // The flag is cleared first, so any later onFlashFailure is only logged.
                    mOtaStatus = false;
                    mProgress = 100;
                    if (sb_watch_ota != null) {
                        sb_watch_ota.setProgress(mProgress);
                        // UPDATE_OK follows 1 s after the bar reaches 100.
                        mHandler.sendEmptyMessageDelayed(UPDATE_OK, 1000);
                        mWatchFileManager = null;
                    }
                    L.i("升级成功:" + mOtaStatus);
                }

                @Override
                public void onFlashFailure(int errorCode, String message) {
                    // A failure acts only once per attempt; after success or an earlier failure,
                    // the flag is already false.
                    if (mOtaStatus) {
                        L.e("升级失败:" + errorCode + " 信息:" + message);
                        mOtaStatus = false;
                        mProgress = 100;
                        if (sb_watch_ota != null) {
                            sb_watch_ota.setProgress(mProgress);
                            mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 1000);
                        }
                    } else {
                        L.i("不在OTA状态,不处理OTA失败的逻辑.");
                    }
                }

                @Override
                public void onFlashProgress(float percent, int current, int total) {
                    // The percent is truncated, so 42.1 and 42.9 both become 42 and cause one
                    // redraw between them.
                    if (sb_watch_ota != null && mProgress != (int) percent) {
                        mProgress = (int) percent;
                        tv_watch_ota_check_ok.setText(getString(R.string.watch_dial_syncing));
                        sb_watch_ota.setProgress(mProgress);
                    }
                }
            }).setOtaType(mCurDeviceVersionInfoBean.getType()).build(mZalvoTiaWatchData, mZalvoTiaWatchData.getMtu());
            if (mWatchFileManager != null) {
                int available = mWatchFileManager.getAvailable();
                L.iw("文件大小:" + available);
                // An empty or unreadable file fails at once, without contacting the watch.
                if (available <= 0) {
                    //文件不对,长度为0;
                    mHandler.removeMessages(UPDATE_ERR);
                    mHandler.sendEmptyMessage(UPDATE_ERR);
                    return;
                }
                // Sends the type, offset 0 and size; the transfer itself starts only when
                // onCallbackUpdateStatus reports status 0 for this type.
                mZalvoTiaWatchData.appGetUpdateStatus(mCurDeviceVersionInfoBean.getType(), 0, available);
                long crc32 = mWatchFileManager.getCrc32();
                // A CRC of 0 is not sent.
                if (crc32 != 0) {
                    mZalvoTiaWatchData.appSetCrc32(mCurDeviceVersionInfoBean.getType(), crc32);
                }
                if (mBluetoothService != null) {
                    mBluetoothService.setOtaStatus(true);
                }
                mHandler.removeMessages(UPDATE_ERR);
                // If the watch gives no usable reply within 10 s, UPDATE_ERR ends the attempt.
                mHandler.sendEmptyMessageDelayed(UPDATE_ERR, SEND_TIME_OUT);
            }
        } catch (NumberFormatException e) {
            L.e("OTA加载文件异常:" + e.toString());
            e.printStackTrace();
        }
    }


    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            // The OTA branch rebuilds the link after a reconnect and restarts the upgrade; the
            // other branch attaches to the existing link and asks for the version.
            if (mOtaStatus) {
                //在OTA状态下,从Service获取已连接的设备
                mBluetoothService.setOtaStatus(true);
                L.iw("在OTA状态");
                mBleDevice = mBluetoothService.getBleDevice(mDeviceMac);
                // If the service has no device for the MAC yet, it retries through
                // RECONNECT_DEVICE after 500 ms.
                if (mBleDevice == null) {
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 500);
                    return;
                }
                // A new data object is built for the device and the callback is attached again
                // before startOta, which downloads and flashes anew.
                mZalvoTiaWatchData = mBluetoothService.initWatchBleDevice(mBleDevice);
                mZalvoTiaWatchData.addOnCallback(this);
                L.iw("继续发送");
                if (mCurDeviceVersionInfoBean != null) {
                    startOta();
                }

            } else {
                mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
                L.i("不是OTA状态:" + mZalvoTiaWatchData);
                // A missing data object is also retried through RECONNECT_DEVICE after 500 ms.
                if (mZalvoTiaWatchData == null) {
                    mHandler.removeMessages(RECONNECT_DEVICE);
                    mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 500);
                    return;
                }
                mZalvoTiaWatchData.addOnCallback(this);
                mZalvoTiaWatchData.appGetSystemVersion();
                if (mCurDeviceVersionInfoBean == null) {
                    // The 5 s fallback to saved versions is armed only when no target is known
                    // yet; onCallbackSystemVersion cancels it.
                    mHandler.sendEmptyMessageDelayed(VERSION_TIME_OUT, 5000);
                }
                mBleDevice = mBluetoothService.getBleDevice(mDeviceMac);
                tv_watch_ota_check_ok.setText(R.string.watch_start_ota_upgrade);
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

    //蓝牙连接断开
    @Override
    public void onDisConnected(String mac, int code) {
        L.i("连接断开:" + mac + " code=" + code + "  mOtaStatus=" + mOtaStatus);
        // MACs are compared case-insensitively, and disconnects of other devices are ignored.
        if (mDeviceMac.equalsIgnoreCase(mac)) {
            mBleDevice = null;
            mZalvoTiaWatchData = null;
            if (mOtaStatus) {//当前在OTA状态
                // In the first round every disconnect during OTA reconnects with no limit; in
                // later rounds the fifth disconnect fails the upgrade, for example when the count
                // goes from 4 to 5.
                if (mOtaManyConnect) {
                    //多次OTA状态下,失败5次才算升级失败
                    mUpgradeErrNumber++;
                    if (mUpgradeErrNumber >= 5) {
                        mOtaStatus = false;
                        mProgress = 100;
                        if (sb_watch_ota != null) {
                            sb_watch_ota.setProgress(mProgress);
                            mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 1000);
                        }
                        return;
                    }
                }
                L.i("在OTA状态,连接超时/失败;请求重连:" + mac);
                // Drops all links, then reconnects after 1 s.
                mBluetoothService.disconnectAll();
                mHandler.sendEmptyMessageDelayed(RECONNECT_DEVICE, 1000);
            }
        }

    }

    @Override
    public void onServicesDiscovered(String mac) {
        L.i("连接成功:mac=" + mac + " || mDeviceMac=" + mDeviceMac);
        // Acts only in later rounds; the 500 ms delay and the removal merge repeated discoveries
        // into one CONNECT_OK.
        if (mac != null && mac.equalsIgnoreCase(mDeviceMac) && mOtaManyConnect) {
            mHandler.removeMessages(CONNECT_OK);
            mHandler.sendEmptyMessageDelayed(CONNECT_OK, 500);
        }
    }


    @Override
    public void bleClose() {
        L.i("蓝牙已关闭");
        // Turning off Bluetooth during an upgrade fails it at once and clears both link
        // references.
        if (mOtaStatus) {
            mHandler.removeMessages(UPDATE_ERR);
            mHandler.sendEmptyMessage(UPDATE_ERR);
        }
        mOtaStatus = false;
        mBleDevice = null;
        mZalvoTiaWatchData = null;
        // The dialog is built once and shown again on later Bluetooth-off events.
        if (mHintDataDialogFragment == null) {
            mHintDataDialogFragment = HintDataDialogFragment.newInstance()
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
                            //防止Dialog消失,而本页面没有处理状态
                            tv_watch_ota_check_ok.setText(R.string.watch_start_ota_upgrade);
                        }
                    });
        }

        mHintDataDialogFragment.show(getSupportFragmentManager());

    }


    @Override
    protected void myFinish() {
        // Leaving is refused with a toast while an upgrade runs, so the transfer cannot be cut off
        // by closing the screen.
        if (!mOtaStatus) {
            //不是在OTA情况下才允许退出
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
        // A real reply cancels the fallback timer; the list is saved before the model reloads, so
        // both paths refresh from the same stored data.
        mHandler.removeMessages(VERSION_TIME_OUT);
        SPWatch.getInstance().setWatchVersion(list);
        if (mWatchFirmwareUpgradeZalvotiaModel != null) {
            mWatchFirmwareUpgradeZalvotiaModel.updateDeviceVersionList();
            mWatchFirmwareUpgradeZalvotiaModel.httpGetNewVersion();
        }
    }

    @Override
    public void onCallbackIcType(int type, int step, String fileMd5, String mtu) {
        // Only matters during an upgrade: it cancels the 2 s failure armed by otaUpdate and posts
        // START_UPDATE after 500 ms.
        if (mOtaStatus) {
            mHandler.removeMessages(UPDATE_ERR);
            mHandler.sendEmptyMessageDelayed(START_UPDATE, 500);
        } else {
            L.i("读取芯片信息,不在OTA状态");
        }
    }


    @Override
    public void onCallbackUpdateStatus(int type, int status) {
        // Replies for another type, or outside an upgrade, are ignored. Status 0 with a built
        // manager starts the transfer; any other status fails after 500 ms.
        if (mOtaStatus && mCurDeviceVersionInfoBean != null && type == mCurDeviceVersionInfoBean.getType()) {
            if (status == 0) {
                //开始更新
                if (mWatchFileManager != null) {
                    mHandler.removeMessages(UPDATE_ERR);
                    mWatchFileManager.startOta();
                    return;
                }

            }
            mHandler.removeMessages(UPDATE_ERR);
            mHandler.sendEmptyMessageDelayed(UPDATE_ERR, 500);

        }
    }

    @Override
    public void onCallbackUpdateTime(int type, int second) {
        L.i("更新等待时长:" + second);
        mHandler.removeMessages(UPDATE_ERR);
        // The watch sets the new deadline; for example, 30 seconds becomes a 30,000 ms delay
        // before UPDATE_ERR.
        mHandler.sendEmptyMessageDelayed(UPDATE_ERR, second * 1000);
    }

    @Override
    public void onVersion(String curVersion, String newVersion) {
        tv_watch_ota_version.setText(curVersion);
        tv_watch_ota_not_new_version.setText(newVersion);
    }

    @Override
    public void onNewVersion(DeviceVersionInfoBean deviceVersionInfoBean) {
        mCurDeviceVersionInfoBean = deviceVersionInfoBean;
        //有版本信息时进度为100%,否则为0%
        if (mCurDeviceVersionInfoBean != null) {
            mProgress = 100;
        } else {
            mProgress = 0;
        }
        sb_watch_ota.setProgress(mProgress);
    }
}
