/*
 * Waiting screen shown while a Bluetooth link to the device is being made before Wi-Fi setup.
 * initData loads the device, shows its image, registers a receiver for connection broadcasts and
 * switches the views to the connecting state. A success broadcast opens WifiInfoListActivity and
 * closes this screen. A failure broadcast swaps in a failed state with retry and cancel buttons.
 * Retry goes back to the connecting state and broadcasts a rescan request, and the receiver is
 * unregistered in finish.
 */
package zalvotia.net.toothbrush.Activity.Wifi;

import zalvotia.net.toothbrush.Activity.BaseActivity;
import zalvotia.net.toothbrush.BaseConfig;
import zalvotia.net.toothbrush.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.AppUtils;

/**
 * <p>
 * 蓝牙连接界面
 */

public class BleConnectingActivity extends BaseActivity implements View.OnClickListener {


    private ImageView img_scan_device_ico;

    private ImageView imgScaning;
    private BroadcastReceiver mBroadCastReceiver;

    private TextView tv_retry;
    private TextView tv_connect_state;
    private TextView tv_connect_fail;
    private TextView tv_cancel;
    private Device mDevice;

    private TextView connect_tip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toothbrush_wifi_connect;
    }

    @Override
    protected void initView() {
        // Raises the shared Wi-Fi configuration flag as soon as this screen's views are set up.
        BaseConfig.isConfigWifi = true;
        // Keeps the screen awake while waiting, since the connection may take a while with no user
        // input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        img_scan_device_ico = (ImageView) findViewById(R.id.img_scan_device_ico);
        imgScaning = (ImageView) findViewById(R.id.img_scaning);
        connect_tip = (TextView) findViewById(R.id.connect_tip);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_connect_fail = (TextView) findViewById(R.id.tv_connect_fail);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        tv_connect_state = (TextView) findViewById(R.id.tv_connect_state);


    }

    @Override
    protected void initData() {
        // If no device matches deviceId, the method returns before the receiver is created.
        // mBroadCastReceiver then stays null, which finish checks, and the connecting state is
        // never shown.
        mDevice = DBHelper.getInstance().findDevice(deviceId);
        if (mDevice == null) {
            return;
        }
        GlideShowImgUtil.showDefaultImg(this, DeviceTypeUtils.getDeviceBindImage(mDevice.getType()), mDevice.getBindUrl(),img_scan_device_ico);
        mBroadCastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(BaseConfig.BROAD_BLE_CONNECT_SUCESS))//连接成功
                {
                    // The next screen is opened first, and then this one finishes so it leaves the
                    // back stack and its receiver is unregistered.
                    startActivity();
                    finish();
                } else if (intent.getAction().equals(BaseConfig.BROAD_BLE_CONNECT_FAIL))//连接失败
                {
                    setConnectFail();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // The connecting action is in the filter, but onReceive has no branch for it, so it has no
        // effect.
        intentFilter.addAction(BaseConfig.BROAD_BLE_CONNECTING);
        intentFilter.addAction(BaseConfig.BROAD_BLE_CONNECT_FAIL);
        intentFilter.addAction(BaseConfig.BROAD_BLE_CONNECT_SUCESS);
        AppUtils.registerAppReceiver(this, mBroadCastReceiver, intentFilter);
        setConnecting();

    }

    /**
     * 设置连接失败
     */
    private void setConnectFail() {
        connect_tip.setVisibility(View.GONE);
        // The drawable is checked for null before it is cast. The cast assumes the image holds an
        // AnimationDrawable.
        if (imgScaning.getDrawable() != null)
            ((AnimationDrawable) imgScaning.getDrawable()).stop();
        imgScaning.setVisibility(View.GONE);
        tv_retry.setVisibility(View.VISIBLE);
        tv_connect_fail.setVisibility(View.VISIBLE);
        tv_cancel.setVisibility(View.VISIBLE);
        tv_connect_state.setText(getResources().getString(R.string.tooth_brush_connect_fail));
        // The retry and cancel listeners are attached only once the failed state is first shown.
        // Before that, both buttons are hidden.
        tv_retry.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

    }

    /**
     * 设置正在连接
     */
    private void setConnecting() {
        connect_tip.setVisibility(View.VISIBLE);
        imgScaning.setVisibility(View.VISIBLE);

        // The animation is restarted on every entry to this state, including after a retry.
        if (imgScaning.getDrawable() != null)
            ((AnimationDrawable) imgScaning.getDrawable()).start();

        tv_retry.setVisibility(View.GONE);
        tv_connect_fail.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
        tv_connect_state.setText(getResources().getString(R.string.tooth_brush_connecting));
    }

    @Override
    public void finish() {
        super.finish();
        // This is null when initData returned early because no device was found.
        if (mBroadCastReceiver != null) {
            unregisterReceiver(mBroadCastReceiver);
        }
        if (imgScaning != null) {
            ((AnimationDrawable) imgScaning.getDrawable()).stop();
        }
        // The view reference is cleared after its animation is stopped.
        imgScaning = null;
    }

    /**
     * 启动WifiInfoListActivity
     */
    private void startActivity() {
        startActivity(new Intent(this, WifiInfoListActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onClickRight() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void onClick(View view) {
        // Retry shows the connecting state again before asking for a rescan by broadcast. The
        // result comes back through the same success or fail broadcasts.
        if (view.getId() == R.id.tv_retry)//重试
        {
            setConnecting();
            Intent intent = new Intent(BaseConfig.BROAD_BLE_RESCAN);
            sendBroadcast(intent);

        } else//返回
        {
            // Any other click finishes the screen. Only tv_cancel has this listener besides retry.
            finish();
        }
    }
}
