/*
 * Runs the smart toothbrush home screen: it hosts the device, data and settings tabs, connects to
 * the brush over Bluetooth, and keeps brushing records in step between the brush, the local
 * database and the server. Connection work runs through handler message 1, which starts a scan;
 * onScanning connects when the saved MAC shows up, and onServicesDiscovered sets up the
 * ToothBrushBleData singleton, sends the environment address, and asks for battery, modes, default
 * duration and status. Brush answers come back through the ToothBrushCallback methods, which
 * update the shared ToothConfig bean and refresh the fragments. A non-null toothBrushBleData field
 * is the "connected" flag that toActivity and the dialogs check. Finished sessions are uploaded at
 * once; if the upload fails they are stored with toothbrush id -1, and upLocalRecords sends them
 * again on the next start or connection.
 */
package zalvotia.net.toothbrush.Activity;

import zalvotia.net.toothbrush.Activity.Wifi.BleConnectingActivity;
import zalvotia.net.toothbrush.Activity.Wifi.WifiInfoListActivity;
import zalvotia.net.toothbrush.BaseConfig;
import zalvotia.net.toothbrush.Ble.ToothBrushBleData;
import zalvotia.net.toothbrush.Dialog.SelectHandHabitDialog;
import zalvotia.net.toothbrush.Dialog.SelectTimeDialog;
import zalvotia.net.toothbrush.Dialog.TextDialogFragment;
import zalvotia.net.toothbrush.Fragment.HistoryFragment;
import zalvotia.net.toothbrush.Fragment.HomeFragment;
import zalvotia.net.toothbrush.Fragment.SettingFragment;
import zalvotia.net.toothbrush.FragmentToActivity;
import zalvotia.net.toothbrush.R;
import zalvotia.net.toothbrush.TabLayoutBean;
import zalvotia.net.toothbrush.ToothbrushAppBaseFragment;
import zalvotia.net.toothbrush.Utils.ModeUtil;
import zalvotia.net.toothbrush.Utils.SPToothbrush;
import zalvotia.net.toothbrush.Utils.ToothConfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import com.normevik.modulebase.utils.AppUtils;

/**
 * 智能牙刷首页部分
 */
public class ToothBrushMainActivity extends BaseBleActivity implements ToothBrushBleData.ToothBrushCallback, FragmentToActivity {
    /**
     * Fragment now on screen; hideFragment hides it before another tab's fragment is shown. It
     * stays null until the first tab is selected.
     */
    private ToothbrushAppBaseFragment currentShowFragment;

    /**
     * Built and configured in initData. BLE callbacks push connection state, battery and wifi text
     * into it.
     */
    private HomeFragment homeFragment;

    /**
     * Receives user and device in initData and reloads its records when handler message 14 runs.
     */
    private HistoryFragment historyFragment;

    /**
     * Shows battery and config values. It is given 255 as the battery after a scan timeout or when
     * Bluetooth is turned off.
     */
    private SettingFragment settingFragment;

    /**
     * Bound in initView. Tabs are added later in initData inside a posted runnable.
     */
    private TabLayout tab_layout;

    //底部导航栏的标签
    private List<TabLayoutBean> mTabLayouts;

    //Fragment 管理类
    private List<ToothbrushAppBaseFragment> mFragments;

    /**
     * Created on first use in showHandHabitDialog and reused after that; setCurrentItem updates
     * its selection each time it is shown.
     */
    private SelectHandHabitDialog selectHandHabitDialog;

    /**
     * Created on first use in showDurationDialog and reused; setData moves its selection to the
     * current duration before each show.
     */
    private SelectTimeDialog selectTimeDialog;

    /**
     * Low battery dialog. showLowDialog only builds and shows it while this field is null, so it
     * appears at most once for each activity instance.
     */
    private TextDialogFragment textDialogFragment;

    /**
     * Replaced on every call to getConfigNetTip and returned to the caller.
     */
    private SpannableString spannableString;

    /**
     * Created once and then set up again on each showDialog call.
     */
    private HintDataDialogFragment hintDataDialogFragment;

    //选择用户
    private User mUser;

    /**
     * Listens for BROAD_BLE_RESCAN. It is registered in registerBroad and unregistered in
     * myFinish.
     */
    private BroadcastReceiver tryBroadCast;

    //登录令牌
    private String token;

    /**
     * Set in onServicesDiscovered and set back to null on disconnect, Bluetooth off and finish.
     * Null means no usable brush connection.
     */
    private ToothBrushBleData toothBrushBleData;

    //当前的惯用手习惯
    private int currentHandHabit;

    //标题栏的状态  1 重新连接设备，2 去配网
    private int TitleClickStatus = 0;

    /**
     * Device object fetched from the service once services are discovered, then passed to
     * ToothBrushBleData.init.
     */
    private BleDevice mBleDevice;

    /**
     * Count of offline records stored by the worker thread in getOffLineRecord. Handler message 17
     * reads it and then resets it to 0.
     */
    private int numHistory;
    /** Create times of the records kept on the phone that are being sent again. */
    private final Set<Long> mUploading = new HashSet<>();

    //下发给设备的环境地址
    private byte[] productIp = {0x61, 0x69, 0x6c, 0x69, 0x6e, 0x6b, 0x2e, 0x69, 0x6f, 0x74, 0x2e, 0x61, 0x69, 0x63, 0x61, 0x72, 0x65, 0x2e, 0x6e, 0x65, 0x74, 0x2e, 0x63, 0x6e};
    /**
     * One-byte path sent by setIpPath. It fits in a single packet, so it goes out with flag 0x00.
     */
    private byte[] IpPath = {0x00};

    /**
     * Called when the Bluetooth service is bound. It registers this activity for BLE events and
     * starts the first scan through handler message 1.
     */
    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(this);
            // Message 1 calls initPermissions after 500 ms, and that call starts the scan and
            // connect flow.
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * Puts the home tab into its "connecting" state while a scan runs.
     */
    @Override
    public void onStartScan() {
        if (homeFragment != null) {
            homeFragment.setConnectingView();
        }

    }

    @Override
    public void unbindServices() {

    }

    @Override
    public void onServiceErr() {

    }

    /**
     * Uses equals, so the scanned address must match mMac exactly, including letter case. Other
     * addresses are ignored.
     */
    @Override
    public void onScanning(BleValueBean bleValueBean) {
        if (mMac.equals(bleValueBean.getMac())) {
            if (mBluetoothService != null) {
                //发现设备，直接连接
                mBluetoothService.stopScan();
                // The scan is stopped before connecting. Discovery then continues in
                // onServicesDiscovered.
                mBluetoothService.connectDevice(mMac);
            }
        }
    }

    /**
     * No matching brush was found in time. TitleClickStatus 1 makes a tap on the home title start
     * another scan.
     */
    @Override
    public void onScanTimeOut() {
        if (homeFragment != null) {
            homeFragment.setDisConnectView(onClickListener);
            TitleClickStatus = 1;
        }
        if (settingFragment != null) {
            // 255 is the same battery value that onTestFinish refuses to show.
            settingFragment.setBattery(255);
        }
        // Lets other open screens, such as the connecting page, react to the failed connection.
        sendBroadcast(new Intent(BaseConfig.BROAD_BLE_CONNECT_FAIL));
    }


    @Override
    public void onConnecting(String mac) {
    }

    @Override
    public void onConnectionSuccess(String mac) {
    }

    /**
     * Handles only the saved device; the MAC is compared ignoring case. The automatic rescan is
     * scheduled only when the home fragment exists.
     */
    @Override
    public void onDisConnected(String mac, int connectStatus) {
        if (mac.equalsIgnoreCase(mMac)) {
            if (homeFragment != null) {
                homeFragment.setClickEnable(false);
                // Removing pending message 1 first means that repeated disconnect events leave
                // only one rescan queued.
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 500);
            }
            //发送广播告知连接失败
            sendBroadcast(new Intent(BaseConfig.BROAD_BLE_CONNECT_FAIL));
            // Clearing both the field and the singleton makes later actions that need the brush
            // treat it as disconnected until the next discovery.
            if (ToothBrushBleData.getInstance() != null) {
                toothBrushBleData = null;
                ToothBrushBleData.getInstance().clear();
            }
        }
    }

    /**
     * Setup after connecting, in this order: stop the scan, create the singleton for the device,
     * attach this callback, send the environment address (host in chunks, port 80, path), then
     * send the queries. Each answer arrives through its own callback method.
     */
    @Override
    public void onServicesDiscovered(String mac) {
        if (mBluetoothService != null) {
            stopScanBle();
            mBleDevice = mBluetoothService.getBleDevice(mac);
            // init must run before getInstance, because getInstance returns the object built for
            // this device.
            ToothBrushBleData.init(mBleDevice);
            toothBrushBleData = ToothBrushBleData.getInstance();
            toothBrushBleData.setToothBrushCallback(this);
            if (toothBrushBleData != null) {
                // setIp and setIpPath write through the toothBrushBleData field, so that field has
                // to be assigned before these calls.
                setIp(productIp);
                toothBrushBleData.environmentPort(80);
                setIpPath(IpPath);
                //获取电量
                toothBrushBleData.getBattery();
                //获取模式
                toothBrushBleData.getSupportGears();
                //获取默认的模式和刷牙时长
                toothBrushBleData.getDefaultGearAndDuration();
                //获取模式2下的默认参数
                toothBrushBleData.getTwoLevelDefault();
                //获取手表的状态
                toothBrushBleData.queryBleStatus();
                //获取实时刷牙工作状态
                toothBrushBleData.getBleWorkStage();
            }
            if (homeFragment != null) {
                homeFragment.setConnectedView();
                homeFragment.setClickEnable(true);
            }
            // Now that a device is connected, records whose earlier upload failed are sent again.
            upLocalRecords();
            //发送广播告知连接成功
            sendBroadcast(new Intent(BaseConfig.BROAD_BLE_CONNECT_SUCESS));
        }
    }

    /**
     * Bluetooth was switched off. The data object is dropped so that actions needing the brush
     * report it as not connected.
     */
    @Override
    public void bleClose() {
        if (ToothBrushBleData.getInstance() != null) {
            toothBrushBleData = null;
            ToothBrushBleData.getInstance().clear();
        }
        if (homeFragment != null) {
            homeFragment.setBleCloseView(null);
            MyToast.makeText(this, R.string.bluetooth_off_tips, Toast.LENGTH_SHORT);
        }
        if (settingFragment != null) {
            settingFragment.setBattery(255);
        }
        //发送广播告知连接失败
        sendBroadcast(new Intent(BaseConfig.BROAD_BLE_CONNECT_FAIL));
    }


    /**
     * Bluetooth is back on. The pending scan message is replaced by one that runs after 500 ms.
     */
    @Override
    public void bleOpen() {
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 500);
    }

    /**
     * A level of 20 or lower opens the low battery dialog: 20 shows it, 21 does not. Both
     * fragments are updated with the same value.
     */
    @Override
    public void onGetBattery(int charging, int quantity) {
        if (quantity <= 20) {
            showLowDialog();
        }
        homeFragment.setBattery(quantity);
        settingFragment.setBattery(quantity);
    }


    /**
     * Default duration in seconds, either read from the brush or chosen in the duration dialog.
     * onSetDefaultModeAndManualModeResult copies it into the config when a set succeeds.
     */
    private int defaultTime = 0;

    /**
     * The answer to getDefaultGearAndDuration. It cancels the 3 s "set duration failed" timeout
     * (message 30), because the brush has replied.
     */
    @Override
    public void onGetDefaultGearAndDuration(int defaultDuration, int defaultGear, int toothBrushingAdaptiveState) {
        //获取默认的模式和刷牙时长
        defaultTime = defaultDuration;
        mHandler.removeMessages(30);
        getToothConfigBean().setCurrentDuration(defaultDuration);
        getToothConfigBean().setModeLevel(toothBrushingAdaptiveState);
        getToothConfigBean().setCurrentMode(defaultGear);
        //校验默认刷牙时长是否为 120s 到 300s 之间以 30s 为步长的有效值
        boolean isTimeError = true;
        // Accepts only 120 + 30*i for i from 0 to 6, that is 120, 150, and so on up to 300. For
        // example, 180 matches at i = 2, while 135 or 0 matches nothing.
        for (int i = 0; i < 7; i++) {
            if (defaultDuration == i * 30 + 120) {
                isTimeError = false;
                break;
            }
        }
        // If the duration is not valid, 120 s is written back to the brush with the reported gear
        // and adaptive state kept. In that case the fragments are not refreshed here.
        if (isTimeError) {
            //默认时长不对
            toothBrushBleData.setDefault(120, defaultGear, toothBrushingAdaptiveState);
        } else {
            // Manual parameters are requested only for adaptive state 2 with the manual gear.
            // Their answer arrives in onGetManualParameter.
            if (toothBrushingAdaptiveState == 2 && defaultGear == ModeUtil.MANUALMODE) {
                //如果默认的是手动模式，则去获取手动的参数
                toothBrushBleData.getManualParameter();
            }

            if (homeFragment != null) {
                homeFragment.RefreshUI();
            }
        }
    }

    @Override
    public void onGetManualParameter(int modeLevel, int frequency, int dutyRatio) {
        //手动指定的参数
        // the brush tells the duty it was sent (ModeUtil.getDutyValue: 30 to 100 for steps 1 to 8); the step is kept
        getToothConfigBean().setManualDuty(dutyRatio / 10 - 2);
        // The raw frequency is turned into the stored value by ModeUtil.getHzModel.
        getToothConfigBean().setManualHz(ModeUtil.getHzModel(frequency));
    }

    /**
     * Only a type 2 result with status 0 is handled; every other type or status is ignored. On
     * success the duration is stored, the brush's defaults are read again, and both tabs are
     * redrawn.
     */
    @Override
    public void onSetDefaultModeAndManualModeResult(byte type, int status) {
        //监听设置默认模式和手动模式结果
        if (type == 2 && status == 0) {
            getToothConfigBean().setCurrentDuration(defaultTime);
            if (toothBrushBleData != null) {
                toothBrushBleData.getDefaultGearAndDuration();
            }
            if (homeFragment != null) {
                homeFragment.RefreshUI();
            }
            if (settingFragment != null) {
                settingFragment.RefreshUI();
            }
        }
    }

    /**
     * Sessions of 30 s or less are dropped without an upload or a reply to the brush. Longer ones
     * are uploaded and acknowledged, and the result is broadcast to the brushing page.
     */
    @Override
    public void onTestFinish(int time, int leftTime, int rightTime, int mode, int vol) {
        if (time > 30) {
            uploadRecord(vol, time, leftTime, rightTime, mode);
            if (toothBrushBleData != null) {
                //回复结果
                toothBrushBleData.testFinishSuccess();
            }
            // 255 is skipped here, so it never replaces the shown battery level.
            if (vol != 255) {
                homeFragment.setBattery(vol);
                settingFragment.setBattery(vol);
            }
            //将测试结果返回给具体的刷牙页面
            sendBroadcast(new Intent(BaseConfig.BROAD_TEST_FINISH));
        }
    }

    /**
     * Code 0 asks for the device id and shows the first "configure network" tip. Codes 1, 2 and 4
     * to 7 show the second tip. Code 3 fetches the connected wifi name after 500 ms. Any other
     * code is ignored.
     */
    @Override
    public void onBleConnectStatus(int id, int code, int ver) {
        switch (code) {
            case 0://wifi 连接状态
                if (toothBrushBleData != null) {
                    toothBrushBleData.getDeviceDid();
                }
                if (homeFragment != null) {
                    getToothConfigBean().setWifiName("");
                    // TitleClickStatus 2 makes a tap on the home title open the wifi list.
                    TitleClickStatus = 2;
                    homeFragment.setToConfigWifi(getConfigNetTip(getString(R.string.tooth_brush_online_record_need_net_tip),
                            getString(R.string.tooth_brush_go_to_config_net)), onClickListener);
                }
                break;
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
                if (homeFragment != null) {
                    getToothConfigBean().setWifiName("");
                    TitleClickStatus = 2;
                    homeFragment.setToConfigWifi(getConfigNetTip(getString(R.string.tooth_brush_online_record_need_net_tip_1),
                            getString(R.string.tooth_brush_go_to_config_net_1)), onClickListener);
                }
                break;
            case 3:
                //延时获取已连接的wifi名字
                mHandler.sendEmptyMessageDelayed(21, 500);
                break;
        }
    }

    @Override
    public void onConnectedWifiName(String name) {
        // Blank names are ignored. The stored name is trimmed, but the home header shows the name
        // as it was received.
        if (!name.trim().isEmpty()) {
            getToothConfigBean().setWifiName(name.trim());
            if (homeFragment != null) {
                homeFragment.setToConfigWifi(getString(R.string.tooth_brush_conntect_current_net) + ":" + name, null);
            }
            if (settingFragment != null) {
                settingFragment.RefreshUI();
            }
        }
    }

    /**
     * The reported values are not used. Any state change only triggers a fresh work stage query.
     */
    @Override
    public void onBrushStatus(int onoff_status, int brushingAdaptive, int MCU_no_response_time) {
        //实时状态改变
        if (toothBrushBleData != null) {
            toothBrushBleData.getBleWorkStage();
        }
    }

    /**
     * This is skipped while wifi setup is running. Gear 0 means brushing stopped; anything else
     * means brushing is in progress.
     */
    @Override
    public void onBleSendCurGear(int gear, int brushTimeScore, int addTime, int workTime, int deviceBattle) {
        //配网过程中不处理刷牙状态
        if (!BaseConfig.isConfigWifi) {
            // A stop with workTime under 30 cancels the session. Exactly 30 gets neither this
            // cancel here nor an upload in onTestFinish, which needs more than 30.
            if (gear == 0) {
                //当前刷牙结束
                if (workTime < 30) {
                    //时间太短，取消刷牙
                    sendBroadcast(new Intent(BaseConfig.BROAD_TEST_FINISH_NO_TIME));
                }
            } else {
                //正在刷牙
                if (getToothConfigBean().getCurrentDuration() != 0) {//防止崩溃，默认时长为0的情况
                    // The brushing page is opened only when none is already running. The broadcast
                    // below goes out in both cases, so an open page can sync its elapsed time.
                    if (!BaseConfig.isToothBrushing) {
                        //跳转到刷牙页面
                        Intent intent = new Intent(this, BrushingActivity.class);
                        intent.putExtra(BaseConfig.WORK_TIME, workTime);
                        startActivity(intent);
                    }
                    Intent intent = new Intent(BaseConfig.BROAD_TEST_AGAIN);
                    intent.putExtra(BaseConfig.WORK_TIME, workTime);
                    sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * A device id of 0 leads to the "go configure network" dialog.
     */
    @Override
    public void onGetDeviceId(long deviceId) {
        //设备ID为0时提示去配网
        if (deviceId == 0) {
            showDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toothbrush_main;
    }

    @Override
    protected void initView() {
        tab_layout = findViewById(R.id.tab_layout);
    }

    /**
     * Order matters here: initBaseInfo loads the user, token and config that the fragments and the
     * network requests below need.
     */
    @Override
    protected void initData() {
        initBaseInfo();
        // The index of each tab must match its fragment's index in mFragments, because
        // onTabSelected uses the tab position as the list index.
        mTabLayouts = new ArrayList<TabLayoutBean>() {
            {
                add(new TabLayoutBean(getResources().getString(R.string.tooth_brush_device), R.drawable.tooth_brush_tab_layout_home_ic));
                add(new TabLayoutBean(getResources().getString(R.string.tooth_brush_data), R.drawable.tooth_brush_tab_layout_history_ic));
                add(new TabLayoutBean(getResources().getString(R.string.tooth_brush_setting), R.drawable.tooth_brush_tab_layout_setting_ic));
            }
        };

        homeFragment = new HomeFragment();
        homeFragment.setDevice(mDevice);
        homeFragment.setCurrentHandHabit(currentHandHabit);
        homeFragment.setFragmentToActivity(this);
        homeFragment.setUser(mUser);
        historyFragment = new HistoryFragment();
        historyFragment.setUser(mUser);
        historyFragment.setDevice(mDevice);
        historyFragment.setFragmentToActivity(this);
        settingFragment = new SettingFragment();
        settingFragment.setDevice(mDevice);
        settingFragment.setFragmentToActivity(this);

        mFragments = new ArrayList<ToothbrushAppBaseFragment>() {{
            add(homeFragment);
            add(historyFragment);
            add(settingFragment);
        }};
        // Tabs are added after layout. The listener below is registered before this runnable runs,
        // so adding the first tab selects it and shows the home fragment.
        tab_layout.post(() -> {
            for (int i = 0; i < mTabLayouts.size(); i++) {
                View view = LayoutInflater.from(ToothBrushMainActivity.this).inflate(R.layout.item_tooth_brush_tab_layout, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                ImageView imageView = view.findViewById(R.id.iv_img);
                tvTitle.setText(mTabLayouts.get(i).getTitle());
                imageView.setImageResource(mTabLayouts.get(i).getImg());
                tab_layout.addTab(tab_layout.newTab().setCustomView(view));
            }

        });

        tab_layout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The position maps directly into mFragments: 0 is home, 1 is history, 2 is
                // settings.
                showFragment(mFragments.get(position), position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //发送刷新页面更新UI的消息
        mHandler.sendEmptyMessageDelayed(14, 350);
        //获取设备在线刷牙记录
        getHistoryRecord();
        //获取设备离线刷牙记录
        getOffLineRecord();
        // Sends again any locally stored records whose upload failed, even before the brush
        // connects.
        upLocalRecords();
        //获取商品标语
        getProductsFeatured();

    }

    /**
     * Hides the current fragment, then shows the target if it was already added, or adds it to
     * frame_layout the first time.
     */
    private void showFragment(ToothbrushAppBaseFragment targetFragment, int position) {
        hideFragment();
        if (targetFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(targetFragment).commit();
            // Of the three tabs, only the settings tab is redrawn when it is shown again.
            refreshFragment(targetFragment);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, targetFragment).commitAllowingStateLoss();
        }
        currentShowFragment = targetFragment;
    }

    private void hideFragment() {
        if (currentShowFragment != null)
            getSupportFragmentManager().beginTransaction().hide(currentShowFragment).commit();
    }

    /**
     * Refreshes only the settings tab; other fragments are left as they are.
     */
    private void refreshFragment(ToothbrushAppBaseFragment fragment) {
        if (fragment instanceof SettingFragment) {
            settingFragment.RefreshUI();
        }
    }


    @Override
    protected void uiHandlerMessage(Message msg) {
        // Handler message codes: 1 starts scan and connect, 30 means no reply to a duration
        // change, 14 redraws home and history, 17 finishes the offline sync, 21 asks for the wifi
        // name.
        switch (msg.what) {
            case 1:
                //开始扫描连接设备
                initPermissions();
                break;
            // Posted 3000 ms after a duration is confirmed and removed by
            // onGetDefaultGearAndDuration. It fires only if the brush does not reply in time.
            case 30:
                //设置刷牙时长超时
                TextDialogFragment.newInstance().setContent(getString(R.string.tooth_brush_set_cmd_fail_tip)).setTitle(getResources().getString(R.string.tooth_brush_set_try_out_fail))
                        .show(getSupportFragmentManager());
                break;
            case 14:
                //刷新页面
                if (homeFragment != null) {
                    homeFragment.RefreshUI();
                }
                if (historyFragment != null) {
                    historyFragment.initRecordData();
                }
                break;
            // Runs 1 s after the offline sync thread ends. It adds the synced count to the usage
            // total, saves the config, and shows the count. For example, 3 synced records produce
            // the success text with 3 in it.
            case 17:
                //离线记录同步完成
                SPToothbrush.getInstance().saveBasicBrushParameter(getToothConfigBean());
                getToothConfigBean().addUserNumber(numHistory);
                if (homeFragment != null && numHistory != 0) {
                    homeFragment.setConnectStatus(getString(R.string.tooth_brush_syn_data_success_tip) + numHistory + getString(R.string.tooth_brush_syn_data_success_tip_2));
                }
                numHistory = 0;
                break;
            case 21:
                //获取已连接的wifi名字
                if (toothBrushBleData != null)
                    toothBrushBleData.getConnectWifiName();
                break;
        }
    }

    /**
     * Set in onStop so that the next onResume knows the screen was left and state must be fetched
     * again.
     */
    private boolean isLeave = false;

    /**
     * Action codes from the fragments: 16 redraws, 28 opens wifi setup or reconnects, 24 opens the
     * duration dialog, 25 opens the hand habit dialog, 26 opens the mode screen, 27 opens the
     * usage count screen, 29 finishes. Any other code does nothing.
     */
    @Override
    public void toActivity(int toActivity, Object obj) {
        //联系上下文的桥梁
        if (toActivity == 16) {
            mHandler.sendEmptyMessage(14);
            return;
        }
        if (toActivity == 28) {
            // When no brush is connected, a rescan is queued after 300 ms and the connecting page
            // opens in place of wifi setup.
            if (toothBrushBleData != null) {
                Intent intent = new Intent(this, WifiInfoListActivity.class);
                startActivity(intent);
            } else {
                stopScanBle();
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 300);
                Intent intent = new Intent(this, BleConnectingActivity.class);
                startActivity(intent);
            }
            return;
        }
        if (toActivity == 24) {
            if (toothBrushBleData != null) {
                showDurationDialog();
            } else {
                MyToast.makeText(this, R.string.tooth_brush_device_unconnect, Toast.LENGTH_SHORT);
            }
            return;
        }
        if (toActivity == 25) {
            showHandHabitDialog();
            return;
        }
        if (toActivity == 26) {
            if (toothBrushBleData != null) {
                startActivity(new Intent(this, ToothBrushModeActivity.class));
            } else {
                MyToast.makeText(this, R.string.tooth_brush_device_unconnect, Toast.LENGTH_SHORT);
            }
            return;
        }
        if (toActivity == 27) {
            startActivity(new Intent(this, UseToothBrushNumberActivity.class));
            return;
        }
        if (toActivity == 29) {
            myFinish();
        }
    }


    //标题栏的点击监听
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Status 1 starts another scan. Status 2 clears the header text and opens the wifi
            // list. Status 0 ignores the tap.
            if (TitleClickStatus == 1) {
                //连接设备
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessageDelayed(1, 500);
            } else if (TitleClickStatus == 2) {
                //配网
                homeFragment.setToConfigWifi("", onClickListener);
                Intent intent = new Intent(ToothBrushMainActivity.this, WifiInfoListActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Always leaves wifi setup mode. Only after onStop does it attach this activity to the brush
     * data again, query status, and redraw both tabs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //回到首页，退出配网状态
        BaseConfig.isConfigWifi = false;
        if (isLeave) {
            isLeave = false;
            if (toothBrushBleData != null) {
                toothBrushBleData.setToothBrushCallback(this);
                toothBrushBleData.queryBleStatus();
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
    protected void onStop() {
        super.onStop();
        isLeave = true;
    }

    /**
     * Cleanup is not done here; it is done in myFinish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Picks the saved sub-user, or the main user if that one is not found, and saves the choice
     * back. It then loads the config: from saved JSON, or from the server when nothing is saved or
     * the saved id is -1.
     */
    private void initBaseInfo() {
        registerBroad();
        mUser = DBHelper.getInstance().findUserId(SPToothbrush.getInstance().getCurrentSubUserId());
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserMain();
        }
        SPToothbrush.getInstance().saveCurrentSubUserId(mUser.getSubUserId());
        token = SP.getInstance().getToken();
        currentHandHabit = SPToothbrush.getInstance().getHandHabit();
        getToothConfigBean();
        String basicBrushParameter = SPToothbrush.getInstance().getBasicBrushParameter();
        if (!basicBrushParameter.equals("")) {
            ToothBrushConfigBean configBean = JsonHelper.transToObject(basicBrushParameter, ToothBrushConfigBean.class);
            ToothConfig.getInstance().setToothBrushConfigBean(configBean);
            if (configBean.getId() == -1) {
                getToothNetConfig();
            }
        } else {
            //本地没有拿到网络数据
            getToothNetConfig();
        }
    }

    /**
     * 获取离线刷牙记录
     */
    private void getOffLineRecord() {
        // Reset before the sync so that message 17 reports only the records fetched by this
        // request.
        numHistory = 0;
        if (homeFragment != null)
            homeFragment.setConnectStatus(getResources().getString(R.string.tooth_brush_syn_data));
        ToothbrushHttpUtil.getInstance().getToothBrushOffLineRecord(mUser.getAppUserId(), token, 0L, 1, deviceId, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T response) {
                ToothBrushHttpBean brushHttpBean = (ToothBrushHttpBean) response;
                if (brushHttpBean != null && brushHttpBean.getData() != null && brushHttpBean.getData().getList() != null) {
                    List<ToothBrushBean> list = brushHttpBean.getData().getList();
                    // Database writes run on a worker thread. Each record is sent to the server
                    // through upDataRecord and then stored, and numHistory counts each one.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < list.size(); i++) {
                                ToothBrushRecord toothBrushRecord = httpToLocal(list.get(i));
                                upDataRecord(toothBrushRecord);
                                DBHelper.getInstance().getDbToothBrushHelper().addTootBrushRecord(toothBrushRecord);
                                numHistory++;
                            }
                            // Message 17 is posted 1 s after the loop ends, and a redraw is queued
                            // 350 ms after.
                            mHandler.sendEmptyMessageDelayed(17, 1000);
                            mHandler.removeMessages(14);
                            mHandler.sendEmptyMessageDelayed(14, 350);
                        }
                    }).start();
                } else if (homeFragment != null) {
                    // When the response has no list, the "syncing" status text is cleared.
                    homeFragment.setConnectStatus("");
                }

            }

            @Override
            public <T> void onFailed(T response) {
                if (homeFragment != null)
                    homeFragment.setConnectStatus("");
            }
        });
    }

    /**
     * 从网络获取设备的刷牙记录
     */
    private void getHistoryRecord() {
        // A negative deviceId skips the request.
        if (deviceId < 0) {
            return;
        }
        ToothBrushRecord localRecord = DBHelper.getInstance().getDbToothBrushHelper().getTootBrushRecord(mUser.getAppUserId(), mUser.getSubUserId(), deviceId);
        long id = 0;
        if (localRecord != null) {
            // The server id of the local record is sent as the starting point. With no local
            // record, or an id of -1 for one not yet uploaded, 0 is sent.
            id = localRecord.getToothbrushId();
        }
        ToothbrushHttpUtil.getInstance().getToothBrushRecord(mUser.getAppUserId(), token, mUser.getSubUserId(), id == -1 ? 0L : id, deviceId, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T response) {
                ToothBrushHttpBean brushHttpBean = (ToothBrushHttpBean) response;
                if (brushHttpBean != null && brushHttpBean.getData() != null && brushHttpBean.getData().getList() != null) {
                    List<ToothBrushBean> list = brushHttpBean.getData().getList();
                    // The conversion and the batch insert run off the main thread, then a redraw
                    // is queued through message 14.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<ToothBrushRecord> toothBrushRecords = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                toothBrushRecords.add(httpToLocal(list.get(i)));
                            }
                            DBHelper.getInstance().getDbToothBrushHelper().addTootBrushRecord(toothBrushRecords);
                            mHandler.removeMessages(14);
                            mHandler.sendEmptyMessageDelayed(14, 350);
                        }
                    }).start();

                }
            }

            @Override
            public <T> void onFailed(T response) {

            }
        });
    }

    /**
     * Copies a server record into a database record. It uses the upload time as the create time
     * and the current sub-user when the server gives -1.
     */
    private ToothBrushRecord httpToLocal(ToothBrushBean toothBrushBean) {
        ToothBrushRecord toothBrushRecord = new ToothBrushRecord();
        toothBrushRecord.setCreateTime(toothBrushBean.getUploadTime());
        toothBrushRecord.setAppUserId(toothBrushBean.getAppUserId());
        toothBrushRecord.setDeviceId(toothBrushBean.getDeviceId());
        toothBrushRecord.setSubUserId(toothBrushBean.getSubUserId() == -1 ? mUser.getSubUserId() : toothBrushBean.getSubUserId());
        toothBrushRecord.setDataFrom(toothBrushBean.getDataFrom());
        toothBrushRecord.setToothbrushId(toothBrushBean.getId());
        // A missing default time becomes 0, but the fields below stay null when missing. Numeric
        // strings are parsed with Integer.parseInt.
        toothBrushRecord.setBrushdefaultTime(toothBrushBean.getBrushTimeDefault() != null ? Integer.parseInt(toothBrushBean.getBrushTimeDefault()) : 0);
        toothBrushRecord.setLastBattery(toothBrushBean.getLastBattery() != null ? Integer.valueOf(Integer.parseInt(toothBrushBean.getLastBattery())) : null);
        toothBrushRecord.setBrushTime(toothBrushBean.getBrushTime() != null ? Integer.valueOf(Integer.parseInt(toothBrushBean.getBrushTime())) : null);
        toothBrushRecord.setBrushTimeLeft(toothBrushBean.getBrushTimeLeft() != null ? Integer.valueOf(Integer.parseInt(toothBrushBean.getBrushTimeLeft())) : null);
        toothBrushRecord.setBrushTimeRight(toothBrushBean.getBrushTimeRight() != null ? Integer.valueOf(Integer.parseInt(toothBrushBean.getBrushTimeRight())) : null);
        toothBrushRecord.setBrushModel(toothBrushBean.getBrushModel() != null ? Integer.valueOf(Integer.parseInt(toothBrushBean.getBrushModel())) : null);
        return toothBrushRecord;
    }


    /**
     * Adds one use to the config and saves it before the upload. The request sends id -1, the
     * current time and dataFrom 2.
     */
    private void uploadRecord(int brushBattle, int totalTime, int LTime, int RTime, int Mode) {
        //刷牙时间已经大于30s了，可以按照刷牙来处理了
        getToothConfigBean().addUserNumber(1);
        SPToothbrush.getInstance().saveBasicBrushParameter(getToothConfigBean());
        ToothbrushHttpUtil.getInstance().addToothBrush(mUser.getAppUserId(), token, deviceId, mUser.getSubUserId(), -1L, System.currentTimeMillis(), getToothConfigBean().getCurrentDuration(), Mode, totalTime, LTime, RTime, brushBattle, 2, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T response) {
                AddToothBrushBean addToothBrushBean = (AddToothBrushBean) response;
                if (addToothBrushBean != null) {
                    if (addToothBrushBean.getData() != null) {
                        ToothBrushBean toothBrushBean = addToothBrushBean.getData();
                        if (toothBrushBean != null) {
                            //网络更新成功，切换为id正常的记录
                            DBHelper.getInstance().getDbToothBrushHelper().addTootBrushRecord(httpToLocal(toothBrushBean));
                            mHandler.removeMessages(14);
                            mHandler.sendEmptyMessageDelayed(14, 150);
                        }
                    }
                }
            }

            @Override
            public <T> void onFailed(T response) {
                // If the upload fails, the session is stored with toothbrush id -1 and the MAC,
                // which is what upLocalRecords later searches for to send it again.
                ToothBrushRecord toothBrushRecord = new ToothBrushRecord();
                toothBrushRecord.setCreateTime(System.currentTimeMillis());
                toothBrushRecord.setAppUserId(mUser.getAppUserId());
                toothBrushRecord.setDeviceId(deviceId);
                toothBrushRecord.setSubUserId(mUser.getSubUserId());
                toothBrushRecord.setDataFrom(2);
                toothBrushRecord.setToothbrushId(-1L);
                toothBrushRecord.setBrushdefaultTime(getToothConfigBean().getCurrentDuration());
                toothBrushRecord.setMac(mMac);
                toothBrushRecord.setLastBattery(brushBattle);
                toothBrushRecord.setBrushTime(totalTime);
                toothBrushRecord.setBrushTimeLeft(LTime);
                toothBrushRecord.setBrushTimeRight(RTime);
                toothBrushRecord.setBrushModel(Mode);
                DBHelper.getInstance().getDbToothBrushHelper().addTootBrushRecord(toothBrushRecord);
                mHandler.removeMessages(14);
                mHandler.sendEmptyMessageDelayed(14, 150);
            }
        });
    }

    /**
     * The records kept on the phone when their upload failed (toothbrush id -1) are sent again now
     * that the server is there; each takes the server's id.
     */
    private void upLocalRecords() {
        // Fetches the records that still need an upload for this user, sub-user, device and MAC.
        for (ToothBrushRecord record : DBHelper.getInstance().getDbToothBrushHelper().getTootBrushRecordNeedUpLocalList(
                mUser.getAppUserId(), mUser.getSubUserId(), deviceId, mMac)) {
            // Keyed by create time, so a record whose request is still pending is not sent twice.
            // Set.add returns false for a record already in the set.
            if (mUploading.add(record.getCreateTime())) {
                upDataRecord(record);
            }
        }
    }

    private void upDataRecord(ToothBrushRecord toothBrushRecord) {
        // Sends the record with its own ids, times and source.
        ToothbrushHttpUtil.getInstance().addToothBrush(toothBrushRecord.getAppUserId(), token, deviceId, toothBrushRecord.getSubUserId(), toothBrushRecord.getToothbrushId(), toothBrushRecord.getCreateTime(), toothBrushRecord.getBrushdefaultTime(), toothBrushRecord.getBrushModel(), toothBrushRecord.getBrushTime(), toothBrushRecord.getBrushTimeLeft(), toothBrushRecord.getBrushTimeRight(), toothBrushRecord.getLastBattery(), toothBrushRecord.getDataFrom(), new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T response) {
                AddToothBrushBean bean = (AddToothBrushBean) response;
                // The server id is written back and stored only for records that had id -1;
                // records that already had an id are left as they are.
                if (bean != null && bean.getData() != null && toothBrushRecord.getToothbrushId() == -1) {
                    toothBrushRecord.setToothbrushId(bean.getData().getId());
                    DBHelper.getInstance().getDbToothBrushHelper().addTootBrushRecord(toothBrushRecord);
                    mHandler.sendEmptyMessageDelayed(14, 150);
                }
            }

            @Override
            public <T> void onFailed(T response) {
                // Failure removes the key so that the next upLocalRecords call can send the record
                // again. On success the key stays in the set.
                mUploading.remove(toothBrushRecord.getCreateTime());
            }
        });
    }

    /**
     * On success the server config replaces the shared config, is saved locally, and the home tab
     * is redrawn. On failure the current config stays.
     */
    private void getToothNetConfig() {
        ToothbrushHttpUtil.getInstance().getToothBrushConfig(mUser.getAppUserId(), SP.getInstance().getToken(), mUser.getSubUserId(), deviceId, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T response) {
                ToothBrushConfigHttp brushConfigHttp = (ToothBrushConfigHttp) response;
                if (brushConfigHttp != null) {
                    if (brushConfigHttp.getData() != null) {
                        ToothConfig.getInstance().setToothBrushConfigBean(brushConfigHttp.getData());
                        SPToothbrush.getInstance().saveBasicBrushParameter(getToothConfigBean());
                        if (homeFragment != null)
                            homeFragment.RefreshUI();
                    }
                }
            }

            @Override
            public <T> void onFailed(T response) {
            }
        });
    }

    private void upDataConfig(ToothBrushConfigBean toothBrushConfigBean) {
        // Configs with a negative device id are not sent. The server result is ignored either way.
        if (toothBrushConfigBean.getDeviceId() < 0){
            return;
        }
        if (toothBrushConfigBean != null) {
            ToothbrushHttpUtil.getInstance().addToothBrushConfig(toothBrushConfigBean, SP.getInstance().getToken(), new OnHttpNewListener() {
                @Override
                public <T> void onSuccess(T response) {

                }

                @Override
                public <T> void onFailed(T response) {

                }
            });
        }

    }

    /**
     * 获取产品推荐列表
     */
    private void getProductsFeatured() {
        // Sends the device type, vid, pid and the web language for the saved language id. A
        // non-null list goes to the home tab.
        ToothbrushHttpUtil.getInstance().getProductsFeatured(token, mUser.getAppUserId(), mDevice.getType(), mDevice.getVid(), mDevice.getPid(), LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()), new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T response) {
                ProductsFeaturedBean bean = (ProductsFeaturedBean) response;
                if (bean.getData() != null && bean.getData().getList() != null) {
                    if (homeFragment != null) {
                        homeFragment.setProductsFeatureList(bean.getData().getList());
                    }
                }

            }

            @Override
            public <T> void onFailed(T response) {

            }
        });
    }

    /**
     * The single instance is configured again on every call. OK opens the wifi list with the
     * device id passed as "device_id".
     */
    private void showDialog() {
        if (hintDataDialogFragment == null) {
            hintDataDialogFragment = HintDataDialogFragment.newInstance();
        }
        hintDataDialogFragment.setTitle(getResources().getString(R.string.tooth_brush_warm_prompt))
                .setOk(getResources().getString(R.string.tooth_brush_go_to_config_net), getResources().getColor(R.color.public_white), getResources().getDrawable(R.drawable.booth_bg_btn))
                .setCancel(getResources().getString(R.string.cancel_bt), getResources().getColor(R.color.publicWarningRed))
                .setContent(getString(R.string.tooth_brush_config_wifi_tip), true, 0)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View v) {
                        Intent intent = new Intent(ToothBrushMainActivity.this, WifiInfoListActivity.class);
                        intent.putExtra("device_id", mDevice.getDeviceId());
                        startActivity(intent);
                    }

                    @Override
                    public void onCancelListener(View v) {

                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * 获取去配网富文本
     */
    private SpannableString getConfigNetTip(String tip, String action) {
        // Colors the tip and the action text separately. For example, a 10-character tip and a
        // 4-character action get spans [0,10) and [10,14).
        spannableString = new SpannableString(tip + action);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blackTextColor)), 0, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.smart_brush_them)), tip.length(), tip.length() + action.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * 设置Ip，超过14字节时分包发送
     */
    private void setIp(byte[] data) {
        // Data is sent in packets of at most 14 bytes. Every packet except the last uses flag
        // 0x01; the last or only packet uses 0x00.
        if (data.length <= 14) {
            toothBrushBleData.environmentIp(0x00, data);
        } else {
            boolean changeData = false;
            int start = 0, end = 0;
            byte[] temp = data;
            while (!changeData) {
                // temp is used only for its length, which equals the bytes left (data.length -
                // end). For 24 bytes: bytes 0 to 13 go with 0x01, then bytes 14 to 23 go with
                // 0x00.
                if (temp.length > 14) {
                    end = end + 14;
                    byte[] cmd = new byte[14];
                    System.arraycopy(data, start, cmd, 0, end - start);
                    toothBrushBleData.environmentIp(0x01, cmd);
                    start = end;
                    temp = Arrays.copyOf(data, data.length - end);
                } else {
                    changeData = true;
                    byte[] cmd = new byte[data.length - end];
                    // For exactly 28 bytes, the second pass sees 14 remaining, which is not more
                    // than 14, so bytes 14 to 27 go as the final packet with 0x00.
                    System.arraycopy(data, end, cmd, 0, data.length - end);
                    toothBrushBleData.environmentIp(0x00, cmd);
                }
            }
        }
    }

    /**
     * Same chunking as setIp, but each packet goes through environmentUrl. The connection object
     * must be set before this is called.
     */
    private void setIpPath(byte[] data) {
        if (data.length <= 14) {
            toothBrushBleData.environmentUrl(0x00, data);
        } else {
            boolean changeData = false;
            int start = 0, end = 0;
            byte[] temp = data;
            while (!changeData) {
                if (temp.length > 14) {
                    end = end + 14;
                    byte[] cmd = new byte[14];
                    System.arraycopy(data, start, cmd, 0, end - start);
                    toothBrushBleData.environmentUrl(0x01, cmd);
                    start = end;
                    temp = Arrays.copyOf(data, data.length - end);
                } else {
                    changeData = true;
                    byte[] cmd = new byte[data.length - end];
                    System.arraycopy(data, end, cmd, 0, data.length - end);
                    toothBrushBleData.environmentUrl(0x00, cmd);
                }
            }
        }
    }

    /**
     * 展示刷牙时间的dialog
     */
    private void showDurationDialog() {
        // Built once, with its initial item taken from the duration current at that moment.
        // setData below updates the selection for later openings.
        if (selectTimeDialog == null)
            selectTimeDialog = new SelectTimeDialog(new SelectTimeDialog.OnClickListener() {
                @Override
                public void onConfirm(int pos, String value) {
                    //确认是选择了某项
                    defaultTime = ModeUtil.getToothDuration(pos);
                    mHandler.sendEmptyMessageDelayed(30, 3000);
                    if (toothBrushBleData != null)
                        toothBrushBleData.setDefault(defaultTime, getToothConfigBean().getCurrentMode(), getToothConfigBean().getModeLevel());

                }

                @Override
                public void onCancel() {

                }
            }, ModeUtil.getToothDurationItem(getToothConfigBean().getCurrentDuration()));
        selectTimeDialog.setData(ModeUtil.getToothDurationItem(getToothConfigBean().getCurrentDuration()));
        selectTimeDialog.show(getSupportFragmentManager());
    }

    /**
     * 展示当前的惯用手
     */
    private void showHandHabitDialog() {
        // The chosen hand is saved in preferences and pushed to the home and settings tabs. It is
        // not sent to the brush.
        if (selectHandHabitDialog == null)
            selectHandHabitDialog = new SelectHandHabitDialog(currentHandHabit, new SelectHandHabitDialog.OnItemClickListener() {
                @Override
                public void onItem(int handHabit) {
                    //选择惯用手
                    currentHandHabit = handHabit;
                    SPToothbrush.getInstance().saveHandHabit(currentHandHabit);
                    //刷新首页
                    homeFragment.setCurrentHandHabit(currentHandHabit);
                    //刷新设置页面
                    settingFragment.RefreshUI();
                }
            });
        selectHandHabitDialog.setCurrentItem(currentHandHabit);
        selectHandHabitDialog.show(getSupportFragmentManager());
    }

    private void registerBroad() {
        tryBroadCast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A rescan request stops the current scan and queues message 1 after 300 ms,
                // replacing any scan already pending.
                if (intent.getAction().equals(BaseConfig.BROAD_BLE_RESCAN)) {
                    stopScanBle();
                    mHandler.removeMessages(1);
                    mHandler.sendEmptyMessageDelayed(1, 300);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(BaseConfig.BROAD_BLE_RESCAN);
        AppUtils.registerAppReceiver(this, tryBroadCast, filter);
    }

    private void unRegisterBroad() {
        // Called from myFinish. It pairs with registerBroad in initBaseInfo.
        unregisterReceiver(tryBroadCast);
    }

    private void showLowDialog() {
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


    /**
     * Removes the BLE callback before disconnecting, saves the config locally and sends it to the
     * server, then clears the brush data.
     */
    @Override
    protected void myFinish() {
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(null);
            mBluetoothService.disconnectAll();
        }
        unRegisterBroad();
        SPToothbrush.getInstance().saveBasicBrushParameter(getToothConfigBean());
        upDataConfig(getToothConfigBean());
        // getInstance can return null, as the null checks elsewhere show. The resulting exception
        // is caught so that finishing continues.
        try {
            ToothBrushBleData.getInstance().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        toothBrushBleData = null;
        super.myFinish();
    }
}
