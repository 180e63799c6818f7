/*
 * Collects the Wi-Fi password for the network the phone is currently on and forwards it, together
 * with the SSID and the device cid, serial and descriptor from the starting intent, to
 * ConfigWifiActivity. If the phone is not on Wi-Fi, a dialog offers the system Wi-Fi settings or
 * closes the screen. onResume reads the network again, so returning from the settings shows the
 * new SSID. When configuration returns RESULT_OK, it opens AddDeviceNextActivity, and it finishes
 * after any result for its request.
 */
package com.normevik.elink.activity.device;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.Util.T;
import com.solretro.wifilib.WifiUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.modulebase.dialog.HintDataDialogFragment;

public class InputWifiPawActivity extends AppBaseActivity implements View.OnClickListener {


    private Intent wifiIntent;
    private EditText ed_password;
    private TextView tv_wifiname;
    private TextView tv_cofing;
    private TextView tv_swtich_wifi;
    private WifiUtils wifiUtils;
    private WifiInfo wifiInfo;
    private String wifiPassword;
    private String deviceStr;
    private String deviceSN;
    private int cid;
    private String wifiName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_wifi_paw;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The cid defaults to 0 when absent, and the string extras may be null; all three are
        // passed on unchanged to the next screens.
        cid = getIntent().getIntExtra("deviceCid", 0);
        deviceStr = getIntent().getStringExtra("devicestr");
        deviceSN = getIntent().getStringExtra("device_sn");
        mTvTopTitle.setText(R.string.device_wifi_setup_title_msg);
        wifiUtils = new WifiUtils(this);
        if (wifiUtils.isWifi(this)) {
            showWifiInfo();
        } else {
            HintDataDialogFragment.newInstance()
                    .setTitle(getString(R.string.deactivate_tips_title))
                    .setContent(getString(R.string.phone_no_connect_wifi),true)
                    .setOk(getString(R.string.go_system_setting), 0)
                    .setCancel(getResources().getString(R.string.cancel_bt), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onCancelListener(View view) {
                            // Cancelling closes the screen, because no password can be entered
                            // without a Wi-Fi connection.
                            finish();
                        }

                        @Override
                        public void onSucceedListener(View view) {
                            // The activity stays open, so onResume refreshes the SSID once the
                            // user comes back from the settings.
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    })
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Reused across confirmations; each click overwrites the same extras before launching.
     */
    private Intent intent;

    private void showWifiInfo() {
        wifiInfo = wifiUtils.getWifiInfo();
        // Android reports the SSID wrapped in double quotes, so they are removed; for example,
        // "\"Home\"" is shown as Home. wifiName is also trimmed.
        tv_wifiname.setText((wifiInfo.getSSID()).replace("\"",""));
        if (wifiInfo != null && wifiInfo.getSSID()!= null) {
            wifiName = wifiInfo.getSSID().replace("\"","").trim();
        }
    }

    @Override
    protected void initView() {
        tv_wifiname = findViewById(R.id.tv_wifiname);
        tv_cofing = findViewById(R.id.tv_cofing);
        ed_password = findViewById(R.id.ed_password);
        tv_swtich_wifi = findViewById(R.id.tv_swtich_wifi);
        tv_cofing.setOnClickListener(this);
        tv_swtich_wifi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cofing) {// 确认

            wifiPassword = ed_password.getText().toString().trim();
            // Accepts an empty password or one of 8 or more characters; for example, a 7-character
            // entry only shows a toast and nothing is launched.
            if (wifiPassword.equals("") || wifiPassword.length() >= 8) { // 密码
                if (this.intent == null) {
                    this.intent = new Intent(this, ConfigWifiActivity.class);// 配置wifi
                }
                intent.putExtra("deviceCid", cid);
                intent.putExtra("wifiname", wifiName);
                intent.putExtra("device_sn", deviceSN);
                intent.putExtra("wifipassword", wifiPassword);
                // The descriptor is forwarded only when the starting intent carried one.
                if (deviceStr != null) {
                    intent.putExtra("devicestr", deviceStr);
                }
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);
            } else {
                T.showShort(this, getString(R.string.input_eight_paw));
            }
        } else if (v.getId() == R.id.tv_swtich_wifi) {//切换网络
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showWifiInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1 ends this screen; RESULT_OK first opens the next step.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                tryagain();
            }
            finish();
        }
    }

    private void tryagain() {
        // Forwards only the cid, serial and descriptor, not the Wi-Fi credentials.
        wifiIntent = new Intent(this,
                AddDeviceNextActivity.class);
        wifiIntent.putExtra("deviceCid", cid);
        wifiIntent.putExtra("device_sn",deviceSN);
        if (deviceStr != null) {
            wifiIntent.putExtra("devicestr", deviceStr);
        }
        startActivity(wifiIntent);

    }


    @Override
    protected void uiHandlerMessage(Message msg) {

    }


}
