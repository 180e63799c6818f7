/*
 * Collects the Wi-Fi password for a network picked on the previous screen, whose name and MAC
 * arrive as extras. It then hands name, MAC, password, device id and any Bluetooth error text to
 * WifiConfigActivity. While open it listens for connect-fail and Bluetooth-closed broadcasts and
 * stores a matching message in errorText, which is passed on as "ble_STATE". The switch button
 * returns to WifiInfoListActivity instead. The receiver is registered in initData and unregistered
 * in finish.
 */
package zalvotia.net.toothbrush.Activity.Wifi;

import zalvotia.net.toothbrush.Activity.BaseActivity;
import zalvotia.net.toothbrush.BaseConfig;
import zalvotia.net.toothbrush.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.normevik.modulebase.utils.AppUtils;

public class ToothBrushInputWifiActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_wifiname;
    private TextView tv_cofing;
    private TextView tv_swtich_wifi;
    private EditText ed_password;
    private String wifiName;
    private String wifiMac;
    private String wifiPassword;
    /**
     * Starts empty, meaning no Bluetooth problem has been seen. Each later broadcast overwrites
     * it, so only the latest message is forwarded.
     */
    private String errorText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toothbrush_wifi;
    }

    @Override
    protected void initView() {
        tv_public_title.setText(R.string.tooth_brush_config_wifi_title);
        // Raises the shared Wi-Fi configuration flag, as the Bluetooth connecting screen also
        // does.
        BaseConfig.isConfigWifi = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tv_wifiname = findViewById(R.id.tv_wifiname);
        tv_cofing = findViewById(R.id.tv_cofing);
        ed_password = findViewById(R.id.ed_password);
        tv_swtich_wifi = findViewById(R.id.tv_swtich_wifi);
        tv_cofing.setOnClickListener(this);
        tv_swtich_wifi.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        registerBroad();
        wifiName = getIntent().getStringExtra("wifi_name");
        wifiMac = getIntent().getStringExtra("wifi_mac");
        tv_wifiname.setText(wifiName);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void finish() {
        super.finish();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the exception is caught. This stops a finish before registration, or a
        // second finish, from crashing.
        try {
            unRegisterBroad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onClickRight() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cofing) {

            // Both extras are required. If either is missing, tapping configure does nothing and
            // gives no message.
            if (wifiName == null || wifiMac == null) {//判断wifi
                return;
            }
            // Surrounding spaces are trimmed, so "  abc  " counts as 3 characters.
            wifiPassword = ed_password.getText().toString().trim();
            // An empty password is allowed and passed on unchanged. A non-empty one needs at least
            // 8 characters: 7 characters shows a toast and the screen stays open, while 8 moves
            // on.
            if (!wifiPassword.isEmpty()) {
                if (wifiPassword.length() < 8) {
                    Toast.makeText(this, getResources().getString(R.string.tooth_brush_password_error), Toast.LENGTH_SHORT).show();

                } else {
                    startActivityToConfigWifi();
                    // The screen finishes right after handing off, which also unregisters its
                    // receiver.
                    finish();
                }
            } else {
                startActivityToConfigWifi();
                finish();
            }

        } else if (v.getId() == R.id.tv_swtich_wifi) {
            startActivity(new Intent(this, WifiInfoListActivity.class));
            finish();
        }
    }

    private void startActivityToConfigWifi() {
        Intent intent = new Intent(this, WifiConfigActivity.class);
        intent.putExtra("wifi_mac", wifiMac);
        intent.putExtra("wifi_password", wifiPassword);
        intent.putExtra("wifi_name", wifiName);
        // The Bluetooth error text travels under the key "ble_STATE", and is empty if no failure
        // broadcast arrived.
        intent.putExtra("ble_STATE", errorText);
        intent.putExtra("device_id", deviceId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private BroadcastReceiver broadcastReceiver;

    private void registerBroad() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(BaseConfig.BROAD_BLE_CONNECT_FAIL)) {
                    // A connect failure and a Bluetooth shutdown each set their own retry message.
                    // Any other action leaves errorText unchanged.
                    errorText = getString(R.string.tooth_brush_device_dis_connect_try_again);
                } else if (intent.getAction().equals(BaseConfig.BROAD_BLE_CLOSE)) {
                    errorText = getString(R.string.tooth_brush_device_ble_close_try_again);
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BaseConfig.BROAD_BLE_CONNECT_FAIL);
        intentFilter.addAction(BaseConfig.BROAD_BLE_CLOSE);
        AppUtils.registerAppReceiver(this, broadcastReceiver, intentFilter);
    }

    private void unRegisterBroad() {
        unregisterReceiver(broadcastReceiver);
    }

}
