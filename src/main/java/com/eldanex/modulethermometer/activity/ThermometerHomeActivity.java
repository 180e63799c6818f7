/*
 * Runs the home screen for one stored Bluetooth thermometer: it finds the device by its saved MAC,
 * connects to it, takes its temperature readings, saves them as records and redraws the chart, the
 * current value, the theme color and the alerts from those records. Control moves as handler
 * what-codes that uiHandlerMessage dispatches: a bound service posts BIND_SERVER_OK, which posts
 * SCAN_BLE; onScanning connects; onServicesDiscovered posts CONNECT_OK, which wires TempDevice
 * callbacks into temp, tempNow and the mcu methods. Readings go through requestAdd into
 * ThermometerUtil, whose add listener calls refresh and checks the alert thresholds. Shared fields
 * tie the steps together: mCreateTime groups readings into one session, mIsSelectUser holds back
 * readings until a user is chosen, and mMode decides between keeping one reading and keeping every
 * reading.
 */
package com.eldanex.modulethermometer.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.bluetoothlib.utils.BleDensityUtil;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.OnMainDownloadListener;
import com.normevik.modulebase.menu.MenuUtils;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.widget.AnimationTextView;
import com.normevik.modulebase.widget.UnitSwitchView;
import com.normevik.modulethird.GoogleFitUtil;
import com.normevik.modulethird.utils.SPThird;
import com.eldanex.modulethermometer.R;
import com.eldanex.modulethermometer.ThermometerBleAppBaseActivity;
import com.eldanex.modulethermometer.bean.ThermometerMyRecord;
import com.eldanex.modulethermometer.ble.TempDevice;
import com.eldanex.modulethermometer.http.TempUploadDownloadRecord;
import com.eldanex.modulethermometer.util.DialogUtil;
import com.eldanex.modulethermometer.util.SPThermometer;
import com.eldanex.modulethermometer.util.ThermometerUtil;
import com.eldanex.modulethermometer.view.ThermometerDialog;
import com.eldanex.modulethermometer.view.ThermometerRecordView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 主界面
 */
public class ThermometerHomeActivity extends ThermometerBleAppBaseActivity implements View.OnClickListener, OnBleVersionListener,
        OnScanFilterListener, OnCallbackBle, TempDevice.onNotifyData, OnMcuParameterListener {
    /**
     * Request code for the system enable-Bluetooth screen started from the bleClose dialog; a
     * RESULT_OK return makes onActivityResult post SCAN_BLE.
     */
    private final int REQUEST_ENABLE_BT = 100;
    /**
     * What-codes for mHandler messages; each one matches a case in uiHandlerMessage, so the values
     * must stay distinct from one another.
     */
    private final static int BIND_SERVER_OK = 2;
    private final static int BIND_SERVER_ERR = 3;
    private final static int SCAN_BLE = 4;
    private final static int CONNECT_OK = 5;
    /**
     * Posted 3 s after CONNECT_OK to change the status text to the wait-for-stable-data hint, but
     * only if the link is still up by then.
     */
    private final static int BLE_CONNECT_OK_STATUS = 6;//连接成功假状态
    private final static int DISCONNECT_OK = 7;
    private final static int CONNECT_TIME = 8;

    /**
     * The result carries an "unit" extra; on return the alert thresholds and the compensation flag
     * are read again from SPThermometer.
     */
    public final static int REQUEST_SETTING = 101;//设置
    /**
     * Passed to AppStart.addFamilyPeople from the select-user dialog; its result extra "subUserId"
     * selects the new user. The drawer menu uses request code 3, which is handled separately.
     */
    private final static int REQUEST_ADD_USER = 200;//添加用户

    /**
     * Comes from the "device_id" intent extra, or -1 when that extra is absent; initData closes
     * the screen if it is -1 or if no device row exists for it.
     */
    private long mDeviceId;
    private String mMac;
    /**
     * Session start stamp, passed as createTime to every saved reading and used by
     * requestHomeRecords to choose what refresh shows. 0 means no session. CONNECT_OK sets it only
     * while it is 0, selectUser sets it to the current time, and a menu user switch or a manual
     * stop puts it back to 0.
     */
    private long mCreateTime = 0;
    /**
     * Counts playback completions in startVoice so the alert sound plays three times at most.
     */
    private int mMediaPlayCount = 0;
    /* 连接成功状态 */
    private boolean mConnectStatus = false;

    /* 扫描超时时间 */
    private int timeOut = 30 * 1000;
    /**
     * 0 is Celsius; any other value is treated as Fahrenheit, which is why the code calls getFByC
     * whenever unit != 0. It follows the unit the device reports in temp and tempNow, and the
     * newest record's unit in refresh.
     */
    private int mUnit = 0;
    /**
     * Last displayed temperature, in mUnit; mTempC is the newest record converted to Celsius,
     * which onDestroy writes to Google Fit when it is above 0.
     */
    private float mTemp;
    private float mTempC;
    /**
     * Number of decimals used for display and for the chart; it is replaced and stored whenever
     * the device reports a different count.
     */
    private int mDecimal = 2;//小数位

    private MediaPlayer mMediaPlayer;
    private Device mDevice;
    private User mUser;
    /**
     * Non-null only between CONNECT_OK and a disconnect or manual stop; the click handlers read
     * null as "not connected".
     */
    private TempDevice mTempDevice;
    private Activity mActivity;

    private ThermometerRecordView mRecordView;

    /**
     * Filled by requestHomeRecords on each refresh after a clear; only element 0 feeds the chart,
     * the current value and the monitored-minutes timer.
     */
    private ArrayList<ThermometerMyRecord> mRecords;


    private int mTimeMin = -1;

    /* 最低预警温度 */
    private float mMinAlertTemp = 34;
    /* 最高预警温度 */
    private float mMaxAlertTemp = 39.5f;

    /* 当前用户id */
    private long mSubUserId;

    /* 主题色 */
    private int mColor = 0;

    /* 是否手动断开设备 */
    private boolean mIsManuallyDisconnect = false;

    /* 是否已完成测量 */
    private boolean mIsTestDone = false;
    /**
     * Set after a low or high alert so that one excursion alerts once; it is cleared when a
     * reading falls back inside the range or when a new mode-0 measurement starts.
     */
    private boolean mAlreadyAlert = false;

    /* 测温模式 */
    private int mMode = 0;

    /**
     * Counts back-to-back disconnects with status 133 that were retried by rescanning. Values 0, 1
     * and 2 each retry, so three retries happen; at 3 the counter resets and DISCONNECT_OK is
     * posted.
     */
    private int mReconnectCount = 0;
    /**
     * Limits the cannot-change-user toast to one every 5 s; a tap 3 s after the last toast shows
     * nothing.
     */
    private long mLastToastStamp = 0;
    /**
     * Stays false until the user picks someone or cancels the select-user dialog; temp and tempNow
     * drop every reading while it is false, so nothing is saved for the wrong person.
     */
    private boolean mIsSelectUser = false;

    private MenuUtils mMenuUtils;

    private DrawerLayout mDrFamily;
    private LinearLayoutCompat mLayoutFamily;
    /**
     * refresh swaps mConsNoRecord and mConsHasRecord depending on whether any records were found;
     * both mConsNoRecord and mConsClick open the history screen.
     */
    private ConstraintLayout mConsNoRecord, mConsHasRecord, mConsClick;
    private AnimationTextView mTvState;
    private TextView tv_battery, tv_temp, tv_temp_unit, tv_monitor, tv_baby_home_top_name;
    private UnitSwitchView unit_switch_time;
    private TextView tv_monitored;
    private ConstraintLayout constraint_up;
    private ConstraintLayout cons_compensation;
    private TextView tv_compensation;
    private View view_compensation_padding;
    private ImageView iv_battery, iv_family, iv_mode, iv_record;

    /*  设置是否补偿 */
    private boolean mHasCompensation = false;
    /**
     * Celsius offset added to raw readings while compensation is on. It is set on the first
     * compensated reading as the stored target minus that reading: a target of 36.8 and a raw 36.2
     * give 0.6, so a later raw 36.5 is saved as 37.1. mDeviceTempC keeps the raw Celsius value for
     * the compensation tip.
     */
    private float mCompensation = 0f;
    private float mDeviceTempC = 0;//原始温度

    /**
     * Runs the connection steps one what-code at a time, so the view and device work triggered by
     * Bluetooth callbacks happens here rather than inside those callbacks.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            /* 绑定服务成功 */
            case BIND_SERVER_OK:
                // Drops any queued copy of this message so that several service callbacks in a row
                // register the listeners and start the scan only once.
                mHandler.removeMessages(BIND_SERVER_OK);
                if (mBluetoothService != null) {
                    // Scan and connection callbacks are sent to this activity before the scan
                    // begins.
                    mBluetoothService.setOnCallback(this);
                    mBluetoothService.setOnScanFilterListener(this);
                }
                /* 开始扫描设备 */
                mHandler.sendEmptyMessage(SCAN_BLE);
                break;
            /* 绑定服务失败 */
            case BIND_SERVER_ERR:
                L.iw(TAG, "绑定服务失败");
                break;
            case SCAN_BLE:
                // The arrow icon shows that the family drawer can be used again; the scan runs for
                // timeOut, which is 30 000 ms, and refreshBleStatus(true, false) shows the
                // start-scan text and hides the record and mode icons.
                iv_family.setImageDrawable(getResources().getDrawable(R.drawable.thermometer_home_arrow));
                mTvState.setVisibility(View.VISIBLE);
                /* 开始扫描设备 */
                startScanBle(timeOut);
                /* 刷新蓝牙连接状态 */
                refreshBleStatus(true, false);
                break;
            case CONNECT_OK:
                // The lock icon and the closed drawer match onClick, which refuses to open the
                // family drawer while mConnectStatus is true.
                iv_family.setImageDrawable(getResources().getDrawable(R.drawable.thermometer_home_lock));
                mDrFamily.closeDrawers();

                // Both branches set the stamp only while it is 0, so a reconnect keeps the current
                // session and new readings join the same record group.
                if (mCreateTime == 0 && mIsManuallyDisconnect) {
                    mCreateTime = System.currentTimeMillis();
                } else if (mCreateTime == 0) {
                    mCreateTime = System.currentTimeMillis();
                }
                mIsManuallyDisconnect = false;
                // Listeners are attached to the TempDevice wrapper before the battery, version and
                // mode requests, so the device's replies reach onMcuBatteryStatus, onBmVersion and
                // mcuGetMode on this activity.
                BleDevice bleDevice = mBluetoothService.getBleDevice(mMac);
                if (bleDevice != null) {
                    mTempDevice = TempDevice.getInstance(bleDevice);
                    mTempDevice.setOnNotifyData(this);
                    mTempDevice.setOnBleVersionListener(this);
                    mTempDevice.setOnMcuParameterListener(this);
                    mTempDevice.requestBattery();
                    mTempDevice.getDeviceVersion();
                    mTempDevice.getMode();

                    /* 设置温度单位 */
                    mTempDevice.setUnit((byte) mUnit);

                    /* 值稳定提示 */
                    mHandler.removeMessages(BLE_CONNECT_OK_STATUS);
                    mHandler.sendEmptyMessageDelayed(BLE_CONNECT_OK_STATUS, 3 * 1000);
                    refreshBleStatus(false, true);

                    // Starts the once-a-second CONNECT_TIME loop that updates the
                    // monitored-minutes label.
                    mHandler.sendEmptyMessage(CONNECT_TIME);

                    // A saved mode is applied at once; a negative value means none is saved, and
                    // the mode then waits for the device's mcuGetMode reply.
                    int mode = SPThermometer.getInstance().getTempMeasureMode();
                    if (mode >= 0) {
                        this.mMode = mode;
                        refreshMode();
                    }

                } else {
                    L.i(TAG, "连接成功:BleDevice==null");
                }

                break;
            case BLE_CONNECT_OK_STATUS:
                mHandler.removeMessages(BLE_CONNECT_OK_STATUS);
                // Checked again because the link may have dropped during the 3 s delay.
                if (mConnectStatus) {
                    mTvState.setText(getString(R.string.thermometer_wait_data_stable));
                }
                break;
            case DISCONNECT_OK:
                // A manual stop and a lost link show different status text; mIsManuallyDisconnect
                // is set only by the stop button in showAlertDialog(2).
                iv_family.setImageDrawable(getResources().getDrawable(R.drawable.thermometer_home_arrow));
                mTimeMin = -1;
                if (mIsManuallyDisconnect) {
                    mTvState.setText(R.string.thermometer_end_reconnect);
                } else {
                    mTvState.setText(R.string.thermometer_disconnect_tips_title);
                }
                mTvState.stopAnim();
                refreshBleStatus(false, false);

                mConnectStatus = false;
                if (mTempDevice != null) {
                    mTempDevice.disconnect();
                }
                // Only an unexpected drop in a non-zero mode raises the not-found dialog, whose
                // rescan button posts SCAN_BLE.
                if (!mIsManuallyDisconnect && mMode != 0) {
                    /* 未找到体温计 */
                    showAlertDialog(1);
                }
                mTempDevice = null;
                // Other screens listening for REFRESH_DEVICE_DATA reload their device data.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));//刷新主页数据
                break;
            // While connected, shows the whole minutes between the first record's min and max
            // dates: a span of 185 000 ms is 185 s and becomes 3 min by integer division. The
            // message posts itself again every time, and removeMessages first keeps a single copy
            // pending.
            case CONNECT_TIME:
                if (mConnectStatus) {
                    if (mRecords != null && mRecords.size() > 0) {
                        long minTime = mRecords.get(0).getMinDate().getTime();
                        long maxTime = mRecords.get(0).getMaxDate().getTime();
                        int min = (int) ((maxTime - minTime) / 1000) / 60;
                        Log.i("Tag1", "minTime：" + minTime + "，maxTime：" + maxTime + "，min：" + min);
                        tv_monitored.setText(min + " min");
                    }
                }
                mHandler.removeMessages(CONNECT_TIME);
                mHandler.sendEmptyMessageDelayed(CONNECT_TIME, 1000);

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thermometer_home;
    }

    @Override
    protected void onClickRight() {
        // Settings receives the device id; the returned unit and the changed preferences are
        // handled under REQUEST_SETTING.
        Intent intent = new Intent(mContext, ThermometerSettingActivity.class);
        intent.putExtra("device_id", mDeviceId);
        startActivityForResult(intent, REQUEST_SETTING);
    }

    @Override
    protected void initListener() {
        mTvState.setOnClickListener(this);
        mLayoutFamily.setOnClickListener(this);
        mConsClick.setOnClickListener(this);
        mConsNoRecord.setOnClickListener(this);
        tv_monitor.setOnClickListener(this);
        iv_mode.setOnClickListener(this);
        iv_record.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mActivity = this;
        // A missing extra or a missing database row closes the screen, and the return stops the
        // rest of the setup.
        mDeviceId = getIntent().getLongExtra("device_id", -1);

        mDevice = DBHelper.getInstance().findDevice(mDeviceId);
        if (mDeviceId == -1 || mDevice == null) {
            finish();
            return;
        }
        // Gives the device object a default unit when none is stored; this is not written to the
        // database here.
        if (mDevice.getUnit1() == null) {
            mDevice.setUnit1(mUnit);
        }

        /* 小数位数 */
        mDecimal = SPThermometer.getInstance().getTempDecimal();
        mRecordView.setDecimal(mDecimal);

        L.i(TAG, "连接的设备id:" + mDeviceId);
        /* 保存设备id      */
        SPThermometer.getInstance().setDeviceId(mDeviceId);

        // Alert thresholds are kept in Celsius and converted with getFByC whenever the display
        // unit is Fahrenheit.
        mMinAlertTemp = SPThermometer.getInstance().getAlertLow();
        mMaxAlertTemp = SPThermometer.getInstance().getAlertHigh();
        mSubUserId = SPThermometer.getInstance().getSubUserId();
        mMac = mDevice.getMac();

        // With no saved user id (-1), or a saved user that no longer exists, the youngest user is
        // chosen and saved.
        if (mSubUserId == -1) {
            requestMinAgeUser();
        } else {
            mUser = DBHelper.getInstance().findUserId(mSubUserId);
            //说明用户或者账号被删除了
            if (mUser == null) {
                requestMinAgeUser();
            }
        }

        /* 温度预警音响 */
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.keep);
        // Compensation is switched off in both the preference and the field each time the screen
        // starts, so only a return from settings can turn it back on.
        SPThermometer.getInstance().setHasCompensation(false);
        mHasCompensation = false;

        mTvState.setSelected(true);
        mRecords = new ArrayList<>();

        /*菜单*/
        mMenuUtils = new MenuUtils(mContext);
        // A null user means the add entry: adding is allowed below 8 users, otherwise a toast is
        // shown. Any other choice is saved on the device row and in preferences, and mCreateTime
        // is set to 0 before refresh, so the new user's records are loaded without the old session
        // stamp.
        mMenuUtils.init(false, mSubUserId, (position, user) -> {
            if (user == null) {
                //添加用户
                if (DBHelper.getInstance().findUserNum() < 8) {
                    /* 添加用户 */
                    AppStart.addFamilyPeople(ThermometerHomeActivity.this, 3);
                } else {
                    MyToast.makeText(mContext, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
                }
                mDrFamily.closeDrawer(GravityCompat.START);
                return;
            }
            mUser = user;
            if (mDevice != null) {
                mDevice.setSubUserId(mUser.getSubUserId());
                DBHelper.getInstance().updateDevice(mDevice);
            }
            mSubUserId = mUser.getSubUserId();
            SPThermometer.getInstance().setSubUserId(mSubUserId);
            mCreateTime = 0;
            refresh();
            mDrFamily.closeDrawer(GravityCompat.START);
        }, this);

        // Fetches cloud records; refresh changes views, so the success path posts it to the UI
        // thread with runOnUiThread.
        TempUploadDownloadRecord.getInstance().downloadRecord(new OnMainDownloadListener() {
            @Override
            public void onSuccess(int position) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                        LocalBroadcastManager.getInstance(ThermometerHomeActivity.this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));//刷新主页数据

                    }
                });
            }

            @Override
            public void onFailed(int position) {
                //云端记录下载失败
            }
        });


        /*
         *  SwitchView * 切换查看时间
         * */
        unit_switch_time.setDrawLine(true);
        unit_switch_time.setDrawRound(true);
        unit_switch_time.setColorBgSelect(mContext.getResources().getColor(R.color.colorFont3));
        unit_switch_time.setColorBgUnSelect(mContext.getResources().getColor(R.color.colorWhite));
        unit_switch_time.setColorTextSelect(mContext.getResources().getColor(R.color.colorWhite));
        unit_switch_time.setColorTextUnSelect(mContext.getResources().getColor(R.color.colorFont3));
        ArrayList<Pair<Integer, String>> units = new ArrayList<>();
        units.add(new Pair<>(0, "2m"));
        units.add(new Pair<>(1, "30m"));
        units.add(new Pair<>(2, "1h"));
        units.add(new Pair<>(3, "6h"));
        units.add(new Pair<>(4, "12h"));
        unit_switch_time.setUnits(units);
        unit_switch_time.setOnSwitchListener((id, position) -> {
            switch (position) {
                case 0:
                    mRecordView.setXInterval(30);//2min
                    break;
                case 1:
                    mRecordView.setXInterval(10 * 60);//30min
                    break;
                case 2:
                    mRecordView.setXInterval(15 * 60);//1h
                    break;
                case 3:
                    mRecordView.setXInterval(90 * 60);//6h
                    break;
                case 4:
                    mRecordView.setXInterval(180 * 60);//12h
                    break;
            }
            mRecordView.refresh();
        });
        mRecordView.setOnCallbackColor(colors -> {
        });
        mRecordView.setOnClickListener(() -> {
        });

        /* 刷新温度显示 */
        refreshTemp(0, 0, false);

        mConsNoRecord.setVisibility(View.VISIBLE);
        mConsHasRecord.setVisibility(View.INVISIBLE);

        // Starting accent color for the dialogs, before any record has set one from a temperature.
        mColor = mContext.getResources().getColor(R.color.thermometerColorLow);
    }

    @Override
    protected void initView() {
        // Binds every view that initData, the callbacks and the refresh helpers use later.
        mTvState = findViewById(R.id.tv_state);
        mDrFamily = findViewById(R.id.drawer_layout);
        mLayoutFamily = findViewById(R.id.layout_family);
        mConsNoRecord = findViewById(R.id.constraint_no_record);
        mConsHasRecord = findViewById(R.id.constraint_has_record);
        mConsClick = findViewById(R.id.constraint_click);
        unit_switch_time = findViewById(R.id.unit_switch_time);
        mRecordView = findViewById(R.id.thermometer_record_view);
        tv_monitored = findViewById(R.id.tv_monitored);
        constraint_up = findViewById(R.id.constraint_up);
        cons_compensation = findViewById(R.id.cons_compensation);
        tv_compensation = findViewById(R.id.tv_compensation);
        view_compensation_padding = findViewById(R.id.view_compensation_padding);
        iv_family = findViewById(R.id.iv_family);

        // Caps the compensation text at the screen width minus 50 dp: a 1080 px screen at density
        // 3 gives 1080 − 150 = 930 px.
        tv_compensation.setMaxWidth(getScreenWidth(mContext) - dp2px(mContext, 50));
        // The drawer stays closed against swipes; only the family layout click opens or closes it.
        mDrFamily.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        iv_battery = findViewById(R.id.iv_battery);
        tv_battery = findViewById(R.id.tv_battery);

        tv_temp = findViewById(R.id.tv_temp);
        tv_temp_unit = findViewById(R.id.tv_temp_unit);
        tv_monitor = findViewById(R.id.tv_monitor);

        tv_baby_home_top_name = findViewById(R.id.tv_home_top_name);
        iv_mode = findViewById(R.id.iv_mode);
        iv_record = findViewById(R.id.iv_record);

        // The first theme color comes from mTemp 0 and mUnit 0, since nothing has been measured
        // yet.
        refreshThemeColor(mTemp, mUnit);
    }

    private void onLayoutFamilyClick() {
        if (mDrFamily.isDrawerOpen(GravityCompat.START)) {
            mDrFamily.closeDrawer(GravityCompat.START);
        } else {
            mDrFamily.openDrawer(GravityCompat.START);
        }
    }

    /**
     * 获取第一个最小年龄的用户
     */
    private void requestMinAgeUser() {
        // Picks the user with the latest birthday, which is the youngest, by comparing
        // "yyyy-MM-dd" dates as milliseconds. A birthday that fails to parse is logged and
        // skipped, and ties keep the earlier user. The choice is stored in mUser and in
        // preferences.
        List<User> mUserList1 = DBHelper.getInstance().findUser();
        ArrayList<User> mUserList = new ArrayList<>();
        if (mUserList1 != null) {
            mUserList.addAll(mUserList1);
        }
        User mUserMin = mUserList.get(0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 0; i < mUserList.size(); i++) {
            User user = mUserList.get(i);
            try {
                if (sdf.parse(user.getBirthday()).getTime() > sdf.parse(mUserMin.getBirthday()).getTime()) {
                    mUserMin = user;
                }
            } catch (Exception e) {
                L.e(e.toString());
            }
        }
        mUser = mUserMin;
        mSubUserId = mUser.getSubUserId();
        SPThermometer.getInstance().setSubUserId(mSubUserId);
    }

    /**
     * 显示弹出框
     * 1 未找到体温计
     * 2 断开连接
     * 3 低温提示
     * 4 高温提示
     * 5 断开后
     *
     * @param type
     */
    private void showAlertDialog(int type) {
        // Builds the title, text, buttons and click listener for one alert type, puts the listener
        // on ThermometerDialog, then shows the dialog in mColor. In the listeners, which is 0 for
        // the left button, 1 for the right one and 2 for no choice, as the logs say; any type
        // other than 1 to 5 returns without showing anything.
        String title, tips, btnLeft, btnRight;
        switch (type) {
            case 1:
                title = getString(R.string.thermometer_failed_to_find_thermometer_title);//未找到体温计
                tips = getString(R.string.thermometer_failed_to_find_thermometer_tips);
                btnLeft = getString(R.string.thermometer_re_scan_bt);//重新扫描
                btnRight = getString(R.string.thermometer_known);//知道了
                ThermometerDialog.setOnAlertListener((dialog, which) -> {
                    switch (which) {
                        case 0:
                            /*重新扫描*/
                        case 2:
                            L.i("Tag2", "重新扫描或不选择");
                            mHandler.sendEmptyMessage(SCAN_BLE);
                            dialog.dismiss();
                            break;
                        case 1:
                            /*知道了*/
                            L.i("Tag2", "知道了");
                            dialog.dismiss();
                            break;
                    }
                });
                break;
            case 2:
                title = getString(R.string.thermometer_disconnect_bt);
                tips = getString(R.string.thermometer_disconnect_tips);
                btnLeft = getString(R.string.thermometer_cancel_bt);//取消
                btnRight = getString(R.string.thermometer_stop_bt);//停止
                ThermometerDialog.setOnAlertListener((dialog, which) -> {
                    switch (which) {
                        case 0:
                        case 2:
                            L.i("Tag2", "取消或不选择");
                            dialog.dismiss();
                            break;
                        case 1:
                            /*停止监测*/
                            L.i("Tag2", "结束监控");
                            // The stop only runs while connected; it sets mIsManuallyDisconnect,
                            // so a later DISCONNECT_OK shows the end-reconnect text and skips the
                            // not-found dialog.
                            if (mTempDevice != null) {
                                mTempDevice.disconnect();
                                mTempDevice = null;
                                dialog.dismiss();
                                mCreateTime = 0;
                                mIsManuallyDisconnect = true;
                            }
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));//刷新主页数据
                            break;
                    }
                });
                break;
            case 5:
                // 连接断开
                title = getString(R.string.thermometer_disconnect_tips_title);
                tips = getString(R.string.thermometer_lost_singnal_disconnect_tips);
                btnLeft = getString(R.string.thermometer_re_scan_bt);//重新扫描
                btnRight = getString(R.string.thermometer_got_bt);//知道了
                ThermometerDialog.setOnAlertListener((dialog, which) -> {
                    switch (which) {
                        case 0:
                            /*重新扫描*/
                        case 2:
                            L.i("Tag2", "重新扫描或不选择");
                            mHandler.sendEmptyMessage(SCAN_BLE);
                            dialog.dismiss();
                            break;
                        case 1:
                            /*知道了*/
                            L.i("Tag2", "知道了");
                            dialog.dismiss();
                            break;
                    }
                });
                break;

            case 3:
                /*低温*/
                title = getString(R.string.thermometer_low_temperature_alert_title);//低温预警
                btnLeft = getString(R.string.thermometer_got_bt);//知道了
                // A null right button leaves the low-temperature dialog with one acknowledge
                // button.
                btnRight = null;
                // The regex "\\*\\*" matches a literal "**": the first one becomes the nickname
                // and the next one becomes the threshold with one decimal, in the current unit.
                String mLowAlert = getString(R.string.thermometer_low_temperature_alert_txt).
                        replaceFirst("\\*\\*", mUser.getNickname());
                if (mUnit == 0) {/*如果是摄氏度*/
                    tips = mLowAlert.replaceFirst("\\*\\*", ThermometerUtil.getPreFloat(mMinAlertTemp, 1) + ThermometerUtil.getUnitString(mUnit));
                } else {
                    tips = mLowAlert.replaceFirst("\\*\\*", ThermometerUtil.getPreFloat(ThermometerUtil.getFByC(mMinAlertTemp), 1) + ThermometerUtil.getUnitString(mUnit));
                }

                ThermometerDialog.setOnAlertListener((dialog, which) -> {
                    switch (which) {
                        case 0:
                            /*知道了*/
                        case 2:
                            L.i("Tag2", "知道了");
                            dialog.dismiss();
                            break;
                    }
                });
                break;
            case 4:
                /*高温*/
                title = getString(R.string.thermometer_heigh_temperature_alert_title);//高温预警
                btnLeft = getString(R.string.thermometer_got_bt);//知道了
                btnRight = null;
                String mHeightAlert = getString(R.string.thermometer_heigh_temperature_alert_txt).
                        replaceFirst("\\*\\*", mUser.getNickname());
                if (mUnit == 0) {/*如果是摄氏度*/
                    tips = mHeightAlert.replaceFirst("\\*\\*", ThermometerUtil.getPreFloat(mMaxAlertTemp, 1) + ThermometerUtil.getUnitString(mUnit));
                } else {
                    tips = mHeightAlert.replaceFirst("\\*\\*", ThermometerUtil.getPreFloat(ThermometerUtil.getFByC(mMaxAlertTemp), 1) + ThermometerUtil.getUnitString(mUnit));
                }

                ThermometerDialog.setOnAlertListener((dialog, which) -> {
                    switch (which) {
                        case 0:
                            /*知道了*/
                        case 2:
                            L.i("Tag2", "知道了");
                            dialog.dismiss();
                            break;
                    }
                });
                break;
            default:
                return;
        }
        // The dialog appears only when a context is available.
        if (mContext != null) {
            ThermometerDialog.showAlertDialog(mContext, title, tips, btnLeft, btnRight, mColor);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_state) {
            /* 蓝牙未打开或未配对 */
            if (!mConnectStatus) {
                /* 重新扫描蓝牙 */
                mHandler.removeMessages(SCAN_BLE);
                mHandler.sendEmptyMessage(SCAN_BLE);
            }
        } else if (id == R.id.layout_family) {
            // Switching users during a connection is refused, with at most one toast every 5 s.
            if (mConnectStatus) {
                if (mLastToastStamp + 5 * 1000 < System.currentTimeMillis()) {
                    mLastToastStamp = System.currentTimeMillis();
                    Toast.makeText(mContext, getString(R.string.thermometer_cant_change_user), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            onLayoutFamilyClick();
        } else if (id == R.id.constraint_no_record || id == R.id.constraint_click) {
            // History opens when records exist; curCreateTime is passed only during a connected
            // session, so history can show the current session.
            if (mRecords != null && mRecords.size() > 0) {
                Intent intent = new Intent(mContext, ThermometerRecordActivity.class);
                if (mCreateTime != 0 && mConnectStatus) {
                    //传当前时间轴
                    intent.putExtra("curCreateTime", mCreateTime);
                }
                startActivity(intent);
            } else if (mRecords == null || mRecords.size() == 0) {
                //再次请求数据
                ThermometerUtil.requestRecords(mRecords);
                if (mRecords != null && mRecords.size() > 0) {
                    if (!mConnectStatus) {
                        Intent intent = new Intent(mContext, ThermometerRecordActivity.class);
                        if (mCreateTime != 0 && mConnectStatus) {
                            //传当前时间轴
                            intent.putExtra("curCreateTime", mCreateTime);
                        }
                        startActivity(intent);
                    }
                }
            }
        } else if (id == R.id.tv_monitor) {
            // The same button scans when there is no device and asks to stop monitoring when there
            // is one.
            if (this.mTempDevice == null) {
                /* 重新扫描蓝牙 */
                mHandler.sendEmptyMessage(SCAN_BLE);
            } else {
                showAlertDialog(2);
            }
        } else if (id == R.id.iv_mode) {
            /*切换模式*/
            if (this.mTempDevice != null) {
                // Toggles between 0 and 1. Going to 1 waits for a confirmation dialog, while going
                // to 0 applies at once; the mode is saved to preferences only when mcuSetMode
                // reports status 0.
                int mode = this.mMode == 0 ? 1 : 0;
                if (mode == 1) {
                    DialogUtil.showTempMeasureDialog(this, mColor, new DialogUtil.DialogListener() {
                        @Override
                        public void onConfirm() {
                            ThermometerHomeActivity.this.mTempDevice.setMode(mode);
                            ThermometerHomeActivity.this.mMode = mode;
                            refreshMode();
                        }
                    });
                } else {
                    this.mTempDevice.setMode(mode);
                    this.mMode = mode;
                    refreshMode();
                }
            }
        } else if (id == R.id.iv_record) {
            /*预警记录*/
            Intent intent = new Intent(mContext, ThermometerEventRecordActivity.class);
            intent.putExtra("color", mColor);
            startActivity(intent);
        }
    }


    /**
     * 保存温度记录，并在保存后检查温度预警
     *
     * @param createTime time
     * @param recordTime 记录时间
     * @param temp       温度
     * @param unit       单位
     * @param decimal    小数
     * @param compensate 是否补偿
     */
    public void requestAdd(long createTime, long recordTime, float temp, int unit, int decimal, boolean compensate) {
        // Compensation applies only to readings marked compensate (those from temp) and only while
        // it is switched on. The reading is turned into Celsius, the offset is added, and
        // Fahrenheit is restored if needed. If the first reading equals the target, the offset
        // stays 0 and is worked out again on the next reading.
        if (compensate && mHasCompensation) {//补偿
            float tempC = temp;
            if (unit == 1) {
                tempC = ThermometerUtil.getCByF(temp);//转摄氏度
            }
            if (mCompensation == 0) {
                mCompensation = SPThermometer.getInstance().getCompensation() - tempC;//设置补偿
            }
            if (mCompensation != 0) {
                mDeviceTempC = tempC;//原始温度
                temp = tempC + mCompensation;//计算补偿后的值
                if (unit != 0) {
                    temp = ThermometerUtil.getFByC(temp);//转华氏度
                }
            }
        }
        // Copied into a final local so the listener lambda can capture the adjusted value.
        float finalTemp = temp;
        // The listener is set before the save so that refresh and the alert check run with the new
        // record. Thresholds are converted into the reading's unit, and a reading equal to a
        // threshold counts as inside the range.
        ThermometerUtil.setOnAddListener(() -> {
            refresh();
            float minTemp;
            float maxTemp;
            if (unit == 0) {
                minTemp = mMinAlertTemp;
                maxTemp = mMaxAlertTemp;
            } else {
                minTemp = ThermometerUtil.getFByC(mMinAlertTemp);
                maxTemp = ThermometerUtil.getFByC(mMaxAlertTemp);
            }
            if (minTemp > finalTemp) {
                //低温预警
                if ((compensate && !mAlreadyAlert) || (mIsTestDone && !mAlreadyAlert)) {
                    mAlreadyAlert = true;//已经提示过，不再提示
                    showAlertDialog(3);
                    startVoice();
                }
            } else if (maxTemp < finalTemp) {
                //高温预警
                if (!mAlreadyAlert) {
                    mAlreadyAlert = true;
                    showAlertDialog(4);
                    startVoice();
                }
            } else {
                mAlreadyAlert = false;
            }
        });
        ThermometerUtil.requestAdd(createTime, recordTime, finalTemp, unit, decimal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            // 3 is the request code the drawer menu passes to AppStart.addFamilyPeople; the user
            // list and the current data are reloaded.
            case 3:
                L.i(TAG, "刷新家人");
                mMenuUtils.refreshData();
                refresh();
                break;
            case REQUEST_ENABLE_BT:
                L.iw(TAG, "蓝牙打开成功");
                mHandler.sendEmptyMessage(SCAN_BLE);
                break;
            case REQUEST_SETTING:
                if (data != null) {
                    /* 温度单位 */
                    mUnit = data.getIntExtra("unit", 0);
                    L.i(TAG, "设置界面返回:" + mUnit);
                }
                mMinAlertTemp = SPThermometer.getInstance().getAlertLow();
                mMaxAlertTemp = SPThermometer.getInstance().getAlertHigh();
                refresh();
                /* 温度补偿 */
                mHasCompensation = SPThermometer.getInstance().getHasCompensation();
                if (mHasCompensation) {
                    cons_compensation.setVisibility(View.VISIBLE);
                    view_compensation_padding.setVisibility(View.VISIBLE);
                    String comp = getString(R.string.thermometer_compensation_is_open);
                    tv_compensation.setText(comp);
                } else {
                    cons_compensation.setVisibility(View.GONE);
                }
                break;
            case REQUEST_ADD_USER:
                //添加用户
                long subUserId = data.getLongExtra("subUserId", -1);
                if (subUserId != -1) {
                    DialogUtil.dismissAllDialog();
                    selectUser(subUserId);
                }
                break;
        }
    }

    /**
     * The service callbacks only post what-codes, so the follow-up work runs in uiHandlerMessage.
     */
    @Override
    public void onServiceSuccess() {
        /* 绑定服务成功 */
        mHandler.sendEmptyMessage(BIND_SERVER_OK);
    }

    @Override
    public void onServiceErr() {
        /* 绑定服务失败 */
        mHandler.sendEmptyMessage(BIND_SERVER_ERR);
    }

    /*****************************************扫描蓝牙回调*****************************************************/
    @Override
    public void onStartScan() {
        // The status text and its animation show that searching has started.
        mTvState.setText(R.string.thermometer_getting_data_tips);
        mTvState.startAnim();
        L.iw(TAG, "体温计：开始扫描：" + mMac);
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        if (TextUtils.isEmpty(mMac)) {
            return;
        }
        if (!mMac.equals(bleValueBean.getMac())) {
            return;
        }
        //信号范围
        if (bleValueBean.getRssi() > -90) {
            L.iw(TAG, "体温计：扫描到设备：" + bleValueBean.getMac() + "；信号强度：" + bleValueBean.getRssi() +
                    "；c,v,pid：" + bleValueBean.getCid() + "；" + bleValueBean.getVid() + "；" + bleValueBean.getPid());
            if (mBluetoothService != null) {
                mBluetoothService.stopScan();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mBluetoothService.connectDevice(mMac, 2);
                } else {
                    mBluetoothService.connectDevice(mMac);
                }
            }
        }
    }

    @Override
    public void onScanTimeOut() {
        L.iw(TAG, "体温计：搜索超时");
        if (!mConnectStatus) {
            mConnectStatus = false;
            mTvState.setText(R.string.thermometer_disconnect_tips_title);
            mTvState.stopAnim();
        }
    }


    @Override
    public void unbindServices() {

    }

    /*****************************************连接回调*****************************************************/
    @Override
    public void onConnecting(String mac) {
        /* 连接中 */
        mTvState.setText(R.string.thermometer_getting_data_tips);
        // The scan is stopped once connecting begins.
        mTvState.stopAnim();
        mBluetoothService.stopScan();
        L.iw(TAG, "体温计：连接中：" + mac);
    }

    @Override
    public void onDisConnected(String mac, int status) {
        if (mMac != null && !mMac.equals(mac)) {
            return;
        }
        L.iw(TAG, "体温计：连接断开：" + mac + "；" + status);
        mIsTestDone = false;
        if (status == 133) {/*断连又连接的情况*/
            if (mReconnectCount < 3) {
                mReconnectCount++;
                mHandler.sendEmptyMessage(SCAN_BLE);
            } else {
                mReconnectCount = 0;
                mHandler.sendEmptyMessage(DISCONNECT_OK);
            }
        } else {
            mReconnectCount = 0;
            mHandler.sendEmptyMessage(DISCONNECT_OK);
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (mMac != null && !mMac.equals(mac)) {
            return;
        }
        mTvState.setText(R.string.thermometer_connected_tips);
        mTvState.stopAnim();

        mConnectStatus = true;
        mHandler.sendEmptyMessage(CONNECT_OK);
        L.iw(TAG, "体温计：连接成功,发现服务：" + mac);
        if (!mIsSelectUser) {
            showSelectUserDialog();
        }
    }

    @Override
    public void bleOpen() {
        if (!mConnectStatus) {
            /* 重新扫描蓝牙 */
            mHandler.removeMessages(SCAN_BLE);
            mHandler.sendEmptyMessage(SCAN_BLE);
        }
    }

    @Override
    public void bleClose() {
        mConnectStatus = false;
        mTvState.setText(mContext.getResources().getString(R.string.bluetooth_off_tips));
        mTvState.stopAnim();
        L.iw(TAG, "体温计：蓝牙未开启");
        /* 提示蓝牙未打开 */
        HintDataDialog hintDataDialog = new HintDataDialog(mContext, null, mContext.getString(R.string.bluetooth_off_tips_txt),
                true, mContext.getString(R.string.cancel_bt), mContext.getString(R.string.turn_on_bt_txt), new HintDataDialog.DialogListener() {

            @Override
            public void tvSucceedListener(View v) {
                Intent btInt = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(btInt, REQUEST_ENABLE_BT);

            }

            @Override
            public void tvCancelListener(View v) {
            }
        }, mContext.getResources().getColor(R.color.lightGrayTextColor),
                mContext.getResources().getColor(R.color.public_white));
        hintDataDialog.setBottom(true);
        hintDataDialog.show();
    }

    /**
     * 温度数据
     *
     * @param value    值
     * @param decimals 小数位数
     * @param unit     单位
     */
    @Override
    public void temp(int value, int decimals, byte unit) {
        // Readings are dropped until a user is selected. In mode 0 the first reading is saved and
        // mIsTestDone is set; the later readings are skipped until a disconnect or refreshMode
        // clears it. In other modes every reading is saved with compensation allowed.
        if (!mIsSelectUser) return;
        if (decimals != mDecimal) {
            SPThermometer.getInstance().setTempDecimal(decimals);
            mDecimal = decimals;
            mRecordView.setDecimal(mDecimal);
        }
        String temp = BleDensityUtil.getInstance().holdDecimals(value, decimals);
        if (mUnit != unit) {//显示温度单位
            mUnit = unit;
            mDevice.setUnit1((int) unit);//保存温度单位
            DBHelper.getInstance().updateDevice(mDevice);//更新设备
        }

        if (mMode == 0) {
            if (!mIsTestDone) {//测试未完成
                mTvState.setText(R.string.thermometer_measure_done);
                mIsTestDone = true;
                mAlreadyAlert = false;
                requestAdd(mCreateTime, System.currentTimeMillis(), Float.valueOf(temp), unit, decimals, true);
                mTvState.setVisibility(View.VISIBLE);
                mTvState.stopAnim();
                return;
            }
        } else {
            mTvState.setText(R.string.thermometer_keep_standard);
            mTvState.setVisibility(View.VISIBLE);
        }
        // In practice only non-zero modes reach this point, because mode 0 either returned above
        // or has mIsTestDone set.
        if (mMode != 0 || !mIsTestDone) {
            mTemp = Float.valueOf(temp);
            requestAdd(mCreateTime, System.currentTimeMillis(), Float.valueOf(temp), unit, decimals, true);
        }
    }

    @Override
    public void tempNow(int value, int decimals, byte unit) {
        if (!mIsSelectUser) return;
        if (mMode != 0 || !mIsTestDone) {
            float tempC;
            if (unit == 0) {
                tempC = Float.parseFloat(BleDensityUtil.getInstance().holdDecimals(value, decimals));
            } else {
                tempC = ThermometerUtil.getCByF(Float.parseFloat(BleDensityUtil.getInstance().holdDecimals(value, decimals)));//防止华氏度转换成摄氏度的判断异常
            }
            //低于或高于测量范围时显示Low或High(即测量范围：32-42.99℃)
            if (tempC > 42.99f) {
                showError(0);
                return;
            } else if (tempC < 32f) {
                showError(1);
                return;
            }
            tv_temp_unit.setVisibility(View.VISIBLE);
            if (decimals != mDecimal) {//小数位数变化
                SPThermometer.getInstance().setTempDecimal(decimals);
                mDecimal = decimals;
                mRecordView.setDecimal(mDecimal);
            }
            String temp = BleDensityUtil.getInstance().holdDecimals(value, decimals);
            if (mUnit != unit) {
                mUnit = unit;
                mDevice.setUnit1((int) unit);
                DBHelper.getInstance().updateDevice(mDevice);
            }
            mTemp = Float.parseFloat(temp);
            requestAdd(mCreateTime, System.currentTimeMillis(), mTemp, unit, decimals, false);
        }
    }

    @Override
    public void getUnit(byte unit) {

    }

    @Override
    public void getErr(byte errId) {
        switch (errId) {
            case 0x00:
                //过高
                showError(0);
                break;
            case 0x01:
                //过低
                showError(1);
                break;
            case 0x02:
                //错误
                showError(2);
                break;
        }
    }

    /**
     * 返回当前设备模式
     *
     * @param mode mode
     */
    @Override
    public void mcuGetMode(int mode) {
        // The mode the device reports overrides the local one and is saved, so the next CONNECT_OK
        // starts with it.
        Log.i("Tag1", "mcuGetMode：" + mode);
        this.mMode = mode;
        SPThermometer.getInstance().setTempMeasureMode(mMode);
        refreshMode();
    }

    /**
     * 设置设备模式回调
     *
     * @param status success:0
     */
    @Override
    public void mcuSetMode(int status) {
        // Status 0 means the device accepted the mode, so only then is the mode already set
        // locally saved.
        Log.i("Tag1", "mcuSetMode：" + status);
        if (status == 0) {
            SPThermometer.getInstance().setTempMeasureMode(mMode);
        }
    }

    @Override
    public void mcuSetTemp(int status) {

    }

    @Override
    public void mcuGetTemp(int status, int temp, int unit) {

    }

    @Override
    public void mcuHistory(int status, int num, List<TempDevice.HistoryBean> list) {

    }

    @Override
    public void mcuSetUnixStamp(int status) {

    }

    /**
     * 设备版本
     *
     * @param version version
     */
    @Override
    public void onBmVersion(String version) {
        // Stores the firmware version string on the device row.
        if (mDevice != null) {
            mDevice.setVersion(version);
            DBHelper.getInstance().updateDevice(mDevice);
        }
    }

    @Override
    public boolean onFilter(BleValueBean bleValueBean) {
        /* 搜索指定类型 */
        return 3 == bleValueBean.getCid();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
        MenuItem mnSetting = menu.findItem(R.id.img_public_right);//获取菜单项
        if (mnSetting != null) {
            mnSetting.setIcon(R.drawable.setting);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (mBluetoothService != null) {
            if (mBluetoothService.isScanStatus()) {
                mBluetoothService.stopScan();
            }
            mBluetoothService = null;
        }

        if (SPThird.getInstance().IsOpenHealthkit(SPThermometer.getInstance().getSubUserId(),
                SPThermometer.getInstance().getDeviceId()) && mTempC > 0) {
            //GoogleFit
            GoogleFitUtil.getInstance().addBodyTemp(this, mTempC, System.currentTimeMillis());
        }
        super.onDestroy();
    }


    /**
     * Reloads the device unit (stored as 0 when missing) and the records for mCreateTime, then
     * draws the newest record: the chart, the last value, the theme color and the panels. The last
     * value is read from temps at index times.size() − 1, so temps and times are expected to be
     * the same length.
     */
    private void refresh() {
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);
        if (mDevice != null) {
            if (mDevice.getUnit1() == null) {
                mUnit = 0;
                mDevice.setUnit1(0);
                DBHelper.getInstance().updateDevice(mDevice);
            } else {
                mUnit = mDevice.getUnit1();
            }
        } //记录
        mRecords.clear();
        ThermometerUtil.requestHomeRecords(mRecords, mCreateTime);

        if (mRecords.size() > 0) {
            mRecordView.setRecord(mRecords.get(0));
            mRecordView.setUnit(mRecords.get(0).getUnit());
            mRecordView.setAlertLow(mMinAlertTemp);
            mRecordView.setAlertHigh(mMaxAlertTemp);
            mRecordView.refresh();

            float tempHour = mRecords.get(0).getTemps().get(mRecords.get(0).getTimes().size() - 1);
            int unit = mRecords.get(0).getUnits().get(mRecords.get(0).getUnits().size() - 1);

            // mTempC is always kept in Celsius: a reading of 98.6 with unit 1 goes through
            // getCByF.
            float tempC = (unit == 0) ? tempHour : ThermometerUtil.getCByF(tempHour);
            mTempC = tempC;


            // With compensation on, the tip shows the raw device temperature, while the big number
            // shows the stored compensation target, converted to Fahrenheit with one decimal when
            // the unit is 1.
            if (mHasCompensation) {
                tempC = (mDeviceTempC != 0) ? mDeviceTempC : tempC;
                String temp;
                if (unit == 0) {
                    temp = ThermometerUtil.getPreFloat(tempC, 1) + ThermometerUtil.getUnitString(mUnit);//设备原始温度
                } else {
                    temp = ThermometerUtil.getPreFloat(ThermometerUtil.getFByC(tempC), 1) + ThermometerUtil.getUnitString(mUnit);//设备原始温度
                }

                String compTip = String.format(getString(R.string.thermometer_compensation_open), temp);
                tv_compensation.setText(compTip);

                tempHour = SPThermometer.getInstance().getCompensation();
                if (unit == 1) {
                    tempHour = ThermometerUtil.getPreFloat(ThermometerUtil.getFByC(tempHour), 1);
                }

                refreshTemp(tempHour, unit, true);
                mColor = ThermometerUtil.getColorByTemp(mContext, tempHour, mRecords.get(0).getUnit());
                mTemp = tempHour;
                mUnit = mRecords.get(0).getUnit();
            } else {
                refreshTemp(tempHour, unit, true);
                mColor = ThermometerUtil.getColorByTemp(mContext, tempHour, mRecords.get(0).getUnit());
                mTemp = tempHour;
                mUnit = mRecords.get(0).getUnit();
            }
            unit_switch_time.setColorBgSelect(mColor);
            mConsNoRecord.setVisibility(View.INVISIBLE);
            mConsHasRecord.setVisibility(View.VISIBLE);

            refreshThemeColor(mTemp, mUnit);
        } else {
            refreshTemp(0, 0, false);
            mConsNoRecord.setVisibility(View.VISIBLE);
            mConsHasRecord.setVisibility(View.INVISIBLE);
        }
    }

    /*屏幕宽度*/
    private int getScreenWidth(Context context) {
        // Returns the default display's full width in pixels, used to size the compensation text.
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        w.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Converts dp to pixels with the display density; 50 dp at density 3 gives 150.
     */
    private int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics());
    }


    /**
     * Colors the toolbar, drawer background, monitor text, switch highlight and status bar with
     * the color getColorByTemp picks for the temperature, and keeps the title text white.
     */
    private void refreshThemeColor(float temp, int unit) {
        tv_baby_home_top_name.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
        int color = ThermometerUtil.getColorByTemp(mContext, temp, unit);

        mToolbar.setBackgroundColor(color);
        mDrFamily.setBackgroundColor(color);

        tv_monitor.setTextColor(color);
        unit_switch_time.setColorBgSelect(color);

        changeBar(color);
        setWhiteStateBar(getWindow());
    }

    /* 刷新蓝牙状态 */
    private void refreshBleStatus(boolean isBleScan, boolean isBle) {
        // isBle true shows the disconnect text and the record icon; false shows the start-scan
        // text and hides the record and mode icons.
        if (isBle) {
            tv_monitor.setText(mContext.getString(R.string.thermometer_disconnect_bt));
            /*有蓝牙连接时显示*/
            iv_record.setVisibility(View.VISIBLE);

        } else {
            tv_monitor.setText(mContext.getString(R.string.thermometer_start_scan_bt));
            iv_record.setVisibility(View.GONE);
            iv_mode.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the value with mDecimal places and its unit label, or the "__.__" placeholder when
     * isShow is false.
     */
    private void refreshTemp(float temp, int unit, boolean isShow) {
        if (isShow) {
            tv_temp.setText(UnitUtils.getHoldDecimal(mDecimal, temp));
            tv_temp_unit.setText(ThermometerUtil.getUnitString(unit));
        } else {
            tv_temp.setText("__.__");
        }
    }


    /*设置状态栏颜色*/
    public void changeBar(int color) {
        // Clears translucency and lets the window draw the bar background so setStatusBarColor
        // takes effect on API 21 and later.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * 状态栏图标使用白色
     */
    public static void setWhiteStateBar(Window window) {
        // setSystemUiVisibility replaces all the flags, so setting only LAYOUT_STABLE removes the
        // light-status-bar flag and the status bar icons are drawn white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Status 0 picks an icon by 20% steps: 20 uses the 20 icon, 35 the 40 icon and 81 the 100
     * icon. Status 1 shows the charging icon; any other status hides the battery views.
     */
    @Override
    public void onMcuBatteryStatus(int status, int quantity) {
        if (status == 0) {//正常
            iv_battery.setVisibility(View.VISIBLE);
            tv_battery.setVisibility(View.VISIBLE);

            tv_battery.setText(quantity + "%");//电量
            if (quantity <= 20) {
                iv_battery.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.thermometer_home_battery_20));
            } else if (quantity <= 40) {
                iv_battery.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.thermometer_home_battery_40));
            } else if (quantity <= 60) {
                iv_battery.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.thermometer_home_battery_60));
            } else if (quantity <= 80) {
                iv_battery.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.thermometer_home_battery_80));
            } else {
                iv_battery.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.thermometer_home_battery_100));
            }
        } else if (status == 1) {//正在充电
            iv_battery.setVisibility(View.VISIBLE);
            tv_battery.setVisibility(View.VISIBLE);
            //充电状态
            tv_battery.setText(quantity + "%");//电量
            iv_battery.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.thermometer_home_battery_charging));
        } else {//其它状态不显示电量
            iv_battery.setVisibility(View.GONE);
            tv_battery.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the mode icon; non-zero modes show the monitor button and the time switch, and clear
     * mIsTestDone. Mode 0 hides them and resets the switch to its first position.
     */
    private void refreshMode() {
        //设备模式
        iv_mode.setVisibility(View.VISIBLE);
        if (mMode == 0) {
            iv_mode.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_thermometer_continued_off));
            tv_monitor.setVisibility(View.INVISIBLE);
            unit_switch_time.setVisibility(View.INVISIBLE);
            unit_switch_time.setSelectPosition(0);
        } else {
            iv_mode.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ailink_thermometer_continued_on));
            tv_monitor.setVisibility(View.VISIBLE);
            unit_switch_time.setVisibility(View.VISIBLE);
            mIsTestDone = false;
        }
    }

    /**
     * Plays the alert sound three times: each completion raises the count, and the sound restarts
     * while the count is below 3. While the sound is already playing, nothing restarts it.
     */
    private void startVoice() {
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayCount = 0;
            mMediaPlayer.setOnCompletionListener(mp -> {
                mMediaPlayCount++;
                if (mMediaPlayCount < 3) {
                    mMediaPlayer.start();
                }
            });
            mMediaPlayer.start();
        }
    }

    /**
     * A user id of 0 or more selects that user; a negative id means add a user, allowed below 8
     * users. Cancelling still sets mIsSelectUser, so readings are then saved for the current user.
     */
    private void showSelectUserDialog() {
        DialogUtil.showSelectUserDialog(mActivity, new DialogUtil.DialogListener() {
            @Override
            public void onLong(long userId) {
                if (userId >= 0) {
                    selectUser(userId);
                } else {
                    //添加用户
                    if (DBHelper.getInstance().findUser().size() < 8) {
                        AppStart.addFamilyPeople(mActivity, 3, REQUEST_ADD_USER);
                    } else {
                        Toast.makeText(mContext, getString(R.string.thermometer_max_user), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onCancel() {
                mIsSelectUser = true;
                refresh();
            }
        });
    }


    /**
     * Saves the chosen user on the device and in preferences, starts a new session at the current
     * time, lets readings through and closes every dialog before refresh.
     */
    private void selectUser(long userId) {
        mUser = DBHelper.getInstance().findUserId(userId);
        if (mDevice != null) {
            mDevice.setSubUserId(mUser.getSubUserId());
            DBHelper.getInstance().updateDevice(mDevice);
        }
        mSubUserId = mUser.getSubUserId();
        SPThermometer.getInstance().setSubUserId(mSubUserId);
        mCreateTime = System.currentTimeMillis();
        mIsSelectUser = true;//选择用户之后
        DialogUtil.dismissAllDialog();
        if (mMenuUtils != null) {
            mMenuUtils.refreshAvatarName(mUser);
        }
        refresh();
    }


    /**
     * 0 测量结果过高
     * 1 测量结果过低
     * 2 错误
     */
    private void showError(int code) {
        // Replaces the number with High, Low or Error and hides the unit; High and Low color the
        // theme with getColorByTemp for 65535 and -65535.
        switch (code) {
            case 0:
                tv_temp.setText("High");
                tv_temp_unit.setVisibility(View.GONE);
                refreshThemeColor(65535, mUnit);
                break;
            case 1:
                tv_temp.setText("Low");
                tv_temp_unit.setVisibility(View.GONE);
                refreshThemeColor(-65535, mUnit);

                break;
            case 2:
                tv_temp.setText("Error");
                tv_temp_unit.setVisibility(View.GONE);
                break;
            default:
                tv_temp_unit.setVisibility(View.VISIBLE);
                break;
        }
    }


}
