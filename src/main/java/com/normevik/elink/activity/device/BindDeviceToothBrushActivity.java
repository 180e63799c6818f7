/*
 * Runs the Bluetooth bind flow for one device, whose MAC and type arrive in the launching intent,
 * as a chain of handler messages. initData reads the extras and registers this activity for scan
 * and connection callbacks. Permissions then lead to a scan filtered by type, a connect to the
 * matching MAC, and a 7-byte bind command once services are discovered. The device's 0x7f reply
 * either schedules success or re-shows a countdown dialog asking the user to confirm. Success
 * detaches every listener and hands the gathered data to BindDeviceOkActivity, while a pending
 * BIND_FAILURE marks the fragment failed if no step cancels it in time.
 */
package com.normevik.elink.activity.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.BleAppBaseActivity;
import com.normevik.elink.activity.device.Ble.ToothbrushBle;
import com.normevik.mbluetoothlib.BleByteUtils;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.ToothBrushDialogFragment;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.L;

import java.lang.ref.WeakReference;
import java.util.List;

public class BindDeviceToothBrushActivity extends BleAppBaseActivity implements OnCallbackBle, OnScanFilterListener, OnBleVersionListener, ToothbrushBle.ToothBrushBleCallBack {
    /**
     * Message codes for mHandler, all handled in uiHandlerMessage; several are removed before
     * being reposted so duplicates do not stack up.
     */
    private final static int BIND_SERVER_OK = 2;
    private final static int SCAN_DEVICE = 4;
    private static final int ADD_Device = 300;
    private static final int BIND_FAILURE = 400;
    private static final int CONNECT_SUCCESS = 6;
    private static final int BIND_SUCCESS = 200;
    private static final int COUNT_DOWN = 406;
    private static final int REQUESTTOKEN = 407;
    private static final int SHOWDIALOG = 408;

    /**
     * 请求开启蓝牙
     */
    private final int REQUEST_ENABLE_BT = 100;
    private BindDeviceStatusFragment bindDeviceStatusFragment;
    private int deviceType;
    private int deviceVid;
    private int devicePid;
    private Intent intent;
    /**
     * Seconds left in the confirm dialog countdown; SHOWDIALOG resets it to 15 and each COUNT_DOWN
     * tick decrements it.
     */
    private int time = 15;
    private String mUnitStr = "";
    private String mVersion = "";
    /**
     * Scan length in milliseconds, also used as the delay of the BIND_FAILURE posted when scanning
     * starts, so failure fires when the scan window ends.
     */
    private int scanOut = 30 * 1000;
    private BleSendCmdUtil bleSendCmdUtil;
    private HintDataDialog mHintDataDialog = null;
    private ToothbrushBle toothbrushBle;

    /**
     * ble服务是否连接成功
     */
    private boolean isConnect = false;
    private boolean scanOk = false;
    private String mMac;
    private BleDevice mBleDevice;
    private int mLockType = 1;

    @Override
    protected void initWindows() {
        super.initWindows();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private String mIconUrl, mBindIconUrl;
    private String mDeviceName;

    private ToothBrushDialogFragment toothBrushDialogFragment;

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case BIND_SERVER_OK://绑定服务连接成功
                // Clears any queued duplicate before asking for permissions; onPermissionsOk then
                // posts SCAN_DEVICE.
                mHandler.removeMessages(BIND_SERVER_OK);
                initPermissions();
                break;
            case CONNECT_SUCCESS:
                mBleDevice = AILinkBleManager.getInstance().getBleDevice(mMac);
                // The manager may not yet hold a device for mMac; posting BIND_SERVER_OK restarts
                // from permissions and a fresh scan.
                if (mBleDevice == null) {
                    L.e(TAG, "连接成功:mBleDevice=null");
                    mHandler.sendEmptyMessage(BIND_SERVER_OK);
                    return;
                }
                bleSendCmdUtil = BleSendCmdUtil.getInstance();
                toothbrushBle = new ToothbrushBle(mBleDevice, this);
                mBleDevice.setOnBleVersionListener(this);
                // Sends the command built by requestToken, which also stores the toothbrushId
                // passed on later; the device's reply arrives in onNotifyDataA6.
                mBleDevice.sendData(new SendBleBean(requestToken()));
                // Gives the user 30 seconds to confirm on the device; a nonzero reply in
                // onNotifyDataA6 removes this message.
                mHandler.sendEmptyMessageDelayed(BIND_FAILURE, 30 * 1000);
                break;
            case SCAN_DEVICE:
                //搜索
                AILinkBleManager.getInstance().startScan(scanOut, BleConfig.UUID_SERVER_AILINK);
                isConnect = false;
                L.i(TAG, "开始搜索");
                // Fires when the scan window ends unless onScanning finds the MAC first and
                // removes it.
                mHandler.sendEmptyMessageDelayed(BIND_FAILURE, scanOut);
                break;
            case BIND_FAILURE:
                //绑定失败
                L.i(TAG, "连接失败");
                if (bindDeviceStatusFragment != null) {
                    bindDeviceStatusFragment.bindFail();
                }
                break;
            case BIND_SUCCESS:
                //绑定成功
                L.i(TAG, "绑定成功");
                // Cancels the pending failure and detaches every listener so late callbacks cannot
                // re-enter this flow after the handover.
                mHandler.removeMessages(BIND_FAILURE);
                mHandler.removeMessages(BIND_SUCCESS);
                if (null != mBleDevice) {
                    mBleDevice.setOnBleVersionListener(null);
                }
                AILinkBleManager.getInstance().removeOnCallbackBle(this);
                AILinkBleManager.getInstance().setOnScanFilterListener(null);
                if (bindDeviceStatusFragment != null) {
                    bindDeviceStatusFragment.bindSuccess();
                }
                intent = new Intent(mContext, BindDeviceOkActivity.class);
                AILinkBleManager.getInstance().stopScan();
                // Handled on a later loop pass, after the fragment has been told of success.
                mHandler.sendEmptyMessage(ADD_Device);
                break;
            case ADD_Device:
                //添加到列表
                if (intent != null) {
                    intent.putExtra("deviceUnitAll", mUnitStr);
                    intent.putExtra("device_version", mVersion);
                    intent.putExtra("deviceCid", deviceType);
                    intent.putExtra("deviceVid", deviceVid);
                    intent.putExtra("devicePid", devicePid);
                    intent.putExtra("deviceMac", mMac);
                    intent.putExtra("IconUrl", mIconUrl);
                    intent.putExtra("BingIconUrl", mBindIconUrl);
                    intent.putExtra("device_name", mDeviceName);
                    intent.putExtra("TOOTHBRUSHID", toothbrushId);
                    startActivity(intent);
                }
                // Disconnects whether or not intent was set, then closes this activity.
                AILinkBleManager.getInstance().disconnect(mMac);
                finish();
                break;
            case COUNT_DOWN://倒计时手动配网
                mHandler.removeMessages(COUNT_DOWN);
                // Example: SHOWDIALOG displays 15, the first tick displays 15 again and leaves 14,
                // later ticks display down to 1 and leave 0, and the next tick dismisses the
                // dialog, about 16 seconds after it appeared.
                if (time == 0) {
                    toothBrushDialogFragment.dismiss();
                } else {
                    mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                    if (toothBrushDialogFragment != null) {
                        toothBrushDialogFragment.setTips(getResources().getString(R.string.toothbrush_connected_time, time-- + ""), R.color.blue);
                    }
                }
                break;
            case SHOWDIALOG://显示绑定提示
                // Reset on every unconfirmed reply, so each re-shown dialog counts down from 15
                // again.
                time = 15;
                toothBrushDialogFragment = new ToothBrushDialogFragment(getResources().getString(R.string.toothbrush_connected_time, time + ""), DeviceTypeUtils.getDeviceBindImage(deviceType), mBindIconUrl, R.color.blue);
                toothBrushDialogFragment.show(getSupportFragmentManager());
                mHandler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                break;
        }
    }
    private long toothbrushId;

    /**
     * Builds the 7-byte bind command: the marker 0x7f followed by elements 2 to 7 of the array
     * that long2Bytes makes from the current time, so elements 0 and 1 are dropped. The full time
     * value stays in toothbrushId and is passed to BindDeviceOkActivity as TOOTHBRUSHID; each call
     * replaces it.
     */
    private byte[] requestToken() {
        //绑定指令
        toothbrushId = System.currentTimeMillis();
        byte[] bytes = BleByteUtils.long2Bytes(toothbrushId);
        byte a = 0x7f;
        byte cmd[] = {a, bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], bytes[7]};
        return cmd;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so initData reads the new extras rather than those of the first
        // launch.
        setIntent(intent);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device;
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Missing numeric extras default to 0, and a missing MAC leaves mMac null.
            deviceType = getIntent().getIntExtra("deviceCid", 0);
            mIconUrl = getIntent().getStringExtra("IconUrl");
            mBindIconUrl = getIntent().getStringExtra("BingIconUrl");
            mDeviceName = getIntent().getStringExtra("device_name");
            mMac = getIntent().getStringExtra("deviceMac");
            deviceVid = getIntent().getIntExtra("deviceVid", 0);
            devicePid = getIntent().getIntExtra("devicePid", 0);
            scanOk = !TextUtils.isEmpty(mMac);
        }
        // The fragment is reused across onNewIntent calls; once added it is only shown again,
        // never added a second time into bind_device_fl.
        if (bindDeviceStatusFragment == null) {
            bindDeviceStatusFragment = new BindDeviceStatusFragment();
        }
        bindDeviceStatusFragment.setInit(deviceType, deviceVid, devicePid, mBindIconUrl == null ? "" : mBindIconUrl, mMac);
        if (bindDeviceStatusFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(bindDeviceStatusFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.bind_device_fl, bindDeviceStatusFragment).commit();
        }
        onServiceSuccess();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        // A weak reference lets AddDeviceManageUtil.exitActivity, reached from myFinish, close
        // this activity without keeping it alive.
        AddDeviceManageUtil.getInstance().addActivity(new WeakReference<>(this));
    }

    @Override
    public void onSupportUnit(List<SupportUnitBean> list) {
        // A null or empty list leaves mUnitStr as the empty string, which ADD_Device then passes
        // as deviceUnitAll.
        if (list != null && list.size() > 0) {
            mUnitStr = new Gson().toJson(list);
            L.i(TAG, "单位列表" + mUnitStr);
        }
    }

    @Override
    public void onBmVersion(String version) {
        L.i(TAG, "返回版本号" + version);
        mVersion = version;
    }

    /**
     * Registers the callbacks before BIND_SERVER_OK starts the scan, so no scan result or
     * connection event comes before a listener exists.
     */
    public void onServiceSuccess() {
        //绑定服务成功
        AILinkBleManager.getInstance().setOnCallbackBle(this);
        AILinkBleManager.getInstance().setOnScanFilterListener(this);
        mHandler.sendEmptyMessage(BIND_SERVER_OK);
    }

    @Override
    public void onDisConnected(String mac, int status) {
        // Only a drop of the target device counts, and it posts BIND_FAILURE at once instead of
        // waiting for the timeout.
        if (mac.equalsIgnoreCase(mMac)) {
            mHandler.sendEmptyMessage(BIND_FAILURE);
        }
        L.i(TAG, "连接断开:" + status);
    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (mac.equalsIgnoreCase(mMac)) {
            L.i(TAG, "连接成功:" + mDeviceName);
            mHandler.sendEmptyMessage(CONNECT_SUCCESS);
        }
    }

    @Override
    public void onNotifyData(byte[] bytes, int type) {

    }

    @Override
    public void bleOpen() {
        //打开蓝牙
        mHandler.removeMessages(BIND_SERVER_OK);
        mHandler.sendEmptyMessage(BIND_SERVER_OK);
    }

    @Override
    public void bleClose() {
        //关闭蓝牙
        L.i(TAG, "未开启蓝牙");
        // Cancel closes the activity; confirm asks the system to enable Bluetooth, and
        // onActivityResult handles the answer.
        mHintDataDialog = new HintDataDialog(mContext, null, mContext.getString(R.string.bluetooth_off_tips_txt), true,
                mContext.getString(R.string.cancel_bt), mContext.getString(R.string.turn_on_bt_txt),
                new HintDataDialog.DialogListener() {
                    @Override
                    public void tvCancelListener(View view) {
                        finish();
                    }

                    @Override
                    public void tvSucceedListener(View view) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    }
                }, mContext.getResources().getColor(R.color.lightGrayTextColor), mContext.getResources().getColor(R.color.white));
        mHintDataDialog.setBottom(true);
        mHintDataDialog.show();
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        //查到东西
        String mac = bleValueBean.getMac();
        L.i(TAG, "搜索到设备:" + mac);
        // Only the advertisement whose MAC equals mMac is used, and its cid, vid and pid replace
        // the intent's values. The scan is stopped and BIND_FAILURE removed before connecting, so
        // the next timeout comes from CONNECT_SUCCESS.
        if (mMac.equals(bleValueBean.getMac())) {
            deviceType = bleValueBean.getCid();
            deviceVid = bleValueBean.getVid();
            devicePid = bleValueBean.getPid();
            isConnect = true;
            mMac = mac;
            mHandler.removeMessages(BIND_SUCCESS);
            mHandler.removeMessages(BIND_FAILURE);
            AILinkBleManager.getInstance().stopScan();
            L.i(TAG, "连接设备" + bleValueBean.getMac());
            AILinkBleManager.getInstance().connectDevice(bleValueBean);
        }
    }

    @Override
    public void onScanTimeOut() {

    }

    @Override
    public boolean onFilter(BleValueBean bleValueBean) {
        //绑定设备过滤类型
        int cid = bleValueBean.getCid();
        L.i(TAG, "绑定设备广播类型:" + cid + "||添加的类型:" + deviceType);
        // Passes only advertisements whose cid equals deviceType, so onScanning sees just devices
        // of the type being added.
        return deviceType == cid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            //RESULT_OK = -1 RESULT_CANCELED = 0
            return;
        }
        if (requestCode == BIND_FAILURE || requestCode == BIND_SUCCESS) {
            L.i(TAG, "绑定失败");
            isConnect = false;
            myFinish();
        }
        // After the user enables Bluetooth, restarts from BIND_SERVER_OK after 500 ms, replacing
        // any queued copy.
        if (requestCode == REQUEST_ENABLE_BT) {
            //尝试重连一次
            L.i(TAG, "蓝牙打开成功");
            mHandler.removeMessages(BIND_SERVER_OK);
            mHandler.sendEmptyMessageDelayed(BIND_SERVER_OK, 500);
        }
    }

    @Override
    protected void onPermissionsOk() {
        super.onPermissionsOk();
        // Permissions granted is the step that starts scanning.
        mHandler.sendEmptyMessage(SCAN_DEVICE);
    }

    @Override
    protected void myFinish() {
        L.i(TAG, "myFinish");
        // Cancels every timed message the flow may still fire and drops the protocol helpers
        // before AddDeviceManageUtil closes the activity.
        mHandler.removeMessages(BIND_FAILURE);
        mHandler.removeMessages(BIND_SUCCESS);
        mHandler.removeMessages(COUNT_DOWN);
        mHandler.removeMessages(REQUESTTOKEN);
        toothbrushBle = null;
        bleSendCmdUtil = null;
        AddDeviceManageUtil.getInstance().exitActivity();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        if (null != mHintDataDialog) {
            mHintDataDialog.dismiss();
        }
    }

    @Override
    public void onNotifyDataA6(byte[] bytes) {
        L.i(TAG, "onNotifyDataA6 " + BleStrUtils.byte2HexStr(bytes));
        // Replies shorter than two bytes are ignored, and byte 0 must equal 0x7f, the first byte
        // of the command from requestToken.
        if (bytes.length >= 2) {
            // 绑定指令的回复
            if (bytes[0] == 0x7f) {
                int result = bytes[1] & 0XFF;
                // Any nonzero status byte counts as confirmed: the timeout and countdown stop and
                // BIND_SUCCESS follows after 800 ms. Zero re-shows the countdown dialog after 500
                // ms so the user can confirm again.
                if (result != 0) {
                    //绑定成功
                    mHandler.removeMessages(BIND_FAILURE);
                    mHandler.removeMessages(COUNT_DOWN);
                    if (toothBrushDialogFragment != null)
                        toothBrushDialogFragment.dismiss();
                    mHandler.removeMessages(BIND_SUCCESS);
                    mHandler.sendEmptyMessageDelayed(BIND_SUCCESS, 800);
                } else {
                    //未确认绑定，重新显示提示
                    mHandler.removeMessages(SHOWDIALOG);
                    mHandler.sendEmptyMessageDelayed(SHOWDIALOG, 500);
                }
            }
        }
    }
}
