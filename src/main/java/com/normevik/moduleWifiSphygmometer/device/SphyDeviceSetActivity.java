/*
 * Shows and edits the settings of one stored blood-pressure device, loaded from the database by
 * the "device_id" intent extra. Actions in the UI either change the local Device row and
 * preferences or call the device HTTP API: rename, delete. Only delete also leaves the screen and
 * restarts the main activity. When the Bluetooth service holds a connection for this device's MAC,
 * unit and alarm changes are also sent to it through SphyDevice. Unit results come back through
 * getUnit, and connect and disconnect callbacks attach or drop that SphyDevice. The edited row is
 * written back to the database when the back button calls myFinish.
 */
package com.normevik.moduleWifiSphygmometer.device;

import android.content.Intent;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;
import cn.net.zalvotia.modulecustomize.CustomizeModuleUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.bluetoothlib.listener.OnSettingUnit;
import com.normevik.bluetoothlib.utils.BleUnitUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.moduleWifiSphygmometer.R;
import com.normevik.module4GSphygmometer.SphyBleAppBaseActivity;
import com.normevik.moduleWifiSphygmometer.SphyMainNewActivity;
import com.normevik.moduleWifiSphygmometer.WiFi.WiFiInfoListActivity;
import com.normevik.moduleWifiSphygmometer.WiFi.WifiScanDeviceActivity;
import com.normevik.sphygmometer.ble.SphyDevice;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.normevik.moduleWifiSphygmometer.db.SPSphy;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.UnitSwitchView;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压设备设置页面
 */
public class SphyDeviceSetActivity extends SphyBleAppBaseActivity implements View.OnClickListener, OnSettingUnit, SphyDevice.OnAlarmListener, OnCallbackDis {

    /**
     * Row loaded in initData. Name and unit edits are applied to it, and DBHelper writes it back.
     */
    private Device mDevice;
    private long mDeviceId;
    private TextView remove_device_btn;
    private TextView mac_address_tv;
    /**
     * Empty until initData runs. After that it keys the per-device alarm preference and is matched
     * against the MACs in BLE callbacks.
     */
    private String mMac = "";
    /**
     * Non-null only while the Bluetooth service has a BleDevice for mMac. It is set in
     * onServiceSuccess or onServicesDiscovered and cleared on disconnect or bleClose; while null,
     * settings are only stored locally.
     */
    private SphyDevice mSphyDevice;
    private long mAppUserId;//用户id
    private String mToken;//token
    //服务器相关
    private DeviceHttpUtils mDeviceHttpUtils;
    private LoadingIosDialogFragment mDialogFragment;

    /**
     * Tap counter for the firmware row; it goes back to 0 on the fifth tap.
     */
    private int versionShow = 0;

    /**
     * Unit most recently picked on the switch, kept so getUnit can commit it to the row once the
     * device confirms.
     */
    private int mUnit = 0;
    private MyTextHintImage firmware_update_view, tv_wifi_config;

    private HintDataDialog mHintDataDialog;
    private ImageView deviceicon_img;
    private MoveDataDialog mMoveDataDialog;
    private ImageView iv_back;
    private AppCompatCheckedTextView shortcut_view;
    private ConstraintLayout cons_google_fit;
    private UnitSwitchView sphy_device_unit;
    private SwitchCompat sphy_alarm_switch;
    private Switch sw_google_fit;

    @Override
    protected int getLayoutId() {
        return R.layout.sphymometer_wifi_activity_sphy_device_setting;
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initListener() {
        mac_address_tv.setOnClickListener(this);
        firmware_update_view.setOnClickListener(this);
        remove_device_btn.setOnClickListener(this);
        shortcut_view.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_wifi_config.setOnClickListener(this);
        // The switch passes the chosen unit code as its second argument, and initUnit applies it.
        sphy_device_unit.setOnSwitchListener((value, values) -> {
            initUnit(values);
        });
        // The alarm choice is saved per MAC before it is sent, so it persists even when no device
        // is connected.
        sphy_alarm_switch.setOnCheckedChangeListener((compoundButton, b) -> {
            SPSphy.getInstance().setAlarm(mMac, b);
            if (mSphyDevice != null) {
                mSphyDevice.setAlarm(b);
            }
        });

        // The Google Fit row is only visible and clickable when SPThird allows it.
        if (SPThird.getInstance().isShowGoogleFit()) {
            cons_google_fit.setVisibility(View.VISIBLE);
            cons_google_fit.setOnClickListener(this);
        } else {
            cons_google_fit.setVisibility(View.GONE);
        }
    }

    /**
     * With a connected device, the row's unit is updated only when getUnit reports success.
     * Without one, the row is changed right away. The preference unit id is stored in both cases.
     */
    private void initUnit(int unit) {
        SphyMainNewActivity.sphyUnitIsChanged = true;
        this.mUnit = unit;
        if (mSphyDevice != null) {
            mSphyDevice.setUnit(unit);
        } else {
            mDevice.setUnit1(unit);//设置数据库的单位
        }
        SPSphy.getInstance().putUnitId(unit);
    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id; ids that match no branch are ignored.
        int i = v.getId();
        if (i == R.id.mac_address_tv) {
            showMoveName(mDevice.getDeviceName());

        } else if (i == R.id.firmware_update_view) {
            // Taps one to four only count. The fifth resets the counter and shows the module info
            // from CustomizeModuleUtil in a long toast.
            versionShow++;
            if (versionShow >= 5) {
                versionShow = 0;
                String version = CustomizeModuleUtil.getModuleInfo(mDevice.getType(), mDevice.getVid(), mDevice.getPid(), "1.0");
                Toast.makeText(this, version, Toast.LENGTH_LONG).show();
            }

        } else if (i == R.id.remove_device_btn) {
            showDeleteDevice();

        } else if (i == R.id.shortcut_view) {
            AppStart.createShortCut(mContext, SphyDeviceSetActivity.class, mDeviceId, 4, R.drawable.type_baby_scale_ic, mDevice.getDeviceName());

        } else if (i == R.id.iv_back) {
            myFinish();
        } else if (i == R.id.cons_google_fit) {
            openGoogleFit();
        } else if (i == R.id.tv_wifi_config) {
            // Three outcomes: with a SphyDevice instance, open the Wi-Fi info list. Without
            // Bluetooth permission, request it. Otherwise open the scan screen and send a
            // system-wide broadcast to refresh the BLE connection.
            if (SphyDevice.getInstance() != null) {
                Intent intent = new Intent(SphyDeviceSetActivity.this, WiFiInfoListActivity.class);
                startActivity(intent);
            } else if (!CheckBluetoothPermissionUtils.hasBluetooth()) {
                CheckBluetoothPermissionUtils.requestBluetooth(SphyDeviceSetActivity.this);
            } else {
                startActivity(new Intent(mContext, WifiScanDeviceActivity.class));
                sendBroadcast(new Intent("REFRESH_WIFI_BLOOD_PRESSURE_BLE_CONNECT"));
            }
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must replace the old one so that initData reads the new device_id.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // A missing extra gives -1. Either -1 or no matching row finishes the activity, and
            // the return skips all further setup.
            mDeviceId = getIntent().getLongExtra("device_id", -1);
            mDevice = DBHelper.getInstance().findDevice(mDeviceId);
            if (mDevice == null || mDeviceId == -1) {
                finish();
                return;
            }
        }
        mMac = mDevice.getMac();
        mAppUserId = SP.getInstance().getAppUserId();//用户id
        mToken = SP.getInstance().getToken();//token
        // A null stored unit is saved as 0 in the row; otherwise mUnit takes the stored value so
        // the switch opens on it.
        if (mDevice.getUnit1() == null) {
            mDevice.setUnit1(0);
        } else {
            mUnit = mDevice.getUnit1();
        }
        mac_address_tv.setText(TextUtils.setTitleText(mContext, mDevice.getDeviceName(), getResources().getColor(R.color.blackTextColor), 14, "Mac：" + mMac));
        // A null version is stored as an empty string and saved, so the hint below never gets
        // null.
        if (mDevice.getVersion() == null) {
            mDevice.setVersion("");
            DBHelper.getInstance().updateDevice(mDevice);
        } else {
            mDevice.getVersion();
        }
        firmware_update_view.setTextHint(mDevice.getVersion());

        // Reads the alarm state saved per MAC by the switch listener.
        sphy_alarm_switch.setChecked(SPSphy.getInstance().getAlarm(mMac));

        // Supported unit codes come from the device's support value. A null or empty list falls
        // back to codes 0 and 1, and each code is paired with its label for the switch.
        List<Integer> units = BleUnitUtils.getUnits("4", mDevice.getSupportUnit());
        if (units == null) {
            units = new ArrayList<>();
        }
        if (units.size() <= 0) {
            units.add(0);
            units.add(1);
        }
        ArrayList<Pair<Integer, String>> tempUnits = new ArrayList<>();
        for (Integer unit : units) {
            tempUnits.add(new Pair<>(unit, SphyUnitUtil.getBloodPressureUnitStr(unit)));
        }
        sphy_device_unit.setUnits(tempUnits);
        sphy_device_unit.setColorTextSelect(mContext.getResources().getColor(R.color.public_white));
        sphy_device_unit.setColorTextUnSelect(mContext.getResources().getColor(R.color.blackTextColor));

        // Selects the current unit, or 0 if the row had none.
        sphy_device_unit.setSelectValue(mUnit);

        //设置图标和设备名称
        GlideShowImgUtil.showDefaultImgDevice(mContext, DeviceTypeUtils.getDeviceBindImage(mDevice.getType()), mDevice.getBindUrl(), deviceicon_img);
        CustomizeLayoutUtils mCustomizeLayoutUtils = new CustomizeLayoutUtils();
        mCustomizeLayoutUtils.init(this, deviceicon_img, SP.getInstance().getAppUserId(), SP.getInstance().getToken(), mDevice.getType(), mDevice.getVid(), mDevice.getPid());
        // Registers for BLE connect and disconnect callbacks. The listener is removed in
        // unbindServices and in onDestroy.
        CallbackDisIm.getInstance().addListListener(this);

    }

    @Override
    protected void initView() {
        firmware_update_view = findViewById(R.id.firmware_update_view);
        sphy_device_unit = findViewById(R.id.sphy_device_unit);
        remove_device_btn = findViewById(R.id.remove_device_btn);
        mac_address_tv = findViewById(R.id.mac_address_tv);
        shortcut_view = findViewById(R.id.shortcut_view);
        sphy_alarm_switch = findViewById(R.id.sphy_alarm_switch);
        deviceicon_img = findViewById(R.id.deviceicon_img);
        iv_back = findViewById(R.id.iv_back);
        cons_google_fit = findViewById(R.id.cons_google_fit);
        sw_google_fit = findViewById(R.id.sw_google_fit);
        tv_wifi_config = findViewById(R.id.tv_wifi_config);
    }

    /**
     * 删除设备提示
     */

    private void showDeleteDevice() {
        // Deletion starts from the dialog's tvCancelListener callback; the tvSucceedListener
        // callback does nothing.
        mHintDataDialog = new HintDataDialog(mContext, " ", mContext.getString(R.string.delete_device_tips_title), true, getResources().getString(R.string.ok_bt), getResources().getString(R.string.cancel_bt), new HintDataDialog.DialogListener() {
            @Override
            public void tvSucceedListener(View v) {

            }

            @Override
            public void tvCancelListener(View v) {
                deleteDevice();
            }
        });
        mHintDataDialog.show();

    }

    /**
     * 删除设备
     */
    private void deleteDevice() {
        if (mDeviceHttpUtils == null) {
            mDeviceHttpUtils = new DeviceHttpUtils();
        }
        // Returns without a loading dialog or request when there is no user id, the token is null
        // or empty, or the device id is -1.
        if (mAppUserId == 0 || mToken == null || mToken.equals("") || mDeviceId == -1) {
            return;
        }

        showLoading();
        mDeviceHttpUtils.postDeleteDevice(mAppUserId, mToken, mDeviceId, new DeviceHttpUtils.OnDeleteDeviceListener() {
            @Override
            public void onSuccess(DeleteDeviceBean deleteDeviceBean) {
                dismissLoading();

                int code = deleteDeviceBean.getCode();
                // Only code 200 deletes the local row, sends the local refresh broadcast, restarts
                // the main activity on a cleared task, disconnects the device and finishes. Any
                // other code goes to the shared handler.
                if (code == 200) {
                    DBHelper.getInstance().deleteDevice(mDevice);
                    Intent intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    ARouter.getInstance().build("/app/MainActivity").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
                    if (mSphyDevice != null) {
                        mSphyDevice.disconnect();
                    }
                    finish();
                } else {
                    httpDataProcess(code);
                }
            }

            @Override
            public void onFailed(DeleteDeviceBean deleteDeviceBean) {
                L.e(TAG, "网络异常");
                dismissLoading();
                // A network failure is reported to the shared handler as code 400.
                httpDataProcess(400);
            }
        });
    }

    /**
     * 修改设备名称提示
     */
    private void showMoveName(String deviceName) {
        mMoveDataDialog = new MoveDataDialog(mContext, new MoveDataDialog.DialogListener() {
            @Override
            public void tvSucceedListener(View v, String name) {

                // An empty name only closes the dialog, and no request is sent.
                if (android.text.TextUtils.isEmpty(name)) {
                    if (mMoveDataDialog != null) {
                        mMoveDataDialog.cancel();
                    }
                    return;
                }
                moveDeviceName(name);

            }
        }, mContext.getString(R.string.rename_input), deviceName);
        mMoveDataDialog.show();
    }

    /**
     * 修改设备的名称
     */
    private void moveDeviceName(final String name) {
        if (mDeviceHttpUtils == null) {
            mDeviceHttpUtils = new DeviceHttpUtils();
        }
        // Same guard as deleteDevice: without a user id, token or device id, nothing is sent.
        if (mAppUserId == 0 || mToken == null || mToken.equals("") || mDeviceId == -1) {
            return;
        }
        showLoading();
        mDeviceHttpUtils.postUpdateDevice(mAppUserId, mToken, mDeviceId, mDevice.getRoomId(), name, mDevice.getMac(), mDevice.getType(), mDevice.getVid(), mDevice.getPid(), new DeviceHttpUtils.OnUpdateDeviceListener() {
            @Override
            public void onSuccess(UpdateDeviceBean updateDeviceBean) {
                dismissLoading();

                int code = updateDeviceBean.getCode();
                // On 200 the label, the row, the refresh broadcast and the database are all
                // updated, and then the dialog closes. Any other code is passed on as 400 and the
                // dialog stays open.
                if (code == 200) {
                    mac_address_tv.setText(TextUtils.setTitleText(mContext, name, getResources().getColor(R.color.blackTextColor), 14, "Mac：" + mMac));
                    mDevice.setDeviceName(name);

                    Intent intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                    DBHelper.getInstance().updateDevice(mDevice);
                    if (mMoveDataDialog != null) {
                        mMoveDataDialog.cancel();
                    }

                } else {
                    httpDataProcess(400);
                }

            }

            @Override
            public void onFailed(UpdateDeviceBean updateDeviceBean) {
                L.e(TAG, "网络异常");
                dismissLoading();
                //网络异常
                httpDataProcess(400);
            }
        });

    }

    /**
     * 请求服务器的结果处理
     * 处理400以及通用code
     */
    private void httpDataProcess(int code) {
        // Every server result code is handed to the shared HttpCodeIm handler.
        HttpCodeIm.getInstance().onCode(code);
    }

    private void showLoading() {
        // One loading fragment is created lazily and reused for every request.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    public void onServiceSuccess() {
        // The service comes from the base class. A SphyDevice is attached only if the service
        // already holds a BleDevice for this MAC, and this activity is registered to receive unit
        // results.
        if (mBluetoothService != null) {
            BleDevice bleDevice = mBluetoothService.getBleDevice(mMac);
            if (bleDevice != null) {
                mSphyDevice = SphyDevice.getInstance(bleDevice);
                mSphyDevice.setOnSettingUnit(this);
            }
        }
    }

    @Override
    public void unbindServices() {
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onServicesDiscovered(String mac) {
        // MACs are compared case-insensitively, so a discovery for another device is ignored.
        if (mac.equalsIgnoreCase(mDevice.getMac())) {
            BleDevice bleDevice = mBluetoothService.getBleDevice(mac);
            if (bleDevice != null) {
                mSphyDevice = SphyDevice.getInstance(bleDevice);
                mSphyDevice.setOnSettingUnit(this);
            }
        }
    }


    @Override
    public void onDisConnected(String mac, int connectStatus) {
        //断开连接
        if (mMac.equalsIgnoreCase(mac)) {
            mSphyDevice = null;
        }
    }

    @Override
    public void bleClose() {
        mSphyDevice = null;
    }

    @Override
    public void getUnit(byte unit) {
        if (unit == 0) {//成功
            L.i(TAG, "设置单位成功");
            mDevice.setUnit1(mUnit);

        } else if (unit == 1) {//失败
            L.iw(TAG, "设置单位失败");
            sphy_device_unit.setSelectValue(mDevice.getUnit1());//失败恢复单位
        } else {
            L.iw(TAG, "设置单位不支持");
            sphy_device_unit.setSelectValue(mDevice.getUnit1());//失败恢复单位
        }
    }


    @Override
    public void onAlarm(boolean states, int res) {
        if (res == 0) {//成功
            L.i(TAG, "设置语音成功:" + states);

        } else if (res == 1) {//失败
            L.iw(TAG, "设置语音失败:" + states);
        } else if (res == 2) {
            L.iw(TAG, "设置语音不支持:" + states);
        }
    }


    @Override
    protected void myFinish() {
        // Writes the edited row, including unit changes, to the database before the base class
        // closes the screen.
        DBHelper.getInstance().updateDevice(mDevice);
        super.myFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallbackDisIm.getInstance().removeListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The switch is refreshed on every resume, so returning from HealthKitActivity shows the
        // current Google Fit state.
        refreshThird();
    }

    private void refreshThird() {
        boolean isOpen = SPThird.getInstance().IsOpenHealthkit(SPSphy.getInstance().getSphyId(), SPSphy.getInstance().getSphyDeviceId());
        sw_google_fit.setChecked(isOpen);

    }

    private void openGoogleFit() {
        // Passes the current Google Fit state, the error and description texts, and the SPSphy ids
        // to HealthKitActivity.
        Intent i = new Intent(mContext, HealthKitActivity.class);
        i.putExtra("openhe_googlefit", SPThird.getInstance().IsOpenHealthkit(SPSphy.getInstance().getSphyId(), SPSphy.getInstance().getSphyDeviceId()));
        i.putExtra("error_tip", getString(R.string.share_google_fit_err));
        i.putExtra("describe", getString(R.string.share_google_fit_describe));
        i.putExtra("deviceid", SPSphy.getInstance().getSphyDeviceId());
        i.putExtra("subiD", SPSphy.getInstance().getSphyId());

        startActivity(i);
    }
}
