/*
 * Drives the Wi‑Fi provisioning screen for one device and then hands the device on to
 * BindDeviceOkActivity. initData reads the Wi‑Fi name, password, device serial and optional device
 * JSON from the Intent, starts sending the credentials through WifiModuleUtils and arms a
 * 60‑second timeout. When onEvent reports completion, the device details come either from the
 * passed JSON or from up to three server lookups by chip id, and then from a customization lookup.
 * The result shows as success and, after a short delay, opens the bind result screen. A timeout or
 * failed lookups switch to the failure view with retry and cancel.
 */
package com.normevik.elink.activity.device;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.solretro.wifilib.WifiModuleUtils;
import com.google.gson.Gson;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.app.bean.HttpDevice;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeviceBySNBean;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.AnimationTextView;

public class ConfigWifiActivity extends AppBaseActivity implements View.OnClickListener, WifiModuleUtils.OnWifiEventListener {
    private ImageView iv_device_icon;
    private AnimationTextView tv_device_config_status;
    private TextView tv_wifi_name;
    private TextView tv_config_fail_reson;
    private TextView tv_tip;
    private TextView tv_retry;
    private TextView tv_cancel;
    private WifiModuleUtils wifiModuleUtils;

    /**
     * Message codes posted to mHandler and handled in uiHandlerMessage; they must stay distinct.
     */
    private final int TIME_OUT = 1;//配网超时
    private final int SUCCESS = 2;//配网成功
    private final int GETDEVICE = 3;//配网获取设备信息
    private int cid;
    private String wifiName;
    private String mWifiPassword;
    private String deviceStr;
    private HttpDevice httpDevice;
    private DeviceHttpUtils deviceHttpUtils;
    /**
     * Counts server lookups for the GETDEVICE retry loop and is reset to 0 once the loop gives up.
     */
    private int requestNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_config_wifi;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Each case is reached only through messages this class posts with mHandler: the 60 s
        // timeout, the delayed success jump and the lookup retries.
        switch (msg.what) {
            case TIME_OUT:
                showFailView();
                break;
            case SUCCESS:
                // The device, possibly enriched by getCidPidVid, is serialized again so the next
                // screen gets its latest icon, name, Wi‑Fi name and serial.
                Intent intent = new Intent(this, BindDeviceOkActivity.class);
                deviceStr = new Gson().toJson(httpDevice);
                intent.putExtra("devicestr", deviceStr);
                intent.putExtra("deviceCid", cid);
                startActivity(intent);
                // Retry in onClick returns RESULT_OK, so RESULT_CANCELED here tells the caller not
                // to start provisioning again after a successful bind.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case GETDEVICE:
                // Runs at most three lookups, 3 s apart after each empty or failed reply:
                // requestNum goes 0→1, 1→2, 2→3, and the fourth GETDEVICE message shows failure
                // instead.
                if (requestNum < 3) {
                    getDeviceDetail();
                    requestNum++;
                } else {
                    mHandler.removeMessages(GETDEVICE);
                    showFailView();
                    requestNum = 0;
                }
                break;
        }
    }

    private String deviceSn;

    @Override
    protected void initData() {
        mTvTopTitle.setText("");
        cid = getIntent().getIntExtra("deviceCid", 0);
        wifiName = getIntent().getStringExtra("wifiname");
        deviceStr = getIntent().getStringExtra("devicestr");
        deviceSn = getIntent().getStringExtra("device_sn");
        // Without a serial nothing starts: no timeout is armed and nothing is sent.
        if (deviceSn == null) {
            return;
        }
        mWifiPassword = getIntent().getStringExtra("wifipassword");

        if (deviceStr != null) {
            // A supplied device JSON is used as is, which lets onEvent skip the server lookup; it
            // still gets the serial and Wi‑Fi name taken from this Intent.
            httpDevice = JsonHelper.transToObject(deviceStr, HttpDevice.class);
            httpDevice.setImei(deviceSn);
            httpDevice.setWifiName(wifiName);
        }
        showConfigView();

        int imgId = DeviceTypeUtils.getDeviceBindImage(cid);
        // The default image is chosen by cid, and the URL comes from the parsed device only when
        // it carries a bind icon.
        GlideShowImgUtil.showDefaultImg(this, imgId, (httpDevice != null && httpDevice.getBingIconUrl() != null) ? httpDevice.getBingIconUrl() : "", iv_device_icon);

        // Arms the overall timeout of 60000 ms (60 s); onEvent removes it when code 3 arrives.
        mHandler.sendEmptyMessageDelayed(TIME_OUT, 60000);
        if (deviceSn == null) {
            return;
        }
        // The module is configured before startSendData is called. The serial has "ELINK" replaced
        // by "K", so "ELINK123" is sent as "K123".
        wifiModuleUtils = new WifiModuleUtils(this, this);
        wifiModuleUtils.setLoopSendEnable(false);
        wifiModuleUtils.setInterval(5);
        wifiModuleUtils.startSendData(wifiName, mWifiPassword, deviceSn.replace("ELINK", "K"));

    }

    @Override
    protected void initView() {
        iv_device_icon = (ImageView) findViewById(R.id.iv_device_icon);
        tv_device_config_status = (AnimationTextView) findViewById(R.id.tv_device_config_status);
        tv_wifi_name = (TextView) findViewById(R.id.tv_wifi_name);
        tv_config_fail_reson = (TextView) findViewById(R.id.tv_config_fail_reson);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_retry.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }


    @Override
    protected void initListener() {
    }


    @Override
    public void onClick(View v) {
        // Retry closes this screen with RESULT_OK so the caller can start again; cancel closes it
        // with RESULT_CANCELED.
        if (v.getId() == R.id.tv_retry) {
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.tv_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    //显示配网失败
    private void showFailView() {
        tv_device_config_status.setTextColor(getResources().getColor(R.color.red));
        tv_device_config_status.stopAnim();
        tv_device_config_status.setText(getString(R.string.wifi_config_fail));
        tv_tip.setText(getString(R.string.wifi_config_fail_tip));
        tv_config_fail_reson.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.VISIBLE);
        tv_retry.setVisibility(View.VISIBLE);
        tv_wifi_name.setVisibility(View.GONE);
        // Sending stops here because both the timeout and the exhausted lookup loop end in this
        // view.
        wifiModuleUtils.end();
    }

    //显示正在配网
    private void showConfigView() {
        // The failure widgets are reset only when coming back from the failure state, which is
        // when the fail reason is visible.
        if (tv_config_fail_reson.getVisibility() == View.VISIBLE) {
            tv_config_fail_reson.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            tv_retry.setVisibility(View.GONE);
            tv_wifi_name.setVisibility(View.VISIBLE);
        }
        tv_device_config_status.setTextColor(getResources().getColor(R.color.blue));
        tv_device_config_status.setText(getString(R.string.wifi_config_ing));
        tv_device_config_status.startAnim();
        tv_tip.setText(getString(R.string.wifi_config_tip));
        tv_wifi_name.setText(getString(R.string.wifi_config_current_wifi, wifiName));
    }

    //显示配网成功 跳转到添加成功页面
    private void showSuccessView() {
        if (tv_config_fail_reson.getVisibility() == View.VISIBLE) {
            tv_config_fail_reson.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            tv_retry.setVisibility(View.GONE);
            tv_wifi_name.setVisibility(View.VISIBLE);
        }
        tv_device_config_status.setTextColor(getResources().getColor(R.color.blue));
        tv_device_config_status.stopAnim();
        tv_device_config_status.setText(getString(R.string.wifi_config_success));
        tv_tip.setText(getString(R.string.wifi_config_tip));
        tv_wifi_name.setText(getString(R.string.wifi_config_current_wifi, wifiName));
        // The success text stays up for 1500 ms before the SUCCESS message opens the bind result
        // screen.
        mHandler.sendEmptyMessageDelayed(SUCCESS, 1500);
    }


    /**
     * 获取当前设备详细信息
     */
    private void getDeviceDetail() {
        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }

        // Takes the last 12 characters of the serial, so deviceSn needs at least 12 characters or
        // substring throws.
        String chipId = DeviceTypeUtils.imeiToChipId(deviceSn.substring(deviceSn.length() - 12));
        deviceHttpUtils.getDeviceByChipId(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), chipId, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T result) {
                DeviceBySNBean deviceBySNBean = (DeviceBySNBean) result;
                // Only the first device in the reply is used; an empty reply counts as a failure
                // and schedules another attempt.
                if (deviceBySNBean.getData() != null && deviceBySNBean.getData().size() > 0) {
                    httpDevice = deviceBySNBean.getData().get(0);
                    if (httpDevice != null) {
                        httpDevice.setWifiName(wifiName);
                        httpDevice.setImei(deviceSn);
                        getCidPidVid();
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(GETDEVICE, 3000);
                }
            }

            @Override
            public <T> void onFailed(T result) {
                mHandler.sendEmptyMessageDelayed(GETDEVICE, 3000);
            }
        });
    }


    /**
     * 获取当前设备的 icon图标 以及头部显示的图标信息
     */
    private void getCidPidVid() {
        // Both callbacks end in showSuccessView, so a failed customization lookup still completes
        // the bind, only without the custom icons and product name.
        CustomizeInfoUtils.getInstance(this).getCustomizeInfo(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), httpDevice.getType(), httpDevice.getVid(), httpDevice.getPid(), true, new CustomizeInfoUtils.onCustomizeInfoListener() {
            @Override
            public void onSuccess(CustomizeInfo customize) {
                httpDevice.setIconUrl((customize.getIcon()));
                httpDevice.setBingIconUrl(customize.getBindIcon());
                String deviceBindNameByClient = CustomizeInfoUtils.getInstance(ConfigWifiActivity.this).getDeviceBindNameByClient(customize.getCid(), customize.getName());
                httpDevice.setProductName(deviceBindNameByClient);

                // Both icon URLs are preloaded so the next screens can show them without waiting.
                GlideShowImgUtil.prestrain(ConfigWifiActivity.this, customize.getIcon());
                GlideShowImgUtil.prestrain(ConfigWifiActivity.this, customize.getBindIcon());
                showSuccessView();
            }

            @Override
            public void onFailure() {
                showSuccessView();
            }
        });
    }

    @Override
    public void onEvent(final int code) {
        // Posted to the UI thread because the handler touches views, mHandler and fields shared
        // with the UI callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    // Only code 3 is acted on and all other codes are ignored. It cancels the
                    // timeout, stops sending and then either looks the device up or, when JSON was
                    // supplied, goes straight to success.
                    case 3:
                        mHandler.removeMessages(TIME_OUT);
                        wifiModuleUtils.end();
                        if (deviceStr == null || deviceStr.equals("")) {
                            mHandler.sendEmptyMessage(GETDEVICE);
                        } else {
                            showSuccessView();
                        }
                        break;
                }
            }
        });
    }


    @Override
    protected void myFinish() {
        super.myFinish();
        // Stops credential sending whenever the screen is closed through myFinish.
        wifiModuleUtils.end();
    }
}
