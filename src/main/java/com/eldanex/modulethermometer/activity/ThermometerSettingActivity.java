/*
 * Shows and edits the settings of one saved thermometer: its display unit, its low and high alert
 * limits, the entry to compensation, renaming, deleting, and a health-sync switch. initData loads
 * the Device record named by the "device_id" extra and fills views that initView has already
 * looked up. The Bluetooth callbacks set or clear mTempDevice, and that field decides whether the
 * alert rows, compensation and unit selection can be used. A unit change is sent to the
 * thermometer, and its getUnit reply either commits the change to the record or puts the switch
 * back. Alert limits are kept in Celsius in SPThermometer and are converted for display when
 * Fahrenheit is chosen. myFinish writes the record to the database and hands the unit back as the
 * activity result.
 */
package com.eldanex.modulethermometer.activity;

import android.content.Intent;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;
import cn.net.zalvotia.modulecustomize.CustomizeModuleUtil;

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
import com.normevik.modulebase.dialog.MoveDataDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.widget.UnitSwitchView;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.modulethird.utils.SPThird;
import com.eldanex.modulethermometer.R;
import com.eldanex.modulethermometer.ThermometerBleAppBaseActivity;
import com.eldanex.modulethermometer.ble.TempDevice;
import com.eldanex.modulethermometer.util.SPThermometer;
import com.eldanex.modulethermometer.util.ThermometerUtil;
import com.eldanex.modulethermometer.view.ThermometerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnSettingUnit to receive the thermometer's reply to a unit change through getUnit,
 * and OnCallbackDis for connection events. It is added to CallbackDisIm in initData and removed in
 * onDestroy.
 */
public class ThermometerSettingActivity extends ThermometerBleAppBaseActivity implements View.OnClickListener, OnSettingUnit, OnCallbackDis {

    private TextView mTvMac;
    private String mMac;
    private TextView mTvVersion;
    private TextView mTvHigh;
    private ConstraintLayout mConsHigh;
    private TextView mTvLow;
    private ConstraintLayout mConsLow;
    private ConstraintLayout mConsCompensation;
    private TextView mTvRemove;

    /**
     * Selected unit: 0 is Celsius and 1 is Fahrenheit, as the cases in updateUnit show. It can run
     * ahead of the record's unit1 until the thermometer confirms the change.
     */
    private int mUnit = 0;
    private UnitSwitchView mUnitSwitchView;
    private Device mDevice;
    private DeviceHttpUtils mDeviceHttpUtils;
    private String mToken;
    private long mAppUserId;
    /**
     * Local database id taken from the "device_id" extra, or -1 when the extra is absent. The same
     * id is sent in the delete and rename requests.
     */
    private long mDeviceId;
    private HintDataDialog mHintDataDialog;
    /**
     * Counts taps on the version row; it goes back to 0 on the fifth tap.
     */
    private int versionShow = 0;
    private MoveDataDialog mMoveDataDialog;
    private TextView tv_compensation;
    /**
     * Set only while the Bluetooth service holds a device for mMac. It becomes null on disconnect
     * of that address or when Bluetooth closes.
     */
    private TempDevice mTempDevice;

    private ImageView iv_thermometer;

    private ConstraintLayout cons_google_fit;
    private Switch sw_google_fit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thermometer_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is read on every resume, so a change made in ThermometerCompensationActivity shows
        // when the user comes back.
        if(SPThermometer.getInstance().getHasCompensation()){
            tv_compensation.setText(getString(R.string.thermometer_open));
        }else{
            tv_compensation.setText(getString(R.string.thermometer_close));
        }
        // Re-reads the health-sync state, which may have changed in HealthKitActivity.
        refreshThird();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.constraint_version).setOnClickListener(this);
        mTvMac.setOnClickListener(this);
        mConsHigh.setOnClickListener(this);
        mConsLow.setOnClickListener(this);
        mConsCompensation.setOnClickListener(this);
        mTvRemove.setOnClickListener(this);
        cons_google_fit.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is replaced before initData runs, so a reused instance loads the device named
        // by the new "device_id" and not the old one.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        mDeviceHttpUtils = new DeviceHttpUtils();

        if (getIntent() != null) {
            mDeviceId = getIntent().getLongExtra("device_id", -1);
            mDevice = DBHelper.getInstance().findDevice(mDeviceId);
            // With no matching record, the activity finishes and returns here, because every later
            // step dereferences mDevice.
            if (mDevice == null) {
                finish();
                return;
            }
        }

        mMac = mDevice.getMac();

        mAppUserId = SP.getInstance().getAppUserId();
        mToken = SP.getInstance().getToken();
        // A record with no unit is set to Celsius in memory only. The database gets it when
        // myFinish saves the record.
        if (null == mDevice.getUnit1()) {
            mDevice.setUnit1(0);
            mUnit = 0;
        } else {
            mUnit = mDevice.getUnit1();
        }
        mTvMac.setText(TextUtils.setTitleText(this, mDevice.getDeviceName(), getResources().getColor(R.color.blackTextColor), 14, mMac));

        // Units the device says it supports. A null or empty result falls back to the two values 0
        // and 1, so the switch never starts empty.
        List<Integer> units = BleUnitUtils.getUnits("3", mDevice.getSupportUnit());
        if (units == null) {
            units = new ArrayList<>();
        }
        if (units.size() <= 0) {
            //默认摄氏度
            units.add(0);
            units.add(1);
        }
        List<Pair<Integer, String>> pairList = new ArrayList<>();


        // Each unit becomes a (value, label) pair, and onSwitch later receives the value, not the
        // position in the list.
        for (int i : units) {
            pairList.add(new Pair<>(i, ThermometerUtil.getUnitString(i)));
        }
        mUnitSwitchView.setUnits(pairList);

        mUnitSwitchView.setDrawLine(false);
        mUnitSwitchView.setColorTextSelect(mContext.getResources().getColor(R.color.public_white));
        mUnitSwitchView.setColorTextUnSelect(mContext.getResources().getColor(R.color.blackTextColor));
        mUnitSwitchView.setOnSwitchListener(new UnitSwitchView.OnSwitchListener() {
            @Override
            public void onSwitch(int index, int value) {
                updateUnit(value);
            }

            // The toast asks the user to connect the thermometer before choosing a unit.
            @Override
            public void onCantSelect() {
                Toast.makeText(mContext, getString(R.string.thermometer_pls_connect), Toast.LENGTH_SHORT).show();
            }
        });

        if (mDevice.getVersion() != null) {
            mTvVersion.setText(mDevice.getVersion());
        }

        GlideShowImgUtil.showDefaultImgDevice(mContext,
                DeviceTypeUtils.getDeviceBindImage(mDevice.getType()), mDevice.getBindUrl(), iv_thermometer);

        new CustomizeLayoutUtils().init(this,iv_thermometer, SP.getInstance().getAppUserId(),SP.getInstance().getToken(), mDevice.getType(), mDevice.getVid(), mDevice.getPid());

        // The switch is set to the current unit first. updateUnit then fills the alert labels in
        // that unit, and also resends the unit if a thermometer is already held, as after
        // onNewIntent.
        mUnitSwitchView.setSelectValue(mUnit);
        CallbackDisIm.getInstance().addListListener(this);

        updateUnit(mUnit);
    }

    @Override
    protected void initView() {
        mConsHigh = findViewById(R.id.constraint_high);
        mConsLow = findViewById(R.id.constraint_low);
        mConsCompensation = findViewById(R.id.constraint_compensation);
        mTvMac = findViewById(R.id.tv_mac);
        mTvVersion = findViewById(R.id.tv_version);
        mTvHigh = findViewById(R.id.tv_high);
        mTvLow = findViewById(R.id.tv_low);

        mTvRemove = findViewById(R.id.tv_remove);
        mUnitSwitchView = findViewById(R.id.unit_switch_view);
        iv_thermometer = findViewById(R.id.iv_thermometer);
        tv_compensation = findViewById(R.id.tv_compensation);

        cons_google_fit = findViewById(R.id.cons_google_fit);
        sw_google_fit = findViewById(R.id.sw_google_fit);
        // The Google Fit row is shown only when SPThird allows it. Its click listener is attached
        // in initListener either way.
        if (SPThird.getInstance().isShowGoogleFit()) {
            cons_google_fit.setVisibility(View.VISIBLE);
        } else {
            cons_google_fit.setVisibility(View.GONE);

        }
    }


    private void updateUnit(int value) {
        mUnit = value;
        // The unit is only sent to the thermometer while it is connected, and the local device
        // record takes it when getUnit reports it accepted; otherwise the record takes it at once.
        // The preference is updated at once either way.
        if (mTempDevice != null) {
            mTempDevice.setUnit((byte) mUnit);
        } else {
            mDevice.setUnit1(value);
        }
        SPThermometer.getInstance().setUnit(mUnit);

        // Stored limits are always Celsius. For unit 1 they go through getFByC before getPreFloat
        // with 1. Any unit other than 0 or 1 leaves both labels as they were.
        switch (mUnit) {
            case 0: //摄氏度

                //低温报警
                mTvLow.setText(ThermometerUtil.getPreFloat(SPThermometer.getInstance().getAlertLow(), 1) + "");
                //高温报警
                mTvHigh.setText(ThermometerUtil.getPreFloat(SPThermometer.getInstance().getAlertHigh(), 1) + "");
                break;
            case 1: //华氏度
                //低温报警
                mTvLow.setText(ThermometerUtil.getPreFloat(ThermometerUtil.getFByC(SPThermometer.getInstance().getAlertLow()),1) + "");
                //高温报警
                mTvHigh.setText(ThermometerUtil.getPreFloat(ThermometerUtil.getFByC(SPThermometer.getInstance().getAlertHigh()), 1) + "");
                break;
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each dialog is built on first use and then reused, so its callbacks keep the fields they
        // read at call time.
        if (id == R.id.tv_remove) {
            if (mHintDataDialog == null) {
                mHintDataDialog = new HintDataDialog(mContext, null,
                        getResources().getString(R.string.delete_device_tips_title),
                        true,
                        getResources().getString(R.string.ok_bt), getResources().getString(R.string.cancel_bt), new HintDataDialog.DialogListener() {
                    @Override
                    public void tvSucceedListener(View v) {
                    }

                    // The delete request is sent from tvCancelListener; tvSucceedListener does
                    // nothing.
                    @Override
                    public void tvCancelListener(View v) {
                        mDeviceHttpUtils.postDeleteDevice(mAppUserId, mToken, mDeviceId, new DeviceHttpUtils.OnDeleteDeviceListener() {
                            @Override
                            public void onSuccess(DeleteDeviceBean bean) {
                                int code = bean.getCode();
                                // Only code 200 disconnects the thermometer, deletes the local
                                // record, broadcasts a list refresh and routes to the main screen.
                                // Other codes go to HttpCodeIm, and a failed request is reported
                                // to it as 400.
                                if (code == 200) {
                                    if(mTempDevice!=null){
                                        mTempDevice.disconnect();
                                    }
                                    DBHelper.getInstance().deleteDevice(mDevice);
                                    //发送刷新设备列表的广播
                                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));

                                    ARouter.getInstance().build("/app/MainActivity")
                                            .navigation();
                                } else {
                                    HttpCodeIm.getInstance().onCode(code);
                                }
                            }

                            @Override
                            public void onFailed(DeleteDeviceBean bean) {
                                L.e("体温计：删除设备：网络异常");
                                HttpCodeIm.getInstance().onCode(400);
                            }
                        });

                    }
                });
            }
            mHintDataDialog.show();
        } else if (id == R.id.tv_mac) {
            if (mMoveDataDialog == null) {
                mMoveDataDialog = new MoveDataDialog(mContext, new MoveDataDialog.DialogListener() {
                    @Override
                    public void tvSucceedListener(View v, String name) {
                        // An empty name closes the dialog and sends no request.
                        if (android.text.TextUtils.isEmpty(name)) {
                            if (mMoveDataDialog != null) {
                                mMoveDataDialog.cancel();
                            }
                            return;
                        }
                        mDeviceHttpUtils.postUpdateDevice(mAppUserId, mToken,
                                mDeviceId,
                                mDevice.getRoomId(),
                                name,
                                mDevice.getMac(), mDevice.getType(),
                                mDevice.getVid(),
                                mDevice.getPid(),
                                new DeviceHttpUtils.OnUpdateDeviceListener() {
                                    @Override
                                    public void onSuccess(UpdateDeviceBean bean) {
                                        int code = bean.getCode();
                                        // The title and the local record change only after the
                                        // server accepts the name. With any other code the dialog
                                        // stays open.
                                        if (code == 200) {
                                            mTvMac.setText(TextUtils.setTitleText(ThermometerSettingActivity.this, name, getResources().getColor(R.color.blackTextColor), 14, mMac));
                                            //本地数据库保存新名字
                                            mDevice.setDeviceName(name);
                                            DBHelper.getInstance().updateDevice(mDevice);
                                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                                            if (mMoveDataDialog != null) {
                                                mMoveDataDialog.dismiss();
                                            }
                                        } else {
                                            HttpCodeIm.getInstance().onCode(code);
                                        }
                                    }

                                    @Override
                                    public void onFailed(UpdateDeviceBean bean) {
                                        L.e("体温计：重命名设备：网络异常");
                                        HttpCodeIm.getInstance().onCode(400);
                                    }
                                });
                    }

                    @Override
                    public void etModifyName(EditText et) {
                    }
                }, getResources().getString(R.string.rename_input), mDevice.getDeviceName());

            }
            mMoveDataDialog.show();

        } else if (id == R.id.constraint_low) {
            // Changing an alert limit needs a connected thermometer.
            if (mTempDevice == null) {
                Toast.makeText(mContext, getString(R.string.thermometer_pls_connect), Toast.LENGTH_SHORT).show();
                return;
            }
            // Both limits are read back from the labels, so they are in the unit now shown. They
            // are captured at click time, and the callback checks against these copies.
            final float lowValue_Value = Float.parseFloat(mTvLow.getText().toString());
            final float highValue_Value = Float.parseFloat(mTvHigh.getText().toString());

            // A result of -1 is ignored, and so is a low limit above the current high. A
            // Fahrenheit value is converted back to Celsius before it is stored. The label shows
            // the value as entered.
            ThermometerDialog.setOnTempListener(temp -> {
                if(temp == -1){
                    return;
                }
                if(temp>highValue_Value){
                    return;
                }
                if (mUnit == 1) {
                    SPThermometer.getInstance().setAlertLow(ThermometerUtil.getCByF(temp));
                } else {
                    SPThermometer.getInstance().setAlertLow(temp);
                }
                mTvLow.setText(temp + "");
            });
            // The dialog gets the current low value and a range from 32.0 °C, or its Fahrenheit
            // equivalent, up to the current high limit.
            if(mUnit == 0){
                ThermometerDialog.showTempDialog(mContext, 0, getString(R.string.thermometer_value_low_temperature_alarm), lowValue_Value, 32.0f, highValue_Value, mUnit);
            }else{
                ThermometerDialog.showTempDialog(mContext, 0, getString(R.string.thermometer_value_low_temperature_alarm), lowValue_Value, ThermometerUtil.getFByC(32.0f), highValue_Value, mUnit);
            }
        } else if (id == R.id.constraint_high) {
            if (mTempDevice == null) {
                Toast.makeText(mContext, getString(R.string.thermometer_pls_connect), Toast.LENGTH_SHORT).show();
                return;
            }
            final float highValue = Float.parseFloat(mTvHigh.getText().toString());
            final float lowValue = Float.parseFloat(mTvLow.getText().toString());
            // This mirrors the low-limit case: -1 is ignored, and so is a high limit below the
            // current low. Fahrenheit is stored as Celsius.
            ThermometerDialog.setOnTempListener(temp -> {
                if(temp == -1){
                    return;
                }
                if(temp<lowValue){
                    return;
                }
                if (mUnit == 1) {
                    SPThermometer.getInstance().setAlertHigh(ThermometerUtil.getCByF(temp));
                } else {
                    SPThermometer.getInstance().setAlertHigh(temp);
                }
                mTvHigh.setText(temp + "");
            });
            // The range runs from the current low limit up to 42.2 °C, or its Fahrenheit
            // equivalent.
            if(mUnit == 0){
                ThermometerDialog.showTempDialog(mContext, 0, getString(R.string.thermometer_value_height_temperature_alarm), highValue, lowValue, 42.2f, mUnit);
            }else{
                ThermometerDialog.showTempDialog(mContext, 0, getString(R.string.thermometer_value_height_temperature_alarm), highValue, lowValue,ThermometerUtil.getFByC(42.2f), mUnit);
            }
        } else if (id == R.id.constraint_compensation) {
            // Compensation settings open only while a thermometer is held.
            if (mTempDevice == null) {
                Toast.makeText(mContext, getString(R.string.thermometer_pls_connect), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(mContext, ThermometerCompensationActivity.class);
            startActivity(intent);

        } else if (id == R.id.constraint_version) {
            // The counter is never reset by time, so five taps spread over a session still show
            // the module info toast.
            versionShow++;
            if (versionShow >= 5) {
                versionShow = 0;
                //在版本显示中加上对应产品信息

                String newVer = CustomizeModuleUtil.getModuleInfo(mDevice.getType(), mDevice.getVid(), mDevice.getPid(), "1.2");

                Toast.makeText(mContext, newVer, Toast.LENGTH_LONG).show();
            }

        } else if (id == R.id.cons_google_fit) {
            openGoogleFit();
        }
    }

    @Override
    public void unbindServices() {

    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onServiceSuccess() {
        // mBluetoothService comes from the base activity. When it holds a device for mMac, unit
        // replies are routed here. When it does not, unit selection is disabled. This branch does
        // not re-enable selection; onServicesDiscovered does that.
        if (mBluetoothService != null) {
            BleDevice portable = mBluetoothService.getBleDevice(mMac);
            if (portable != null) {
                mTempDevice = TempDevice.getInstance(portable);

                mTempDevice.setOnSettingUnit(this);
            } else {

                mUnitSwitchView.setCanSelect(false);
            }
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        // The address is compared without regard to case. Only this thermometer's discovery picks
        // up the device and enables unit selection.
        if (mac.equalsIgnoreCase(mDevice.getMac())) {

            BleDevice bleDeviceByMac = mBluetoothService.getBleDevice(mac);
            if (bleDeviceByMac != null) {
                mTempDevice = TempDevice.getInstance(bleDeviceByMac);

                mTempDevice.setOnSettingUnit(this);
                mUnitSwitchView.setCanSelect(true);
            }

        }
    }

    @Override
    public void onDisConnected(String mac, int status) {
        // A null address on either side is ignored. Only a disconnect of this thermometer clears
        // mTempDevice.
        if (mac != null && mMac != null) {
            if (mac.equalsIgnoreCase(mMac)) {
                mTempDevice = null;
                mUnitSwitchView.setCanSelect(false);
            }
        }
    }

    @Override
    public void bleClose() {
        // Bluetooth closing clears the device whatever its address.
        mTempDevice = null;
        mUnitSwitchView.setCanSelect(false);
    }

    @Override
    public void getUnit(byte unit) {
        // A reply of 0 commits mUnit to the record. A reply of 1, or any other value, sets the
        // switch back to the record's unit.
        if (unit == 0) {
            L.i(TAG, "设置单位成功");
            mDevice.setUnit1(mUnit);
        } else if (unit == 1) {
            L.i(TAG, "设置单位失败");
            mUnitSwitchView.setSelectValue(mDevice.getUnit1());
        } else {
            L.e(TAG, "设置单位不支持");
            mUnitSwitchView.setSelectValue(mDevice.getUnit1());
        }
    }

    @Override
    protected void myFinish() {
        // The record is saved with any unit committed here. The unit is returned in the original
        // intent with RESULT_OK.
        DBHelper.getInstance().updateDevice(mDevice);
        Intent intent = getIntent();
        intent.putExtra("unit", mUnit);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the listener that initData added.
        CallbackDisIm.getInstance().removeListener(this);
    }

    private void refreshThird() {
        // The switch shows the stored health-sync state for the sub-user and device ids kept in
        // SPThermometer.
        boolean isOpen = SPThird.getInstance().IsOpenHealthkit(SPThermometer.getInstance().getSubUserId(), SPThermometer.getInstance().getDeviceId());
        sw_google_fit.setChecked(isOpen);

    }
    private void openGoogleFit() {
        // HealthKitActivity gets the current state, the error and description texts, and the same
        // two ids.
        Intent googlefit = new Intent(this, HealthKitActivity.class);
        googlefit.putExtra("openhe_googlefit", SPThird.getInstance().IsOpenHealthkit(SPThermometer.getInstance().getSubUserId(), SPThermometer.getInstance().getDeviceId()));
        googlefit.putExtra("error_tip", getString(R.string.share_google_fit_err));
        googlefit.putExtra("describe", getString(R.string.share_google_fit_describe));
        googlefit.putExtra("deviceid", SPThermometer.getInstance().getDeviceId());
        googlefit.putExtra("subiD", SPThermometer.getInstance().getSubUserId());
        startActivity(googlefit);
    }
}
