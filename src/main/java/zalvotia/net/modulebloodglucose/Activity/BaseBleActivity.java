/*
 * Main-screen base for a Bluetooth glucose meter. onCreate reads device_id from the intent, loads
 * that device, keeps its MAC and stores its id in SPGlucose for the secondary screens. It then
 * wires the toolbar and three bottom tabs, calls initView and initData, and selects tab 0. A tab
 * click calls selectTab, which sets the title and right menu items, then the matching
 * bottom_*_click hook. A local REFRESH_DEVICE_DATA broadcast reloads the device and reapplies the
 * current tab; the receiver is removed in onDestroy.
 */
package zalvotia.net.modulebloodglucose.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.BleBaseActivity;
import com.normevik.modulebase.config.BroadcastConfig;

import java.lang.ref.WeakReference;

import zalvotia.net.modulebloodglucose.R;
import zalvotia.net.modulebloodglucose.Utils.SPGlucose;

/**
 * 血糖仪主页的基类：由外壳以 device_id 打开，连接蓝牙服务；标题栏（标题、右侧两个按钮）与底部三个页签
 * （测量、数据、设置）。
 */
public abstract class BaseBleActivity extends BleBaseActivity implements View.OnClickListener {
    /**
     * Scan timeout that startScan hands to startScanBle.
     */
    private static final long SCAN_TIME_OUT = 30_000;
    protected Device mDevice;
    /**
     * Kept as is when no device matches the intent id.
     */
    protected String mac = "00:00:00:00:00:00";
    protected Toolbar tb_public_title;
    protected TextView tv_public_title;
    protected MenuItem item;
    protected MenuItem item1;
    protected Handler mHandler = new MyHandler(this);
    private LinearLayout tab_bottom_measure_ll, tab_bottom_history_ll, tab_bottom_personal_ll;
    private ImageView tab_bottom_measure_iv, tab_bottom_history_iv, tab_bottom_personal_iv;
    private TextView tab_bottom_measure_tv, tab_bottom_history_tv, tab_bottom_personal_tv;
    /**
     * Selected tab: 0 measure, 1 data, 2 settings. onClick uses it to ignore taps on the tab
     * already shown.
     */
    private int whoSelect = 0;
    /** 设置页改名后发 REFRESH_DEVICE_DATA：重读设备，标题栏显示新名 */
    private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads by the current device's id; with no current device or no stored row, nothing
            // changes.
            Device device = mDevice == null ? null : DBHelper.getInstance().findDevice(mDevice.getDeviceId());
            if (device != null) {
                mDevice = device;
                // Reapplying the selected tab rewrites the title with the new name, except on tab
                // 1.
                selectTab(whoSelect);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // 0 when the extra is missing, which normally finds no device.
        long deviceId = getIntent().getLongExtra("device_id", 0);
        mDevice = DBHelper.getInstance().findDevice(deviceId);
        if (mDevice != null) {
            mac = mDevice.getMac();
            // Stored only for a device that was found, so otherwise the secondary screens keep the
            // previously stored id.
            SPGlucose.getInstance().setDeviceId(deviceId);
        }
        tb_public_title = findViewById(R.id.tb_public_title);
        tv_public_title = findViewById(R.id.tv_public_title);
        // Unlike BaseActivity there is no null check here: every subclass layout must contain the
        // toolbar and all the tab views.
        tb_public_title.setTitle("");
        setSupportActionBar(tb_public_title);
        tb_public_title.setNavigationIcon(R.drawable.back_white);
        tab_bottom_measure_ll = findViewById(R.id.tab_bottom_measure_ll);
        tab_bottom_history_ll = findViewById(R.id.tab_bottom_history_ll);
        tab_bottom_personal_ll = findViewById(R.id.tab_bottom_personal_ll);
        tab_bottom_measure_iv = findViewById(R.id.tab_bottom_measure_iv);
        tab_bottom_history_iv = findViewById(R.id.tab_bottom_history_iv);
        tab_bottom_personal_iv = findViewById(R.id.tab_bottom_personal_iv);
        tab_bottom_measure_tv = findViewById(R.id.tab_bottom_measure_tv);
        tab_bottom_history_tv = findViewById(R.id.tab_bottom_history_tv);
        tab_bottom_personal_tv = findViewById(R.id.tab_bottom_personal_tv);
        tab_bottom_measure_ll.setOnClickListener(this);
        tab_bottom_history_ll.setOnClickListener(this);
        tab_bottom_personal_ll.setOnClickListener(this);
        initView();
        initData();
        // This can run before the menu exists, leaving item and item1 null here;
        // onCreateOptionsMenu applies the matching visibility later.
        selectTab(0);
        // Registered only after the views exist, because onReceive calls selectTab.
        LocalBroadcastManager.getInstance(this).registerReceiver(deviceReceiver, new IntentFilter(BroadcastConfig.REFRESH_DEVICE_DATA));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(deviceReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A hook fires only on a real tab change, after selectTab has updated the bar.
        if (id == R.id.tab_bottom_measure_ll && whoSelect != 0) {
            selectTab(0);
            bottom_measure_click();
        } else if (id == R.id.tab_bottom_history_ll && whoSelect != 1) {
            selectTab(1);
            bottom_history_click();
        } else if (id == R.id.tab_bottom_personal_ll && whoSelect != 2) {
            selectTab(2);
            bottom_personal_click();
        }
    }

    /**
     * 选中的页签用主题色；标题只在测量页显示设备名，右侧按钮只在测量页（添加记录）与数据页（分享）显示
     */
    private void selectTab(int which) {
        whoSelect = which;
        int on = getResources().getColor(R.color.bloodglucos_them);
        int off = getResources().getColor(R.color.lightGrayTextColor);
        tab_bottom_measure_tv.setTextColor(which == 0 ? on : off);
        tab_bottom_history_tv.setTextColor(which == 1 ? on : off);
        tab_bottom_personal_tv.setTextColor(which == 2 ? on : off);
        tab_bottom_measure_iv.setSelected(which == 0);
        tab_bottom_history_iv.setSelected(which == 1);
        tab_bottom_personal_iv.setSelected(which == 2);
        // On tab 1 the title is left untouched, so the data page can set its own text.
        if (which != 1) {
            tv_public_title.setText(mDevice != null ? mDevice.getDeviceName() : "");
        }
        if (item != null) {
            item.setVisible(which != 2);
            item.setIcon(which == 1 ? R.mipmap.bloodsugar_share_ic : R.mipmap.bloodsugar_add_ic);
        }
        // item1 is only ever hidden here; on tab 1 it keeps whatever visibility a subclass gave
        // it.
        if (item1 != null && which != 1) {
            item1.setVisible(false);
        }
    }

    protected void startScan() {
        startScanBle(SCAN_TIME_OUT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bloodglucose_toolbar_menu, menu);
        item = menu.findItem(R.id.img_public_right);
        item1 = menu.findItem(R.id.img_public_right1);
        item.setIcon(R.mipmap.bloodsugar_add_ic);
        // Matches what selectTab would set for the tab that is current when the menu is built.
        item.setVisible(whoSelect != 2);
        item1.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Finishes directly; there is no myFinish hook here as there is in BaseActivity.
            finish();
            return true;
        } else if (menuItem.getItemId() == R.id.img_public_right) {
            onClickRight();
            return true;
        } else if (menuItem.getItemId() == R.id.img_public_right1) {
            onClickRight1();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void bottom_measure_click();

    protected abstract void bottom_history_click();

    protected abstract void bottom_personal_click();

    protected abstract void onClickRight();

    protected abstract void onClickRight1();

    protected abstract void uiHandlerMessage(Message msg);

    private static class MyHandler extends Handler {
        private final WeakReference<BaseBleActivity> mActivity;

        MyHandler(BaseBleActivity activity) {
            // Same weak-reference, main-looper pattern as BaseActivity's handler.
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() != null) {
                mActivity.get().uiHandlerMessage(msg);
            }
        }
    }
}
