/*
 * Runs the toothbrush screen over Bluetooth: it scans for the device whose address equals mac and
 * connects to it. Once services are found, it asks the brush for time sync, battery, gears,
 * default duration and work stage, then pulls offline history one record at a time. Device answers
 * come back through the ToothBrushCallback methods, and most follow-up work is queued as mHandler
 * messages (SCAN_BLE, REFRESH_UI, SYN_OFF_LINE_RECORD, TIMEOUT) handled in uiHandlerMessage. Each
 * brushing session is uploaded; if the upload fails, it is stored locally with toothbrush id -1
 * and sent again by upLocalRecords at start-up and on connection. The home, history and settings
 * tab fragments show this state, share the ToothConfigBle config bean, and call back through
 * toActivity.
 */
package zalvotia.net.modulebletoothbrush.Activity;

import zalvotia.net.modulebletoothbrush.BaseConfig;
import zalvotia.net.modulebletoothbrush.Ble.ToothBrushBleData;
import zalvotia.net.modulebletoothbrush.Dialog.SelectHandHabitDialog;
import zalvotia.net.modulebletoothbrush.Dialog.SelectTimeDialog;
import zalvotia.net.modulebletoothbrush.Dialog.TextDialogFragment;
import zalvotia.net.modulebletoothbrush.Fragment.HistoryFragment;
import zalvotia.net.modulebletoothbrush.Fragment.HomeFragment;
import zalvotia.net.modulebletoothbrush.Fragment.SettingFragment;
import zalvotia.net.modulebletoothbrush.FragmentToActivity;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.TabLayoutBean;
import zalvotia.net.modulebletoothbrush.ToothbrushAppBaseFragment;
import zalvotia.net.modulebletoothbrush.Utils.ModeUtil;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;
import zalvotia.net.modulebletoothbrush.Utils.ToothConfigBle;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.ToothBrush.AddToothBrushBean;
import com.normevik.httplib.device.ToothBrush.ProductsFeaturedBean;
import com.normevik.httplib.device.ToothBrush.ToothBrushBean;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigHttp;
import com.normevik.httplib.device.ToothBrush.ToothBrushHttpBean;
import com.normevik.httplib.device.ToothBrush.ToothbrushHttpUtil;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts both as the listener for the Bluetooth service and ToothBrushBleData, and as the
 * FragmentToActivity target the three tab fragments report to.
 */
public class ToothBrushBleMainActivity extends BaseBleActivity implements ToothBrushBleData.ToothBrushCallback,
        FragmentToActivity {

    /**
     * Looked up from the service in onServicesDiscovered and passed to ToothBrushBleData.init,
     * which builds the shared singleton used for every command.
     */
    private BleDevice mBleDevice;
    private TabLayout tab_layout;
    /**
     * Kept in the same order as mTabLayouts, so a tab's position indexes straight into this list
     * in onTabSelected.
     */
    private List<ToothbrushAppBaseFragment> mFragments;
    private List<TabLayoutBean> mTabLayouts;
    private HomeFragment homeFragment;
    private HistoryFragment historyFragment;
    private SettingFragment settingFragment;
    private ToothBrushBleData toothBrushBleData;
    /**
     * Set just before the offline count is requested, and cleared only once a positive count
     * starts the pull, so any later count replies are ignored.
     */
    private boolean mNeedReceiveOfflineHistory = false;
    /**
     * Counts the offline records actually uploaded during one sync; SYN_OFF_LINE_RECORD shows it
     * and then resets it to 0.
     */
    private int numHistory;
    /**
     * Number of offline records the brush reported; currentNum counts how many have arrived, and
     * comparing the two decides between fetching the next record and clearing.
     */
    private int historyNum;
    private int currentNum;
    private String token;
    /**
     * Offline records with an earlier testTime still advance currentNum but are neither uploaded
     * nor counted in numHistory.
     */
    private long timeLimit = 1636603846000L;
    private SelectHandHabitDialog selectHandHabitDialog;
    /**
     * Starts as HAND_RIGHT but is replaced from SPToothbrush in initBaseInfo before any dialog
     * uses it.
     */
    private int currentHandHabit = BaseConfig.HAND_RIGHT;
    /**
     * The fragment hidden by hideFragment before another tab's fragment is shown; null until the
     * first selection.
     */
    private ToothbrushAppBaseFragment currentShowFragment;
    /**
     * -1 means no brushing mode has been seen yet; it is reset when a session ends, so the first
     * mode of the next session does not count as a gear change.
     */
    private int currentBrushMode = -1;
    private User mUser;
    private SelectTimeDialog selectTimeDialog;
    private TextDialogFragment textDialogFragment;

    /**
     * Set in onStop so that onResume refreshes home and settings only after the screen was
     * actually left.
     */
    private boolean isLeave = false;

    /**
     * Holds the duration last read from the brush or chosen in the duration dialog; a successful
     * set result copies it into the config bean.
     */
    private int defaultTime = 0;
    /** Create times of the records kept on the phone that are being sent again. */
    private final Set<Long> mUploading = new HashSet<>();

    /**
     * Registers this activity for service callbacks, then queues SCAN_BLE after 500 ms;
     * uiHandlerMessage turns that into initPermissions.
     */
    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(this);
            mHandler.sendEmptyMessageDelayed(BaseConfig.SCAN_BLE, 500);
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onConnecting(String mac) {
    }

    @Override
    public void onConnectionSuccess(String mac) {

    }

    @Override
    public void onStartScan() {
        if (homeFragment != null) {
            homeFragment.setConnectingView();
        }
    }

    @Override
    public void onScanning(BleValueBean bean) {
        // Only the advertisement whose address equals mac (case-sensitive here) stops the scan and
        // starts the connection; all other devices are ignored.
        if (mac.equals(bean.getMac())) {
            if (mBluetoothService != null) {
                mBluetoothService.stopScan();
                mBluetoothService.connectDevice(mac);
            }
        }
    }

    @Override
    public void onScanTimeOut() {
        if (homeFragment != null) {
            // The disconnected view gets a retry action; removing any pending SCAN_BLE before
            // queuing a new one keeps repeated taps from stacking scans.
            homeFragment.setDisConnectView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.removeMessages(BaseConfig.SCAN_BLE);
                    mHandler.sendEmptyMessageDelayed(BaseConfig.SCAN_BLE, 500);
                }
            });
        }
        if (settingFragment != null) {
            // 0xff is the same value bleClose passes to the settings battery.
            settingFragment.setBattery(0xff);
        }
    }

    @Override
    public void onDisConnected(String mac, int code) {
        // Case-insensitive match, so a disconnect from any other device changes nothing here.
        if (mac.equalsIgnoreCase(this.mac)) {
            if (ToothBrushBleData.getInstance() != null) {
                // Dropping the field means later commands from this class (setDefault, next
                // history) are skipped while disconnected.
                toothBrushBleData = null;
                ToothBrushBleData.getInstance().clear();
            }
            if (homeFragment != null) {
                homeFragment.setClickEnable(false);
                // The rescan is only queued when homeFragment exists; the failure broadcast below
                // goes out either way.
                mHandler.removeMessages(BaseConfig.SCAN_BLE);
                mHandler.sendEmptyMessageDelayed(BaseConfig.SCAN_BLE, 500);
            }
            Intent intent = new Intent(BaseConfig.BROAD_BLE_CONNECT_FAIL);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (mBluetoothService != null) {
            stopScanBle();
            mBleDevice = mBluetoothService.getBleDevice(mac);
            ToothBrushBleData.init(mBleDevice);
            toothBrushBleData = ToothBrushBleData.getInstance();
            // The callback is attached before any request is sent, so no reply can arrive without
            // a listener.
            toothBrushBleData.setToothBrushCallback(this);
            if (toothBrushBleData != null) {
                toothBrushBleData.appSyncTime();
                toothBrushBleData.getBattery();
                toothBrushBleData.getSupportGears();
                toothBrushBleData.getdefaultGearAndDuration();
                toothBrushBleData.getTwoLevelDefault();
                toothBrushBleData.getBleWorkStage();
                // The flag must be true before the count is requested, or
                // onMcuCallbackOfflineHistoryNum would drop the reply.
                mNeedReceiveOfflineHistory = true;
                toothBrushBleData.appRequestOfflineHistoryNum();
            }
            if (homeFragment != null) {
                homeFragment.setConnectedView();
                homeFragment.setClickEnable(true);
            }
            // A live connection is another chance to resend records whose earlier upload failed.
            upLocalRecords();
        }
    }

    @Override
    public void bleClose() {
        if (ToothBrushBleData.getInstance() != null) {
            toothBrushBleData = null;
            ToothBrushBleData.getInstance().clear();
        }
        if (homeFragment != null) {
            homeFragment.setBleCloseView(null);
            MyToast.makeText(ToothBrushBleMainActivity.this, R.string.bluetooth_off_tips, Toast.LENGTH_SHORT);
        }
        if (settingFragment != null) {
            settingFragment.setBattery(0xff);
        }
        Intent intent = new Intent(BaseConfig.BROAD_BLE_CONNECT_FAIL);
        sendBroadcast(intent);
    }

    @Override
    public void bleOpen() {
        // Removing first means only one SCAN_BLE is ever pending, even if the adapter toggles
        // quickly.
        mHandler.removeMessages(BaseConfig.SCAN_BLE);
        mHandler.sendEmptyMessageDelayed(BaseConfig.SCAN_BLE, 500);
    }

    @Override
    public void onGetBattery(int battery_status, int capacity) {
        // At 20 or below the low-battery dialog is requested; showLowDialog builds and shows it
        // only once per activity.
        if (capacity <= 20) {
            showLowDialog();
        }
        homeFragment.setBattery(capacity);
        settingFragment.setBattery(capacity);
    }

    @Override
    public void onGetDefaultGearAndDuration(int currentDefaultTime, int currentDefaultMode, int defaultModeLevel) {
        //读取默认档位
        this.defaultTime = currentDefaultTime;
        // An answer from the brush cancels the TIMEOUT that showDurationDialog armed, so the "set
        // failed" dialog stays hidden.
        mHandler.removeMessages(BaseConfig.TIMEOUT);
        // The values are stored before validation, so the config bean briefly holds even an
        // out-of-range duration.
        getToothConfigBean().setCurrentDuration(currentDefaultTime);
        getToothConfigBean().setModeLevel(defaultModeLevel);
        getToothConfigBean().setCurrentMode(currentDefaultMode);
        // Valid durations are 120s to 300s in 30s steps; anything else is reset to 120s
        boolean unMatch = true;
        // Example: 180 matches at i = 2 (2*30+120), so the UI refreshes; 100 matches no i, so 120
        // is sent back with the same mode and level, and the refresh waits for the next read.
        for (int i = 0; i < 7; ++i) {
            if (currentDefaultTime == (i * 30 + 120)) {
                unMatch = false;
                break;
            }
        }
        if (unMatch == true) {
            toothBrushBleData.setDefault(120, currentDefaultMode, defaultModeLevel);
        } else {
            // The manual parameters are read only for manual mode at level 2; every other mode
            // refreshes with what was already stored.
            if (defaultModeLevel == 2
                    && currentDefaultMode == ModeUtil.MANUALMODE) {   //该刷牙工作模式可调节工作强度
                toothBrushBleData.getManualParameter();
            }

            if (homeFragment != null) {
                homeFragment.RefreshUI();
            }

        }
    }

    @Override
    public void onGetManualParameter(int handle, int hz, int hzAdjust) {
        // Raw device values are converted back to the slider steps before they are stored (the
        // duty the brush tells is ModeUtil.getDutyValue of a step: 30 to 100 for steps 1 to 8).
        getToothConfigBean().setManualDuty(hzAdjust / 10 - 2);
        getToothConfigBean().setManualHz(ModeUtil.getHzModel(hz));
    }

    @Override
    public void onSetDefaultModeAndManualModeResult(byte way, int flag) {
        //返回默认模式和手动模式设置结果的代码入口
        if (way == 0x02 && flag == 0) {
            getToothConfigBean().setCurrentDuration(defaultTime);
            if (toothBrushBleData != null) {
                toothBrushBleData.getdefaultGearAndDuration();
            }
            if (homeFragment != null) {
                homeFragment.RefreshUI();
            }
            if (settingFragment != null) {
                settingFragment.RefreshUI();
            }
        }
    }

    @Override
    public void onTestFinish(int testDuration, int leftDuration, int rightDuration, int mode, int battery) {
        // Reset even for short sessions, so the next mode report is treated as a fresh start.
        currentBrushMode = -1;
        // Example: 25 seconds is neither uploaded, acknowledged nor broadcast; 31 seconds is
        // uploaded with the current time as its create time and the configured duration as its
        // default time.
        if (testDuration > 30) {
            uploadRecord(System.currentTimeMillis(), battery, testDuration, leftDuration, rightDuration, mode, getToothConfigBean().getCurrentDuration());
            if (toothBrushBleData != null) {
                toothBrushBleData.testFinishSuccess();
            }
            Log.e("sampledev", "刷牙完成发送广播");
            Intent intent = new Intent(BaseConfig.BROAD_TEST_FINISH);
            sendBroadcast(intent);
        }

        // 0xff skips the battery update; the try block keeps a fragment error from breaking the
        // Bluetooth callback.
        if (battery != 0xff) {
            try {
                homeFragment.setBattery(battery);
                settingFragment.setBattery(battery);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onMcuCallbackOfflineHistoryNum(int way, int num) {
        //回传离线历史条数的代码入口
        if (mNeedReceiveOfflineHistory) {
            // Example: way 0 with num 5 sets historyNum 5 and currentNum 0, then asks for the
            // first record. A count of 0 leaves the flag set, so a later reply on the same
            // connection can still start a pull.
            if (way == 0x00 && num > 0) {
                historyNum = num;
                currentNum = 0;
                if (homeFragment != null) {
                    homeFragment.setConnectStatus(getString(R.string.tooth_brush_syn_data));
                }
                if (toothBrushBleData != null) {
                    toothBrushBleData.appRequestReceiveOfflineHistory();
                }
                mNeedReceiveOfflineHistory = false;
            }
        }
    }

    @Override
    public void onMcuSendCurGear(int way, int brushMode, int testTime) {
        // Asks for the work stage, so the details arrive in onBleSendCurGear.
        if (toothBrushBleData != null) {
            toothBrushBleData.getBleWorkStage();
        }
    }

    @Override
    public void onBleSendCurGear(int brushMode, int gear, int brushState, int brushedTime, int testDuration) {
        //BLE获取工作状态返回到这里的代码逻辑入口
        if (brushMode == 0) {
            currentBrushMode = -1;
            if (brushedTime < 30) {
                Intent intent = new Intent(BaseConfig.BROAD_TEST_FINISH_NO_TIME);
                sendBroadcast(intent);
            }
        } else {
            // A duration of 0 means the default gear has not been read yet, so the report is
            // ignored.
            if (getToothConfigBean().getCurrentDuration() == 0) {
                //设备没有初始化

            } else {
                //设备初始化后
                if (!BaseConfig.isToothBrushing) {
                    BaseConfig.isToothBrushing = true;
                    Log.e("sampledev", "去刷牙引导界面");
                    Intent intent = new Intent(this, BrushingActivity.class);
                    intent.putExtra(BaseConfig.WORK_TIME, brushedTime);
                    startActivity(intent);
                }

                // Example: -1 to 3 with brushState 1 only records mode 3; a later 3 to 4
                // broadcasts BROAD_CHANG_GEAR with the brushed time.
                if ((currentBrushMode != brushMode) && brushState == 1) {
                    if (currentBrushMode != -1) {
                        Intent intent = new Intent(BaseConfig.BROAD_CHANG_GEAR);
                        intent.putExtra(BaseConfig.WORK_TIME, brushedTime);
                        sendBroadcast(intent);
                    }

                    currentBrushMode = brushMode;

                }

                // Sent on every report while brushing, so open screens keep receiving the latest
                // brushed time.
                Intent intent = new Intent(BaseConfig.BROAD_TEST_AGAIN);
                intent.putExtra(BaseConfig.WORK_TIME, brushedTime);
                sendBroadcast(intent);
            }
        }
    }

    @Override
    public void onMcuSendOfflineHistory(long testTime, int testDuration, int leftDuration,
                                        int rightDuration, int mode, int battery, int brushDefaultTime) {
        //离线历史获取到数据的代码入口

        currentNum++;
        if (testTime >= timeLimit) {
            uploadRecord(testTime, battery, testDuration, leftDuration, rightDuration, mode,
                    brushDefaultTime == -1 ? getToothConfigBean().getCurrentDuration() : brushDefaultTime);
            numHistory++;
        }

        // History is pulled one record per request. When the last one arrives, the device copy is
        // cleared, and 100 ms later SYN_OFF_LINE_RECORD shows how many records were uploaded.
        if (currentNum < historyNum) {
            ToothBrushBleData.getInstance().appNextOfflineHistory();
        } else {
            ToothBrushBleData.getInstance().appRequestClearOfflineHistory();
            // The 100 ms delay runs the status update on the handler, after the clear request has
            // been sent.
            mHandler.sendEmptyMessageDelayed(BaseConfig.SYN_OFF_LINE_RECORD, 100);
        }

    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case BaseConfig.SCAN_BLE: // start scanning / reconnecting
                // Scanning starts from initPermissions, so each retry goes through the permission
                // check again.
                initPermissions();
                break;
            case BaseConfig.REFRESH_UI: // refresh fragments
                if (homeFragment != null) {
                    homeFragment.RefreshUI();
                }
                if (historyFragment != null) {
                    historyFragment.initRecordData();
                }
                if (settingFragment != null) {
                    settingFragment.RefreshUI();
                }
                break;
            case BaseConfig.SYN_OFF_LINE_RECORD: // offline history sync finished
                // The success text appears only if at least one record was uploaded, and is
                // blanked 2 s later.
                if (homeFragment != null && numHistory != 0) {
                    homeFragment.setConnectStatus(getString(R.string.tooth_brush_syn_data_success_tip) + numHistory
                            + getString(R.string.tooth_brush_syn_data_success_tip_2));
                    numHistory = 0;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            homeFragment.setConnectStatus("");
                        }
                    }, 2000);
                }
                break;
            case BaseConfig.TIMEOUT: // setting the duration got no answer in time
                // Raised when 3 s pass after a duration was chosen without
                // onGetDefaultGearAndDuration removing this message.
                TextDialogFragment.newInstance().setContent(getString(R.string.tooth_brush_set_cmd_fail_tip)).setTitle(getResources().getString(R.string.tooth_brush_set_try_out_fail)).show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_toothbrush_main;
    }

    @Override
    protected void initView() {
        tab_layout = findViewById(R.id.tab_layout);
    }

    @Override
    protected void initData() {
        // Must run first, because the fragments and every request below read mUser and token.
        initBaseInfo();
        mTabLayouts = new ArrayList<TabLayoutBean>() {
            {
                add(new TabLayoutBean(getResources().getString(R.string.tooth_brush_device), R.drawable.ble_tooth_brush_tab_layout_home_ic));
                add(new TabLayoutBean(getResources().getString(R.string.tooth_brush_data), R.drawable.ble_tooth_brush_tab_layout_history_ic));
                add(new TabLayoutBean(getResources().getString(R.string.tooth_brush_setting), R.drawable.ble_tooth_brush_tab_layout_setting_ic));
            }
        };
        homeFragment = new HomeFragment();
        homeFragment.setDevice(mDevice);
        homeFragment.setFragmentToActivity(this);
        homeFragment.setUser(mUser);
        historyFragment = new HistoryFragment();
        historyFragment.setUser(mUser);
        historyFragment.setDevice(mDevice);
        historyFragment.setFragmentToActivity(this);
        historyFragment.setFragmentToActivity(this);
        settingFragment = new SettingFragment();
        settingFragment.setDevice(mDevice);
        settingFragment.setFragmentToActivity(this);
        mFragments = new ArrayList<ToothbrushAppBaseFragment>() {
            {
                add(homeFragment);
                add(historyFragment);
                add(settingFragment);
            }
        };
        // The tabs are built in a posted runnable, so the selection listener below is already
        // registered when the first tab is added and selected; that shows the home fragment.
        tab_layout.post(() -> {
            for (int i = 0; i < mTabLayouts.size(); i++) {
                View view = LayoutInflater.from(ToothBrushBleMainActivity.this).inflate(R.layout.item_ble_tooth_brush_tab_layout, null);
                TextView tv_title = view.findViewById(R.id.tv_title);
                ImageView iv_img = view.findViewById(R.id.iv_img);
                tv_title.setText(mTabLayouts.get(i).getTitle());
                iv_img.setImageResource(mTabLayouts.get(i).getImg());
                tab_layout.addTab(tab_layout.newTab().setCustomView(view));
            }
        });
        tab_layout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                showFragment(mFragments.get(position), position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The delayed REFRESH_UI gives the fragments time to attach before they reload their data.
        mHandler.sendEmptyMessageDelayed(BaseConfig.REFRESH_UI, 350L);
        getHistoryRecord();
        // Sends any records saved locally after earlier upload failures, even before a device
        // connects.
        upLocalRecords();
        getProductsFeatured();
    }

    /**
     * On first selection a fragment is added to frame_layout; afterwards it is only shown again,
     * and refreshFragment reloads settings.
     */
    private void showFragment(ToothbrushAppBaseFragment fragment, int position) {
        hideFragment();
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            refreshFragment(fragment);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commitAllowingStateLoss();
        }
        currentShowFragment = fragment;
    }

    private void hideFragment() {
        if (currentShowFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(currentShowFragment).commit();
        }
    }

    private void refreshFragment(ToothbrushAppBaseFragment fragment) {
        // Only the settings tab is reloaded when shown again; home and history rely on REFRESH_UI
        // messages.
        if (fragment instanceof SettingFragment) {
            settingFragment.RefreshUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only after onStop, so values changed in the mode or count screens appear on
        // return.
        if (isLeave) {
            isLeave = false;
            if (homeFragment != null) {
                homeFragment.RefreshUI();

            }
            if (settingFragment != null) {
                settingFragment.RefreshUI();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isLeave = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending scans, refreshes and the timeout dialog so none of them run after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initBaseInfo() {
        // Falls back to the main user when the saved sub-user is not found, then saves that id so
        // the next start finds it directly.
        mUser = DBHelper.getInstance().findUserId(SPToothbrush.getInstance().getCurrentSubUserId());
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserMain();
        }
        SPToothbrush.getInstance().saveCurrentSubUserId(mUser.getSubUserId());
        currentHandHabit = SPToothbrush.getInstance().getHandHabit();
        token = SP.getInstance().getToken();
        getToothConfigBean();
        String json = SPToothbrush.getInstance().getBasicBrushParameter();
        // Without saved parameters, or with a saved config whose id is -1, the config is fetched
        // from the server; otherwise the saved copy is used as it is.
        if (!json.equals("")) {
            ToothBrushConfigBean config = JsonHelper.transToObject(json, ToothBrushConfigBean.class);
            ToothConfigBle.getInstance().setToothBrushConfigBean(config);
            if (config.getId() == -1) {
                getToothNetConfig();
            }
        } else {
            getToothNetConfig();
        }
    }

    private void getHistoryRecord() {
        // A negative deviceid means there is no server device, so nothing is fetched.
        if (deviceid < 0) {
            return;
        }
        // The newest local record's server id is sent to the server; no record, or id -1, sends 0
        // instead.
        ToothBrushRecord bean = DBHelper.getInstance().getDbToothBrushHelper().getTootBrushRecord(mUser.getAppUserId(), mUser.getSubUserId(), deviceid);
        long id = 0;
        if (bean != null) {
            id = bean.getToothbrushId();
        }
        ToothbrushHttpUtil.getInstance().getToothBrushRecord(mUser.getAppUserId(), token,
                mUser.getSubUserId(), id == -1 ? 0L : id, deviceid, new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T httpBean) {
                        ToothBrushHttpBean response = (ToothBrushHttpBean) httpBean;
                        if (response == null || response.getData() == null || response.getData().getList() == null) {
                            return;
                        }
                        List<ToothBrushBean> toothBrushBeanList = response.getData().getList();
                        // Converting and inserting run on a worker thread; the REFRESH_UI message
                        // then brings the reload back to the handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                List<ToothBrushRecord> mData = new ArrayList<>();
                                for (int i = 0; i < toothBrushBeanList.size(); i++) {
                                    mData.add(httpToLocal(toothBrushBeanList.get(i)));
                                }
                                DBHelper.getInstance().getDbToothBrushHelper().addTootBrushRecord(mData);
                                // Removing first debounces the refresh when several results land
                                // close together.
                                mHandler.removeMessages(BaseConfig.REFRESH_UI);
                                mHandler.sendEmptyMessageDelayed(BaseConfig.REFRESH_UI, 350);
                            }
                        }).start();
                    }

                    @Override
                    public <T> void onFailed(T errorBean) {

                    }
                });
    }

    private ToothBrushRecord httpToLocal(ToothBrushBean bean) {
        ToothBrushRecord record = new ToothBrushRecord();
        record.setCreateTime(bean.getUploadTime());
        record.setAppUserId(bean.getAppUserId());
        record.setDeviceId(bean.getDeviceId());
        // A sub-user id of -1 from the server is replaced by the current sub-user.
        record.setSubUserId(bean.getSubUserId() == -1 ? mUser.getSubUserId() : bean.getSubUserId());
        record.setDataFrom(bean.getDataFrom());
        record.setToothbrushId(bean.getId());
        // The server sends numbers as strings: a null default time becomes 0 and other nulls stay
        // null, while a non-numeric string throws NumberFormatException.
        record.setBrushdefaultTime(bean.getBrushTimeDefault() != null ? Integer.parseInt(bean.getBrushTimeDefault()) : 0);
        record.setLastBattery(bean.getLastBattery() != null ? Integer.parseInt(bean.getLastBattery()) : null);
        record.setBrushTime(bean.getBrushTime() != null ? Integer.parseInt(bean.getBrushTime()) : null);
        record.setBrushTimeLeft(bean.getBrushTimeLeft() != null ? Integer.parseInt(bean.getBrushTimeLeft()) : null);
        record.setBrushTimeRight(bean.getBrushTimeRight() != null ? Integer.parseInt(bean.getBrushTimeRight()) : null);
        record.setBrushModel(bean.getBrushModel() != null ? Integer.parseInt(bean.getBrushModel()) : null);
        return record;
    }

    private void uploadRecord(long testTime, int battery, int testDuration, int leftDuration, int rightDuration, int mode, int brushDefaultTime) {
        // The use count rises and the config is saved before the upload, so it counts even when
        // the upload fails.
        getToothConfigBean().addUserNumber(1);
        SPToothbrush.getInstance().saveBasicBrushParameter(getToothConfigBean());
        ToothbrushHttpUtil.getInstance().addToothBrush(mUser.getAppUserId(), token, deviceid, mUser.getSubUserId(), -1L,
                testTime, brushDefaultTime, mode, testDuration, leftDuration,
                rightDuration, battery, 2, new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T httpBean) {
                        AddToothBrushBean response = (AddToothBrushBean) httpBean;
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        ToothBrushBean bean = response.getData();
                        // Only the server's copy, with its real id, is stored on success, so no
                        // local record with id -1 is made.
                        DBHelper.getInstance().getDbToothBrushHelper().addTootBrushRecord(httpToLocal(bean));
                        mHandler.removeMessages(BaseConfig.REFRESH_UI);
                        mHandler.sendEmptyMessageDelayed(BaseConfig.REFRESH_UI, 200);
                    }

                    @Override
                    public <T> void onFailed(T errorBean) {
                        // Keep the record locally when the upload fails
                        ToothBrushRecord bean = new ToothBrushRecord();
                        // The failed record keeps testTime as its create time; upLocalRecords uses
                        // this to tell pending resends apart.
                        long createTime = testTime;
                        bean.setCreateTime(createTime);
                        bean.setAppUserId(mUser.getAppUserId());
                        bean.setDeviceId(mDevice.getDeviceId());
                        bean.setSubUserId(mUser.getSubUserId());
                        bean.setDataFrom(2);
                        bean.setToothbrushId(-1L);
                        bean.setBrushdefaultTime(getToothConfigBean().getCurrentDuration());
                        bean.setLastBattery(battery);
                        bean.setBrushTime(testDuration);
                        bean.setBrushTimeLeft(leftDuration);
                        bean.setBrushTimeRight(rightDuration);
                        bean.setBrushModel(mode);
                        DBHelper.getInstance().getDbToothBrushHelper().addTootBrushRecord(bean);
                        mHandler.removeMessages(BaseConfig.REFRESH_UI);
                        mHandler.sendEmptyMessageDelayed(BaseConfig.REFRESH_UI, 200);
                    }
                });
    }

    /**
     * The records kept on the phone when their upload failed (toothbrush id -1) are sent again now
     * that the server is there; each takes the server's id.
     */
    private void upLocalRecords() {
        for (ToothBrushRecord record : DBHelper.getInstance().getDbToothBrushHelper().getTootBrushRecordNeedUpLocalList(
                mUser.getAppUserId(), mUser.getSubUserId(), deviceid, mac)) {
            // Keyed by create time: a record already in flight is skipped, so two calls (start and
            // connection) do not send it twice.
            if (!mUploading.add(record.getCreateTime())) {
                continue;
            }
            ToothbrushHttpUtil.getInstance().addToothBrush(record.getAppUserId(), token, deviceid, record.getSubUserId(), -1L,
                    record.getCreateTime(), record.getBrushdefaultTime(), record.getBrushModel(), record.getBrushTime(),
                    record.getBrushTimeLeft(), record.getBrushTimeRight(), record.getLastBattery(), record.getDataFrom(), new OnHttpNewListener() {
                        @Override
                        public <T> void onSuccess(T httpBean) {
                            AddToothBrushBean response = (AddToothBrushBean) httpBean;
                            if (response != null && response.getData() != null) {
                                // The server id replaces -1, and the record is saved again so it
                                // is no longer picked for resending.
                                record.setToothbrushId(response.getData().getId());
                                DBHelper.getInstance().getDbToothBrushHelper().addTootBrushRecord(record);
                                mHandler.sendEmptyMessageDelayed(BaseConfig.REFRESH_UI, 200);
                            }
                        }

                        @Override
                        public <T> void onFailed(T errorBean) {
                            // Only a failure frees the create time; after a success it stays in
                            // the set for the life of the activity.
                            mUploading.remove(record.getCreateTime());
                        }
                    });
        }
    }

    private void getToothNetConfig() {
        // On success the server config replaces the shared bean and is saved; on failure the saved
        // or default bean stays in use.
        ToothbrushHttpUtil.getInstance().getToothBrushConfig(mUser.getAppUserId(), SP.getInstance().getToken(), mUser.getSubUserId(), deviceid, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T httpBean) {
                ToothBrushConfigHttp response = (ToothBrushConfigHttp) httpBean;
                if (response != null && response.getData() != null) {
                    ToothConfigBle.getInstance().setToothBrushConfigBean(response.getData());
                    SPToothbrush.getInstance().saveBasicBrushParameter(getToothConfigBean());
                    if (homeFragment != null) {
                        homeFragment.RefreshUI();
                    }
                }
            }

            @Override
            public <T> void onFailed(T errorBean) {

            }
        });
    }

    private void upDataConfig(ToothBrushConfigBean bean) {
        // A null bean or a negative device id skips the upload; the result is ignored either way.
        if (bean == null || bean.getDeviceId() < 0) {
            return;
        }
        ToothbrushHttpUtil.getInstance().addToothBrushConfig(bean, SP.getInstance().getToken(), new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T httpBean) {

            }

            @Override
            public <T> void onFailed(T errorBean) {

            }
        });
    }

    private void getProductsFeatured() {
        // The list only reaches the home fragment when the response holds one; errors are ignored.
        ToothbrushHttpUtil.getInstance().getProductsFeatured(token, mUser.getAppUserId(), mDevice.getType(), mDevice.getVid(), mDevice.getPid(),
                LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()), new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T httpBean) {
                        ProductsFeaturedBean response = (ProductsFeaturedBean) httpBean;
                        if (response.getData() == null || response.getData().getList() == null) {
                            return;
                        }
                        if (homeFragment != null) {
                            homeFragment.setProductsFeatureList(response.getData().getList());
                        }
                    }

                    @Override
                    public <T> void onFailed(T errorBean) {

                    }
                });
    }

    @Override
    public void toActivity(int type, Object bean) {
        // REFRESH_UI_HISTORY refreshes, CHANGE_DEFAULT_DURATION sets the duration, CHANGE_HAND_HABIT
        // sets the hand habit, CHANGE_MODE opens modes, CHANGE_Number opens usage count and 28
        // exits. CHANGE_DEFAULT_DURATION and CHANGE_MODE need a connected device.
        if (type == BaseConfig.REFRESH_UI_HISTORY) {
            mHandler.sendEmptyMessage(BaseConfig.REFRESH_UI);
        } else if (type == BaseConfig.CHANGE_DEFAULT_DURATION) {
            // The connection check uses the ToothBrushBleData singleton, not the toothBrushBleData
            // field.
            if (ToothBrushBleData.getInstance() != null) {
                showDurationDialog();
            } else {
                MyToast.makeText(this, R.string.tooth_brush_device_unconnect, Toast.LENGTH_SHORT);
            }
        } else if (type == BaseConfig.CHANGE_HAND_HABIT) {
            showHandHabitDialog();
        } else if (type == BaseConfig.CHANGE_MODE) {
            if (ToothBrushBleData.getInstance() != null) {
                startActivity(new Intent(this, ToothBrushModeActivity.class));
            } else {
                MyToast.makeText(this, R.string.tooth_brush_device_unconnect, Toast.LENGTH_SHORT);
            }
        } else if (type == BaseConfig.CHANGE_Number) {
            startActivity(new Intent(this, UseToothBrushNumberActivity.class));
        } else if (type == 28) {
            myFinish();
        }
    }

    @Override
    protected void onClickRight() {

    }

    private void showDurationDialog() {
        // The dialog and its listener are built once; each time it opens, its selected item is
        // reset from the current duration.
        if (selectTimeDialog == null) {
            selectTimeDialog = new SelectTimeDialog(new SelectTimeDialog.OnClickListener() {
                @Override
                public void onConfirm(int position, String value) {
                    defaultTime = ModeUtil.getToothDuration(position);
                    // TIMEOUT is armed before the command is sent; with no connection nothing is
                    // sent, so the failure dialog appears after 3 s.
                    mHandler.sendEmptyMessageDelayed(BaseConfig.TIMEOUT, 3000L);
                    if (toothBrushBleData != null) {
                        toothBrushBleData.setDefault(defaultTime, getToothConfigBean().getCurrentMode(), getToothConfigBean().getModeLevel());
                    }
                }

                @Override
                public void onCancel() {

                }
            }, ModeUtil.getToothDurationItem(getToothConfigBean().getCurrentDuration()));
        }
        selectTimeDialog.setData(ModeUtil.getToothDurationItem(getToothConfigBean().getCurrentDuration()));
        selectTimeDialog.show(getSupportFragmentManager());
    }

    private void showHandHabitDialog() {
        if (selectHandHabitDialog == null) {
            // The choice is saved and pushed to home and settings right away; no brush command is
            // involved.
            selectHandHabitDialog = new SelectHandHabitDialog(currentHandHabit, new SelectHandHabitDialog.OnItemClickListener() {
                @Override
                public void onItem(int item) {
                    currentHandHabit = item;
                    SPToothbrush.getInstance().saveHandHabit(currentHandHabit);
                    homeFragment.setCurrentHandHabit(currentHandHabit);
                    settingFragment.RefreshUI();
                }
            });
        }
        selectHandHabitDialog.setCurrentItem(currentHandHabit);
        selectHandHabitDialog.show(getSupportFragmentManager());
    }

    private void showLowDialog() {
        // Once built, the dialog is kept, so this warning shows only once per activity however
        // often the battery reads low.
        if (textDialogFragment == null) {
            textDialogFragment = TextDialogFragment.newInstance();
            textDialogFragment.setContent(getString(R.string.tooth_brush_lower_power_tip))
                    .setTitle(getString(R.string.tooth_brush_lower_power_title))
                    .setOnClickListener(new TextDialogFragment.OnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });
            textDialogFragment.show(getSupportFragmentManager());
        }
    }

    @Override
    public void unbindServices() {
    }

    @Override
    protected void myFinish() {
        // The config is saved first, then the service callback is removed before disconnecting, so
        // the disconnect never reaches onDisConnected and starts another scan.
        SPToothbrush.getInstance().saveBasicBrushParameter(getToothConfigBean());
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(null);
            mBluetoothService.disconnectAll();
        }
        // The config is uploaded to the server as well as saved on the phone, before the singleton
        // is cleared.
        upDataConfig(getToothConfigBean());
        try {
            ToothBrushBleData.getInstance().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        toothBrushBleData = null;
        super.myFinish();
    }
}
