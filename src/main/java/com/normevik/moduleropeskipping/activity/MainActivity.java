package com.normevik.moduleropeskipping.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.RopeSkipRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.BleBaseActivity;
import com.normevik.modulebase.utils.SP;
import com.normevik.moduleropeskipping.Ble.ELinkBleServerUtil;
import com.normevik.moduleropeskipping.Ble.OnRopeSkipCallBack;
import com.normevik.moduleropeskipping.Ble.RopeSkippingBleData;
import com.normevik.moduleropeskipping.Fragment.FragmentToActivity;
import com.normevik.moduleropeskipping.Fragment.HomeFragment;
import com.normevik.moduleropeskipping.Fragment.SettingFragment;
import com.normevik.moduleropeskipping.R;
import com.normevik.moduleropeskipping.Utils.DataListener;
import com.normevik.moduleropeskipping.Utils.DataUtils;
import com.normevik.moduleropeskipping.Utils.OtaNetUtil;
import com.normevik.moduleropeskipping.Utils.SPropeSkipping;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

/**
 * 跳绳的入口 (cid 47, extras device_id/device_name): 主页 (HomeFragment) 和设置 (SettingFragment) 两页;
 * 绑定蓝牙服务, 搜索并连接设备, 从服务器同步记录.
 */
public class MainActivity extends BleBaseActivity implements FragmentToActivity, OnCallbackBle, OnRopeSkipCallBack,
        OnMcuParameterListener, DataListener, ELinkBleServerUtil.OnOtherListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Device mDevice;
    private User mUser;
    private HomeFragment homeFragment;
    private SettingFragment settingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rope_skipping_main);
        mDevice = DBHelper.getInstance().findDevice(getIntent().getLongExtra("device_id", 0));
        mUser = DBHelper.getInstance().findUserMain();
        if (mDevice == null || mUser == null) {
            finish();
            return;
        }
        SPropeSkipping.getInstance().setDeviceId(mDevice.getDeviceId());
        SPropeSkipping.getInstance().setUserId(mUser.getSubUserId());
        if (DataUtils.getInstance() != null) {
            DataUtils.getInstance().clearInstance();
        }
        DataUtils.init(SP.getInstance().getToken(), mDevice, mUser, this);
        DataUtils.getInstance().getNetData();
        new OtaNetUtil(this, mDevice);

        homeFragment = new HomeFragment();
        settingFragment = new SettingFragment();
        for (com.normevik.moduleropeskipping.Fragment.BaseFragment fragment : new com.normevik.moduleropeskipping.Fragment.BaseFragment[]{homeFragment, settingFragment}) {
            fragment.setDevice(mDevice);
            fragment.setUser(mUser);
            fragment.setFragmentToActivity(this);
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.rope_main_fl, homeFragment)
                .add(R.id.rope_main_fl, settingFragment)
                .hide(settingFragment)
                .commitNow();
        RadioGroup rg = findViewById(R.id.rg_rope_main);
        rg.setOnCheckedChangeListener((group, checkedId) -> showPage(checkedId == R.id.rb_rope_home ? homeFragment : settingFragment));
    }

    private void showPage(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .hide(fragment == homeFragment ? settingFragment : homeFragment)
                .show(fragment)
                .commit();
    }

    @Override
    public void onServiceSuccess() {
        ELinkBleServerUtil.seteLinkBleServer(mBluetoothService);
        ELinkBleServerUtil.setOnOtherListener(this);
        ELinkBleServerUtil.setOnRopeSkipMainCallBack(this);
        mBluetoothService.setOnCallback(this);
        if (mBluetoothService.getConnectStatus(mDevice.getMac())) {
            onServicesDiscovered(mDevice.getMac());
        } else {
            new CheckBluetoothPermissionUtils(this).checkPermissions(permissions -> scan());
        }
    }

    private void scan() {
        if (mBluetoothService != null) {
            homeFragment.scanView();
            mBluetoothService.scanLeDevice(30 * 1000);
        }
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(null);
            mBluetoothService.disconnect(mDevice == null ? "" : mDevice.getMac());
        }
        ELinkBleServerUtil.setOnRopeSkipMainCallBack(null);
        ELinkBleServerUtil.setOnOtherListener(null);
        ELinkBleServerUtil.seteLinkBleServer(null);
        RopeSkippingBleData.clear();
        if (DataUtils.getInstance() != null) {
            DataUtils.getInstance().clearInstance();
        }
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        if (bleValueBean.getMac().equalsIgnoreCase(mDevice.getMac())) {
            mBluetoothService.stopScan();
            mBluetoothService.connectDevice(bleValueBean.getMac());
        }
    }

    @Override
    public void onScanTimeOut() {
        homeFragment.disConnectView();
    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (!mac.equalsIgnoreCase(mDevice.getMac())) {
            return;
        }
        BleDevice bleDevice = mBluetoothService.getBleDevice(mac);
        RopeSkippingBleData.init(bleDevice);
        if (bleDevice != null) {
            bleDevice.setOnMcuParameterListener(this);
        }
        homeFragment.synDataView();
    }

    @Override
    public void onDisConnected(String mac, int code) {
        if (mDevice != null && mac.equalsIgnoreCase(mDevice.getMac())) {
            RopeSkippingBleData.clear();
            homeFragment.disConnectView();
        }
    }

    @Override
    public void bleClose() {
        homeFragment.bleCloseView();
    }

    @Override
    public void bleOpen() {
        scan();
    }

    @Override
    public void onMcuBatteryStatus(int status, int battery) {
        SPropeSkipping.getInstance().saveBattery(battery);
        homeFragment.refreshBattery(battery);
    }

    /**
     * 跳绳页面报告的连接状态: 1 搜索中, 2 已连接, 3 搜索超时, 4 蓝牙关闭
     */
    @Override
    public void onConnect(int status) {
        if (status == 1) {
            homeFragment.scanView();
        } else if (status == 2) {
            homeFragment.connectedView();
        } else if (status == 3) {
            homeFragment.disConnectView();
        } else {
            homeFragment.bleCloseView();
        }
    }

    /**
     * 1 重新连接, 6 头像, 7 目标已改
     */
    @Override
    public void onEvent(int code, Object value) {
        if (code == 1) {
            scan();
        } else if (code == 7 && value instanceof User) {
            mUser = (User) value;
            DataUtils.getInstance().setUser(mUser);
            settingFragment.setUser(mUser);
        }
    }

    @Override
    public void onNeedRefreshUI() {
        handler.post(() -> {
            if (!isFinishing() && homeFragment.isAdded()) {
                homeFragment.setUser(mUser);
            }
        });
    }

    /**
     * 没有跳绳页面时跳绳结束 (在设备上开始的一次): 保存它
     */
    @Override
    public void onRopeSkipFinish(RopeSkipRecord skipRecord) {
        if (skipRecord.getTotalNum() >= 20 && skipRecord.getTotalTime() >= 5) {
            DataUtils.getInstance().AddNewData(skipRecord, "[]", false);
        }
    }

    @Override
    public void onCurrentData(int status, int skipMode, int targetNum, int skipNum, int skipTime) {
    }

    @Override
    public void onResultTimerAndCountDownNum(int mode, int value) {
    }

    @Override
    public void onHandshakeSuccess() {
    }

    @Override
    public void onResultStatus(int error, int status) {
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
