/*
 * Collects the Wi-Fi password for the selected scale and hands it to WifiConfigActivity. The
 * device comes from the id stored in SPbodyfat, and the network name and MAC come from the
 * launching intent. A password is accepted if it is empty or at least 8 characters long. The
 * confirm button starts the next screen through a 500 ms delayed handler message, and the switch
 * button returns to WiFiInfoListActivity.
 */
package cn.net.zalvotia.modulebodyfatscale.Wifi;

import android.content.Intent;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Wifi.Base.WifiBaseActivity;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;

public class BodyFatInPutWifiActivity extends WifiBaseActivity {

    private EditText et_wifi_paw;
    private TextView tv_wifi_name;
    private Button btn_ok;
    private Device mDevice;
    private String wifiMac;
    private String wifiName;
    private String wifiPassword;

    private Button btn_switch;

    @Override
    protected void initView() {
        mDevice = DBHelper.getInstance().findDevice(SPbodyfat.getInstance().getDeviceId());
        // Without a device, the views are never looked up or given listeners, which is why
        // initData checks tv_wifi_name for null.
        if(mDevice==null){
            return;
        }

        et_wifi_paw = findViewById(R.id.et_wifi_paw);
        tv_wifi_name = findViewById(R.id.tv_wifi_name);
        btn_ok = findViewById(R.id.btn_ok);

        btn_switch = findViewById(R.id.btn_switch);

        btn_ok.setOnClickListener(this);
        btn_switch.setOnClickListener(this);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Message 6 is the delayed trigger queued by the OK button.
        if(msg.what==6){
            startActivityToConfigWifi();
        }
    }


    @Override
    protected void onClick(int viewid) {
        if (viewid == R.id.btn_ok) {
            // initData never leaves wifiName null, so an empty name just ignores the tap.
            if(wifiName.isEmpty()){
                return;
            }
            wifiPassword = et_wifi_paw.getText().toString().trim();
            // An empty password is allowed. A non-empty one must have 8 or more characters after
            // trimming, so "abc123" is refused with a toast.
            if(!wifiPassword.isEmpty()){
                if(wifiPassword.length()<8){
                    Toast.makeText(BodyFatInPutWifiActivity.this,getResources().getString(R.string.body_fat_scale_blewifi_password_tips), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Removing any pending message 6 first means that repeated taps within 500 ms open the
            // config screen only once.
            mHandler.removeMessages(6);
            mHandler.sendEmptyMessageDelayed(6, 500);
        } else if (viewid == R.id.btn_switch) {
            Intent intent = new Intent(this, WiFiInfoListActivity.class);
            // The selected device's id is passed on, and this screen closes, so Back does not
            // return to it.
            intent.putExtra("device_id",mDevice.getDeviceId());
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_wifi_name;
    }

    @Override
    protected void initListener() {

    }



    @Override
    protected void initData() {
        setTitle(getResources().getString(R.string.body_fat_scale_blewifi_set_wifi),getResources().getColor(R.color.white),getResources().getColor(R.color.blackTextColor),0,18);
        mDevice = DBHelper.getInstance().findDevice(SPbodyfat.getInstance().getDeviceId());
        wifiMac = getIntent().getStringExtra("wifi_mac");
        String name = getIntent().getStringExtra("wifi_name");
        if (name != null) {
            // Every double quote is removed, so "\"HomeNet\"" becomes HomeNet. A missing name
            // becomes "".
            wifiName = name.replace("\"","");
        } else {
            wifiName = "";
        }
        if(tv_wifi_name!=null){
            tv_wifi_name.setText(wifiName);
        }
    }

    /**
     * Passes the MAC, password, name and device id on, and closes this screen so that Back skips
     * it.
     */
    private void startActivityToConfigWifi() {
        Intent intent = new Intent(this, WifiConfigActivity.class);
        intent.putExtra("wifi_mac", wifiMac);
        intent.putExtra("wifi_password", wifiPassword);
        intent.putExtra("wifi_name", wifiName);
        intent.putExtra("device_id",mDevice.getDeviceId());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
