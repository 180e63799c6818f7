/*
 * Finds a BLE device by mac, connects to it, holds it briefly, then hands the outcome to
 * BindDeviceResultActivity. onServiceSuccess posts BIND_SERVER_OK, which requests permissions, and
 * onPermissionsOk posts SCAN_DEVICE. SCAN_DEVICE reuses an existing connection, or starts a scan
 * and posts a delayed failure. onScanning connects to the matching mac. onServicesDiscovered posts
 * CONNECT_SUCCESS, which shows success and posts BIND_SUCCESS one second later. showResult runs
 * once per attempt, disconnects and passes all collected extras on. A RESULT_OK return for the
 * failure request restarts at BIND_SERVER_OK.
 */
package com.normevik.elink.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.BleAppBaseActivity;
import com.normevik.modulebase.utils.L;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 连接设备的绑定界面 (BindDeviceWayUtil 的默认方式): 按 mac 搜索并连接设备, 读单位和版本,
 * 连接成功或失败都交给 BindDeviceResultActivity (成功后去命名、选房间并上传)
 * 收到 deviceCid, deviceVid, devicePid, deviceMac, deviceUnitAll, device_version, BingIconUrl, IconUrl, device_name
 */
public class BindDeviceNewActivity extends BleAppBaseActivity implements OnCallbackBle, OnScanFilterListener, OnBleVersionListener {
    private final static int BIND_SERVER_OK = 2;
    private final static int SCAN_DEVICE = 4;
    private static final int CONNECT_SUCCESS = 6;
    /**
     * onActivityResult compares the request code with this local 400. showResult uses
     * BindDeviceResultActivity's code as the request code, so the two must match for a retry to
     * start.
     */
    private static final int BIND_FAILURE = 400;
    private static final int BIND_SUCCESS = 200;

    private BindDeviceStatusFragment bindDeviceStatusFragment;
    /**
     * The cid from the intent. onFilter accepts only advertisements with this cid.
     */
    private int deviceType;
    /**
     * vid and pid start from the intent and are replaced by the values in the matching
     * advertisement.
     */
    private int deviceVid;
    private int devicePid;
    private String mMac;
    /**
     * Unit JSON and version start from intent extras. The device callbacks overwrite them when
     * they arrive before showResult.
     */
    private String mUnitStr;
    private String mVersion;
    private String mIconUrl, mBindIconUrl;
    private String mDeviceName;
    /**
     * Scan length and failure timeout, both 30000 ms.
     */
    private int scanOut = 30 * 1000;
    /**
     * Set once a result screen is launched. It blocks further launches and failures caused by a
     * disconnect until BIND_SERVER_OK resets it.
     */
    private boolean mResultShown;

    @Override
    protected void initWindows() {
        super.initWindows();
        // The screen stays on through scanning and connecting, which can take up to the 30 s
        // timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device;
    }

    @Override
    protected void initView() {
        AddDeviceManageUtil.getInstance().addActivity(new WeakReference<>(this));
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            deviceType = getIntent().getIntExtra("deviceCid", 0);
            deviceVid = getIntent().getIntExtra("deviceVid", 0);
            devicePid = getIntent().getIntExtra("devicePid", 0);
            mMac = getIntent().getStringExtra("deviceMac");
            mUnitStr = getIntent().getStringExtra("deviceUnitAll");
            mVersion = getIntent().getStringExtra("device_version");
            mIconUrl = getIntent().getStringExtra("IconUrl");
            mBindIconUrl = getIntent().getStringExtra("BingIconUrl");
            mDeviceName = getIntent().getStringExtra("device_name");
        }
        // The fragment is reused if initData runs again, and then shown instead of added a second
        // time.
        if (bindDeviceStatusFragment == null) {
            bindDeviceStatusFragment = new BindDeviceStatusFragment();
        }
        // A null bind icon URL is passed as an empty string.
        bindDeviceStatusFragment.setInit(deviceType, deviceVid, devicePid, mBindIconUrl == null ? "" : mBindIconUrl, mMac);
        if (bindDeviceStatusFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(bindDeviceStatusFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.bind_device_fl, bindDeviceStatusFragment).commit();
        }
        // 蓝牙服务连上后 (onServiceSuccess) 开始搜索
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onServiceSuccess() {
        // The callback and scan filter are set before scanning starts, so onScanning, onFilter and
        // the connection callbacks reach this screen.
        AILinkBleManager.getInstance().setOnCallbackBle(this);
        AILinkBleManager.getInstance().setOnScanFilterListener(this);
        mHandler.sendEmptyMessage(BIND_SERVER_OK);
    }

    @Override
    protected void onPermissionsOk() {
        super.onPermissionsOk();
        mHandler.sendEmptyMessage(SCAN_DEVICE);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case BIND_SERVER_OK:
                // Removing queued duplicates keeps one permission request per attempt. Resetting
                // mResultShown lets a retry show a new result.
                mHandler.removeMessages(BIND_SERVER_OK);
                mResultShown = false;
                // Scanning waits for onPermissionsOk, which posts SCAN_DEVICE.
                initPermissions();
                break;
            case SCAN_DEVICE:
                // A device that is already connected skips scanning and goes straight to
                // CONNECT_SUCCESS.
                BleDevice connected = AILinkBleManager.getInstance().getBleDevice(mMac);
                if (connected != null) {
                    mHandler.sendEmptyMessage(CONNECT_SUCCESS);
                    break;
                }
                AILinkBleManager.getInstance().startScan(scanOut, BleConfig.UUID_SERVER_AILINK);
                // The failure is posted with the same 30 s delay as the scan. CONNECT_SUCCESS and
                // showResult remove it; otherwise it fires and reports a timeout failure.
                mHandler.sendEmptyMessageDelayed(BIND_FAILURE, scanOut);
                break;
            case CONNECT_SUCCESS:
                // The device is looked up again because this message can arrive after a
                // disconnect. A missing device counts as failure.
                BleDevice bleDevice = AILinkBleManager.getInstance().getBleDevice(mMac);
                if (bleDevice == null) {
                    mHandler.sendEmptyMessage(BIND_FAILURE);
                    break;
                }
                // Version callbacks can update mVersion during the one-second wait before
                // BIND_SUCCESS.
                bleDevice.setOnBleVersionListener(this);
                mHandler.removeMessages(BIND_FAILURE);
                bindDeviceStatusFragment.bindSuccess();
                // 留一点时间收单位和版本, 并显示成功状态
                mHandler.sendEmptyMessageDelayed(BIND_SUCCESS, 1000);
                break;
            case BIND_SUCCESS:
                showResult(BindDeviceResultActivity.BIND_SUCCESS);
                break;
            case BIND_FAILURE:
                L.i(TAG, "连接失败");
                // The scan stops whether the failure came from the timeout, a disconnect or a
                // device that could not be found.
                AILinkBleManager.getInstance().stopScan();
                bindDeviceStatusFragment.bindFail();
                showResult(BindDeviceResultActivity.BIND_FAILURE);
                break;
            default:
                break;
        }
    }

    private void showResult(int result) {
        // Guards against a success and a failure, or two failures, each launching the result
        // screen.
        if (mResultShown) {
            return;
        }
        mResultShown = true;
        // lets go of the device, so that it advertises again for the module's own scan
        AILinkBleManager.getInstance().disconnect(mMac);
        // Pending timers are cleared so a late message cannot change the fragment's status after
        // the result screen opens.
        mHandler.removeMessages(BIND_FAILURE);
        mHandler.removeMessages(BIND_SUCCESS);
        Intent intent = new Intent(mContext, BindDeviceResultActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("deviceCid", deviceType);
        intent.putExtra("deviceVid", deviceVid);
        intent.putExtra("devicePid", devicePid);
        intent.putExtra("deviceMac", mMac);
        intent.putExtra("deviceUnitAll", mUnitStr);
        intent.putExtra("device_version", mVersion);
        intent.putExtra("BingIconUrl", mBindIconUrl);
        intent.putExtra("IconUrl", mIconUrl);
        intent.putExtra("device_name", mDeviceName);
        // The result code also serves as the request code, which onActivityResult uses to tell a
        // failure return from a success return.
        startActivityForResult(intent, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the failure screen restarts binding. Any other return leaves this
        // screen waiting.
        if (resultCode == Activity.RESULT_OK && requestCode == BIND_FAILURE) {
            // 重试
            mHandler.sendEmptyMessage(BIND_SERVER_OK);
        }
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // The mac comparison ignores case. The first matching advertisement stops the scan and
        // starts the connection.
        if (bleValueBean.getMac().equalsIgnoreCase(mMac)) {
            deviceVid = bleValueBean.getVid();
            devicePid = bleValueBean.getPid();
            AILinkBleManager.getInstance().stopScan();
            AILinkBleManager.getInstance().connectDevice(bleValueBean);
        }
    }

    @Override
    public boolean onFilter(BleValueBean bleValueBean) {
        // Accepts only advertisements whose cid equals the one from the intent.
        return deviceType == bleValueBean.getCid();
    }

    /**
     * Timeouts are handled by the delayed BIND_FAILURE message instead.
     */
    @Override
    public void onScanTimeOut() {
    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (mac.equalsIgnoreCase(mMac)) {
            mHandler.sendEmptyMessage(CONNECT_SUCCESS);
        }
    }

    @Override
    public void onDisConnected(String mac, int status) {
        // Disconnects after a result is shown do not report failure. This includes the disconnect
        // that showResult makes itself.
        if (mac.equalsIgnoreCase(mMac) && !mResultShown) {
            mHandler.sendEmptyMessage(BIND_FAILURE);
        }
    }

    @Override
    public void onSupportUnit(List<SupportUnitBean> list) {
        // A null or empty list keeps the unit JSON from the intent.
        if (list != null && list.size() > 0) {
            mUnitStr = new Gson().toJson(list);
        }
    }

    @Override
    public void onBmVersion(String version) {
        mVersion = version;
    }

    @Override
    protected void myFinish() {
        mHandler.removeMessages(BIND_FAILURE);
        mHandler.removeMessages(BIND_SUCCESS);
        AILinkBleManager.getInstance().removeOnCallbackBle(this);
        AddDeviceManageUtil.getInstance().exitActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The removal is repeated here, so the callback is dropped however the screen is
        // destroyed.
        AILinkBleManager.getInstance().removeOnCallbackBle(this);
    }
}
