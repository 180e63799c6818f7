/*
 * Sends the chosen network's details to the connected monitor and follows its progress until the
 * device id comes back. WiFiConfigUtils builds the UI and each frame. This activity only forwards
 * those frames to SphyDevice over BLE, and it passes the monitor's replies and connection changes
 * back to the util. It needs the stored device and a live SphyDevice, which the scan screen
 * creates, and it finishes if either is missing.
 */
package com.normevik.moduleWifiSphygmometer.WiFi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.WiFiBaseInfo.WiFiConfigUtils;
import com.normevik.moduleWifiSphygmometer.db.SPSphy;
import com.normevik.sphygmometer.ble.SphyDevice;

import java.util.List;

/**
 * Wi-Fi 血压计配网: hands the chosen network (bssid, password) to the monitor over BLE, has it
 * connect and waits for its device id.
 */
public class WiFiConfigActivity extends AppCompatActivity implements WiFiConfigUtils.Listener, OnWifiInfoListener, OnBleConnectStatus {

    private WiFiConfigUtils mWiFiConfigUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device comes from the id that the home screen saved in SPSphy, not from the intent.
        Device device = DBHelper.getInstance().findDevice(SPSphy.getInstance().getSphyDeviceId());
        if (device == null || SphyDevice.getInstance() == null) {
            finish();
            return;
        }
        // The intent for WiFiInfoListActivity is handed to the util, which opens it from this
        // screen.
        mWiFiConfigUtils = new WiFiConfigUtils(this, device, new Intent(this, WiFiInfoListActivity.class), this);
        setContentView(mWiFiConfigUtils.getViewId());
        // These listeners replace any set by the list screen on the same BleDevice, so replies now
        // come here.
        SphyDevice.getInstance().getBleDevice().setOnWifiInfoListener(this);
        SphyDevice.getInstance().getBleDevice().setOnBleConnectListener(this);
        mWiFiConfigUtils.initView();
    }

    /**
     * SphyDevice is checked again on each send, and a frame is dropped when there is no instance.
     */
    private void sendData(byte[] bytes) {
        if (SphyDevice.getInstance() != null) {
            SphyDevice.getInstance().sendData(new SendBleBean(bytes));
        }
    }

    @Override
    public void onSendMac(byte[] data) {
        sendData(data);
    }

    /**
     * Each chunk is sent in list order, one BLE frame per entry.
     */
    @Override
    public void onSendPaw(List<byte[]> data) {
        for (byte[] bytes : data) {
            sendData(bytes);
        }
    }

    @Override
    public void onStartConnect(byte[] data) {
        sendData(data);
    }

    @Override
    public void onCheckWiFiName(byte[] data) {
        sendData(data);
    }

    @Override
    public void onCheckDeviceId(byte[] data) {
        sendData(data);
    }

    @Override
    public void onSetWifiNameOrPawOrConnectCallback(int type, int result) {
        // type and result pass through unchanged, and the util decides which step succeeded or
        // failed.
        mWiFiConfigUtils.onConfigState(type, result);
    }

    @Override
    public void onBleConnectStatus(int bleType, int status, int action) {
        mWiFiConfigUtils.onBleConnectStatus(status, action);
    }

    @Override
    public void onConnectedWifiName(String wifiName) {
        mWiFiConfigUtils.onWiFiName(wifiName);
    }

    @Override
    public void getSN(long sn) {
        // The serial the monitor reports is handed to the util as its device id.
        mWiFiConfigUtils.onDid(sn);
    }
}
