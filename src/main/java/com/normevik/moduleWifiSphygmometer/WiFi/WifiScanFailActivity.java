package com.normevik.moduleWifiSphygmometer.WiFi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.normevik.modulebase.WiFiBaseInfo.WiFiScanFailUtil;

/**
 * Wi-Fi 血压计配网: the monitor was not found over BLE; retry or give up.
 */
public class WifiScanFailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WiFiScanFailUtil wiFiScanFailUtil = new WiFiScanFailUtil(this, new Intent(this, WifiScanDeviceActivity.class));
        setContentView(wiFiScanFailUtil.getViewId());
        wiFiScanFailUtil.initView();
    }
}
