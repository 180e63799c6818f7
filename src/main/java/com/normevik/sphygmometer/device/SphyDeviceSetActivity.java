/*
 * Settings screen for one blood-pressure device, chosen by the "device_id" intent extra and loaded
 * from the local database. initView binds the widgets, initData fills them from the Device record
 * and preferences, and initListener wires the controls; the widget fields stay null until initView
 * has run. Unit and alarm changes go to SPSphy preferences at once and reach the hardware only
 * while a connected SphyDevice is held; the BLE service callbacks set and clear that reference.
 * Rename and delete go to the server through DeviceHttpUtils, and the local record is changed only
 * after a 200 reply. myFinish writes the Device record back to the database.
 */
package com.normevik.sphygmometer.device;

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

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialog;
import com.normevik.modulebase.dialog.MyToast;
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
import com.normevik.sphygmometer.R;
import com.normevik.module4GSphygmometer.SphyBleAppBaseActivity;
import com.normevik.sphygmometer.SphyMainNewActivity;
import com.normevik.sphygmometer.ble.SphyDevice;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.normevik.sphygmometer.db.SPSphy;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description  : SphyDeviceSetActivity.</p>
 */

public class SphyDeviceSetActivity extends SphyBleAppBaseActivity implements View.OnClickListener, OnSettingUnit, SphyDevice.OnAlarmListener, OnCallbackDis {

    private ImageView deviceicon_img;
    private TextView mac_address_tv, remove_device_btn;
    private SwitchCompat sphy_alarm_switch;
    private UnitSwitchView sphy_device_unit;
    private MyTextHintImage firmware_update_view;
    private AppCompatCheckedTextView shortcut_view;
    /**
     * Starts as "" rather than null so the equalsIgnoreCase call in onDisConnected cannot throw
     * before initData has set the MAC.
     */
    private String mMac = "";
    private Device mDevice;
    private long mAppUserId, mDeviceId;
    private String mToken;
    private DeviceHttpUtils mDeviceHttpUtils;
    private HintDataDialog mHintDataDialog;
    private MoveDataDialog mMoveDataDialog;
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * Non-null only while the device is connected: set in onServiceSuccess and
     * onServicesDiscovered, cleared in onDisConnected and bleClose.
     */
    private SphyDevice mSphyDevice;
    /**
     * Counts taps on the firmware row; it is never reset, so the fifth tap and every later one
     * show the VID/PID toast.
     */
    private int versionShow = 0;
    //单位
    private int mUnit = 0;

    private ConstraintLayout cons_google_fit;
    private Switch sw_google_fit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sphy_device_setting;
    }


    @Override
    protected void initListener() {
        mac_address_tv.setOnClickListener(this);
        firmware_update_view.setOnClickListener(this);
        remove_device_btn.setOnClickListener(this);
        shortcut_view.setOnClickListener(this);
        sphy_device_unit.setOnSwitchListener((view, units) -> {
            initUnit(units);
        });
        // The preference is written before the device call, so the switch state is kept even when
        // no device is connected.
        sphy_alarm_switch.setOnCheckedChangeListener((compoundButton, b) -> {
            SPSphy.getInstance().setAlarm(mMac, b);
            if (mSphyDevice != null) {
                mSphyDevice.setAlarm(b);
            }
        });

        // The Google Fit row is shown and made clickable only when the third-party preference
        // allows it.
        if (SPThird.getInstance().isShowGoogleFit()) {
            cons_google_fit.setVisibility(View.VISIBLE);
            cons_google_fit.setOnClickListener(this);
        } else {
            cons_google_fit.setVisibility(View.GONE);
        }
    }

    /**
     * With a connected device, the Device record is not changed here; getUnit writes it once the
     * device confirms, or puts the selector back. Without one, the record is changed at once and
     * saved by myFinish.
     */
    private void initUnit(int units) {
        // A static flag on the main activity, set on every switch even if the chosen unit is
        // unchanged.
        SphyMainNewActivity.sphyUnitIsChanged = true;
        mUnit = units;
        if (mSphyDevice != null) {
            mSphyDevice.setUnit(units);
        } else {
            mDevice.setUnit1(units);
        }
        SPSphy.getInstance().putUnitId(mUnit);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.mac_address_tv) {
            showMoveName(mDevice.getDeviceName());

        } else if (i == R.id.firmware_update_view) {
            // Example: after four earlier taps the count reaches 5 and the toast shows "VID=<vid>
            // PID=<pid>".
            versionShow++;
            if (versionShow >= 5) {
                MyToast.makeText(mContext, "VID=" + mDevice.getVid() + " PID=" + mDevice.getPid(), Toast.LENGTH_SHORT);
            }

        } else if (i == R.id.remove_device_btn) {
            showDeleteDevice();

        } else if (i == R.id.shortcut_view) {
            AppStart.createShortCut(mContext, SphyDeviceSetActivity.class, mDeviceId, 4,
                    R.drawable.type_baby_scale_ic, mDevice.getDeviceName());
        } else if (i == R.id.cons_google_fit) {
            openGoogleFit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent is what makes initData read the new device_id instead of the
        // one the activity was started with.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {

        if (getIntent() != null) {
            // A missing extra gives -1, and an id with no stored device gives a null record;
            // either way the screen closes.
            mDeviceId = getIntent().getLongExtra("device_id", -1);
            mDevice = DBHelper.getInstance().findDevice(mDeviceId);
            if (mDevice == null || mDeviceId == -1) {
                finish();
                return;
            }
        }
        mMac = mDevice.getMac();
        mAppUserId = SP.getInstance().getAppUserId();
        mToken = SP.getInstance().getToken();
        // A null unit is stored as 0 (mmHg), and mUnit keeps its current value.
        if (mDevice.getUnit1() == null) {
            mDevice.setUnit1(0);
        } else {
            mUnit = mDevice.getUnit1();
        }
        mac_address_tv.setText(TextUtils.setTitleText(this, mDevice.getDeviceName(), getResources().getColor(R.color.blackTextColor), 14, mMac));
        // A null version is saved to the database as an empty string straight away, not only on
        // finish.
        if (mDevice.getVersion() == null) {
            mDevice.setVersion("");
            DBHelper.getInstance().updateDevice(mDevice);
        }
        firmware_update_view.setTextHint(mDevice.getVersion() == null ? "" : mDevice.getVersion());
        sphy_alarm_switch.setChecked(SPSphy.getInstance().getAlarm(mMac));
        // An empty or null list of supported units falls back to both codes. Example: a device
        // that reports only [1] offers Kpa alone.
        List<Integer> bloodPressureUnits = BleUnitUtils.getUnits("4", mDevice.getSupportUnit());
        if (bloodPressureUnits == null) {
            bloodPressureUnits = new ArrayList<>();
        }
        if (bloodPressureUnits.size() <= 0) {
            bloodPressureUnits.add(0);
            bloodPressureUnits.add(1);
        }
        // Builds (code, label) pairs such as (0,"mmHg") and (1,"Kpa"); any other code is labelled
        // mmHg, because getBloodPressureUnitStr treats unknown codes as its default.
        ArrayList<Pair<Integer, String>> units = new ArrayList<>();
        for (Integer bloodPressureUnit : bloodPressureUnits) {
            units.add(new Pair<>(bloodPressureUnit, SphyUnitUtil.getBloodPressureUnitStr(bloodPressureUnit)));
        }
        sphy_device_unit.setUnits(units);
        sphy_device_unit.setColorTextSelect(mContext.getResources().getColor(R.color.public_white));
        sphy_device_unit.setColorTextUnSelect(mContext.getResources().getColor(R.color.blackTextColor));
        // Selects the stored unit after the options are set.
        sphy_device_unit.setSelectValue(mUnit);

        //监听某个设备的更新
        CallbackDisIm.getInstance().addListListener(SphyDeviceSetActivity.this);

        //VID,PID自定义Icon
        GlideShowImgUtil.showDefaultImgDevice(
                mContext,
                DeviceTypeUtils.getDeviceBindImage(mDevice.getType()),
                mDevice.getBindUrl(),
                deviceicon_img);
        // Given the device type, VID, PID and the user's credentials, together with the icon view
        // that was just filled.
        CustomizeLayoutUtils mCustomizeLayoutUtils = new CustomizeLayoutUtils();
        mCustomizeLayoutUtils.init(this, deviceicon_img, SP.getInstance().getAppUserId(), SP.getInstance().getToken(), mDevice.getType(), mDevice.getVid(), mDevice.getPid());
    }


    @Override
    protected void initView() {
        firmware_update_view = (MyTextHintImage) findViewById(R.id.firmware_update_view);
        sphy_device_unit = (UnitSwitchView) findViewById(R.id.sphy_device_unit);
        remove_device_btn = (TextView) findViewById(R.id.remove_device_btn);
        mac_address_tv = (TextView) findViewById(R.id.mac_address_tv);
        shortcut_view = (AppCompatCheckedTextView) findViewById(R.id.shortcut_view);
        sphy_alarm_switch = (SwitchCompat) findViewById(R.id.sphy_alarm_switch);
        deviceicon_img = (ImageView) findViewById(R.id.deviceicon_img);
        cons_google_fit = findViewById(R.id.cons_google_fit);
        sw_google_fit = findViewById(R.id.sw_google_fit);
    }


    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void unbindServices() {

    }


    @Override
    public void onServiceErr() {

    }

    @Override
    public void onServiceSuccess() {
        // mBluetoothService comes from the base class. If the service has no BleDevice for this
        // MAC, mSphyDevice stays null and unit changes only reach the local record.
        if (mBluetoothService != null) {
            BleDevice bleDevice = mBluetoothService.getBleDevice(mMac);
            if (bleDevice != null) {
                mSphyDevice = SphyDevice.getInstance(bleDevice);
                mSphyDevice.setOnSettingUnit(this);
            }
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        // The MAC is compared without regard to case; callbacks for other devices are ignored.
        if (mac.equalsIgnoreCase(mDevice.getMac())) {
            BleDevice bleDevice = mBluetoothService.getBleDevice(mac);
            if (bleDevice != null) {
                mSphyDevice = SphyDevice.getInstance(bleDevice);
                mSphyDevice.setOnSettingUnit(this);
            }
        }
    }

    @Override
    public void onDisConnected(String mac, int mConnectStatus) {
        // Dropping the reference sends later unit changes to the Device record instead of the
        // hardware.
        if (mMac.equalsIgnoreCase(mac)) {
            mSphyDevice = null;
        }
    }

    @Override
    public void bleClose() {
        mSphyDevice = null;
    }

    /**
     * A reply code of 0 commits the pending mUnit to the record. A code of 1 (failed) or any other
     * code (not supported) resets the selector to the record's last confirmed unit, while SPSphy
     * keeps the value written in initUnit.
     */
    @Override
    public void getUnit(byte units) {
        if (units == 0) {
            L.i(TAG, "设置单位成功");
            mDevice.setUnit1(mUnit);
        } else if (units == 1) {
            L.iw(TAG, "设置单位失败");
            sphy_device_unit.setSelectValue(mDevice.getUnit1());
        } else {
            L.iw(TAG, "设置单位不支持");
            sphy_device_unit.setSelectValue(mDevice.getUnit1());
        }
    }

    @Override
    public void onAlarm(boolean isOpen, int alarm) {
        // Only logs. The alarm preference was already written in the switch listener, whatever the
        // device replies.
        if (alarm == 0) {
            L.i(TAG, "设置语音成功:" + isOpen);
        } else if (alarm == 1) {
            L.iw(TAG, "设置语音失败:" + isOpen);
        } else if (alarm == 2) {
            L.iw(TAG, "设置语音不支持:" + isOpen);
        }
    }

    @Override
    protected void myFinish() {
        // Saves the record on finish, so any unit or version change made on this screen reaches
        // the database.
        DBHelper.getInstance().updateDevice(mDevice);
        super.myFinish();
    }

    /**
     * 删除设备
     */
    private void showDeleteDevice() {
        // Uses the ok_bt and cancel_bt labels. deleteDevice is called only from tvCancelListener,
        // and tvSucceedListener does nothing.
        mHintDataDialog = new HintDataDialog(mContext, " ", mContext.getString(R.string.delete_device_tips_title),
                true, getResources().getString(R.string.ok_bt), getResources().getString(R.string.cancel_bt), new HintDataDialog.DialogListener() {
            @Override
            public void tvSucceedListener(View view) {
            }

            @Override
            public void tvCancelListener(View view) {
                deleteDevice();
            }
        });
        mHintDataDialog.show();
    }

    private void deleteDevice() {
        if (mDeviceHttpUtils == null) {
            mDeviceHttpUtils = new DeviceHttpUtils();
        }
        // Returns without a request or a loading dialog when there is no user, no token or no
        // valid id.
        if (mAppUserId == 0 || mToken == null || mToken.equals("") || mDeviceId == -1) {
            return;
        }
        showLoading();
        mDeviceHttpUtils.postDeleteDevice(mAppUserId, mToken, mDeviceId
                , new DeviceHttpUtils.OnDeleteDeviceListener() {
                    @Override
                    public void onSuccess(DeleteDeviceBean bean) {
                        dismissLoading();
                        int c = bean.getCode();
                        // On code 200 the local record is deleted, device lists are told to
                        // refresh, and the app goes to the main route. Other codes are passed on
                        // unchanged.
                        if (c == 200) {
                            DBHelper.getInstance().deleteDevice(mDevice);
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                            ARouter.getInstance().build("/app/MainActivity").navigation();
                        } else {
                            httpDataProcess(c);
                        }
                    }

                    @Override
                    public void onFailed(DeleteDeviceBean throwable) {
                        L.e(TAG, "网络异常");
                        dismissLoading();
                        // A network failure is reported through the same handler as code 400.
                        httpDataProcess(400);
                    }
                });
    }

    private void showMoveName(String deviceName) {
        mMoveDataDialog = new MoveDataDialog(mContext, new MoveDataDialog.DialogListener() {
            @Override
            public void tvSucceedListener(View view, String name) {
                // An empty name closes the dialog and sends no request.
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

    private void moveDeviceName(String deviceName) {
        if (mDeviceHttpUtils == null) {
            mDeviceHttpUtils = new DeviceHttpUtils();
        }
        if (mAppUserId == 0 || mToken == null || mToken.equals("") || mDeviceId == -1) {
            return;
        }
        showLoading();
        // Sends the new name together with the record's current room, MAC, type, VID and PID.
        mDeviceHttpUtils.postUpdateDevice(mAppUserId, mToken, mDeviceId, mDevice.getRoomId(), deviceName, mDevice.getMac(), mDevice.getType(),mDevice.getVid(),mDevice.getPid(), new DeviceHttpUtils.OnUpdateDeviceListener() {
            @Override
            public void onSuccess(UpdateDeviceBean bean) {
                dismissLoading();
                int c = bean.getCode();
                if (c == 200) {
                    // The label, the record and the database are updated only after the server
                    // accepts the name. The dialog closes only in this case, so it stays open
                    // after a failure.
                    mac_address_tv.setText(TextUtils.setTitleText(SphyDeviceSetActivity.this, deviceName, getResources().getColor(R.color.blackTextColor), 14, mMac));
                    mDevice.setDeviceName(deviceName);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                    DBHelper.getInstance().updateDevice(mDevice);
                    if (mMoveDataDialog != null) {
                        mMoveDataDialog.cancel();
                    }
                } else {
                    // Any code other than 200 is reported as 400, unlike deleteDevice, which
                    // passes the server's code on.
                    httpDataProcess(400);
                }
            }

            @Override
            public void onFailed(UpdateDeviceBean throwable) {
                L.e(TAG, "网络异常");
                dismissLoading();
                httpDataProcess(400);
            }
        });
    }

    /**
     * 网络判断方法
     */
    private void httpDataProcess(int code) {
        // Hands the code to the shared HttpCodeIm handler.
        HttpCodeIm.getInstance().onCode(code);
    }


    @Override
    protected void onDestroy() {
        // Unregisters from CallbackDisIm, matching the registration made in initData.
        super.onDestroy();
        //取消监听设备的更新
        CallbackDisIm.getInstance().removeListener(this);
    }

    /**
     * 正在加载
     */
    private void showLoading() {
        // One dialog fragment is created and then reused for every request on this screen.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * 关闭正在加载
     */
    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the switch shows the state set in HealthKitActivity on
        // return.
        refreshThird();
    }

    private void refreshThird() {
        // The Google Fit state is looked up with the ids stored in SPSphy, not with this screen's
        // mDeviceId.
        boolean openHealthkit = SPThird.getInstance().IsOpenHealthkit(SPSphy.getInstance().getSphyId(), SPSphy.getInstance().getSphyDeviceId());
        sw_google_fit.setChecked(openHealthkit);
    }

    private void openGoogleFit() {
        //跳转到googlefit
        Intent intent = new Intent(mContext, HealthKitActivity.class);
        boolean openHealthkit = SPThird.getInstance().IsOpenHealthkit(SPSphy.getInstance().getSphyId(), SPSphy.getInstance().getSphyDeviceId());
        // HealthKitActivity receives the current on/off state, the two message strings, and the
        // same SPSphy ids that refreshThird reads.
        intent.putExtra("openhe_googlefit", openHealthkit);
        intent.putExtra("error_tip", getString(R.string.share_google_fit_err));
        intent.putExtra("describe", getString(R.string.share_google_fit_describe));
        intent.putExtra("deviceid", SPSphy.getInstance().getSphyDeviceId());
        intent.putExtra("subiD", SPSphy.getInstance().getSphyId());
        startActivity(intent);
    }
}
