/*
 * Lists the networks that the connected monitor can see. WiFiInfoListUtil builds the request
 * frames and the list. This activity sends those frames to SphyDevice over BLE and feeds the
 * monitor's replies back into the util. It finishes at once when no SphyDevice exists, because
 * nothing could be asked. Picking a network opens WiFiInputActivity through the intent given to
 * the util.
 */
package com.normevik.moduleWifiSphygmometer.WiFi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.modulebase.WiFiBaseInfo.WiFiInfoListUtil;
import com.normevik.sphygmometer.ble.SphyDevice;

/**
 * Wi-Fi 血压计配网: the networks the connected monitor sees (asked over BLE); picking one opens
 * the password screen.
 */
public class WiFiInfoListActivity extends AppCompatActivity implements WiFiInfoListUtil.OnListener, OnWifiInfoListener, OnBleConnectStatus {

    private WiFiInfoListUtil mWiFiInfoListUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SphyDevice exists only after the scan screen has connected the monitor.
        if (SphyDevice.getInstance() == null) {
            finish();
            return;
        }
        // The intent for WiFiInputActivity is handed to the util, which opens the password screen
        // after a pick.
        mWiFiInfoListUtil = new WiFiInfoListUtil(this, new Intent(this, WiFiInputActivity.class), this);
        setContentView(mWiFiInfoListUtil.getViewId());
        setListener();
        mWiFiInfoListUtil.initView();
    }

    /**
     * Sets this screen as the BleDevice's Wi-Fi and connection listener, replacing any earlier
     * ones.
     */
    private void setListener() {
        if (SphyDevice.getInstance() != null) {
            SphyDevice.getInstance().getBleDevice().setOnWifiInfoListener(this);
            SphyDevice.getInstance().getBleDevice().setOnBleConnectListener(this);
        }
    }

    /**
     * Frames are dropped silently when SphyDevice is gone.
     */
    private void sendData(byte[] bytes) {
        if (SphyDevice.getInstance() != null) {
            SphyDevice.getInstance().sendData(new SendBleBean(bytes));
        }
    }

    /**
     * WiFiConfigActivity takes over the same BleDevice's listeners, so they are set again whenever
     * this screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setListener();
    }

    @Override
    public void onGetWifiName(byte[] bytes) {
        sendData(bytes);
    }

    @Override
    public void onGetWiFiState(byte[] bytes) {
        sendData(bytes);
    }

    @Override
    public void onClickScanWifi(byte[] bytes) {
        sendData(bytes);
    }

    /**
     * The util's back intent is not used, and the screen just closes.
     */
    @Override
    public void onErrorNull(Intent backIntent) {
        finish();
    }

    @Override
    public void onWifiListName(int count, String wifiName) {
        // Each network arrives in two calls, a name and then its details, both passed to the util
        // unchanged.
        mWiFiInfoListUtil.onWifiListName(count, wifiName);
    }

    @Override
    public void onWifiListInfo(int no, String mac, int db, int type, int fun) {
        mWiFiInfoListUtil.onWifiListInfo(no, mac, db, type, fun);
    }

    @Override
    public void onWifiScanFinish(int count) {
        // The count the monitor reports is not used; the util works from the entries it has
        // collected.
        mWiFiInfoListUtil.scanFinish();
    }

    @Override
    public void onConnectedWifiName(String wifiName) {
        mWiFiInfoListUtil.currentWiFiName(wifiName);
    }

    @Override
    public void onBleConnectStatus(int bleType, int status, int action) {
        // Only status reaches the util; bleType and action are dropped.
        mWiFiInfoListUtil.setWifiState(status);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWiFiInfoListUtil is null when onCreate finished early, hence the check.
        if (mWiFiInfoListUtil != null) {
            mWiFiInfoListUtil.onDestroy();
        }
    }
}
