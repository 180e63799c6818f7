/*
 * Drives a Wi-Fi setup screen for one device. It reads the network name, MAC and password from the
 * activity's intent and sends them to the device as byte packets through Listener. The device's
 * replies come back through onConfigState, onBleConnectStatus, onWiFiName and onDid. One Handler
 * runs the timed steps: START sends the MAC, CHECK asks for the device id again, TIMEOUT shows the
 * failure panel, SUCCESS shows the success text and FINISH closes the activity. Each reply handler
 * moves or cancels the pending TIMEOUT, so the deadline follows progress. Construct it on a thread
 * with a Looper, give the activity getViewId's layout, then call initView.
 */
package com.normevik.modulebase.WiFiBaseInfo;

import com.normevik.bluetoothlib.utils.BleStrUtils;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.R;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WiFiConfigUtils {

    /**
     * Filled from the intent extras in initData; getWifiMac parses wifi_mac and getPassword splits
     * wifi_password.
     */
    public String wifi_name, wifi_mac, wifi_password;

    /**
     * Set by any 0x86 reply, whatever its state, and cleared by a disconnect report.
     * onBleConnectStatus counts type 3 as connected only while this is true.
     */
    private boolean isConnectSuccess;

    /**
     * Delay before the next device-id query. CHECK adds 1000 each time, and onDid stops scheduling
     * once it reaches 7000, so retries come after 2, 3, 4, 5 and 6 s.
     */
    private int CHECK_TIMEOUT = 2000;


    /**
     * initData overwrites both fields with the default text, so this must be called after initView
     * for the value to last; it also replaces the error about to be shown.
     */
    public void setCustomizeError(String customizeError) {
        this.customizeError = customizeError;
        error = customizeError;
    }

    private String customizeError;
    /**
     * Text put into tv_error when TIMEOUT fires. Disconnect reports in onBleConnectStatus choose
     * which text it is.
     */
    private String error;
    private Device device;
    private Intent tryIntent;
    private int check_error = 0;
    private MyHandler myHandler;
    private AppCompatActivity appCompatActivity;
    private ImageView iv_icon;
    private TextView tv_current_wifi;
    public Toolbar tb_public_title;
    public TextView tv_public_title, tv_retry, tv_cancel, tv_connect_state, tv_error;

    public LinearLayout ll_config_fail, ll_config_ing;

    /**
     * Message codes for myHandler, each handled in MyHandler.handleMessage.
     */
    private final int START = 0, TIMEOUT = 1, SUCCESS = 2, FINISH = 3, CHECK = 4, GetWiFiState = 5;

    private Listener listener;

    /**
     * The handler is created here, so construction must happen on a thread that has a Looper,
     * normally the main thread.
     */
    public WiFiConfigUtils(AppCompatActivity activity, Device device, Intent tryIntent, Listener listener) {
        appCompatActivity = new WeakReference<AppCompatActivity>(activity).get();
        this.listener = listener;
        this.device = device;
        this.tryIntent = tryIntent;
        this.myHandler = new WeakReference<>(new MyHandler()).get();
    }


    /**
     * Layout whose ids initView looks up; the activity should use it as its content before
     * initView runs.
     */
    public int getViewId() {
        return R.layout.activity_base_wifi_config;
    }

    /**
     * Only the title view is null-checked; the other views are assumed present in the current
     * content.
     */
    public void initView() {
        tv_connect_state = appCompatActivity.findViewById(R.id.tv_connect_state);
        tv_current_wifi = appCompatActivity.findViewById(R.id.tv_current_wifi);
        tb_public_title = appCompatActivity.findViewById(R.id.tb_public_title);
        tv_public_title = appCompatActivity.findViewById(R.id.tv_public_title);
        tv_retry = appCompatActivity.findViewById(R.id.tv_try);
        tv_cancel = appCompatActivity.findViewById(R.id.tv_cancel);
        iv_icon = appCompatActivity.findViewById(R.id.iv_icon);
        ll_config_fail = appCompatActivity.findViewById(R.id.ll_config_fail);
        ll_config_ing = appCompatActivity.findViewById(R.id.ll_config_ing);
        tv_error = appCompatActivity.findViewById(R.id.tv_error);
        if (tv_public_title != null) {
            tv_public_title.setText("");
            tb_public_title.setTitle("");
            appCompatActivity.setSupportActionBar(tb_public_title);
            tb_public_title.setBackgroundColor(appCompatActivity.getResources().getColor(R.color.public_white));
        }

        initData();
    }

    private void initData() {
        wifi_name = appCompatActivity.getIntent().getStringExtra("WIFI_NAME");
        wifi_mac = appCompatActivity.getIntent().getStringExtra("WIFI_MAC");
        wifi_password = appCompatActivity.getIntent().getStringExtra("WIFI_PASSWORD");
        error = appCompatActivity.getString(R.string.wifi_base_connect_wifi_fail_1);
        customizeError = appCompatActivity.getString(R.string.wifi_base_connect_wifi_fail_1);
        tv_current_wifi.setText(appCompatActivity.getString(R.string.wifi_config_current_wifi, wifi_name));
        //发起下发mac
        myHandler.sendEmptyMessageDelayed(TIMEOUT, 45000);
        // The 45 s timeout armed just before this bounds the whole setup until a reply handler
        // moves it. START then sends the MAC packet after 1 s.
        myHandler.sendEmptyMessageDelayed(START, 1000);
        // A stored custom bind icon is loaded over the type's default image; without one, the
        // default image for the device type is used.
        CustomizeInfo bindIcon = DBHelper.getInstance().getCustomize().getCustomizeInfo(device.getType(), device.getVid(), device.getPid());
        if (bindIcon != null && bindIcon.getBindIcon() != null) {
            GlideShowImgUtil.showDefaultImg(appCompatActivity, DeviceTypeUtils.getDeviceBindImage(device.getType()), bindIcon.getBindIcon(), iv_icon);
        } else {
            iv_icon.setImageResource(DeviceTypeUtils.getDeviceBindImage(device.getType()));
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appCompatActivity.finish();
            }
        });

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry relaunches tryIntent and closes this screen, so the new attempt starts
                // with fresh timers and state.
                appCompatActivity.startActivity(tryIntent);
                appCompatActivity.finish();
            }
        });
    }

    /**
     * A branch that re-arms the timeout cancels the pending one first; otherwise the pending
     * timeout stays. Step 0x84 sends the password and step 0x86 asks the device to connect. On a state
     * other than 0, the failure screen appears after 5 s. Step 0x88 allows 15 s for the
     * connection.
     */
    public void onConfigState(int type, int state) {
        if (type == 0x84) {
            if (state == 0) {
                // On success the password goes out as one or more 0x86 packets built by
                // getPassword.
                listener.onSendPaw(getPassword());
            } else {
                myHandler.removeMessages(TIMEOUT);
                myHandler.sendEmptyMessageDelayed(TIMEOUT, 5000);
            }

        } else if (type == 0x86) {
            // Set before the state check, so a 0x86 reply of any state makes a later type 3 report
            // count.
            isConnectSuccess = true;
            if (state == 0) {
                listener.onStartConnect(getConnectWifi());
            } else {
                myHandler.removeMessages(TIMEOUT);
                myHandler.sendEmptyMessageDelayed(TIMEOUT, 5000);
            }
        } else if (type == 0x88) {
            myHandler.removeMessages(TIMEOUT);
            myHandler.sendEmptyMessageDelayed(TIMEOUT, 15000);
        }
    }

    public void onBleConnectStatus(int type, int state) {
        // A type 3 report cancels the timeout without re-arming it; onWiFiName arms the next one
        // after the name check.
        if (type == 3 && isConnectSuccess) {
            //连接成功
            myHandler.removeMessages(TIMEOUT);
            myHandler.removeMessages(GetWiFiState);
            listener.onCheckWiFiName(getConnectWifiName());
        } else if (type == 1) {
            //连接断开
            isConnectSuccess = false;
            // The state picks the text shown if the timeout later fires. A state outside -1..3
            // keeps the previous text.
            if (state == 0) {
                error = customizeError;
            } else if (state == 1) {
                error = appCompatActivity.getString(R.string.wifi_base_connect_wifi_fail_3);
            } else if (state == 2) {
                error = appCompatActivity.getString(R.string.wifi_base_connect_wifi_fail_2);
            } else if (state == 3) {
                error = appCompatActivity.getString(R.string.wifi_base_connect_wifi_fail_4);
            } else if (state == -1) {
                // Asks the listener for its special Wi-Fi state query after 1 s; a type 3 report
                // cancels this if it arrives first.
                myHandler.sendEmptyMessageDelayed(GetWiFiState, 1000);
            }
        }
    }

    /**
     * 设备连接wifi成功
     */
    public void onWiFiName(String connect_wifi) {
        // Gives the device 10 s to report a non-zero id before the failure screen appears.
        myHandler.removeMessages(TIMEOUT);
        myHandler.sendEmptyMessageDelayed(TIMEOUT, 10000);
        listener.onCheckDeviceId(getDeviceDid());
    }

    public void onDid(long did) {
        // A non-zero id ends setup. The pending timeout and retries are dropped, and SUCCESS is
        // queued after 1 s; any earlier SUCCESS is removed so it runs only once.
        if (did != 0) {
            myHandler.removeMessages(TIMEOUT);
            myHandler.removeMessages(CHECK);
            myHandler.removeMessages(SUCCESS);
            myHandler.sendEmptyMessageDelayed(SUCCESS, 1000);
        } else {
            // A zero id means the device is not ready yet. It retries with a growing delay while
            // under 7000; otherwise only the pending timeout remains.
            if (CHECK_TIMEOUT < 7000) {
                myHandler.sendEmptyMessageDelayed(CHECK, CHECK_TIMEOUT);
            }
        }
    }

    /**
     * 获取Wi-Fi MAC
     *
     * @return
     */
    private byte[] getWifiMac() {
        // The layout is 0x84 followed by one byte per colon-separated part, each parsed as a
        // decimal integer. For example, "1:2:3:4:5:6" gives {0x84,1,2,3,4,5,6}.
        byte[] bytes = new byte[7];
        bytes[0] = (byte) 0x84;
        if (wifi_mac != null) {
            if (!wifi_mac.isEmpty()) {
                String[] split = wifi_mac.split(":");
                for (int i = 0; i < split.length; i++) {
                    bytes[i + 1] = (byte) Integer.parseInt(split[i]);
                }
            }

        }

        return bytes;
    }

    /**
     * Splits the password into 0x86 packets of at most 14 bytes: every chunk but the last has flag
     * 1 and the last has flag 0. For example, 30 bytes gives chunks of 14, 14 and 2 with flags 1,
     * 1, 0, while exactly 14 bytes gives one chunk with flag 0.
     */
    private List<byte[]> getPassword() {
        List<byte[]> list = new ArrayList<>();
        if (TextUtils.isEmpty(wifi_password)) {
            // A null or empty password still sends one packet, {0x86, 0}, marking the end of the
            // password.
            list.add(setWifiPwd(0, new byte[0]));
        } else {
            byte[] stringToBytes = BleStrUtils.stringToBytes(wifi_password);
            // If the conversion gives null, the list stays empty and no password packet is built.
            if (stringToBytes != null) {
                if (stringToBytes.length < 14) {
                    list.add(setWifiPwd(0, stringToBytes));
                } else {
                    byte[] temp = stringToBytes;
                    int index = 0;
                    boolean isOk = false;
                    while (!isOk) {
                        if (temp.length > 14) {
                            byte[] b = new byte[14];
                            System.arraycopy(stringToBytes, index, b, 0, b.length);
                            list.add(setWifiPwd(1, b));
                            index += 14;
                            // Only temp's length is used: it tracks how many bytes remain after
                            // index.
                            temp = Arrays.copyOf(stringToBytes, stringToBytes.length - index);
                        } else {
                            byte[] b = new byte[stringToBytes.length - index];
                            System.arraycopy(stringToBytes, index, b, 0, b.length);
                            list.add(setWifiPwd(0, b));
                            isOk = true;
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 写入WI-FI 密码
     *
     * @param type 是否继续 1继续  0结束
     * @param b    需要发送的密码
     * @return
     */
    private byte[] setWifiPwd(int type, byte[] b) {
        if (b != null) {
            // The packet is 0x86, then the continue flag, then the chunk; a null chunk gives only
            // the header byte.
            byte[] bytes = new byte[b.length + 2];
            bytes[0] = (byte) 0x86;
            bytes[1] = (byte) type;
            System.arraycopy(b, 0, bytes, 2, b.length);
            return bytes;
        }
        return new byte[]{(byte) 0x86};
    }

    /**
     * 通知连接wifi
     *
     * @return
     */
    private byte[] getConnectWifi() {
        byte[] b = {(byte) 0x88, 0x01};
        return b;
    }

    /**
     * 检查连接wifi名
     *
     * @return
     */
    private byte[] getConnectWifiName() {
        return new byte[]{(byte) 0x94};
    }

    /**
     * 检查设备ID
     *
     * @return
     */
    private byte[] getDeviceDid() {
        return new byte[]{(byte) 0x93};
    }

    /**
     * Runs on the Looper of the constructing thread. TIMEOUT, SUCCESS and FINISH clear every
     * pending message, so no earlier-queued step runs after the outcome.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START:
                    listener.onSendMac(getWifiMac());
                    break;
                case TIMEOUT:
                    myHandler.removeCallbacksAndMessages(null);
                    // Swaps the progress panel for the failure panel and shows the error chosen by
                    // the latest disconnect report or setCustomizeError.
                    ll_config_fail.setVisibility(View.VISIBLE);
                    ll_config_ing.setVisibility(View.GONE);
                    tv_current_wifi.setVisibility(View.INVISIBLE);
                    tv_connect_state.setTextColor(appCompatActivity.getResources().getColor(R.color.publicWarningRed));
                    tv_connect_state.setText(appCompatActivity.getString(R.string.wifi_config_fail));
                    tv_error.setText(error);
                    break;
                case SUCCESS:
                    myHandler.removeCallbacksAndMessages(null);
                    tv_connect_state.setText(appCompatActivity.getString(R.string.wifi_config_success));
                    // The success text stays for 2 s before FINISH closes the activity.
                    myHandler.sendEmptyMessageDelayed(FINISH, 2000);
                    break;
                case CHECK:
                    // Grows the delay for the next retry; onDid reads it when the reply is zero
                    // again.
                    CHECK_TIMEOUT += 1000;
                    listener.onCheckDeviceId(getDeviceDid());
                    break;
                case FINISH:
                    myHandler.removeCallbacksAndMessages(null);
                    appCompatActivity.finish();
                    break;
                case GetWiFiState:
                    listener.onSpecialGetWiFiState();
                    break;
            }
        }
    }

    /**
     * Builds the outgoing step packets, and the implementer sends them to the device. The device's
     * answers are fed back through onConfigState, onBleConnectStatus, onWiFiName and onDid.
     */
    public interface Listener {
        void onSendMac(byte[] data);

        void onSendPaw(List<byte[]> data);

        /**
         * 联网返回提示
         *
         * @param data
         */
        void onStartConnect(byte[] data);

        /**
         * 检查联网的wifi是否是要连接的wifi
         *
         * @param data
         */
        void onCheckWiFiName(byte[] data);

        void onCheckDeviceId(byte[] data);

        /**
         * 特殊设备
         */
        default void onSpecialGetWiFiState() {
        }
    }
}
