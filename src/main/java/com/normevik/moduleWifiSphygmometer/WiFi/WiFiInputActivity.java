/*
 * Shows the password entry for the chosen network. WiFiInputUtils builds the whole UI and decides
 * when to open the config screen or return to the list.
 */
package com.normevik.moduleWifiSphygmometer.WiFi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.normevik.modulebase.WiFiBaseInfo.WiFiInputUtils;

/**
 * Wi-Fi 血压计配网: the password of the network picked on WiFiInfoListActivity.
 */
public class WiFiInputActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first intent leads on to WiFiConfigActivity, and the second leads back to the
        // network list.
        WiFiInputUtils wiFiInputUtils = new WiFiInputUtils(this, new Intent(this, WiFiConfigActivity.class), new Intent(this, WiFiInfoListActivity.class));
        setContentView(wiFiInputUtils.getViewId());
        wiFiInputUtils.initView();
    }
}
