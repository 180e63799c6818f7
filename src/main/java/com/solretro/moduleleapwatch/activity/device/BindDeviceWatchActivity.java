/*
 * Binds a watch over BLE: once the Bluetooth service is attached and permissions pass, it either
 * scans for a device whose cid matches or connects straight to the MAC from the intent, then asks
 * the watch data helper to bind the main user's sub-user id. Each step is a handler message that
 * uiHandlerMessage switches on, so every timer (scan timeout, 30 s bind timeout, 15 s confirm
 * countdown) is a delayed message that removeMessages cancels. A bind callback carrying a support
 * map leads to BIND_SUCCESS, which detaches listeners and opens BindWatchDeviceOkActivity with the
 * device extras. Disconnects, timeouts or an empty bind result lead to BIND_FAILURE and the
 * retry/cancel panel.
 */
package com.solretro.moduleleapwatch.activity.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.ble.ZalvoTiaWatchData;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;

import java.util.Map;
import java.util.UUID;

/**
 * Describe:绑定手表
 */
public class BindDeviceWatchActivity extends WatchBleAppBaseActivity implements OnCallbackBle, OnScanFilterListener, OnWatchDataCallback, View.OnClickListener {
    /**
     * Request code for the system Bluetooth-enable prompt, matched in onActivityResult.
     */
    private final int REQUEST_ENABLE_BT = 100;
    private AppCompatImageView img_scan_device_ico;
    private TextView tv_scan_title;
    private TextView tv_scan_tip;
    private int deviceType;
    private int deviceVid;
    private int devicePid;
    private String mIconUrl;
    private String mBindIconUrl;
    private String mDeviceName;
    private String mMac;
    private static final int SCAN_DEVICE = 4;
    /**
     * BIND_SUCCESS is both a handler code and the request code for the success screen, so
     * onActivityResult can tell that screen's result apart.
     */
    private static final int BIND_SUCCESS = 200;
    private static final int BIND_SERVER_OK = 2;
    private static final int BIND_SERVER_ERR = 3;
    private static final int CONNECT_SUCCESS = 6;
    private static final int ADD_DEVICE = 300;
    private static final int BIND_FAILURE = 400;
    private static final int REQUESTTOKEN = 407;
    private static final int COUNT_DOWN = 406;
    private static final int SHOWDIALOG = 408;
    private BleDevice mBleDevice;
    /**
     * Seconds left on the confirm countdown, reset to 15 by SHOWDIALOG and lowered by one per
     * COUNT_DOWN tick.
     */
    private int mTime = 15;
    private String mUnitStr = "";
    private LinearLayoutCompat ll_bind_fail;
    private TextView tv_watch_bind_device_retry;
    private TextView tv_watch_bind_device_cancel;
    private AppCompatImageView img_loading_binding;
    private String mVersion = "";
    /**
     * Scan length in ms, also used as the delay of the fallback BIND_FAILURE queued when a scan
     * starts.
     */
    private int scanOut = 30000;
    private BindWatchDialogFragment mBindWatchDialogFragment;
    /**
     * Created per connection in CONNECT_SUCCESS; this activity registers as its callback and
     * removes itself on success.
     */
    private ZalvoTiaWatchData mZalvoTiaWatchData;

    @Override
    protected void initWindows() {
        super.initWindows();
        // Keeps the screen awake while scanning and binding, which can take up to the 30 s failure
        // timer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case BIND_SERVER_OK:
                //绑定服务完成
                mHandler.removeMessages(BIND_SERVER_OK);
                initPermissions();
                break;
            case BIND_SERVER_ERR:
                L.e(TAG, "绑定服务失败");
                myFinish();
                break;
            case SCAN_DEVICE:
                if (mBluetoothService != null) {
                    // With no MAC from the intent it scans by service UUID and arms BIND_FAILURE
                    // for the same scanOut, which onScanning cancels when it connects; with a MAC
                    // it connects at once.
                    if (TextUtils.isEmpty(mMac)) {
                        mBluetoothService.scanLeDevice(scanOut, new UUID[]{BleConfig.UUID_SERVER_AILINK});
                        L.i(TAG, "开始搜索");
                        mHandler.sendEmptyMessageDelayed(BIND_FAILURE, scanOut);
                    } else {
                        connectDevice(mMac);
                    }
                }
                break;
            case BIND_SUCCESS:
                L.i(TAG, "绑定成功");
                // All timers are cancelled first so a late countdown or failure message cannot
                // replace the success state.
                mHandler.removeMessages(COUNT_DOWN);
                mHandler.removeMessages(BIND_FAILURE);
                mHandler.removeMessages(BIND_SUCCESS);
                // Listeners are detached so later bind, version or connection events no longer
                // reach this finishing screen.
                if (mZalvoTiaWatchData != null)
                    mZalvoTiaWatchData.removeOnCallback(this);
                if (mBluetoothService != null && mBleDevice != null) {
                    mBleDevice.setOnBleVersionListener(null);
                    mBluetoothService.setOnCallback(null);
                }
                bindSuccess();
                stopScanBle();
                // The success screen is launched from the ADD_DEVICE step after the success UI is
                // set.
                mHandler.sendEmptyMessage(ADD_DEVICE);
                break;
            case CONNECT_SUCCESS:
                if (mBluetoothService != null) {
                    mBleDevice = mBluetoothService.getBleDevice(mMac);
                    // With no BleDevice for the MAC the flow restarts at BIND_SERVER_OK
                    // (permissions, then scan or connect), and the return skips the failure timer
                    // below.
                    if (mBleDevice == null) {
                        L.e(TAG, "连接成功:mBleDevice=null");
                        mHandler.sendEmptyMessage(BIND_SERVER_OK);
                        return;
                    }
                    mZalvoTiaWatchData = ZalvoTiaWatchData.init(deviceVid, mBleDevice);
                    if (mZalvoTiaWatchData != null) {
                        mZalvoTiaWatchData.addOnCallback(this);
                        // appBind is sent only when a main user exists; without one no bind
                        // request goes out and only the failure timer ends the attempt.
                        User user = DBHelper.getInstance().findUserMain();
                        if (user != null) {
                            mZalvoTiaWatchData.appBind(user.getSubUserId());
                        }
                        mHandler.sendEmptyMessage(SHOWDIALOG);
                    }
                    // This 30000 ms failure timer is queued even when ZalvoTiaWatchData.init returns
                    // null, so the screen always ends in failure or success.
                    mHandler.sendEmptyMessageDelayed(BIND_FAILURE, 30000L);
                }
                break;
            case ADD_DEVICE:
                // Extra keys match the ones initData reads, so the next screen receives the same
                // device values plus version and unit strings.
                Intent intent = new Intent(mContext, BindWatchDeviceOkActivity.class);
                intent.putExtra("deviceCid", deviceType);
                intent.putExtra("deviceVid", deviceVid);
                intent.putExtra("devicePid", devicePid);
                intent.putExtra("deviceMac", mMac);
                intent.putExtra("IconUrl", mIconUrl);
                intent.putExtra("BingIconUrl", mBindIconUrl);
                intent.putExtra("device_name", mDeviceName);
                intent.putExtra("device_version", mVersion);
                intent.putExtra("deviceUnitAll", mUnitStr);
                startActivityForResult(intent, BIND_SUCCESS);
                myFinish();
                break;
            case BIND_FAILURE:
                if (mBluetoothService != null) {
                    // Dropping every connection leaves nothing attached to the device when the
                    // failure panel shows.
                    mBluetoothService.disconnectAll();
                }
                L.i(TAG, "连接失败");
                bindFail();
                break;
            //更新进度时间
            case COUNT_DOWN:
                // Worked example: mTime starts at 15 and each 1000 ms tick lowers it, so on the
                // 15th tick it reaches 0; the dialog closes and the pending 30 s BIND_FAILURE is
                // replaced by one 500 ms later, about 15.5 s after the dialog opened.
                mHandler.removeMessages(COUNT_DOWN);
                mTime--;
                if (mTime <= 0) {
                    //绑定失败
                    mBindWatchDialogFragment.dismiss();
                    mHandler.removeMessages(BIND_FAILURE);
                    mHandler.sendEmptyMessageDelayed(BIND_FAILURE, 500);
                } else {
                    mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000L);
                    if (mBindWatchDialogFragment != null)
                        mBindWatchDialogFragment.refreshTipsTime(getString(R.string.watch_bind_device_time, String.valueOf(mTime)));
                }
                break;
            // No action; this code is only cleared in myFinish.
            case REQUESTTOKEN:
                break;
            case SHOWDIALOG:
                // Reset so every dialog shown starts a full 15 s countdown.
                mTime = 15;
                mBindWatchDialogFragment = BindWatchDialogFragment.newInstance().setIcon(R.mipmap.watch_bind_confirm_icon, "")
                        .setTipsTime(getString(R.string.watch_bind_device_time, String.valueOf(mTime)), 0);
                mBindWatchDialogFragment.show(getSupportFragmentManager());
                mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000L);
                break;
            default:
                L.i("未识别的指令:" + msg.what);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_bind_device;
    }

    @Override
    protected void initListener() {
        tv_watch_bind_device_retry.setOnClickListener(this);
        tv_watch_bind_device_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retry returns RESULT_OK to the caller and closes; cancel closes without setting a result
        // here.
        if (id == R.id.tv_watch_bind_device_retry) {
            //重试
            setResult(RESULT_OK);
            myFinish();
        } else if (id == R.id.tv_watch_bind_device_cancel) {
            //取消
            myFinish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent lets initData read the new extras; initData reloads fields and UI but does not
        // restart scanning or connecting.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            deviceType = getIntent().getIntExtra("deviceCid", 0);
            mIconUrl = getIntent().getStringExtra("IconUrl");
            mBindIconUrl = getIntent().getStringExtra("BingIconUrl");
            mDeviceName = getIntent().getStringExtra("device_name");
            mMac = getIntent().getStringExtra("deviceMac");
            deviceVid = getIntent().getIntExtra("deviceVid", 0);
            devicePid = getIntent().getIntExtra("devicePid", 0);
        }
        // Stored before any connection attempt, whatever value the intent carried.
        SPWatch.getInstance().setDeviceMac(mMac);

        // The bind image comes from mBindIconUrl, with a default picked by deviceType.
        GlideShowImgUtil.showDefaultImgDevice(mContext, DeviceTypeUtils.getDeviceBindImage(deviceType), mBindIconUrl, img_scan_device_ico);
        tv_scan_title.setText(getString(R.string.bind_device_title));
        tv_scan_title.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_scan_title.setCompoundDrawables(null, null, null, null);
        tv_scan_tip.setText(getString(R.string.connect_device_tips_2));
        tv_scan_tip.setVisibility(View.VISIBLE);
        img_loading_binding.setVisibility(View.VISIBLE);
        startAnimation(img_loading_binding);

    }

    @Override
    protected void initView() {
        tv_scan_title = findViewById(R.id.tv_scan_title);
        tv_scan_tip = findViewById(R.id.tv_scan_tip);
        img_scan_device_ico = findViewById(R.id.img_scan_device_ico);
        ll_bind_fail = findViewById(R.id.ll_bind_fail);
        tv_watch_bind_device_retry = findViewById(R.id.tv_watch_bind_device_retry);
        tv_watch_bind_device_cancel = findViewById(R.id.tv_watch_bind_device_cancel);
        img_loading_binding = findViewById(R.id.img_loading_binding);
    }

    /**
     * Precondition: the view's drawable must be an AnimationDrawable, otherwise the cast throws
     * ClassCastException.
     */
    private void startAnimation(ImageView imageView) {
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
        mAnimationDrawable.start();
    }

    private void stopAnimation(ImageView imageView) {
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
        mAnimationDrawable.stop();
    }


    /**
     * Switches to the failure look: red title with a warning icon, retry/cancel panel shown,
     * spinner stopped, countdown cancelled and confirm dialog closed.
     */
    private void bindFail() {
        tv_scan_title.setText(getString(R.string.connected_failed_tips_txt));
        tv_scan_title.setTextColor(getResources().getColor(R.color.publicWarningRed));
        Drawable mWarningDrawable = getResources().getDrawable(R.drawable.wifi_ble_connect_failed_tips);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // width and height.
        mWarningDrawable.setBounds(0, 0, mWarningDrawable.getMinimumWidth(), mWarningDrawable.getMinimumHeight());
        tv_scan_title.setCompoundDrawables(mWarningDrawable, null, null, null);
        tv_scan_tip.setVisibility(View.GONE);
        ll_bind_fail.setVisibility(View.VISIBLE);
        stopAnimation(img_loading_binding);
        img_loading_binding.setVisibility(View.GONE);
        mHandler.removeMessages(COUNT_DOWN);
        if (mBindWatchDialogFragment != null)
            mBindWatchDialogFragment.dismiss();
    }

    /**
     * Success look: primary-colour title without icon, tip and failure panel hidden, spinner
     * stopped and hidden.
     */
    private void bindSuccess() {
        tv_scan_title.setText(getString(R.string.connected_successfully_tips));
        tv_scan_title.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_scan_title.setCompoundDrawables(null, null, null, null);
        tv_scan_tip.setVisibility(View.GONE);
        ll_bind_fail.setVisibility(View.GONE);
        stopAnimation(img_loading_binding);
        img_loading_binding.setVisibility(View.GONE);
    }


    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(this);
            mBluetoothService.setOnScanFilterListener(this);
            //绑定服务完成

            mHandler.sendEmptyMessage(BIND_SERVER_OK);
        }
    }

    @Override
    public void onServiceErr() {
        L.e(TAG, "服务与界面连接断开");
        // Nulling the reference makes later handler steps skip service calls through their null
        // checks.
        mBluetoothService = null;
        mHandler.sendEmptyMessage(BIND_SERVER_ERR);
    }

    @Override
    public void unbindServices() {
        mBluetoothService = null;
    }

    @Override
    public void onDisConnected(String mac, int status) {
        // Only the target MAC, compared without case, triggers failure; disconnects of other
        // devices are just logged.
        if (mac.equalsIgnoreCase(mMac)) {
            mHandler.sendEmptyMessage(BIND_FAILURE);
        }
        L.i(TAG, "连接断开:" + mMac + " 断开的设备:" + mac);
    }

    @Override
    public void onServicesDiscovered(String mac) {
        // Service discovery on the target MAC counts as connected; CONNECT_SUCCESS then builds the
        // data helper and sends the bind.
        if (mac.equalsIgnoreCase(mMac)) {
            L.i(TAG, "连接成功:" + mMac);
            mHandler.sendEmptyMessage(CONNECT_SUCCESS);
        }
    }

    @Override
    public void onScanning(BleValueBean mBleValueBean) {
        String mMacAddress = mBleValueBean.getMac();
        // On a match the cid, vid and pid from the advertisement replace the intent values, so
        // ZalvoTiaWatchData.init and the success extras use the scanned ones; the scan-timeout
        // failure is cancelled before connecting.
        if (mMac.equals(mBleValueBean.getMac())) {
            deviceType = mBleValueBean.getCid();
            deviceVid = mBleValueBean.getVid();
            devicePid = mBleValueBean.getPid();
            this.mMac = mMacAddress;
            mHandler.removeMessages(BIND_SUCCESS);
            mHandler.removeMessages(BIND_FAILURE);
            connectDevice(mMac);
        }
    }

    /**
     * Scanning stops before the connect, and the handshake flag for this MAC is set to false in
     * BleConfig; without a service nothing happens.
     */
    private void connectDevice(String mac) {
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
            BleConfig.setHandshakeStatus(mac, false);
            mBluetoothService.connectDevice(mac);
        }
    }

    @Override
    public void onScanTimeOut() {

    }

    @Override
    public boolean onFilter(BleValueBean mBleValueBean) {
        //通过cid过滤设备，返回true为可连接，返回false为滤除
        int cid = mBleValueBean.getCid();
        return deviceType == cid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as the user refusing to turn Bluetooth on, is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ENABLE_BT) {
            //开启蓝牙成功
            L.i(TAG, "蓝牙打开成功");
            //绑定服务完成
            mHandler.removeMessages(BIND_SERVER_OK);
            // Restarts the flow 500 ms after Bluetooth is switched on, with any queued copy
            // removed first so only one runs.
            mHandler.sendEmptyMessageDelayed(BIND_SERVER_OK, 500);
        } else if (requestCode == BIND_SUCCESS) {
            // The success screen returned OK, so this screen closes as well.
            finish();
        }
    }


    @Override
    public void bleOpen() {
        // Remove-then-send keeps at most one BIND_SERVER_OK pending.
        mHandler.removeMessages(BIND_SERVER_OK);
        mHandler.sendEmptyMessage(BIND_SERVER_OK);
    }

    @Override
    public void bleClose() {
        //蓝牙已关闭
        L.i(TAG, "未开启蓝牙");
        // Asks the user to turn Bluetooth on; the confirm button opens the system enable prompt
        // with REQUEST_ENABLE_BT, whose result arrives in onActivityResult.
        HintDataDialogFragment.newInstance().setTitle(null)
                .setContent(mContext.getString(R.string.bluetooth_off_tips_txt), true)
                .setCancel(mContext.getString(R.string.cancel_bt), mContext.getResources().getColor(R.color.lightGrayTextColor))
                .setOk(mContext.getString(R.string.turn_on_bt_txt), mContext.getResources().getColor(R.color.public_white))
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                }).show(getSupportFragmentManager());
    }

    @Override
    protected void onPermissionsOk() {
        // Once permissions are granted the scan-or-connect step starts.
        mHandler.sendEmptyMessage(SCAN_DEVICE);
    }

    @Override
    public void onCallbackBind(int mDeviceVid, long result, Map<Integer, Boolean> map, String mMac) {
        // Only result 0 with an empty map is a failure; result 0 with entries, or a nonzero result
        // with an empty map, goes to success. The mMac parameter shadows the field, so the stored
        // BT MAC comes from the callback while the field keeps the BLE MAC.
        if (result == 0 && map.size() == 0) {
            L.i("绑定失败");
            mHandler.sendEmptyMessage(BIND_FAILURE);
        } else {
            SPWatch.getInstance().setWatchSupportList(map);
            SPWatch.getInstance().setDeviceMacBt(mMac);
            mHandler.sendEmptyMessage(BIND_SUCCESS);
        }
    }

    @Override
    protected void myFinish() {
        // removeCallbacksAndMessages(null) clears every pending message and callback on mHandler,
        // so no delayed timer runs once the screen is finishing.
        L.i(TAG, "myFinish");
        mHandler.removeMessages(BIND_FAILURE);
        mHandler.removeMessages(BIND_SUCCESS);
        mHandler.removeMessages(COUNT_DOWN);
        mHandler.removeMessages(REQUESTTOKEN);
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
    }
}
