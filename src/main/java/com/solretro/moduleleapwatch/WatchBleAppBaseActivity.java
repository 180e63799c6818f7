/*
 * Base for the watch screens that talk to the watch. onCreate sets the screen up as the plain base
 * does, then starts the watch service through WatchServiceUtils and binds AILinkWatchServer.
 * mConnection stores the service in mBluetoothService and calls onServiceSuccess. It calls
 * onServiceErr instead if the binder is of another kind or the service drops; onCreate does the
 * same if the binding fails. The scan and connect helpers go through mBluetoothService and do
 * nothing until it is set. onDestroy calls the subclass's unbindServices before unbinding, so
 * subclasses can detach their callbacks while the service is still held.
 */
package com.solretro.moduleleapwatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solretro.moduleleapwatch.ble.ZalvoTiaWatchData;
import com.solretro.moduleleapwatch.service.AILinkWatchServer;
import com.solretro.moduleleapwatch.service.WatchServiceUtils;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.modulebase.dialog.HintDataDialogFragment;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * Base of the watch screens that talk to the watch: as WatchAppBaseActivity, and it binds the
 * watch's service (AILinkWatchServer, in mBluetoothService), then calls onServiceSuccess (or
 * onServiceErr when it can't be had) and unbindServices when the screen closes.
 */
public abstract class WatchBleAppBaseActivity extends AppCompatActivity {

    protected String TAG = this.getClass().getName();
    protected Context mContext;
    protected Handler mHandler = new MyHandler(this);
    protected Toolbar mToolbar;
    protected TextView mTvTopTitle;
    protected AILinkWatchServer mBluetoothService;
    protected ZalvoTiaWatchData mZalvoTiaWatchData;
    /**
     * True only while a bindService call has succeeded and has not been undone. It keeps onDestroy
     * from unbinding a connection that was never bound.
     */
    private boolean mBound;
    /**
     * Built on first need and reused for every later disconnect hint.
     */
    private HintDataDialogFragment mDisDialog;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Both checks are needed. The binder must be the Bluetooth library's binder, and the
            // service behind it must be the watch's own server.
            if (service instanceof ELinkBleServer.BluetoothBinder
                    && ((ELinkBleServer.BluetoothBinder) service).getService() instanceof AILinkWatchServer) {
                mBluetoothService = (AILinkWatchServer) ((ELinkBleServer.BluetoothBinder) service).getService();
                onServiceSuccess();
            } else {
                onServiceErr();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this only when the service is lost unexpectedly, not when this
            // screen unbinds itself.
            mBluetoothService = null;
            onServiceErr();
        }
    };

    private static class MyHandler extends Handler {
        private final WeakReference<WatchBleAppBaseActivity> mActivity;

        MyHandler(WatchBleAppBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().uiHandlerMessage(msg);
        }
    }

    /**
     * Ui线程更新数据
     */
    protected abstract void uiHandlerMessage(Message msg);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding below happens even when the layout id is 0.
        if (getLayoutId() != 0) {
            initWindows();
            setContentView(getLayoutId());
            mContext = this;
            init();
        }
        WatchServiceUtils.startWatchServer(this);
        mBound = bindService(new Intent(this, AILinkWatchServer.class), mConnection, Context.BIND_AUTO_CREATE);
        // A failed bindService leaves mBound false and reports the error at once, since no
        // connection callback will come.
        if (!mBound) {
            onServiceErr();
        }
    }

    /**
     * Scans for the watch (AILink devices) for timeOut ms (0: until stopScanBle).
     */
    protected void startScanBle(long timeOut) {
        // Before onServiceSuccess the field is null and the request is skipped without notice. The
        // same holds for the other helpers below.
        if (mBluetoothService != null) {
            mBluetoothService.scanLeDevice(timeOut, new UUID[]{BleConfig.UUID_SERVER_AILINK});
        }
    }

    protected void stopScanBle() {
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
        }
    }

    protected void disconnectAll() {
        if (mBluetoothService != null) {
            mBluetoothService.disconnectAll();
        }
    }

    protected void connectBle(String mac) {
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
            mBluetoothService.connectDevice(mac);
        }
    }

    protected void initPermissions() {
        // onPermissionsOk is the hook subclasses override; it runs from the permission check's
        // callback.
        new CheckBluetoothPermissionUtils(this).checkPermissions(granted -> onPermissionsOk());
    }

    protected void onPermissionsOk() {
    }

    /**
     * The watch is not connected: says so, and the screen closes when it is confirmed.
     */
    protected void HintConnectDisDialog() {
        // A screen that is closing gets no dialog.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (mDisDialog == null) {
            mDisDialog = HintDataDialogFragment.newInstance().setTitle(null)
                    .setContent(getString(R.string.watch_disconnect_tips), true)
                    .setCancel("", 0)
                    .setOk(getString(R.string.watch_btn_title_confirm), 0)
                    .setCancelBlank(false)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            myFinish();
                        }
                    });
        }
        mDisDialog.show(getSupportFragmentManager());
    }

    public abstract void onServiceSuccess();

    public abstract void onServiceErr();

    public abstract void unbindServices();

    protected void initWindows() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected final void init() {
        findTopView();
        initView();
        initData();
        initListener();
    }

    /**
     * Same title-bar setup as WatchAppBaseActivity: the toolbar is optional, and its back arrow
     * goes to myFinish.
     */
    protected void findTopView() {
        mToolbar = findViewById(R.id.tb_public_title);
        mTvTopTitle = findViewById(R.id.tv_public_title);
        if (mToolbar != null) {
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.drawable.back);
            mToolbar.setNavigationOnClickListener(v -> myFinish());
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's right icon is handled here; other items go to the default handling.
        if (item.getItemId() == R.id.img_public_right) {
            onClickRight();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The toolbar's right icon (menu item img_public_right) was clicked.
     */
    protected void onClickRight() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void myFinish() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        // This runs before unbindService, while mBluetoothService is still set. Unbinding doesn't
        // call onServiceDisconnected, and the field isn't cleared here.
        unbindServices();
        // unbindService on a connection that isn't bound throws IllegalArgumentException, which
        // this flag prevents.
        if (mBound) {
            mBound = false;
            unbindService(mConnection);
        }
    }
}
