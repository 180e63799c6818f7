/*
 * Runs the measuring screen for a Bluetooth height, weight and body-fat scale. Once the BLE
 * service binds, the activity scans for the stored MAC, connects, binds the HeightBodyFatBleData
 * singleton and then drives device commands through delayed mHandler messages that
 * uiHandlerMessage dispatches. Reading callbacks build up one shared heightBodyFatRecord plus the
 * weightDecimal, weightKg and heightCm fields. onFinish then checks the record, stores it locally,
 * posts it to the server, refreshes the fragments and clears it. Three fragments sit behind the
 * bottom tabs and are shown one at a time, and a side drawer menu switches between users.
 */
package com.solretro.moduleweightheightscale.Activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.solretro.moduleweightheightscale.Ble.HeightBodyFatBleData;
import com.solretro.moduleweightheightscale.Ble.HeightBodyFatBleUtils;
import com.solretro.moduleweightheightscale.Fragment.BaseFragment;
import com.solretro.moduleweightheightscale.Fragment.DeviceFragment;
import com.solretro.moduleweightheightscale.Fragment.RecordFragment;
import com.solretro.moduleweightheightscale.Fragment.SettingFragment;
import com.solretro.moduleweightheightscale.Fragment.ToRefreshActivity;
import com.solretro.moduleweightheightscale.R;
import com.solretro.moduleweightheightscale.Util.DialogUtil;
import com.solretro.moduleweightheightscale.Util.HBFSConfig;
import com.solretro.moduleweightheightscale.Util.HBFSUtil;
import com.solretro.moduleweightheightscale.Util.HealthyUtil;
import com.solretro.moduleweightheightscale.Util.SPHBFS;
import com.solretro.moduleweightheightscale.Util.UnitUtil;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.HeightBodyFat.Bean.AddHistoryBean;
import com.normevik.httplib.device.HeightBodyFat.Bean.HistoryBean;
import com.normevik.httplib.device.HeightBodyFat.HeightBodyFatHttpUtils;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.menu.MenuAdapter;
import com.normevik.modulebase.menu.MenuUtils;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives BLE service events (OnCallbackBle), decoded scale readings
 * (OnHeightBodyFatDataCallback) and fragment events (onEvent) on one object, so all of them share
 * the record and unit fields below.
 */
public class HBFSMainActivity extends BaseBleActivity implements OnCallbackBle, HeightBodyFatBleData.OnHeightBodyFatDataCallback, ToRefreshActivity {
    private DrawerLayout mDrFamily;
    private MenuUtils mMenuUtils;
    private User mUser;

    /**
     * Only deviceFragment is created up front in initData; recordFragment and settingFragment are
     * created on their first tab click.
     */
    private DeviceFragment deviceFragment;
    private RecordFragment recordFragment;
    private SettingFragment settingFragment;
    /**
     * The fragment currently shown. addFragment sets it and the next tab click hides it, so it
     * must point at whatever was last added or shown.
     */
    private BaseFragment baseFragment;
    private FragmentManager fm;

    private HeightBodyFatHttpUtils heightBodyFatHttpUtils;
    private String token;

    /**
     * The measurement in progress. Only the weight callbacks create it. onAdc, onHeight and the
     * body-fat callbacks write to it only if it exists. onFinish, onError and the dialog callbacks
     * set it back to null, so the next weight reading starts a fresh record.
     */
    private HeightBodyFatRecord heightBodyFatRecord;
    /**
     * weightDecimal is the last weight in the unit the scale reported. weightKg is that weight
     * converted to kg, and heightCm is the last height converted to cm. The derived values in
     * onFinish and nobodyFatError are computed from weightKg and heightCm.
     */
    private float weightKg, weightDecimal, heightCm;
    /**
     * Holds 0 to 3. currentUnit maps each device unit code to one of these values and persists it
     * in SPHBFS.
     */
    private int unitType;//当前显示的单位

    /**
     * Set when services are discovered and cleared by the next onDeviceStatus, so the work-mode
     * echo there runs once per connection.
     */
    private boolean isFisrtConnect = false;

    @Override
    protected int getLayoutId() {
        return R.layout.hbfs_activity_main;
    }

    @Override
    protected void initView() {
        mDrFamily = findViewById(R.id.drawer_layout_data);
        // With the lock mode closed, the drawer cannot be swiped open. Only the menu event
        // (onEvent state 3) opens or closes it through code.
        mDrFamily.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void initData() {
        // Resolves the user from the stored id and falls back to the main user. If neither exists,
        // the method returns before the fragment manager, fragments and HTTP helper are set up.
        token = SP.getInstance().getToken();
        long userId = SPHBFS.getInstance().getUserId();
        mUser = DBHelper.getInstance().findUserId(userId);
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserMain();
        }
        if (mUser == null) {
            return;
        }
        // Persists the resolved user's sub-user id, so a fallback to the main user becomes the
        // stored selection.
        SPHBFS.getInstance().setUser(mUser.getSubUserId());

        unitType = SPHBFS.getInstance().getUnitType();

        fm = getSupportFragmentManager();
        deviceFragment = new DeviceFragment();
        deviceFragment.refreshUser(mUser);
        deviceFragment.chageTheme(Theme_color);
        deviceFragment.setToRefreshActivity(this);

        addFragment(deviceFragment);

        heightBodyFatHttpUtils = new HeightBodyFatHttpUtils();
    }

    @Override
    protected void bottomMeasureClick() {
        if (deviceFragment == null) {
            deviceFragment = new DeviceFragment();
            deviceFragment.setToRefreshActivity(this);
        }
        hideFragment(baseFragment);
        addFragment(deviceFragment);
    }

    @Override
    protected void bottomHistoryClick() {
        // The record fragment gets the user, device and theme only when it is created. Later user
        // switches reach it through setmUser in the menu handler.
        if (recordFragment == null) {
            recordFragment = new RecordFragment();
            recordFragment.setToRefreshActivity(this);
            recordFragment.setmUser(mUser);
            recordFragment.setDevice(mDevice);
            recordFragment.chageTheme(Theme_color);
        }
        hideFragment(baseFragment);
        addFragment(recordFragment);
    }

    @Override
    protected void bottomPersonalClick() {
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
            settingFragment.setToRefreshActivity(this);
            settingFragment.setmUser(mUser);
            settingFragment.setmDevice(mDevice);
            settingFragment.chageTheme(Theme_color);
        }
        hideFragment(baseFragment);
        addFragment(settingFragment);
    }

    private void hideFragment(BaseFragment fragment) {
        // Each hide is its own transaction, committed right before addFragment commits the show or
        // add.
        fm.beginTransaction().hide(fragment).commit();
    }

    private void addFragment(BaseFragment fragment) {
        // baseFragment is updated before the commit, so the next tab click hides this fragment.
        // Fragments that are already added are shown again rather than added twice. New ones are
        // tagged with their toString value.
        baseFragment = fragment;
        if (fragment.isAdded()) {
            fm.beginTransaction().show(fragment).commit();
            refreshFragment(fragment);
        } else {
            fm.beginTransaction().add(R.id.main_fl, fragment, fragment.toString()).commit();
        }
    }

    private void refreshFragment(BaseFragment fragment) {
    }

    @Override
    protected void themeColor(int color) {
        if (deviceFragment != null) {
            deviceFragment.chageTheme(color);
        }
        if (recordFragment != null) {
            recordFragment.chageTheme(color);
        }
        if (settingFragment != null) {
            settingFragment.chageTheme(color);
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Dispatches the delayed messages that the callbacks post. 1 calls initPermissions, 3
        // sends the user profile to the scale, 4 asks for device status, 6 sends the stored work
        // mode and 5 reloads the record history. Each device command is skipped while no
        // HeightBodyFatBleData instance exists.
        switch (msg.what) {
            case 1:
                initPermissions();
                break;
            case 3://请求同步用户数据
                if (HeightBodyFatBleData.getInstance() != null) {
                    try {
                        // Sends sex, age from the birthday and height in CM. A null height or "0"
                        // is sent as 0. Any exception from the age or unit conversion is printed
                        // and nothing is sent.
                        HeightBodyFatBleData.getInstance().sendData(HeightBodyFatBleUtils.setUser(mUser.getSex(),
                                TimeUtils.getAge(mUser.getBirthday()),
                                mUser.getHeight() == null || mUser.getHeight().equals("0") ? 0 :
                                        UnitUtil.SynHeightUnit(mUser.getHeightUnit(), "CM", mUser.getHeight())
                        ));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4://获取设备状态
                if (HeightBodyFatBleData.getInstance() != null) {
                    HeightBodyFatBleData.getInstance().sendData(HeightBodyFatBleUtils.getDeviceStatus());
                }
                break;
            case 6://设置模式
                if (HeightBodyFatBleData.getInstance() != null) {
                    HeightBodyFatBleData.getInstance().sendData(HeightBodyFatBleUtils.setWorkMode(SPHBFS.getInstance().getMode()));
                }
                break;
            case 5://获取数据
                getRecordData();
                break;
        }
    }

    @Override
    public void onServiceSuccess() {
        // Registers this activity for BLE callbacks before message 1 fires 500 ms later, so scan
        // events are not lost.
        mBluetoothService.setOnCallback(this);
        mHandler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    public void unbindServices() {

    }

    @Override
    public void onStartScan() {
        if (deviceFragment != null) {
            deviceFragment.scanView();
        }
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // Stops scanning as soon as the stored device shows up, then connects to it.
        if (bleValueBean.getMac().equals(mMac)) {
            //扫描到该设备
            stopScanBle();
            mBluetoothService.connectDevice(mMac);
        }

    }

    @Override
    public void onScanTimeOut() {
        // Nothing happens unless the device fragment is attached, so the view calls do not run on
        // a detached fragment.
        if (deviceFragment == null || !deviceFragment.isAdded()) return;
        deviceFragment.disconnectView();
        deviceFragment.setModeClickEnable(false);
    }

    @Override
    public void onDisConnected(String mac, int code) {
        // Events for other devices are ignored. For the stored device, every connection is
        // dropped, the mode button is disabled and message 1 is posted again after 500 ms.
        if (mac.equals(mMac)) {
            mBluetoothService.disconnectAll();
            if (deviceFragment != null) {
                deviceFragment.setModeClickEnable(false);
            }

            mHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    @Override
    public void onConnectionSuccess(String mac) {

    }

    @Override
    public void onConnecting(String mac) {

    }

    @Override
    public void onServicesDiscovered(String mac) {
        // The device is usable only from here. The singleton is bound to this device and callback
        // before any command is sent. The status query (message 4, 100 ms) is posted ahead of the
        // user sync (message 3, 200 ms).
        if (mac.equals(mMac)) {
            stopScanBle();
            isFisrtConnect = true;
            HeightBodyFatBleData.init(mBluetoothService.getBleDevice(mac), mDevice);
            HeightBodyFatBleData.getInstance().setOnHeightBodyFatDataCallback(this);
            mHandler.sendEmptyMessageDelayed(4, 100);
            mHandler.sendEmptyMessageDelayed(3, 200);

            if (deviceFragment != null) {
                deviceFragment.connectView();
                deviceFragment.setModeClickEnable(true);
            }
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void bleOpen() {
        // Bluetooth being switched on reruns the message 1 path after 50 ms.
        mHandler.sendEmptyMessageDelayed(1, 50);
    }

    @Override
    public void bleClose() {
        if (deviceFragment != null) {
            deviceFragment.bleClose();
        }
    }

    @Override
    public void onSupportUnitList(List<SupportUnitBean> lists) {

    }

    @Override
    public void onMcuRequestUser() {
        // The scale asked for the user profile, so it is resent through message 3.
        mHandler.sendEmptyMessageDelayed(3, 50);
    }

    @Override
    public void onDeviceStatus(int workMode, int runMode, int hardVersion, int unit, int ppgTest, int songVol) {
        SPHBFS.getInstance().setVoiceStatus(songVol == 1);
        if (deviceFragment != null) {
            deviceFragment.setDeviceStatus(runMode, workMode);
        }
        currentUnit(unit);
//判断是否婴幼儿模式
        try {
            // Users aged 2 or under are offered a switch to work mode 2 whenever the scale reports
            // another mode. Confirming sends setWorkMode(2), and cancelling changes nothing.
            if (TimeUtils.getAge(mUser.getBirthday()) <= 2) {
                if (workMode != 2) {
                    DialogUtil.showAgeLessDialog(this, Theme_color, new DialogUtil.DialogListener() {
                        @Override
                        public void onConfirm() {
                            if (HeightBodyFatBleData.getInstance() != null) {
                                HeightBodyFatBleData.getInstance().sendData(HeightBodyFatBleUtils.setWorkMode(2));
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On the first status after a connection, the scale's own work mode is sent back to it
        // once.
        if (isFisrtConnect) {
            isFisrtConnect = false;
            if (HeightBodyFatBleData.getInstance() != null) {
                HeightBodyFatBleData.getInstance().sendData(HeightBodyFatBleUtils.setWorkMode(workMode));
            }
        }
    }

    @Override
    public void onWeightBodyFat(int workMode, int runMode, int weightValue, int decimals, int weightUnit) {


        if (heightBodyFatRecord == null) {
            heightBodyFatRecord = new HeightBodyFatRecord();
        }

        heightBodyFatRecord.setWorkModel(1);

        weightDecimal = HBFSUtil.getDecimals(weightValue, decimals);
        String weight = HBFSUtil.getDecimals(weightDecimal, decimals);
        if (weightUnit == 4) {
            weight = UnitUtil.stLb(weightDecimal);
        }
        currentUnit(weightUnit);

        heightBodyFatRecord.setWeight(weight + "");
        heightBodyFatRecord.setWeightPoint(decimals);
        heightBodyFatRecord.setWeightUnit(weightUnit);
        if (deviceFragment != null) {
            deviceFragment.refreshWeight(workMode, runMode, weight + "", weightUnit);
        }
        if (weightUnit == 4 || weightUnit == 6) {
            weightKg = UnitUtil.getKg(weightDecimal + "", 6, decimals);
        } else if (weightUnit == 1) {
            weightKg = UnitUtil.getKg(weightDecimal + "", 1, decimals);
        } else {
            weightKg = weightDecimal;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        unitType = SPHBFS.getInstance().getUnitType();
        if (deviceFragment != null) {
            deviceFragment.setCurrentMetric(unitType);
        }
        mHandler.sendEmptyMessageDelayed(5, 500);
    }

    @Override
    public void onWeightBaby(int workMode, int runMode, int weightValue, int weightValue1, int weightValue2, int decimals, int weightUnit) {
        if (heightBodyFatRecord == null) {
            heightBodyFatRecord = new HeightBodyFatRecord();
        }
        heightBodyFatRecord.setWorkModel(2);

        currentUnit(weightUnit);
        // Only this branch writes weight, point and unit to the record. If only the other fields
        // ever arrive, onFinish finds no weight and reports a failure.
        if (weightValue2 != 65535) {
            weightDecimal = HBFSUtil.getDecimals(weightValue2, decimals);
            String weight = HBFSUtil.getDecimals(weightDecimal, decimals);
            if (weightUnit == 4) {
                weight = UnitUtil.stLb(weightDecimal);
            }


            heightBodyFatRecord.setWeight(weight + "");
            heightBodyFatRecord.setWeightPoint(decimals);
            heightBodyFatRecord.setWeightUnit(weightUnit);
            if (deviceFragment != null) {
                deviceFragment.refreshWeightBaby(workMode, runMode, false, weight + "", weightUnit);
            }
            if (weightUnit == 4 || weightUnit == 6) {
                weightKg = UnitUtil.getKg(weightDecimal + "", 6, decimals);
            } else if (weightUnit == 1) {
                weightKg = UnitUtil.getKg(weightDecimal + "", 1, decimals);
            } else {
                weightKg = weightDecimal;
            }
        } else if (weightValue1 != 65535) {
            weightDecimal = HBFSUtil.getDecimals(weightValue1, decimals);
            String weight = HBFSUtil.getDecimals(weightDecimal, decimals);
            if (deviceFragment != null) {
                deviceFragment.refreshWeightBaby(workMode, runMode, true, weight + "", weightUnit);
            }
        } else if (weightValue != 65535) {
            weightDecimal = HBFSUtil.getDecimals(weightValue, decimals);
            String weight = HBFSUtil.getDecimals(weightDecimal, decimals);
            if (deviceFragment != null) {
                deviceFragment.refreshWeightBaby(workMode, runMode, true, weight + "", weightUnit);
            }
        }
    }

    @Override
    public void onWeight(int workMode, int runMode, int weightValue, int decimals, int weightUnit) {
        if (heightBodyFatRecord == null) {
            heightBodyFatRecord = new HeightBodyFatRecord();
        }
        currentUnit(weightUnit);
        heightBodyFatRecord.setWorkModel(workMode);

        weightDecimal = HBFSUtil.getDecimals(weightValue, decimals);
        String weight = HBFSUtil.getDecimals(weightDecimal, decimals);
        if (weightUnit == 4) {
            weight = UnitUtil.stLb(weightDecimal);
        }
        heightBodyFatRecord.setWeight(weight + "");
        heightBodyFatRecord.setWeightPoint(decimals);
        heightBodyFatRecord.setWeightUnit(weightUnit);

        if (deviceFragment != null) {
            deviceFragment.refreshWeight(workMode, runMode, weight + "", weightUnit);
        }
        if (weightUnit == 4 || weightUnit == 6) {
            weightKg = UnitUtil.getKg(weightDecimal + "", 6, decimals);
        } else if (weightUnit == 1) {
            weightKg = UnitUtil.getKg(weightDecimal + "", 1, decimals);
        } else {
            weightKg = weightDecimal;
        }
    }

    @Override
    public void onAdc(int mode, int points, int unit, long adcValue, int decimals) {
        if (heightBodyFatRecord != null) {
            heightBodyFatRecord.setAdc((float) adcValue);
        }
        refreshDeviceStatus(getString(R.string.hbfs_test_mode_course_body_fat), false, "");
    }

    @Override
    public void onHeight(int workMode, int heightValue, int decimals, int heighUnit) {
        if (heightBodyFatRecord != null) {

            float height = HBFSUtil.getDecimals(heightValue, decimals);
            String heightStr = HBFSUtil.getDecimals(height, decimals);
            if (heighUnit == 2) {
                float[] feetToInches = UnitUtils.inchToFeet(height);
                int feet = Math.round(feetToInches[0]);
                int inches = Math.round(feetToInches[1]);
                heightStr = feet + "'" + inches + "\"";
            }
            heightBodyFatRecord.setHeight(height == 0 ? "0" : heightStr);
            heightBodyFatRecord.setHeightPoint(decimals);
            heightBodyFatRecord.setHeightUnit(heighUnit);

            if (deviceFragment != null) {
                deviceFragment.refreshHeight(heightStr, UnitUtil.heightUnittoString(heighUnit + ""));
            }
            // Units 1 and 2 are converted from inches to cm, and any other unit is taken as cm
            // already.
            if (heighUnit == 2 || heighUnit == 1) {
                heightCm = UnitUtils.inchToCm(height);
            } else {
                heightCm = height;
            }
        }
    }

    @Override
    public void onBodyFat1(int workMode, int bfr, int sfr, int uvi, int rom, int bmr, int bodyAge) {
        if (heightBodyFatRecord != null) {
            heightBodyFatRecord.setBfr(((float) bfr) / 10);
            heightBodyFatRecord.setSfr(((float) sfr) / 10);
            heightBodyFatRecord.setUvi(uvi);
            heightBodyFatRecord.setRom(((float) rom) / 10);
            heightBodyFatRecord.setBmr(((float) bmr) / 1);
            heightBodyFatRecord.setBodyAge(bodyAge);


            // Fat and muscle mass are computed from weightDecimal, which is in the reported unit,
            // not kg. Both are set to "0" when bfr or rom is 0. Both stay unset when the record
            // has no weight unit yet.
            if (bfr != 0 && rom != 0) {
                float fatMass = HealthyUtil.getFatMass(weightDecimal, heightBodyFatRecord.getBfr());
                float muscleMass = HealthyUtil.getMuscleMass(weightDecimal, heightBodyFatRecord.getRom());
                if (heightBodyFatRecord.getWeightUnit() != null) {
                    if (heightBodyFatRecord.getWeightUnit() == 4) {
                        heightBodyFatRecord.setFatMass(UnitUtil.stLb(fatMass));
                        heightBodyFatRecord.setMusleMass(UnitUtil.stLb(muscleMass));
                    } else {
                        // Locale.US keeps the decimal separator a point whatever the device locale
                        // is.
                        heightBodyFatRecord.setFatMass(String.format(Locale.US, "%.1f", fatMass));
                        heightBodyFatRecord.setMusleMass(String.format(Locale.US, "%.1f", muscleMass));
                    }
                }
            } else {
                heightBodyFatRecord.setMusleMass("0");
                heightBodyFatRecord.setFatMass("0");
            }
        }
    }

    @Override
    public void onBodyFat2(int workMode, int bm, int vwc, int pp, int bmi, int heartRate, int fatGrade) {
        if (heightBodyFatRecord != null) {
            heightBodyFatRecord.setVwc(((float) vwc) / 10);
            heightBodyFatRecord.setPp(((float) pp) / 10);
            heightBodyFatRecord.setBmi(((float) bmi) / 10);
            heightBodyFatRecord.setHeartRate(heartRate);
            heightBodyFatRecord.setFatLevel(fatGrade);

            float proteinmass = HealthyUtil.getproteinmass(weightDecimal, heightBodyFatRecord.getPp());

            if (heightBodyFatRecord.getWeightUnit() != null) {
                // bm also arrives multiplied by 10. It is converted from kg into the record's
                // weight unit and only set once a weight unit is known.
                heightBodyFatRecord.setBm(UnitUtil.KgtoOther(((float) bm) / 10, heightBodyFatRecord.getWeightUnit()));
                if (heightBodyFatRecord.getWeightUnit() == 4) {
                    heightBodyFatRecord.setProteinMass(UnitUtil.stLb(proteinmass));
                } else {
                    heightBodyFatRecord.setProteinMass(String.format(Locale.US, "%.1f", proteinmass));
                }
            }
            // A pp of 0 forces protein mass to "0", overriding the value computed above.
            if (pp == 0) {
                heightBodyFatRecord.setProteinMass("0");
            }
        }
    }

    @Override
    public void onFinish(int type) {
        try {
            refreshDeviceStatus(getString(R.string.hbfs_measurement_completed), false, "");
            if (heightBodyFatRecord == null) {
                refreshDeviceStatus(getString(R.string.hbfs_measurement_failed_tips), true, getString(R.string.hbfs_measurement_failed_tips));
                return;
            }
            heightBodyFatRecord.setWorkModel(type);
            if (heightBodyFatRecord.getWeight() == null) {
                refreshDeviceStatus(getString(R.string.hbfs_measurement_failed_tips), true, getString(R.string.hbfs_measurement_failed_no_weight_tips));
                return;
            }
            int age = TimeUtils.getAge(mUser.getBirthday());
            // For example, a 7-year-old in mode 1 skips the body-fat check and derived values, and
            // baseDataDispose marks the record with dataDisplay 1.
            boolean isChild = age < 8;
            int workModel = type;
            if (workModel == 4) {
                // When heightError or nobodyFatError returns true, the record is left in place so
                // the dialog callbacks can save or drop it.
                if (heightError(true, isChild, workModel)) {
                    return;
                }
            } else if (workModel == 1) {
                if (heightError(false, isChild, workModel)) {
                    return;
                }
                if (!isChild) {
                    if (nobodyFatError(false, workModel)) {
                        return;
                    }

                    float weightControl = HealthyUtil.getWeightControl(mUser.getSex(), heightCm, weightKg);
                    float standardsWeightKg = HealthyUtil.getStandardsWeight_kg(mUser.getSex(), heightCm);
                    float weightWithout = HealthyUtil.getWeightWithout(heightBodyFatRecord.getBfr(), weightKg);
                    //按照不同的单位换算后保存
                    heightBodyFatRecord.setWeightControl(UnitUtil.KgtoOther(weightControl, heightBodyFatRecord.getWeightUnit()));
                    heightBodyFatRecord.setStandardWeight(UnitUtil.KgtoOther(standardsWeightKg, heightBodyFatRecord.getWeightUnit()));
                    heightBodyFatRecord.setWeightWithoutFat(UnitUtil.KgtoOther(weightWithout, heightBodyFatRecord.getWeightUnit()));

                    heightBodyFatRecord.setBodyType(HealthyUtil.getBodyType(age, mUser.getSex(), heightBodyFatRecord.getBfr(), heightBodyFatRecord.getRom()));
                }
            }
            // Runs only after the checks above pass. Clearing the record afterwards makes the next
            // weight callback start a new one.
            baseDataDispose(isChild, workModel);
            updataDeviceUI(heightBodyFatRecord);
            heightBodyFatRecord = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int type) {
        heightBodyFatRecord = null;
    }

    @Override
    public void onEvent(int state, Object obj) {
        switch (state) {
            case 1:
                mHandler.sendEmptyMessageDelayed(1, 50);
                break;
            case 2:
                startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                break;
            case 3://点击菜单
                initMenu();
                if (mDrFamily.isDrawerOpen(Gravity.START)) {
                    mDrFamily.closeDrawer(Gravity.START);
                } else {
                    mDrFamily.openDrawer(Gravity.START);
                }
                break;
            case 6:
                if (HeightBodyFatBleData.getInstance() != null) {
                    HeightBodyFatBleData.getInstance().sendData(HeightBodyFatBleUtils.setWorkMode((Integer) obj));
                }
                break;
            case 7:
                User user = DBHelper.getInstance().findUserId(SPHBFS.getInstance().getUserId());
                mUser = user;
                if (deviceFragment != null) {
                    deviceFragment.refreshUser(user);
                }
                if (settingFragment != null) {
                    settingFragment.setmUser(mUser);
                }
                mHandler.sendEmptyMessageDelayed(5, 100);
                break;
            case 8:
                if (recordFragment != null) {
                    recordFragment.refreshRecordUi();
                }
                break;
        }
    }

    private void initMenu() {
        // MenuUtils is created once and then reinitialised on every open, so the current user's
        // sub-user id and list are up to date.
        if (mMenuUtils == null) {
            mMenuUtils = new MenuUtils(this);
        }
        mMenuUtils.init(false, mUser.getSubUserId(), new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, User user) {
                // A null user is the add entry. At 8 or more users, a toast is shown instead of
                // opening UserInfoActivity with request code 7.
                if (user == null) {
                    //添加
                    if (DBHelper.getInstance().findUserNum() >= 8) {
                        MyToast.makeText(HBFSMainActivity.this, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
                    } else {
                        Intent intent = new Intent(HBFSMainActivity.this, UserInfoActivity.class);
                        intent.putExtra(HBFSConfig.CREATEUSER, true);
                        startActivityForResult(intent, 7);
                    }
                } else {
                    // Switching user persists the choice and updates every existing fragment. The
                    // scale gets the new profile after 50 ms, and the new user's records are
                    // reloaded after 100 ms.
                    mUser = user;
                    SPHBFS.getInstance().setUser(mUser.getSubUserId());
                    if (deviceFragment != null) {
                        deviceFragment.refreshUser(mUser);
                    }
                    if (recordFragment != null) {
                        recordFragment.setmUser(mUser);
                    }
                    if (settingFragment != null) {
                        settingFragment.setmUser(mUser);
                    }
                    mHandler.sendEmptyMessageDelayed(3, 50);
                    mHandler.sendEmptyMessageDelayed(5, 100);
                }
                mDrFamily.closeDrawer(Gravity.START);
            }
        }, this);

        mMenuUtils.refreshData();
    }

    private void getRecordData() {
        // Uses the newest local record's server id, or 0 if there is none or it has no id, as the
        // sync starting point, and passes 0 and 1000 as the last two arguments. mUser and mDevice
        // must already be set.
        HeightBodyFatRecord lastData = DBHelper.getInstance().getDbHeightBodyFatHelper().getlastData(mUser.getSubUserId(),
                mDevice.getDeviceId(), mUser.getAppUserId());
        heightBodyFatHttpUtils.getListHeight(mUser.getAppUserId(), token, mUser.getSubUserId(), mDevice.getDeviceId(),
                lastData == null || lastData.getBodyFatId() == null ? 0 : lastData.getBodyFatId(), 0, 1000, new HeightBodyFatHttpUtils.OnListHeightListener() {
                    @Override
                    public void onSuccess(HistoryBean bean) {
                        List<HeightBodyFatRecord> historyRecords = new ArrayList<>();
                        if (bean.getData() != null) {
                            for (int i = 0; i < bean.getData().size(); i++) {
                                // Items that fail to convert come back as null and are dropped.
                                // The rest are saved locally through addBabyData.
                                HeightBodyFatRecord historyRecord = HBFSUtil.RecordNetToLocal(bean.getData().get(i));
                                if (historyRecord != null) {
                                    historyRecords.add(historyRecord);
                                }
                            }
                            DBHelper.getInstance().getDbHeightBodyFatHelper().addBabyData(historyRecords);
                            // The first converted server record is shown. If none converted, the
                            // newest local record is shown. A response with null data updates
                            // nothing.
                            if (historyRecords.size() > 0) {
                                updataDeviceUI(historyRecords.get(0));
                            } else {
                                updataDeviceUI(lastData);
                            }
                        }
                    }

                    @Override
                    public void onFailed(HistoryBean bean) {
                        // If the request fails, the newest local record is still shown.
                        updataDeviceUI(lastData);
                    }
                });
    }

    /**
     * The parameter shadows the field, so callers can pass history records without touching the
     * measurement in progress. A null record shows the mode 1 screen with no data.
     */
    private void updataDeviceUI(HeightBodyFatRecord heightBodyFatRecord) {
        try {
            if (deviceFragment != null) {
                if (heightBodyFatRecord != null) {
                    deviceFragment.refreshTestUI(heightBodyFatRecord.getWorkModel(), unitType, heightBodyFatRecord);
                } else {
                    deviceFragment.refreshTestUI(1, unitType, null);
                }
            }
            if (recordFragment != null) {
                recordFragment.refreshRecordUi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The status text goes to the device fragment. The toast text is shown only when showToast is
     * true.
     */
    private void refreshDeviceStatus(String status, boolean showToast, String toast) {
        if (deviceFragment != null) {
            deviceFragment.refreshDeviceStatus(status);
        }
        if (showToast) {
            MyToast.makeText(HBFSMainActivity.this, toast, Toast.LENGTH_SHORT);
        }
    }

    private void baseDataDispose(boolean baby, int workModel) {
        // Stamps the record with the current time, device and user ids. dataDisplay is 1 for
        // children and 0 otherwise. The record is saved locally before it is posted, so a failed
        // upload still leaves it in the local database.
        heightBodyFatRecord.setCreateTime(System.currentTimeMillis());
        heightBodyFatRecord.setDeviceId(mDevice.getDeviceId());
        heightBodyFatRecord.setAppUserId(mUser.getAppUserId());
        heightBodyFatRecord.setSubUserId(mUser.getSubUserId());
        heightBodyFatRecord.setDataDisplay(baby ? 1 : 0);
        heightBodyFatRecord.setWorkModel(workModel);
        heightBodyFatRecord.setTimeAllDate(TimeUtils.getTimeDayAll(heightBodyFatRecord.getCreateTime()));
        DBHelper.getInstance().getDbHeightBodyFatHelper().addBodyData(heightBodyFatRecord);
        heightBodyFatHttpUtils.postAddHeight(mUser.getAppUserId(), token, mDevice.getDeviceId(), mUser.getSubUserId(), heightBodyFatRecord.getCreateTime(), heightBodyFatRecord.getAdc(),
                heightBodyFatRecord.getWorkModel(), heightBodyFatRecord.getDataDisplay(), heightBodyFatRecord.getWeight(), heightBodyFatRecord.getWeightUnit(), heightBodyFatRecord.getWeightPoint(),
                heightBodyFatRecord.getHeight(), heightBodyFatRecord.getHeightUnit(), heightBodyFatRecord.getHeightPoint(),
                heightBodyFatRecord.getBmi(), heightBodyFatRecord.getBfr(), heightBodyFatRecord.getSfr(), heightBodyFatRecord.getUvi(), heightBodyFatRecord.getRom(), heightBodyFatRecord.getBmr(), heightBodyFatRecord.getBm(),
                heightBodyFatRecord.getVwc(), heightBodyFatRecord.getBodyAge(), heightBodyFatRecord.getPp(), heightBodyFatRecord.getHeartRate(), heightBodyFatRecord.getFatLevel(),
                heightBodyFatRecord.getStandardWeight(), heightBodyFatRecord.getWeightWithoutFat(), heightBodyFatRecord.getWeightControl(),
                heightBodyFatRecord.getMusleMass(), heightBodyFatRecord.getProteinMass(), heightBodyFatRecord.getFatMass(), heightBodyFatRecord.getBodyType(), new HeightBodyFatHttpUtils.OnAddHeightListener() {
            // The server returns the new record's id. The local copy is found by sub-user, device
            // and create time, and that id is written into it, which gives getRecordData a later
            // starting id next time.
            @Override
            public void onSuccess(AddHistoryBean bean) {
                if (bean.getData() != null) {
                    HeightBodyFatRecord addRecord = DBHelper.getInstance().getDbHeightBodyFatHelper().getDatabyId(bean.getData().getSubUserId(),
                            bean.getData().getDeviceId(), bean.getData().getCreateTime());
                    if (addRecord != null) {
                        addRecord.setBodyFatId(bean.getData().getBodyFatId());
                        DBHelper.getInstance().getDbHeightBodyFatHelper().updateBabyDataId(addRecord);
                    }
                }
            }

            // A failed upload is ignored, so the local record keeps no server id.
            @Override
            public void onFailed(AddHistoryBean bean) {

            }
        });
        /**整合User的体脂保存方法*/
        UserDataHelper.getInstance().saveUserBodyFat(heightBodyFatRecord, mUser);
    }


    /**
     * Shows the missing-height dialog when the record has no height.
     *
     * @return true if the height is missing
     */
    private boolean heightError(boolean height, boolean baby, int status) {
        if (heightBodyFatRecord.getHeight() == null || heightBodyFatRecord.getHeight().equals("0")) {
            DialogUtil.showNoBfrHeightDialog(this, Theme_color, new DialogUtil.DialogListener() {
                @Override
                public void onConfirm() {
                    // Only the height-only mode (4) saves the record after the user confirms. In
                    // mode 1 the dialog just closes, and the record is dropped.
                    if (height && heightBodyFatRecord != null) {
                        baseDataDispose(baby, status);
                        updataDeviceUI(heightBodyFatRecord);
                        heightBodyFatRecord = null;

                    } else {
                        heightBodyFatRecord = null;
                    }
                }
            });
            refreshDeviceStatus(getString(R.string.hbfs_measurement_failed_tips), true, getString(R.string.hbfs_measurement_failed_no_height_tips));
            return true;
        }
        return false;
    }

    /**
     * Body-fat data is missing when the ADC or bfr is null or 0. The stored do-not-remind flag
     * goes to the dialog. onBool saves the checkbox and computes the same derived values as
     * onFinish, except body type, before saving.
     */
    private boolean nobodyFatError(boolean baby, int status) {
        if (heightBodyFatRecord.getAdc() == null || heightBodyFatRecord.getAdc() == 0 ||
                heightBodyFatRecord.getBfr() == null || heightBodyFatRecord.getBfr() == 0) {
            DialogUtil.showNoBfrDialog(this,
                    SPHBFS.getInstance().isNotRemindBfr(), Theme_color, new DialogUtil.DialogListener() {

                        @Override
                        public void onBool(boolean isCheck) {
                            // The record may already be cleared, for example by onError, before
                            // the user answers.
                            if (heightBodyFatRecord == null) {
                                return;
                            }
                            SPHBFS.getInstance().setNotRemindBfr(isCheck);


                            float weightControl = HealthyUtil.getWeightControl(mUser.getSex(), heightCm, weightKg);
                            float standardsWeightKg = HealthyUtil.getStandardsWeight_kg(mUser.getSex(), heightCm);
                            float weightWithout = HealthyUtil.getWeightWithout(heightBodyFatRecord.getBfr(), weightKg);

                            heightBodyFatRecord.setWeightControl(UnitUtil.KgtoOther(weightControl, heightBodyFatRecord.getWeightUnit()));
                            heightBodyFatRecord.setStandardWeight(UnitUtil.KgtoOther(standardsWeightKg, heightBodyFatRecord.getWeightUnit()));
                            heightBodyFatRecord.setWeightWithoutFat(UnitUtil.KgtoOther(weightWithout, heightBodyFatRecord.getWeightUnit()));
                            baseDataDispose(baby, status);
                            updataDeviceUI(heightBodyFatRecord);
                            heightBodyFatRecord = null;
                        }
                    });

            refreshDeviceStatus(getString(R.string.hbfs_measurement_failed_tips), true, getString(R.string.hbfs_measurement_failed_no_adc_tips));
            return true;
        }
        return false;
    }


    /**
     * Maps device unit codes to display units: 0 to 0, 1 to 1, 4 to 3 and 6 to 2. Any other code
     * leaves unitType alone. SPHBFS is written only when the value changes; for example, a reading
     * in unit 6 while unitType is 0 stores 2.
     */
    private void currentUnit(int unit) {
        switch (unit) {
            case 0:

                if (unitType != 0) {
                    unitType = 0;
                    SPHBFS.getInstance().setUnitType(0);
                }
                break;
            case 1:
                if (unitType != 1) {
                    unitType = 1;
                    SPHBFS.getInstance().setUnitType(1);
                }
                break;
            case 4:
                if (unitType != 3) {
                    unitType = 3;
                    SPHBFS.getInstance().setUnitType(3);
                }
                break;
            case 6:
                if (unitType != 2) {
                    unitType = 2;
                    SPHBFS.getInstance().setUnitType(2);
                }
                break;
        }
    }

    /**
     * Heart, MCU result, temperature, version and voice callbacks are accepted and ignored.
     */
    @Override
    public void onHeart(int workMode, int value, int decimals) {

    }

    @Override
    public void onMcuResult(int type, int result) {

    }

    @Override
    public void onTEMP(int workMode, int value, int decimals, int unit, int status) {

    }

    @Override
    public void onVersion(String version) {

    }

    @Override
    public void onVoice(int status) {

    }
}
