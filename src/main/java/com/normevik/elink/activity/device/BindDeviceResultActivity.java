/*
 * Shows the outcome of a bind attempt in a BindDeviceStatusFragment filled from the launching
 * intent's extras. When the result is BIND_SUCCESS, it posts a message that starts
 * BindDeviceOkActivity after one second, forwarding the same device, key and icon extras. Any
 * other result, including a missing extra, leaves the status shown. Retry returns RESULT_OK and
 * finishes, while cancel ends the add-device flow and broadcasts add-done.
 */
package com.normevik.elink.activity.device;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.modulebase.utils.L;

import java.lang.ref.WeakReference;

/**
 * 绑定设备结果
 */
public class BindDeviceResultActivity extends AppBaseActivity implements View.OnClickListener {

    private BindDeviceStatusFragment bindDeviceStatusFragment;
    /**
     * Kept as a raw WeakReference and handed to AddDeviceManageUtil so exitActivity can end this
     * screen with the rest of the flow.
     */
    private WeakReference mWeakReference;

    /**
     * Compared with the "result" extra; an intent without that extra is treated as BIND_FAILURE.
     */
    public static int BIND_SUCCESS = 200;
    public static int BIND_FAILURE = 400;

    private int result;//绑定结果

    private static final int CONNECT_SUCCESS = 1;
    /**
     * Delay in milliseconds between showing success and opening BindDeviceOkActivity.
     */
    private int time = 1000;

    private String mac;

    private int deviceType;
    private int deviceVid;
    private int devicePid;
    private String mBindiconUrl;//绑定图片
    private String mIconUrl;//列表图片
    private String randomStr;
    private String keyStr;
    private String mUnitStr;
    private String mVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device_result;
    }

    @Override
    protected void initView() {
        mWeakReference = new WeakReference(this);
        AddDeviceManageUtil.getInstance().addActivity(mWeakReference);
        Intent intent = getIntent();
        if (intent != null) {
            deviceType = intent.getIntExtra("deviceCid", 0);
            deviceVid = intent.getIntExtra("deviceVid", 0);
            devicePid = intent.getIntExtra("devicePid", 0);
            mac = intent.getStringExtra("deviceMac");
            mUnitStr = intent.getStringExtra("deviceUnitAll");
            mVersion = intent.getStringExtra("device_version");
            mBindiconUrl = intent.getStringExtra("BingIconUrl");
            mIconUrl = intent.getStringExtra("IconUrl");
            result = intent.getIntExtra("result", BIND_FAILURE);
            randomStr = intent.getStringExtra("randomStr");
            keyStr = intent.getStringExtra("keyStr");
        }

        if (bindDeviceStatusFragment == null) {
            bindDeviceStatusFragment = new BindDeviceStatusFragment();
        }

        // A null bind icon URL is passed as an empty string.
        bindDeviceStatusFragment.setInit(deviceType, deviceVid, devicePid, mBindiconUrl == null ? "" : mBindiconUrl, false, result, mac);
        //添加fragment
        if (bindDeviceStatusFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(bindDeviceStatusFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, bindDeviceStatusFragment).commit();
        }
         // Only a success result schedules the move forward; failure waits for the user's retry or
         // cancel.
         initStatus(result);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_device_retry: {//重试
                retryBind();
            }
            break;
            case R.id.btn_bind_device_cancel: {//取消按钮
                // Cancel ends the flow and sends the same add-done broadcast, with status true,
                // that BindDeviceOkActivity sends after a completed add.
                AddDeviceManageUtil.getInstance().exitActivity();
                Intent intent = new Intent("add_device_broadcast");
                intent.putExtra("add_device_broadcast_status", true);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void myFinish() {
        super.myFinish();
    }

    /**
     * 重新绑定
     */
    private void retryBind() {
        // RESULT_OK tells the caller, which stays open, to start binding again after this screen closes.
        setResult(RESULT_OK);
        myFinish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    private void initStatus(int s) {
        if (s == BIND_SUCCESS) {
            // The CONNECT_SUCCESS message is handled in uiHandlerMessage once the delay has
            // passed.
            mHandler.sendEmptyMessageDelayed(CONNECT_SUCCESS, time);
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case CONNECT_SUCCESS: {
                // Forwards the extra keys that BindDeviceOkActivity reads in its non-25 branch.
                // device_name and device_info are not sent, so that screen falls back to the
                // type's bind name and sets no info text.
                Intent intent = new Intent(mContext, BindDeviceOkActivity.class);
                intent.putExtra("deviceCid", deviceType);
                intent.putExtra("deviceVid", deviceVid);
                intent.putExtra("devicePid", devicePid);
                intent.putExtra("deviceMac", mac);
                intent.putExtra("deviceUnitAll", mUnitStr);
                intent.putExtra("device_version", mVersion);
                intent.putExtra("BingIconUrl", mBindiconUrl);
                intent.putExtra("IconUrl", mIconUrl);
                intent.putExtra("randomStr", randomStr);
                intent.putExtra("keyStr", keyStr);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
    }
}
