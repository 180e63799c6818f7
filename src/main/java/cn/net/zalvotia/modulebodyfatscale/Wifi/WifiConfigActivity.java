/*
 * Configures the scale for the network chosen on the list screen and shows the connecting, success
 * or failure state. The steps are chained through device callbacks. The MAC is sent first, the
 * 0x84 reply triggers the password, and the 0x86 reply triggers the connect command. A later bind
 * status of 3 leads to a network-name query, then a serial-number query whose non-zero answer
 * counts as success. A 40-second handler message ends the attempt with the failure view unless
 * success removes it first. Success returns result code 212 after 2.8 seconds.
 */
package cn.net.zalvotia.modulebodyfatscale.Wifi;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Wifi.Base.WifiBaseActivity;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatDataUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyfatbleUtils;

import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.widget.AnimationTextView;

import java.util.Arrays;

public class WifiConfigActivity extends WifiBaseActivity implements OnBleConnectStatus, OnWifiInfoListener {

    /**
     * Handler ids: CONNECTWIFIFAIL shows the failure view, CONNECTSUCCESS the success view,
     * SUCCESSBack closes with a result, and CHECKUP repeats the serial-number query.
     */
    private final int CONNECTWIFI = 110;
    private final int CONNECTWIFIFAIL = 404;
    private final int CONNECTSUCCESS = 405;
    private final int SUCCESSBack = 406;
    private final int CHECKUP = 407;

    private BodyfatbleUtils bodyfatbleUtils;

    private String wifiName;
    private String wifiPassword;
    private String wifiMac;
    /**
     * Counts zero serial-number answers and limits CHECKUP retries to three.
     */
    private int checkFail;
    private Device mDevice;

    private ImageView iv_icon;
    private TextView tv_name;
    private AnimationTextView tv_status;
    private TextView tv_tip_1;
    private TextView tv_tip_2;
    private TextView tv_tip_3;
    private TextView tv_tip_4;
    private ImageView iv_anim;
    private TextView fail_title;
    private TextView tv_cancel;
    private Button tv_again;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_configur_wifii;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Overall deadline. Unless CONNECTSUCCESS removes it, the failure view appears 40 s after
        // start, even while steps are still in progress.
        mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, 40 * 1000);
        bodyfatbleUtils = BodyfatbleUtils.getInstance();
        if (bodyfatbleUtils != null && bodyfatbleUtils.getmBleDevice() != null) {
            bodyfatbleUtils.getmBleDevice().setOnBleConnectListener(this);
            bodyfatbleUtils.getmBleDevice().setOnWifiInfoListener(this);
            // Configuration only starts when a Bluetooth device is held. Otherwise only the 40 s
            // timeout ends the connecting state.
            sendWifiMac();
        }
    }

    @Override
    public void getSelectWifiMac(String wifiMac) {

    }

    @Override
    public void getSelectWifiPaw(String wifiPassword) {

    }

    @Override
    protected void initView() {

        mDevice = DBHelper.getInstance().findDevice(SPbodyfat.getInstance().getDeviceId());
        wifiMac = getIntent().getStringExtra("wifi_mac");
        wifiPassword = getIntent().getStringExtra("wifi_password");
        wifiName = getIntent().getStringExtra("wifi_name");
        // Double quotes are stripped from the network name before it is shown in the status text.
        wifiName = wifiName.replace("\"","");
        addConnectingView();
    }


    @Override
    protected void onClick(int id) {
        if (id == R.id.tv_again) { //重试
            // Retry returns to the network list to start over rather than resending from this
            // screen.
            Intent intent = new Intent(WifiConfigActivity.this, WiFiInfoListActivity.class);
            if (mDevice != null) {
                intent.putExtra("device_id", mDevice.getDeviceId());
            }
            startActivity(intent);
            finish();

        } else if (id == R.id.tv_cancel) { //取消按钮
            finish();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case CONNECTWIFI:
                break;
            case CONNECTWIFIFAIL:
                // Pending serial-number retries are dropped so they can't send queries after
                // failure is shown.
                mHandler.removeMessages(CHECKUP);
                addConnectFailView();
                break;
            case CONNECTSUCCESS:
                mHandler.removeMessages(CHECKUP);
                // Success cancels both the retry and the 40 s failure timer, then closes this
                // screen 2800 ms later.
                mHandler.removeMessages(CONNECTWIFIFAIL);
                addConnectSuccessView();
                mHandler.sendEmptyMessageDelayed(SUCCESSBack, 2800);
                break;
            case SUCCESSBack:
                // 212 is the only result this screen sets. Finishing through cancel or retry
                // leaves the platform default.
                setResult(212);
                finish();
                break;
            case CHECKUP:
                if (bodyfatbleUtils != null) {
                    bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().getSN_devicedid());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void getSN(long sn) {
        L.e("设备id" + sn);
        // A non-zero serial number counts as success. Each zero schedules another query with a
        // growing delay: 1000, 2000 and 3000 ms for the first three zeros, and no further query
        // after that.
        if (sn != 0) {
            mHandler.sendEmptyMessage(CONNECTSUCCESS);
        } else {
            checkFail++;
            if (checkFail <= 3) {
                mHandler.sendEmptyMessageDelayed(CHECKUP, checkFail * 1000);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBleConnectStatus(int connectStatus, int bindStatus, int model) {
        // Bind status 3 starts the check phase by asking which network the scale is on. The reply
        // arrives in onConnectedWifiName.
        if (bindStatus == 3) {
            if (bodyfatbleUtils != null) {
                bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().getConnectWifiName());
            }
        }
    }

    @Override
    public void onWifiListName(int index, String name) {

    }

    /**
     * 获取都是设备正在连接wifi名
     */
    @Override
    public void onConnectedWifiName(String wifiName) {
        // The reported name is not compared with wifiName. Any reply moves on to the serial-number
        // query, whose answer arrives in getSN.
        if (bodyfatbleUtils != null) {
            bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().getSN_devicedid());
        }
    }

    @Override
    public void onScanWiFiStatus(int status) {

    }

    /***
     * 正在连接
     */
    private void addConnectingView() {
        // Views are looked up only once, keyed on iv_icon being null.
        if (iv_icon == null) {
            iv_icon = (ImageView) findViewById(R.id.iv_icon);
            tv_name = (TextView) findViewById(R.id.tv_name);
            tv_status = (AnimationTextView) findViewById(R.id.tv_status);
            tv_tip_1 = (TextView) findViewById(R.id.tv_tip_1);
            tv_tip_2 = (TextView) findViewById(R.id.tv_tip_2);
            tv_tip_3 = (TextView) findViewById(R.id.tv_tip_3);
            iv_anim = (ImageView) findViewById(R.id.iv_anim);
        }

        // When no device is stored, an empty URL is passed in place of the device image address.
        GlideShowImgUtil.showDefaultImg(this, R.drawable.body_fat_scale_setting_device, mDevice == null ? "" : mDevice.getBindUrl(), iv_icon);
        hideConnectFailView();
        hideConnectSuccessView();
        tv_status.setTextColor(getResources().getColor(R.color.blue));
        tv_status.setText(getString(R.string.body_fat_scale_blewifi_configuring_title));
        tv_status.stopAnim();
        // iv_anim's drawable must be an AnimationDrawable in the layout, or this cast fails.
        AnimationDrawable mAnim = (AnimationDrawable) iv_anim.getDrawable();
        mAnim.start();

        tv_tip_1.setText(getResources().getString(R.string.body_fat_wifi_connect_tip_1));
        tv_tip_2.setText(getResources().getString(R.string.body_fat_wifi_connect_tip_4));
        tv_tip_3.setText(getResources().getString(R.string.body_fat_wifi_connect_device_tip_1));
        tv_name.setVisibility(View.VISIBLE);
        tv_name.setText(getString(R.string.body_fat_scale_blewifi_currently_configured_txt, wifiName));
    }

    /**
     * 隐藏正在配网控件
     */
    private void hideConnectingView() {
        // tv_name and iv_anim are found together, so one null check covers both.
        if (tv_name != null) {
            tv_name.setVisibility(View.GONE);
            iv_anim.setVisibility(View.GONE);
        }
    }

    private void addConnectSuccessView() {
        // hideConnectingView also hides tv_name, so tv_name is shown again below while iv_anim
        // stays hidden.
        hideConnectingView();
        hideConnectFailView();
        tv_name.setVisibility(View.VISIBLE);
        tv_status.setTextColor(getResources().getColor(R.color.blue));
        tv_tip_1.setText(getResources().getString(R.string.body_fat_wifi_connect_tip_1));
        tv_tip_2.setText(getResources().getString(R.string.body_fat_wifi_connect_tip_4));
        tv_tip_3.setText(getResources().getString(R.string.body_fat_wifi_connect_device_tip_1));
        tv_status.stopAnim();
        tv_status.setText(getResources().getString(R.string.body_fat_scale_blewifi_wifi_configure_succeeded_tips));
        tv_name.setText(getString(R.string.body_fat_scale_blewifi_currently_configured_txt, wifiName));
    }

    /**
     * 隐藏连接成功控件
     */
    private void hideConnectSuccessView() {
        if (tv_name != null) {
            tv_name.setVisibility(View.GONE);
        }
    }

    /**
     * 连接失败控件
     */
    private void addConnectFailView() {

        // Failure views are looked up, and their click listeners attached, only the first time,
        // keyed on fail_title.
        if (fail_title == null) {
            fail_title = (TextView) findViewById(R.id.fail_title);
            tv_cancel = (TextView) findViewById(R.id.tv_cancel);
            tv_again = (Button) findViewById(R.id.tv_again);
            tv_tip_4 = (TextView) findViewById(R.id.tv_tip_4);
            tv_tip_4.setVisibility(View.VISIBLE);
            tv_cancel.setOnClickListener(this);
            tv_again.setOnClickListener(this);
        }
        hideConnectSuccessView();
        hideConnectingView();
        fail_title.setVisibility(View.VISIBLE);
        tv_again.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.VISIBLE);
        tv_status.setTextColor(getResources().getColor(R.color.red));
        tv_status.stopAnim();
        tv_status.setText(getResources().getString(R.string.body_fat_scale_blewifi_wifi_configure_failed_tips));
        tv_tip_1.setText(getResources().getString(R.string.body_fat_wifi_connect_defeated_tip_1));
        tv_tip_2.setText(getResources().getString(R.string.body_fat_wifi_connect_defeated_tip_2));
        tv_tip_3.setText(getResources().getString(R.string.body_fat_wifi_connect_defeated_tip_3));
        tv_tip_4.setText(getResources().getString(R.string.body_fat_wifi_connect_defeated_tip_4));
    }

    /**
     * 隐藏连接失败控件
     */
    private void hideConnectFailView() {
        // Does nothing until addConnectFailView has run, because the failure views are found
        // lazily there.
        if (fail_title != null) {
            fail_title.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            tv_again.setVisibility(View.GONE);
            tv_tip_4.setVisibility(View.GONE);
        }
    }

    /**
     * 设置Wi-Fi
     */
    private void sendWifiMac() {
        // A missing or empty MAC shortens the failure deadline to 3 s. An empty but non-null MAC
        // is still sent below.
        if (wifiMac == null || wifiMac.isEmpty()) {
            mHandler.removeMessages(CONNECTWIFIFAIL);
            mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, 3 * 1000);
        }
        if (bodyfatbleUtils != null && wifiMac != null) {
            // CONNECTWIFI is armed before the MAC goes out. Each step reply in
            // onSetWifiNameOrPawOrConnectCallback removes it and re-arms or clears it.
            mHandler.sendEmptyMessageDelayed(CONNECTWIFI, 5 * 1000);
            bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().setWifimac(wifiMac));
        }
    }

    /**
     * 设置Wi-Fi密码
     */
    private void sendWifiPaw() {
        int index = 0;
        boolean IsDownOk = false;
        // An empty password goes out as a single final packet with no payload.
        if (wifiPassword.isEmpty()) {
            byte[] byteNull = new byte[0];
            bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().setWifiPwd(0, byteNull));
        } else {
            byte[] bytes = BleStrUtils.stringToBytes(wifiPassword);
            // If conversion yields null, nothing is sent. No 0x86 reply then comes, and the
            // attempt ends on the failure timeout.
            if (bytes == null) {
                return;
            }
            // A password under 14 bytes fits in one packet. The first argument is 1 for a chunk
            // followed by more and 0 for the last chunk.
            if (bytes.length < 14) {
                bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().setWifiPwd(0, bytes));
            } else {
                byte[] bytesCopy = bytes;
                // bytesCopy only tracks the remaining length (bytes.length - index), while data is
                // always copied from bytes at index. For 30 bytes: 14 bytes at index 0 with flag
                // 1, 14 at index 14 with flag 1, then the last 2 with flag 0. Exactly 14 bytes
                // goes straight to the else branch as one final packet.
                while (!IsDownOk) {
                    byte[] desCb;
                    if (bytesCopy.length > 14) {
                        //分包发送,每包14位
                        desCb = new byte[14];
                        System.arraycopy(bytes, index, desCb, 0, desCb.length);
                        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().setWifiPwd(1, desCb));
                        index += 14;
                        bytesCopy = Arrays.copyOf(bytes, bytes.length - index);
                    } else {
                        desCb = new byte[bytes.length - index];
                        System.arraycopy(bytes, index, desCb, 0, desCb.length);
                        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().setWifiPwd(0, desCb));
                        IsDownOk = true;
                    }
                }
            }


        }

    }

    @Override
    public void onSetWifiNameOrPawOrConnectCallback(int cmd, int status) {
        //设置wifi名后返回
        if (cmd == 0x84) {
            // 0x84 acknowledges the MAC. Only status 0 moves on to the password and sets the flag
            // that the connect step checks.
            mHandler.removeMessages(CONNECTWIFI);
            mHandler.sendEmptyMessageDelayed(CONNECTWIFI, 3 * 1000);
            if (status == 0) {
                sendWifiPaw();
                setWifiMacISsucccess = true;
            }
        } else if (cmd == 0x86) {
            // 0x86 acknowledges the password. The connect command is sent only if the MAC step
            // also succeeded.
            mHandler.removeMessages(CONNECTWIFI);
            mHandler.sendEmptyMessageDelayed(CONNECTWIFI, 2000);
            if (status == 0 && setWifiMacISsucccess) {
                if (bodyfatbleUtils != null) {
                    bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().connectWifi());
                }
            }

        } else if (cmd == 0x88) {
            // 0x88 answers the connect command. A non-zero status shows the failure view 2 s
            // later, while status 0 waits for the bind status and the serial-number check.
            mHandler.removeMessages(CONNECTWIFI);
            if (status != 0) {
                mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, 2000);
            }
        }
    }

    /**
     * Set once the scale accepts the MAC, and never reset within this screen.
     */
    private boolean setWifiMacISsucccess;

    @Override
    public void onWifiListInfo(int index, String mac, int db, int type, int wifiStatusInfo) {

    }

    @Override
    public void onWifiScanFinish(int status) {

    }
}
