/*
 * Finds the stored monitor over BLE, connects it and publishes it as the SphyDevice instance that
 * the later Wi-Fi screens use. WifiScanDeviceUtil owns the UI and moves on to the list or failure
 * screen. This activity only tells it the outcome through the BLE_CONNECTED and BLE_DISCONNECTED
 * broadcasts. If the monitor is already connected, the scan is skipped and the discovered path
 * runs directly.
 */
package com.normevik.moduleWifiSphygmometer.WiFi;

import android.content.Intent;
import android.os.Message;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallback;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.module4GSphygmometer.SphyBleAppBaseActivity;
import com.normevik.modulebase.WiFiBaseInfo.WiFiInfoConfig;
import com.normevik.modulebase.WiFiBaseInfo.WifiScanDeviceUtil;
import com.normevik.moduleWifiSphygmometer.R;
import com.normevik.moduleWifiSphygmometer.db.SPSphy;
import com.normevik.sphygmometer.ble.SphyDevice;

/**
 * Wi-Fi 血压计配网: finds and connects the monitor over BLE, then goes on to the network list
 * (or to the failure screen when it is not found).
 */
public class WifiScanDeviceActivity extends SphyBleAppBaseActivity implements OnCallback {

    /**
     * 30 * 1000 = 30000 ms, the length of one scan before onScanTimeOut.
     */
    private static final long SCAN_TIME_OUT = 30 * 1000;
    private WifiScanDeviceUtil mWifiScanDeviceUtil;
    private Device mDevice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_wifi_scan_device;
    }

    @Override
    protected void initView() {
        // The device comes from the id that the home screen saved in SPSphy.
        mDevice = DBHelper.getInstance().findDevice(SPSphy.getInstance().getSphyDeviceId());
        if (mDevice == null) {
            finish();
            return;
        }
        mWifiScanDeviceUtil = new WifiScanDeviceUtil(this, new Intent(this, WifiScanFailActivity.class), new Intent(this, WiFiInfoListActivity.class));
        mWifiScanDeviceUtil.initView(mDevice);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void onServiceSuccess() {
        // initView may have finished for a missing device. The callback is then never set, so the
        // other callbacks below can rely on mDevice being non-null.
        if (mDevice == null) {
            return;
        }
        mBluetoothService.setOnCallback(this);
        BleDevice bleDevice = mBluetoothService.getBleDevice(mDevice.getMac());
        // An already connected monitor goes straight to onServicesDiscovered with no new scan.
        if (bleDevice != null && bleDevice.isConnectSuccess()) {
            onServicesDiscovered(bleDevice.getMac());
        } else {
            // Any running scan is stopped first, so the new 30 s scan starts cleanly.
            mBluetoothService.stopScan();
            mBluetoothService.scanLeDevice(SCAN_TIME_OUT, BleConfig.UUID_SERVER_AILINK);
        }
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // MACs are compared without regard to case, so "aa:bb" matches "AA:BB".
        if (bleValueBean.getMac().equalsIgnoreCase(mDevice.getMac())) {
            mBluetoothService.stopScan();
            mBluetoothService.connectDevice(bleValueBean.getMac(), 2);
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (mac.equalsIgnoreCase(mDevice.getMac())) {
            // This call creates the SphyDevice instance that WiFiInfoListActivity and
            // WiFiConfigActivity check for null.
            SphyDevice.getInstance(mBluetoothService.getBleDevice(mac));
            sendBroadcast(new Intent(WiFiInfoConfig.BLE_CONNECTED));
        }
    }

    @Override
    public void onScanTimeOut() {
        // A timeout is reported with the same broadcast as a lost connection.
        sendBroadcast(new Intent(WiFiInfoConfig.BLE_DISCONNECTED));
    }

    @Override
    public void onDisConnected(String mac, int code) {
        // Disconnects of other devices on the shared service are ignored.
        if (mac.equalsIgnoreCase(mDevice.getMac())) {
            sendBroadcast(new Intent(WiFiInfoConfig.BLE_DISCONNECTED));
        }
    }

    @Override
    public void onServiceErr() {
        finish();
    }

    @Override
    public void unbindServices() {
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
            mBluetoothService.setOnCallback(null);
        }
    }

    @Override
    protected void onDestroy() {
        // mWifiScanDeviceUtil is null when initView finished early.
        super.onDestroy();
        if (mWifiScanDeviceUtil != null) {
            mWifiScanDeviceUtil.onDestroy();
        }
    }
}
