/*
 * Settings screen for one blood pressure meter, loaded from the local database by the device_id
 * intent extra. It shows the name, MAC, unit choice and voice alarm switch, and lets the user
 * rename or delete the device over HTTP, create a shortcut and open the Google Fit page. Unit and
 * alarm changes go to the connected SphyDevice held in mSphyDevice, which the Bluetooth service
 * callbacks set and the disconnect callbacks clear. Without a connection the unit is kept on the
 * Device entity. Entity edits are written back to the database in myFinish.
 */
package com.normevik.module4GSphygmometer.device;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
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
import com.normevik.module4GSphygmometer.R;
import com.normevik.module4GSphygmometer.SphyBleAppBaseActivity;
import com.normevik.module4GSphygmometer.SphyMainNewActivity;
import com.normevik.sphygmometer.ble.SphyDevice;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.normevik.module4GSphygmometer.db.SPSphy;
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
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.UnitSwitchView;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压计设备设置页面
 */
public class SphyDeviceSetActivity extends SphyBleAppBaseActivity implements View.OnClickListener, OnSettingUnit, SphyDevice.OnAlarmListener, OnCallbackDis {
    private String mMac = "";
    private MyTextHintImage firmware_update_view;
    private UnitSwitchView sphy_device_unit;
    private DeviceHttpUtils mDeviceHttpUtils;
    private HintDataDialog mHintDataDialog;
    private long mDeviceId;
    private long mAppUserId;
    private String mToken;
    private LoadingIosDialogFragment mDialogFragment;
    private MoveDataDialog mMoveDataDialog;
    /**
     * Counts taps on the firmware row and is never reset, so every tap from the fifth onward shows
     * the identifier toast.
     */
    private int versionShow = 0;
    private TextView mac_address_tv;
    private Device mDevice;
    private TextView remove_device_btn;
    private AppCompatCheckedTextView shortcut_view;
    private SwitchCompat sphy_alarm_switch;
    /**
     * Set only while the device with mMac is connected and discovered; while it is null, unit
     * changes go to the Device entity instead.
     */
    private SphyDevice mSphyDevice;
    private ImageView deviceicon_img;

    private ImageView iv_back;
    /**
     * Unit picked on the switch; it stays pending until getUnit reports success and copies it into
     * mDevice.
     */
    private int mUnit = 0;

    private ConstraintLayout cons_google_fit;
    private Switch sw_google_fit;

    @Override
    protected int getLayoutId() {
        return R.layout.sphymometer_4g_activity_sphy_device_setting;
    }

    @Override
    protected void initListener() {
        mac_address_tv.setOnClickListener(this);
        firmware_update_view.setOnClickListener(this);
        remove_device_btn.setOnClickListener(this);
        shortcut_view.setOnClickListener(this);
        iv_back.setOnClickListener(this);

        // Each tap on the switch runs initUnit with the newly selected unit index.
        sphy_device_unit.setOnSwitchListener((oldIndex, newIndex) -> initUnit(newIndex));
        // The flag is saved per MAC first, so the choice survives without a connection; with one
        // it is also sent over Bluetooth, and the result arrives in onAlarm.
        sphy_alarm_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPSphy.getInstance().setAlarm(mMac, isChecked);
            if (mSphyDevice != null) {
                mSphyDevice.setAlarm(isChecked);
            }
        });

        //是否显示谷歌健康
        if (SPThird.getInstance().isShowGoogleFit()) {
            cons_google_fit.setVisibility(View.VISIBLE);
            cons_google_fit.setOnClickListener(this);
        } else {
            cons_google_fit.setVisibility(View.GONE);
        }

    }

    //单位设置
    private void initUnit(int unit) {
        // Flags SphyMainNewActivity that the unit changed.
        SphyMainNewActivity.sphyUnitIsChanged = true;
        mUnit = unit;
        // With a connection only the device is asked, and mDevice.unit1 changes later in getUnit;
        // without one the entity changes at once. Either way SPSphy stores the new unit right
        // away, before any device reply.
        if (mSphyDevice != null) {
            mSphyDevice.setUnit(mUnit);
        } else {
            mDevice.setUnit1(unit);
        }
        SPSphy.getInstance().putUnitId(unit);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mac_address_tv) {
            //修改名称
            showMoveName(mDevice.getDeviceName());
        } else if (id == R.id.firmware_update_view) {
            //连续点击5次后显示设备信息
            versionShow++;
            if (versionShow >= 5) {
                MyToast.makeText(mContext, "CID=" + mDevice.getType() + " VID=" + mDevice.getVid() + " PID=" + mDevice.getPid(), Toast.LENGTH_SHORT);
            }
        } else if (id == R.id.remove_device_btn) {
            //删除设备
            showDeleteDevice();
        } else if (id == R.id.shortcut_view) {
            //创建快捷方式
            AppStart.createShortCut(mContext, SphyDeviceSetActivity.class, mDeviceId, 4, R.drawable.type_baby_scale_ic, mDevice.getDeviceName());
        } else if (id == R.id.iv_back) {
            // myFinish is used instead of finish so the edited Device entity is saved before
            // leaving.
            myFinish();
        }else if (id == R.id.cons_google_fit) {
            openGoogleFit();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads using the new intent's device_id, which initData reads through getIntent().
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // A missing extra (-1) or an id with no stored device closes the screen through
            // finish, so nothing is written back.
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

        // A null unit becomes 0 on the entity, while mUnit keeps its current value (0 on the first
        // load).
        if (mDevice.getUnit1() == null) {
            mDevice.setUnit1(0);
        } else {
            mUnit = mDevice.getUnit1();
        }

        mac_address_tv.setText(mDevice.getDeviceName());

        // A null version is replaced with an empty string and saved at once.
        if (mDevice.getVersion() == null) {
            mDevice.setVersion("");
            DBHelper.getInstance().updateDevice(mDevice);
        }
        String version = mDevice.getVersion();

        firmware_update_view.setTextHint(mMac);
        sphy_alarm_switch.setChecked(SPSphy.getInstance().getAlarm(mMac));
        // Supported units come from the device's supportUnit value; a null or empty result falls
        // back to units 0 and 1, so an empty list becomes [0, 1].
        List<Integer> units = BleUnitUtils.getUnits("4", mDevice.getSupportUnit());
        if (units == null) {
            units = new ArrayList<>();
        }
        if (units.size() <= 0) {
            units.add(0);
            units.add(1);
        }

        // Each unit id is paired with its display label for the switch, which then preselects
        // mUnit.
        List<Pair<Integer, String>> unitList = new ArrayList<>();
        for (int unit : units) {
            unitList.add(new Pair<>(unit, SphyUnitUtil.getBloodPressureUnitStr(unit)));
        }

        sphy_device_unit.setUnits(unitList);
        sphy_device_unit.setColorTextSelect(mContext.getResources().getColor(R.color.public_white));
        sphy_device_unit.setColorTextUnSelect(mContext.getResources().getColor(R.color.blackTextColor));
        sphy_device_unit.setSelectValue(mUnit);
        // Registers for the disconnect and Bluetooth-close callbacks; onDestroy removes this
        // listener.
        CallbackDisIm.getInstance().addListListener(this);

        //显示图片
        GlideShowImgUtil.showDefaultImgDevice(mContext, DeviceTypeUtils.getDeviceBindImage(mDevice.getType()), mDevice.getBindUrl(), deviceicon_img);
        //对图片进行个性化的处理
        new CustomizeLayoutUtils().init(this, deviceicon_img, SP.getInstance().getAppUserId(), SP.getInstance().getToken(), mDevice.getType(), mDevice.getVid(), mDevice.getPid());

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
        iv_back = (ImageView) findViewById(R.id.iv_back);
        cons_google_fit = (ConstraintLayout) findViewById(R.id.cons_google_fit);
        sw_google_fit = (Switch) findViewById(R.id.sw_google_fit);

    }

    /**
     * 删除设备弹出框
     */
    private void showDeleteDevice() {
        // Deletion is wired to tvCancelListener; the tvSucceedListener callback does nothing.
        mHintDataDialog = new HintDataDialog(mContext, " ", mContext.getString(R.string.delete_device_tips_title), true, getResources().getString(R.string.ok_bt), getResources().getString(R.string.cancel_bt), new HintDataDialog.DialogListener() {
            @Override
            public void tvSucceedListener(View view) {

            }

            @Override
            public void tvCancelListener(View view) {
                //确定删除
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
        // Without a non-zero user id, a non-empty token and a device id other than -1, no request
        // is sent and no loading dialog appears.
        if (mAppUserId != 0 && mToken != null && !mToken.equals("") && mDeviceId != -1) {
            showLoading();
            mDeviceHttpUtils.postDeleteDevice(mAppUserId, mToken, mDeviceId, new DeviceHttpUtils.OnDeleteDeviceListener() {
                @Override
                public void onSuccess(DeleteDeviceBean deleteDeviceBean) {
                    dismissLoading();

                    int code = deleteDeviceBean.getCode();
                    // On code 200 the device is removed from the local database, device lists are
                    // told to refresh by local broadcast, and the app routes to /app/MainActivity;
                    // any other code goes to the shared HttpCodeIm handler.
                    if (code == 200) {
                        DBHelper.getInstance().deleteDevice(mDevice);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                    } else {
                        httpDataProcess(code);
                    }
                }

                @Override
                public void onFailed(DeleteDeviceBean deleteDeviceBean) {
                    L.e(TAG, "网络异常");
                    dismissLoading();
                    // A network failure is reported as code 400.
                    httpDataProcess(400);
                }
            });
        }
    }

    /**
     * 弹出重命名弹框
     *
     * @param name 当前名称
     */
    private void showMoveName(String name) {
        mMoveDataDialog = new MoveDataDialog(mContext, new MoveDataDialog.DialogListener() {
            @Override
            public void tvSucceedListener(View view, String movieName) {
                // An empty name just closes the dialog without a request.
                if (TextUtils.isEmpty(movieName)) {
                    if (mMoveDataDialog != null) {
                        mMoveDataDialog.cancel();
                    }
                    return;
                }
                //发送到app后台重命名
                moveDeviceName(movieName);
            }
        }, mContext.getString(R.string.rename_input), name);
        mMoveDataDialog.show();
    }

    /**
     * 发送到后台修改名称
     *
     * @param name 名称
     */
    private void moveDeviceName(String name) {
        if (mDeviceHttpUtils == null) {
            mDeviceHttpUtils = new DeviceHttpUtils();
        }
        // Same guard as deleteDevice; if it fails, nothing is sent and the dialog stays open.
        if (mAppUserId != 0 && mToken != null && !mToken.equals("") && mDeviceId != -1) {
            showLoading();
            mDeviceHttpUtils.postUpdateDevice(mAppUserId, mToken, mDeviceId, mDevice.getRoomId(),
                    name, mDevice.getMac(), mDevice.getType(), mDevice.getVid(), mDevice.getPid(), new DeviceHttpUtils.OnUpdateDeviceListener() {
                        @Override
                        public void onSuccess(UpdateDeviceBean updateDeviceBean) {
                            dismissLoading();
                            int code = updateDeviceBean.getCode();
                            // On success the label, entity and database are updated, other screens
                            // are told to refresh, and the dialog closes. Any other code is
                            // reported as 400 and the dialog stays open.
                            if (code == 200) {
                                mac_address_tv.setText(name);
                                mDevice.setDeviceName(name);
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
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
                            httpDataProcess(400);
                        }
                    });
        }
    }

    private void httpDataProcess(int code) {
        HttpCodeIm.getInstance().onCode(code);
    }


    /**
     * 显示loading
     */
    private void showLoading() {
        // The loading fragment is created once and reused for every request.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * 关闭loading
     */
    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    /**
     * If the Bluetooth service already holds a connection for this MAC when it becomes ready, this
     * screen takes the device wrapper and listens for unit replies.
     */
    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            BleDevice bleDevice = mBluetoothService.getBleDevice(mMac);
            if (bleDevice != null) {
                mSphyDevice = SphyDevice.getInstance(bleDevice);
                mSphyDevice.setOnSettingUnit(this);
            }
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onServicesDiscovered(String mac) {
        // Discoveries for other devices are ignored; the MAC comparison ignores case.
        if (mac.equalsIgnoreCase(mDevice.getMac())) {
            BleDevice bleDevice = mBluetoothService.getBleDevice(mac);
            if (bleDevice != null) {
                mSphyDevice = SphyDevice.getInstance(bleDevice);
                mSphyDevice.setOnSettingUnit(this);
            }
        }
    }

    @Override
    public void onDisConnected(String mac, int status) {
        // Dropping the wrapper sends later unit changes to the entity instead.
        if (mMac.equalsIgnoreCase(mac)) {
            mSphyDevice = null;
        }
    }

    @Override
    public void bleClose() {
        mSphyDevice = null;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    /**
     * Device reply to a unit change: only 0 keeps the new unit by copying mUnit into mDevice. 1
     * (failed) or any other value (unsupported) resets the switch to the entity's stored unit,
     * although SPSphy already holds the new unit from initUnit.
     */
    @Override
    public void getUnit(byte unit) {
        //0成功，1失败，其他不支持
        if (unit == 0) {
            L.i(TAG, "设置单位成功");
            mDevice.setUnit1(mUnit);
        } else if (unit == 1) {
            L.iw(TAG, "设置单位失败");
            sphy_device_unit.setSelectValue(mDevice.getUnit1());
        } else {
            L.iw(TAG, "设置单位不支持");
            sphy_device_unit.setSelectValue(mDevice.getUnit1());
        }
    }

    @Override
    protected void myFinish() {
        // Persists in-memory entity edits, such as the unit, before leaving.
        DBHelper.getInstance().updateDevice(mDevice);
        super.myFinish();
    }

    /**
     * The result is only logged; the switch and the stored flag are not reverted when it fails.
     */
    @Override
    public void onAlarm(boolean isAlarm, int status) {
        //0成功，1失败，2不支持
        if (status == 0) {
            L.i(TAG, "设置语音成功:" + isAlarm);
        } else if (status == 1) {
            L.iw(TAG, "设置语音失败:" + isAlarm);
        } else if (status == 2) {
            L.iw(TAG, "设置语音不支持:" + isAlarm);
        }
    }

    @Override
    public void unbindServices() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here lets the Google Fit switch reflect changes made in HealthKitActivity
        // once the user comes back.
        refreshThird();
    }

    /**
     *刷新第三方的
     */
    private void refreshThird() {
        boolean IsOpenGOOGLE_FIT;
        // The Google Fit state is looked up by the ids stored in SPSphy under the user id and
        // device id keys.
        IsOpenGOOGLE_FIT = SPThird.getInstance().IsOpenHealthkit(SPSphy.getInstance().getSphyId(), SPSphy.getInstance().getSphyDeviceId());
        sw_google_fit.setChecked(IsOpenGOOGLE_FIT);
    }

    /**
     * 谷歌健康
     */
    private void openGoogleFit() {
        // HealthKitActivity receives the current Google Fit state, two message strings, and the
        // same two SPSphy ids used by refreshThird.
        Intent intent = new Intent(mContext, HealthKitActivity.class);
        intent.putExtra("openhe_googlefit", SPThird.getInstance().IsOpenHealthkit(SPSphy.getInstance().getSphyId(), SPSphy.getInstance().getSphyDeviceId()));
        intent.putExtra("error_tip", getString(R.string.share_google_fit_err));
        intent.putExtra("describe", getString(R.string.share_google_fit_describe));
        intent.putExtra("deviceid", SPSphy.getInstance().getSphyDeviceId());
        intent.putExtra("subiD", SPSphy.getInstance().getSphyId());
        startActivity(intent);
    }
}
