/*
 * Shows Wi-Fi setup progress while the phone sends the chosen network to the toothbrush over BLE,
 * and ends on a success or failure screen. The steps run as a chain of replies: setWifiMac, then
 * the cmd 132 ack, then setPaw, then the cmd 134 ack, then connectWifi. After that come the cmd
 * 136 reply and the connect status, then a request for the connected Wi-Fi name, and finally
 * device-id checks. Timeouts, retries and the dot animation are all delayed mHandler messages, so
 * steps cancel each other by removing those messages. A broadcast receiver and the
 * ToothBrushBleData callback are set up at the start and released in finish.
 */
package zalvotia.net.toothbrush.Activity.Wifi;

import zalvotia.net.toothbrush.Activity.BaseActivity;
import zalvotia.net.toothbrush.BaseConfig;
import zalvotia.net.toothbrush.Ble.ToothBrushBleData;
import zalvotia.net.toothbrush.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.normevik.modulebase.utils.AppUtils;

/**
 * WiFi配网进度界面
 */
public class WifiConfigActivity extends BaseActivity implements ToothBrushBleData.ToothBrushWiFiCallback, View.OnClickListener {
    private ImageView img_icon;
    private View view1, view2, view3, view4, view5;
    /**
     * Message codes for uiHandlerMessage; every timeout and retry is a delayed message, so
     * removing a code from mHandler cancels it.
     */
    private final int Animation = 0X01, CONNECTWIFI = 0X02, CONNECTWIFIFAIL = 0X03, CONNECTSUCCESS = 0X04, FinishActivity = 0X05, CHECKID = 0X06, RECONNECT = 0X07;
    private TextView tv_config_status, tv_config_wifi_name, tv_config_wifi_tip, tv_cancel, tv_retry;
    private List<View> viewList;
    /**
     * Set only by connect status 3; until then onGetDeviceId ignores every reply.
     */
    private boolean isConnectSuccess = false;// 是否配网成功收到连接wifi回调
    /**
     * Set when the device acks the mac (cmd 132, state 0); a password ack (cmd 134) only leads to
     * connectWifi once this is true.
     */
    private boolean setWifiMacISsucccess = false;// 判断wifi Mac设置是否成功
    /**
     * errorText is the message shown by CONNECTWIFIFAIL; each failure path overwrites it just
     * before scheduling that message.
     */
    private String wifiName, wifiPassword, wifiMac, errorText;
    private ImageView iv_fail;//图标
    private Device mDevice;
    private LinearLayout ll;//动画
    /**
     * Counts device-id replies of 0; requests stop after the fourth.
     */
    private int chekId = 0;
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toothbrush_wifi_config;
    }

    @Override
    protected void initView() {
        tv_public_title.setText(getString(R.string.tooth_brush_config_wifi_title));
        BaseConfig.isConfigWifi = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置常亮
        // Registered before the BLE steps start, so a BLE disconnect or Bluetooth shutdown at any
        // point ends on the failure screen; finish unregisters it.
        registerBroad();
        wifiMac = getIntent().getStringExtra("wifi_mac");
        wifiPassword = getIntent().getStringExtra("wifi_password");
        wifiName = getIntent().getStringExtra("wifi_name");
        // A non-empty value makes initData show the failure screen with this text after 2 s; an
        // empty value means a normal run.
        errorText = getIntent().getStringExtra("ble_STATE");//断开连接异常状态，
        ll = (LinearLayout) findViewById(R.id.ll);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);

        tv_config_status = (TextView) findViewById(R.id.tv_config_status);
        tv_config_wifi_name = (TextView) findViewById(R.id.tv_config_wifi_name);
        tv_config_wifi_tip = (TextView) findViewById(R.id.tv_config_wifi_tip);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        iv_fail = (ImageView) findViewById(R.id.iv_fail);
        img_icon = (ImageView) findViewById(R.id.img_icon);

    }

    @Override
    protected void initData() {
        // With no stored device the method returns at once: no timeout, animation or callback is
        // set up.
        mDevice = DBHelper.getInstance().findDevice(deviceId);
        if (mDevice == null) return;
        // errorText comes straight from the ble_STATE extra, so the caller must always pass it,
        // using an empty string for a normal run.
        if (!errorText.isEmpty()) {//断开异常，2秒后显示失败
            mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, 2000);

        } else {//正常配网 ,45秒超时
            errorText = getString(R.string.tooth_brush_wifi_connect_fail);
            // Overall deadline: only removeCallbacksAndMessages (on success or failure) drops it;
            // the per-step removeMessages(CONNECTWIFI) calls leave it in place.
            mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, 45000);

        }
        viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        viewList.add(view4);
        viewList.add(view5);
        view1.setBackgroundResource(R.drawable.tooth_brush_bg_cir_green);
        // Starts the dot animation; each Animation message reschedules itself every 350 ms.
        mHandler.sendEmptyMessageDelayed(Animation, 350);
        tv_config_wifi_name.setText(String.format("%s:%s", getResources().getString(R.string.tooth_brush_config_current_net), wifiName));
        if (ToothBrushBleData.getInstance() != null) {
            ToothBrushBleData.getInstance().setToothBrushWiFiCallback(this);//初始化设置回调
            // Fallback in case the mac ack never arrives; each ack in
            // onSetWifiNameOrPawOrConnectCallback replaces it with a 3-second one.
            mHandler.sendEmptyMessageDelayed(CONNECTWIFI, 10000);// 10秒后重连

            // First step of the handshake; the reply arrives as cmd 132 in
            // onSetWifiNameOrPawOrConnectCallback.
            ToothBrushBleData.getInstance().setWifiMac(wifiMac);//设置wifiMac

        }
        if (mDevice != null) {
            // The device image is only replaced when a customize record with a bind icon exists;
            // otherwise the layout's image stays.
            CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(mDevice.getType(), mDevice.getVid(), mDevice.getPid());
            if (customizeInfo != null) {
                if (customizeInfo.getBindIcon() != null) {
                    GlideShowImgUtil.showDefaultImg(this, DeviceTypeUtils.getDeviceBindImage(mDevice.getType()), customizeInfo.getBindIcon(), img_icon);
                }
            }
        }

    }

    /**
     * 发送wifi密码
     */
    private void setPaw() {
        // Sends the password in chunks of at most 14 bytes; every chunk but the last goes with
        // flag 1, and the last (or only) one with flag 0.
        byte[] pawByte;
        if (TextUtils.isEmpty(wifiPassword)) {
            pawByte = new byte[0];
            ToothBrushBleData.getInstance().setWifiPwd(0, pawByte);
            return;
        }
        pawByte = BleStrUtils.stringToBytes(wifiPassword);
        // If the conversion yields null, nothing is sent and only the 3-second CONNECTWIFI
        // fallback moves the flow on.
        if (pawByte == null) return;
        // Example: a 10-byte password goes as one packet with flag 0; a 14-byte one skips this
        // branch but still ends as a single flag-0 chunk in the loop.
        if (pawByte.length < 14) {
            ToothBrushBleData.getInstance().setWifiPwd(0, pawByte);
            return;
        }
        boolean isFinish = false;
        byte[] bytes1, bytes2;
        int begin = 0;
        bytes1 = pawByte;
        // Trace for 30 bytes: chunk [0,14) with flag 1 and begin=14, leaving 16; then chunk
        // [14,28) with flag 1 and begin=28, leaving 2; finally 2 bytes from 28 with flag 0.
        while (!isFinish) {
            if (bytes1.length > 14) {
                //分别获取前14个字节以及前14个字节以后的新字节

                bytes2 = new byte[14];
                System.arraycopy(pawByte, begin, bytes2, 0, bytes2.length);

                begin += 14;//下次计算的开始位置
                // Only the length of bytes1 is used, as the count of bytes not yet sent; its
                // contents are never read.
                bytes1 = Arrays.copyOf(pawByte, pawByte.length - begin);


                ToothBrushBleData.getInstance().setWifiPwd(1, bytes2);


            } else {
                //最后剩余的字节
                bytes2 = new byte[bytes1.length];
                System.arraycopy(pawByte, begin, bytes2, 0, bytes2.length);
                ToothBrushBleData.getInstance().setWifiPwd(0, bytes2);
                isFinish = true;

            }

        }


    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case Animation:
                // point is the index of the green dot: the current dot turns grey, the index moves
                // on, and 5 wraps to 0, so it cycles through 0 to 4.
                point++;
                viewList.get(point - 1).setBackgroundResource(R.drawable.tooth_brush_bg_cir);
                if (point >= 5)
                    point = 0;
                viewList.get(point).setBackgroundResource(R.drawable.tooth_brush_bg_cir_green);
                mHandler.sendEmptyMessageDelayed(Animation, 350);
                break;
            case FinishActivity:
                finish();
                break;
            case CHECKID:
                if (ToothBrushBleData.getInstance() != null) {
                    // Each reply comes back through onGetDeviceId, which decides whether to ask
                    // again.
                    ToothBrushBleData.getInstance().getDeviceDid();
                }
                break;
            case RECONNECT:
                //重试
                startActivity(new Intent(this, WifiInfoListActivity.class));
                finish();
                break;
            case CONNECTWIFI://重新连接WiFi
                if (ToothBrushBleData.getInstance() != null) {
                    // One-shot: the CONNECTWIFI message does not reschedule itself.
                    ToothBrushBleData.getInstance().connectWifi();
                }
                break;
            case CONNECTSUCCESS:
                // Drops the 45-second deadline, retries and animation, so that only the delayed
                // close remains.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(FinishActivity, 6000);//显示成功提示后关闭
                break;
            case CONNECTWIFIFAIL://配网失败
                // Clearing everything stops the animation, the deadline and any retry, so the
                // failure screen stays put. The buttons only get listeners here, so they react
                // only after a failure.
                mHandler.removeCallbacksAndMessages(null);
                tv_config_status.setText(getResources().getString(R.string.tooth_brush_config_wifi_fail));
                tv_config_status.setTextColor(getResources().getColor(R.color.publicWarningRed));
                tv_config_wifi_name.setText(errorText);
                tv_config_wifi_tip.setVisibility(View.INVISIBLE);
                ll.setVisibility(View.GONE);
                iv_fail.setVisibility(View.VISIBLE);
                tv_cancel.setVisibility(View.VISIBLE);
                tv_retry.setVisibility(View.VISIBLE);
                tv_cancel.setOnClickListener(this);
                tv_retry.setOnClickListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // finish can run more than once (Cancel or FinishActivity), so each cleanup step must
        // tolerate being repeated.
        super.finish();
        if (ToothBrushBleData.getInstance() != null) {
            ToothBrushBleData.getInstance().setToothBrushWiFiCallback(null);
        }
        Log.e("finish", "几次");
        unRegisterBroad();
        // Pending Animation messages are removed before viewList is nulled, so none can run
        // against the cleared list.
        mHandler.removeCallbacksAndMessages(null);
        viewList = null;
    }

    /**
     * 设置wifi Mac,密码,连接wifi
     *
     * @param cmd
     * @param state
     */
    @Override
    public void onSetWifiNameOrPawOrConnectCallback(int cmd, int state) {
        // cmd 132 is the mac ack. Any reply, success or not, pushes the connect fallback to 3 s
        // from now.
        if (cmd == 132) {
            mHandler.removeMessages(CONNECTWIFI);//设置wifi id成功才连接
            mHandler.sendEmptyMessageDelayed(CONNECTWIFI, 3000);//超时重连

            if (state == 0) {
                if (ToothBrushBleData.getInstance() != null)
                    setPaw();
                setWifiMacISsucccess = true;//wifiId设置成功
            }

        } else if (cmd == 134) {
            mHandler.removeMessages(CONNECTWIFI);
            mHandler.sendEmptyMessageDelayed(CONNECTWIFI, 3000);//超时重连

            // A password ack starts the connection only if the mac ack succeeded earlier;
            // otherwise the 3-second fallback calls connectWifi.
            if (state == 0 && setWifiMacISsucccess) {//需要密码wifiId都需要设置成功
                if (ToothBrushBleData.getInstance() != null)
                    ToothBrushBleData.getInstance().connectWifi();
            }
        } else if (cmd == 136) {
            // cmd 136 is the connect reply; it cancels the fallback. A nonzero state shows failure
            // after 2 s with the current errorText, which is the generic message from initData
            // unless something replaced it.
            mHandler.removeMessages(CONNECTWIFI);
            if (state != 0) {
                mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, 2000);
            }
        }

    }

    /**
     * 配网结果状态
     *
     * @param what
     * @param state    3:成功 5:信号弱 6:密码错误 7:无法获取IP
     * @param newState
     */
    @Override
    public void onBleConnectStatus(int what, int state, int newState) {
        // State 3 starts the confirmation chain: connected name, then CHECKID, then device id.
        // States not listed leave the 45-second deadline to decide.
        if (state == 3) {
            isConnectSuccess = true;
            if (ToothBrushBleData.getInstance() != null) {
                ToothBrushBleData.getInstance().getConnectWifiName();//wifi连接成功，获取连接的wifi名称
            }
        } else if (state == 5) {
            //连接WiFi信号弱
            errorText = getString(R.string.tooth_brush_wifi_signal_weak);
            mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, 2000);

        } else if (state == 6) {
            //wifi密码错误
            errorText = getString(R.string.tooth_brush_wifi_password_error);
            mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, 2000);

        } else if (state == 7) {
            //wif未联网
            errorText = getString(R.string.tooth_brush_wifi_ip_error);
            mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, 2000);

        }
    }

    /**
     * 连接的wifi 名称
     *
     * @param wifiName
     */
    @Override
    public void onConnectedWifiName(String wifiName) {
        //再去获取ID
        mHandler.sendEmptyMessage(CHECKID);
        // Stored in the object from getToothConfigBean, whose getWifiName WifiInfoListActivity
        // shows as the current network.
        getToothConfigBean().setWifiName(wifiName.trim());

    }

    /**
     * 返回did
     *
     * @param newDid
     */
    @Override
    public void onGetDeviceId(long newDid) {

        // A device id of 0 while connected counts as not yet reachable; a nonzero id confirms
        // success.
        if (isConnectSuccess) {
            if (newDid != 0) {//设备已经连接WIFI，获取设备ID，确认配置成功
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessage(CONNECTSUCCESS);
                tv_config_status.setText(getResources().getString(R.string.tooth_brush_config_wifi_success));
            } else {//连服务器失败
                chekId++;
                if (chekId <= 4) {
                    // Retries wait 1, 2, 3 and 4 s (10 s in all). After the fourth 0 no request is
                    // sent, and the 45-second deadline ends the run.
                    mHandler.sendEmptyMessageDelayed(CHECKID, chekId * 1000);//最多4次
                }
            }
        }
    }

    @Override
    public void onScanFinish() {

    }

    @Override
    public void onScanWifiInfo(int i, String macaddress, int rssi, int encryptiontype, int wifieststause) {

    }


    @Override
    public void onScanWifiName(int i, String wifinamestr) {

    }


    /**
     * 清除WiFi结果
     */
    @Override
    public void onClearWifiResult(int result) {
        // Only result 0 clears the stored network name.
        if (result == 0) {//清除WiFi结果成功
            if (getToothConfigBean() != null)
                getToothConfigBean().setWifiName("");//清除掉连接wifi名称

        }
    }

    @Override
    protected void onClickRight() {

    }

    /**
     * Index into viewList of the green dot, from 0 to 4.
     */
    private int point = 0;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {//取消
            finish();
        } else if (v.getId() == R.id.tv_retry) { //重试
            if (ToothBrushBleData.getInstance() != null) {
                // The saved list is cleared first; RECONNECT then opens the scan screen 400 ms
                // later.
                ToothBrushBleData.getInstance().clearWifiList();//清除wifi另存
            }
            mHandler.sendEmptyMessageDelayed(RECONNECT, 400);

        }
    }

    /**
     * 注销广播
     */
    private void unRegisterBroad() {
        // unregisterReceiver throws if the receiver is no longer registered, which happens when
        // finish runs a second time; the catch absorbs it.
        try {
            if (broadcastReceiver != null)
                unregisterReceiver(broadcastReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 注册广播：监听ble状态
     */
    private void registerBroad() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both actions replace errorText and show the failure screen after 2 s; they are
                // no longer received after finish unregisters the receiver.
                if (intent.getAction().equals(BaseConfig.BROAD_BLE_CONNECT_FAIL)) {//本地
                    errorText = getString(R.string.tooth_brush_device_dis_connect_try_again);
                    mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, 2000);
                } else if (intent.getAction().equals(BaseConfig.BROAD_BLE_CLOSE)) {//本地
                    errorText = getString(R.string.tooth_brush_device_ble_close_try_again);
                    mHandler.sendEmptyMessageDelayed(CONNECTWIFIFAIL, 2000);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BaseConfig.BROAD_BLE_CONNECT_FAIL);
        intentFilter.addAction(BaseConfig.BROAD_BLE_CLOSE);
        AppUtils.registerAppReceiver(this, broadcastReceiver, intentFilter);
    }
}
