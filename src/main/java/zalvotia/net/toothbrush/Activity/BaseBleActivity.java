package zalvotia.net.toothbrush.Activity;

import zalvotia.net.toothbrush.R;
import zalvotia.net.toothbrush.Utils.SPToothbrush;
import zalvotia.net.toothbrush.Utils.ToothConfig;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.mbluetoothlib.BleBaseActivity;

import java.lang.ref.WeakReference;

/**
 * Base for BLE screens: takes the device from the intent, stores its id for other screens, and can
 * start a timed scan after permissions are granted.
 */
public abstract class BaseBleActivity extends BleBaseActivity implements OnCallbackBle {
    protected Toolbar tb_public_title;
    /**
     * Scan timeout in milliseconds, 30 s.
     */
    private long mTimeOut = 30000;
    protected TextView tv_public_title;
    protected Handler mHandler;
    protected long deviceId;
    /**
     * Placeholder address used when no device record is found for the id.
     */
    protected String mMac = "00:00:00:00:00:00";
    public Device mDevice;

    public BaseBleActivity() {
        mHandler = new MyHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // A missing extra gives 0. If no device has that id, mDevice stays null and the saved
        // device id is left unchanged.
        deviceId = getIntent().getLongExtra("device_id", 0);
        mDevice = DBHelper.getInstance().findDevice(deviceId);
        if (mDevice != null) {
            mMac = mDevice.getMac();
            SPToothbrush.getInstance().setDeviceId(deviceId);
        }
        initWindows();
        findTopView();
        initView();
        initData();
    }

    /**
     * Uses mDevice, which may be null, only when no config exists yet.
     */
    protected ToothBrushConfigBean getToothConfigBean() {
        if (ToothConfig.getInstance() == null){
            ToothConfig.init(mDevice);
        }
        return ToothConfig.getInstance().getToothBrushConfigBean();
    }


    private void findTopView() {
        int statusColor = getResources().getColor(R.color.public_white);
        changstatusBar(statusColor);

    }

    public void changstatusBar(int color) {
        Window window = getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int alpha = 221;
            // Same arithmetic as BaseActivity: white becomes 0xDDFFFFFF.
            color = Color.argb(alpha, 0, 0, 0) + color;
            window.setStatusBarColor(color);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            myFinish();
        } else if (item.getItemId() == R.id.img_public_right) {
            onClickRight();
            ret = false;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    protected void onClickRight() {
    }

    @Override
    public void onBackPressed() {
        myFinish();
        super.onBackPressed();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            myFinish();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    protected void myFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the main BLE screen drops all connections when it is destroyed; other BLE screens
        // leave them open.
        if (this instanceof ToothBrushMainActivity) {
            if (mBluetoothService != null) {
                mBluetoothService.disconnectAll();
            }
        }

    }


    protected void initWindows() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // --------------更改状态栏字体颜色
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * Scanning starts only after the permission check reports success.
     */
    protected void initPermissions() {
        new CheckBluetoothPermissionUtils(this).checkPermissions(strings -> onPermissionsOk());
    }

    private void onPermissionsOk() {
        // Skips the scan when the service is not bound yet or the device at mac is already
        // connected.
        if (mBluetoothService == null || mBluetoothService.getConnectStatus(mMac)) {
            return;
        }
        //开启扫描
        startScanBle(mTimeOut);
    }

    private static class MyHandler extends Handler {
        private WeakReference<BaseBleActivity> mActivity;

        MyHandler(BaseBleActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().uiHandlerMessage(msg);
        }
    }

    protected abstract void uiHandlerMessage(Message msg);

}
