/*
 * Hosts three tab fragments for one stored device and manages its BLE link. onCreate looks the
 * device up by the device_id extra and finishes if none matches; otherwise it registers a receiver
 * for the app's own command broadcasts. Once the Bluetooth service is ready and permissions pass,
 * a scan runs, a matching MAC is connected, and service discovery builds a FasciaGunData wrapper
 * that the commands are forwarded to. Connection state and device status go back out as
 * broadcasts, and a disconnect triggers up to three rescans before failure is reported.
 */
package com.solretro.ailink.modulefasciagun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solretro.ailink.modulefasciagun.activity.BaseActivity;
import com.solretro.ailink.modulefasciagun.ble.FasciaGunData;
import com.solretro.ailink.modulefasciagun.config.BleStatusConfig;
import com.solretro.ailink.modulefasciagun.fragment.HomeFragment;
import com.solretro.ailink.modulefasciagun.fragment.SettingFragment;
import com.solretro.ailink.modulefasciagun.fragment.TutorialFragment;
import com.solretro.ailink.modulefasciagun.util.ScreenUtil;
import com.solretro.ailink.modulefasciagun.util.SpFasciaGun;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.google.android.material.tabs.TabLayout;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;

public class MainActivity extends BaseActivity implements OnCallbackBle, FasciaGunData.FasciaGunCallback {
    private TabLayout tab_layout;
    private HomeFragment mHomeFragment;
    private TutorialFragment mTutorialFragment;
    private SettingFragment mSettingFragment;
    private Fragment mCurFragment;
    private Device mDevice;
    private long mDeviceId;
    private FasciaGunData mFasciaGunData;
    private BleDevice mBleDevice;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    // Reconnect goes through the permission flow instead of scanning directly, so
                    // a scan starts only from onPermissionsOk.
                    case "ACTION_RECONNECT":
                        checkPermission();
                        break;
                    case "ACTION_SET_WORK_STATUS":
                        // The work-status action reads its gear from the same RESULT_SET_GEAR key
                        // that ACTION_SET_GEAR uses; a missing extra defaults to -1 and the
                        // broadcast is dropped.
                        int workStatus = intent.getIntExtra("RESULT_SET_WORK_STATUS", -1);
                        int gearWork = intent.getIntExtra("RESULT_SET_GEAR", -1);
                        if (workStatus == -1 || gearWork == -1) {
                            return;
                        }
                        setWorkStatus(workStatus, gearWork);
                        break;
                    case "ACTION_SET_GEAR":
                        int gear = intent.getIntExtra("RESULT_SET_GEAR", -1);
                        if (gear == -1) {
                            return;
                        }
                        setGear(gear);
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fascia_activity_main);
        tab_layout = findViewById(R.id.tab_layout);

        mDeviceId = getIntent().getLongExtra("device_id", -1);
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);
        // Returning here skips registerReceiver below, so nothing is registered for this activity
        // instance.
        if (mDevice == null) {
            finish();
            return;
        }
        // SpFasciaGun gets the device id before showFragment creates any fragment.
        SpFasciaGun.init(mContext);
        SpFasciaGun.setDeviceId(mDeviceId);

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                showFragment(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // After recreation the fragment manager already holds the old fragments; binding them to
        // the fields and hiding them lets showFragment reuse them instead of adding duplicates to
        // frame_layout.
        if (savedInstanceState != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomeFragment) {
                    mHomeFragment = (HomeFragment) fragment;
                } else if (fragment instanceof TutorialFragment) {
                    mTutorialFragment = (TutorialFragment) fragment;
                } else if (fragment instanceof SettingFragment) {
                    mSettingFragment = (SettingFragment) fragment;
                } else {
                    // Fragments of other types are neither bound nor hidden.
                    continue;
                }
                getSupportFragmentManager().beginTransaction().hide(fragment).commit();
            }
        }
        // The home fragment, position 0, is shown first.
        showFragment(0);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_RECONNECT");
        filter.addAction("ACTION_SET_GEAR");
        filter.addAction("ACTION_SET_WORK_STATUS");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onServiceSuccess() {
        super.onServiceSuccess();
        // The callback is attached before checkPermission so that results from the scan it leads
        // to reach this activity.
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(this);
            checkPermission();
        }
    }

    @Override
    public void onStartScan() {
        setBleStatus(BleStatusConfig.CONNECTING);
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // The MAC check ignores case; stopping the scan before connecting keeps later matches from
        // starting another connect.
        if (mDevice != null && bleValueBean.getMac().equalsIgnoreCase(mDevice.getMac())) {
            mBluetoothService.stopScan();
            mBluetoothService.connectDevice(mDevice.getMac());
            setBleStatus(BleStatusConfig.CONNECTING);
        }
    }

    @Override
    public void onScanTimeOut() {
        setBleStatus(BleStatusConfig.CONNECT_FAIL);
    }

    /**
     * 30 * 1000 = 30000 is passed to every scanLeDevice call, both the first scan and each retry.
     */
    private static final long TIMEOUT = 30 * 1000;

    @Override
    public void onServicesDiscovered(String mac) {
        // A new wrapper is built on each discovery, so after a reconnect the commands go to the
        // newly returned BleDevice.
        mBleDevice = mBluetoothService.getBleDevice(mac);
        mFasciaGunData = new FasciaGunData(mBleDevice);
        mFasciaGunData.setFasciaGunCallback(this);
        // STANDBY is broadcast only after the wrapper exists, so commands that arrive after it
        // pass the null checks in the setters.
        setBleStatus(BleStatusConfig.STANDBY);
    }

    private int mRetryCount = 0;

    /**
     * With Bluetooth present and permitted, the counter goes 0→1→2→3, one rescan each time; a
     * fourth disconnect, or any disconnect without Bluetooth or permission, resets it to 0 and
     * broadcasts CONNECT_FAIL.
     */
    @Override
    public void onDisConnected(String mac, int code) {
        if (CheckBluetoothPermissionUtils.hasBluetooth() && CheckBluetoothPermissionUtils.checkPermissionIsOk(mContext)) {
            if (mRetryCount < 3) {
                mRetryCount++;
                mBluetoothService.scanLeDevice(TIMEOUT);
                return;
            }
        }
        mRetryCount = 0;
        setBleStatus(BleStatusConfig.CONNECT_FAIL);
    }

    @Override
    public void mcuSetTime(int workStatus, int gear) {

    }

    @Override
    public void mcuSetGear(int gear) {
    }

    @Override
    public void mcuDevice(int workStatus, int gear) {

    }

    @Override

    public void bleOpen() {
        checkPermission();
    }

    @Override
    public void bleClose() {
        checkPermission();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws if onCreate returned early and never registered the receiver;
        // the catch lets the rest of teardown run.
        try {
            if (mReceiver != null) {
                unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mFasciaGunData != null) {
            mFasciaGunData.setFasciaGunCallback(null);
            mFasciaGunData = null;
        }
        // mBleDevice is set only in onServicesDiscovered, so nothing is disconnected if discovery
        // never happened.
        if (mBleDevice != null) {
            mBleDevice.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void mcuStatus(int workStatus, int useTime, int curGear, int timeStatus, int time, int pressure, int batteryStatus, int batteryNum, int gear) {
        // Each status report is rebroadcast as ACTION_DEVICE_STATUS with one extra per parameter;
        // the last parameter goes under the SUPPORT_GEAR key, separate from curGear.
        Intent intent = new Intent("ACTION_DEVICE_STATUS");
        intent.putExtra("RESULT_DEVICE_STATUS_WORK_STATUS", workStatus);
        intent.putExtra("RESULT_DEVICE_STATUS_USE_TIME", useTime);
        intent.putExtra("RESULT_DEVICE_STATUS_CUR_GEAR", curGear);
        intent.putExtra("RESULT_DEVICE_STATUS_TIME_STATUS", timeStatus);
        intent.putExtra("RESULT_DEVICE_STATUS_TIME_SECOND", time);
        intent.putExtra("RESULT_DEVICE_STATUS_PRESSURE", pressure);
        intent.putExtra("RESULT_DEVICE_STATUS_BATTERY_STATUS", batteryStatus);
        intent.putExtra("RESULT_DEVICE_STATUS_BATTERY_NUM", batteryNum);
        intent.putExtra("RESULT_DEVICE_STATUS_SUPPORT_GEAR", gear);
        sendBroadcast(intent);
    }

    /**
     * Each step is its own commit: hide the current fragment, create the target lazily, call
     * setBlackStateBar for home or setWhiteStateBar for the other two tabs, then show the target
     * if it is already added or add it to frame_layout.
     */
    private void showFragment(int position) {
        Fragment answerFragment = null;
        if (mCurFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurFragment).commit();
        }
        switch (position) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                }
                answerFragment = mHomeFragment;
                ScreenUtil.setBlackStateBar(getWindow());
                break;
            case 1:
                if (mTutorialFragment == null) {
                    mTutorialFragment = new TutorialFragment();
                }
                answerFragment = mTutorialFragment;
                ScreenUtil.setWhiteStateBar(getWindow());
                break;
            case 2:
                if (mSettingFragment == null) {
                    mSettingFragment = new SettingFragment();
                }
                answerFragment = mSettingFragment;
                ScreenUtil.setWhiteStateBar(getWindow());
                break;
        }

        // A position outside 0 to 2 returns here after the current fragment is already hidden,
        // leaving mCurFragment unchanged and no fragment shown.
        if (answerFragment == null) {
            return;
        }
        // isAdded separates restored or earlier-shown fragments from new ones, so the same
        // instance is never added twice.
        if (answerFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(answerFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, answerFragment).commit();
        }

        this.mCurFragment = answerFragment;
    }

    public void checkPermission() {
        super.initPermissions();
    }

    @Override
    protected void onPermissionsOk() {
        super.onPermissionsOk();
        // mDevice is null only when onCreate found no stored device, and then no scan starts.
        if (mDevice == null) {
            return;
        }
        mBluetoothService.scanLeDevice(TIMEOUT);
    }

    public void disconnect() {
        if (mBleDevice != null) {
            mBleDevice.disconnect();
        }
    }

    /**
     * Before services are discovered, or after onDestroy clears the wrapper, these setters do
     * nothing.
     */
    public void setWorkStatus(int workStatus, int gear) {
        if (mFasciaGunData != null) {
            mFasciaGunData.appDevice(workStatus, gear);
        }
    }

    public void setGear(int gear) {
        if (mFasciaGunData != null) {
            mFasciaGunData.appSetGear(gear);
        }
    }

    public void setCountdown(int status, int time) {
        if (mFasciaGunData != null) {
            mFasciaGunData.appSetTime(status, time);
        }
    }

    /**
     * Connection state goes out as an ACTION_BLE_STATUS broadcast carrying one BleStatusConfig
     * value, not through a direct listener.
     */
    private void setBleStatus(int status) {
        Intent intent = new Intent("ACTION_BLE_STATUS");
        intent.putExtra("RESULT_BLE_STATUS", status);
        sendBroadcast(intent);
    }
}
