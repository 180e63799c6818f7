/*
 * Main screen of a blood glucose meter module. It picks the current user from saved preferences
 * and the database, pulls that user's records from the server into the local database, and
 * switches the measure, history and settings fragments in one container. It also drives the
 * Bluetooth flow: once the service is ready, handler message 2 starts a scan, the device whose
 * address matches is connected, and this activity is then registered as the protocol callback and
 * asks for the unit and status. Live readings come in through onResult and are held in
 * bloodGlucoseBean until status 4 passes the reading to the measure fragment. The flags
 * mHasFirstData and mIsTestDone keep one finished test from being handled twice or shown as error
 * 4. Meter offline records are written straight to the database, and a local broadcast can trigger
 * a user refresh or a new server fetch.
 */
package zalvotia.net.module4GBloodGlucose.Activity;

import zalvotia.net.modulebloodglucose.Activity.AddRecordActivity;
import zalvotia.net.modulebloodglucose.Activity.OtherAcitvity;
import zalvotia.net.modulebloodglucose.Activity.ShareActivity;
import zalvotia.net.modulebloodglucose.Ble.BloodGlucoseBleDeviceData;
import zalvotia.net.modulebloodglucose.Fragment.DataFragment;
import zalvotia.net.module4GBloodGlucose.Fragment.MeasureFragment;
import zalvotia.net.module4GBloodGlucose.Fragment.SettingMainFragment;
import zalvotia.net.modulebloodglucose.Interface.ToRefreshActivity;
import zalvotia.net.module4GBloodGlucose.R;
import zalvotia.net.modulebloodglucose.Utils.BaseConfig;
import zalvotia.net.modulebloodglucose.Utils.BloodGlucoseStandard;
import zalvotia.net.modulebloodglucose.Utils.BloodUnit;
import zalvotia.net.module4GBloodGlucose.Utils.SPGlucose;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnBleOtherDataListener;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.Bloodglucose.BgluHttpUtils;
import com.normevik.httplib.device.Bloodglucose.BloodsugarBean;
import com.normevik.httplib.device.Bloodglucose.ListBloodSugarBean;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.menu.MenuAdapter;
import com.normevik.modulebase.menu.MenuUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 软件界面入口
 */
public class BloodGlucoseMainActivity extends BaseBleActivity implements OnCallbackBle, ToRefreshActivity, BloodGlucoseBleDeviceData.BloodGlucoseCallback, OnBleOtherDataListener {

    /**
     * Registered in initData with the local broadcast manager, then unregistered and set to null
     * in onDestroy, so it only listens while the activity is alive.
     */
    private ClaimReceiver mClaimReceiver;//刷新数据广播

    //Fragment
    private SettingMainFragment settingFragment;//设置
    /**
     * Set by every showFragment call, so hideFragment always hides whatever was shown last before
     * the next fragment appears.
     */
    private Fragment currentFragment;//正在显示的fragment
    /**
     * Created lazily on the first history tap and reused after that; many callbacks check it for
     * null because it may never be created.
     */
    private DataFragment dataFragment;//数据
    private MeasureFragment measureFragment;//测量

    /**
     * True only while the history fragment is shown; onClickRight reads it to choose between
     * sharing and adding a record.
     */
    private boolean isShare;//判断分享和添加记录

    //侧滑
    private MenuUtils mMenuUtils;//侧滑工具
    //测量
    private boolean mIsTestDone = false;//本次测量完成
    /**
     * False until status 4 has consumed the pending reading of the current test.
     */
    private boolean mHasFirstData = false;//有数据

    //dialog
    private HintDataDialog bleopneDialog;//蓝牙开关提示框

    /**
     * Holds the latest live reading built in onResult; status 4 passes it to the measure fragment
     * and then clears it, so it is null between tests.
     */
    private BloodSugarRecord bloodGlucoseBean;//实体

    /**
     * Looked up from the service by address in onServicesDiscovered and used there to attach the
     * listener for unparsed data.
     */
    private BleDevice mBleDevice;//蓝牙设备实体

    /**
     * Starts true and is flipped by bleClose and bleOpen; the retry click on the measure fragment
     * checks it, so the dialog is reopened only while Bluetooth is still off.
     */
    private boolean bleIsOpen = true;

    @Override
    protected int getLayoutId() {
        return R.layout.blood_glucosr_4g_activity_main;
    }

    private User mUser;
    private DrawerLayout mDrFamily;

    @Override
    protected void initView() {
        mDrFamily = (DrawerLayout) findViewById(R.id.drawer_layout_data);//侧滑栏
        // Locked closed so the user cannot swipe it open; refreshfromFragment type 1 still opens
        // and closes it from code.
        mDrFamily.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void initData() {
        //获取当前用户ID
        if (SPGlucose.getInstance().getSubUserId() != -1) {//不等于-1的值就是用户ID(第一次进入应用为-1,对用户ID没有进行处理)
            // 有记录
            mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());//获取当前选中用户
            if (mUser == null) { //有缓存,但是缓存id找不到用户,
                mUser = DBHelper.getInstance().findUserMain();//默认获取主用户
                // Writes the main user's id back, so the next launch and later lookups through
                // refreshUser find a user that exists. A main user is expected here, because its
                // id is read at once.
                SPGlucose.getInstance().saveCurrentSubUserId(mUser.getSubUserId());
            }
        } else {//第一次进入
            mUser = DBHelper.getInstance().findUserMain();//获取主用户
            SPGlucose.getInstance().saveCurrentSubUserId(mUser.getSubUserId());//保存当前用户ID
        }
        // 1 获取全部数据
        getAllData();
        //判断底部按钮显示
        measureFragment = new MeasureFragment();
        // The fragment reports back through this activity's refreshfromFragment, with type codes
        // such as 1, 3, 11 and 12.
        measureFragment.setToRefreshActivity(this);
        measureFragment.setmUser(mUser);
        // The measure fragment is the first screen. showFragment adds it to main_fl because it is
        // not yet added.
        showFragment(measureFragment);
        //监听广播
        mClaimReceiver = new ClaimReceiver();
        IntentFilter filter = new IntentFilter(BaseConfig.REFRESH_CLAIM);
        // Both actions go to the one receiver, and ClaimReceiver tells them apart by the action
        // string.
        filter.addAction("REFRESH_4G_BLOOD_SUGAR");

        LocalBroadcastManager.getInstance(this).registerReceiver(mClaimReceiver, filter);
    }


    @Override
    protected void onDestroy() {
        if (mClaimReceiver != null) {
            // Unregistering and clearing the field before super.onDestroy stops a late broadcast
            // from reaching a destroyed activity.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mClaimReceiver);
            mClaimReceiver = null;
        }
        super.onDestroy();

    }


    @Override
    protected void bottom_measure_click() {
        isShare = false;
        // Hides the current fragment first, so only one fragment is visible in main_fl at a time.
        hideFragment();
        showFragment(measureFragment);
    }

    @Override
    protected void bottom_history_click() {
        // The first tap creates the fragment and gives it this activity and the current user;
        // later taps reuse it.
        if (dataFragment == null) {
            dataFragment = new DataFragment();
            dataFragment.setToRefreshActivity(this);
            dataFragment.setmUser(mUser);
        }
        hideFragment();
        showFragment(dataFragment);
        // Turns the right-hand title button into the share action while history is shown.
        isShare = true;
        String name;
        if (mUser.getNickname().length() > 24) {
            name = mUser.getNickname().substring(0, 24);
        } else {
            name = mUser.getNickname();
        }
        // Title text is the data-record string in white at size 16, plus an empty second part in
        // half-transparent white at size 12.
        tv_public_title.setText(TextUtils.setTitleText(BloodGlucoseMainActivity.this, getString(R.string.bloodsugar_data_record),
                getResources().getColor(R.color.public_white), 16,
                "", getResources().getColor(R.color.public_white_t_50), 12));
    }

    @Override
    protected void bottom_personal_click() {
        // Created once with no callbacks or user set, unlike the other two fragments.
        if (settingFragment == null) {
            settingFragment = new SettingMainFragment();
        }
        hideFragment();
        showFragment(settingFragment);
        isShare = false;
    }

    @Override
    protected void onClickRight() {
        if (isShare) {
            // On the history screen, sharing opens only if the database holds a record for this
            // device and user. Otherwise a short toast is shown.
            BloodSugarRecord bloodSugarRecord = DBHelper.getInstance().getBloodSugar().getBloodSugarRecord(mDevice.getDeviceId(), mUser.getAppUserId(), mUser.getSubUserId());
            if (bloodSugarRecord != null) {
                startActivity(new Intent(BloodGlucoseMainActivity.this, ShareActivity.class));
            } else {
                Toast.makeText(BloodGlucoseMainActivity.this, getResources().getString(R.string.bloodsugar_no_data), Toast.LENGTH_SHORT).show();
            }

        } else {
            // On any other screen this opens the add-record screen; onActivityResult handles a
            // result equal to ADDRECORD.
            startActivityForResult(new Intent(BloodGlucoseMainActivity.this, AddRecordActivity.class), BaseConfig.ADDRECORD);
        }
    }

    @Override
    protected void onClickRight1() {
        // Only the history fragment has a time picker, so nothing happens before the first history
        // tap.
        if (dataFragment != null) {
            dataFragment.showTimeSelect();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            // Message 2 is posted 500 ms after onServiceSuccess and 200 ms after a disconnect of
            // the target device, so every scan after those events starts here.
            case 2:
                if (mDevice.getUnit1() == null) {
                    // A device with no unit yet gets unit 1 and is saved once, before its first
                    // scan.
                    mDevice.setUnit1(1);//设置默认单位
                    DBHelper.getInstance().updateDevice(mDevice);
                }
                startScan();//开始扫描设备 先扫描设备再连接设备
                break;
        }
    }


    /**
     * 服务启动成功，停止扫描，设好回调后由 handler 的 2 号消息（默认单位）开始扫描
     */
    @Override
    public void onServiceSuccess() {
        // Any running scan is stopped and the callback is set before the delayed message, so scan
        // results from message 2 come to this activity.
        mBluetoothService.stopScan();
        mBluetoothService.setOnCallback(this);
        mHandler.sendEmptyMessageDelayed(2, 500);
    }

    /**
     * 开始扫描
     */
    @Override
    public void onStartScan() {
        if (measureFragment != null) {
            // Shows the connecting text with the first two flags true and the last two false, and
            // with no click handler.
            measureFragment.setTestStatus(getString(R.string.bloodsugar_connecting), true, true, false, false, null);
        }
        L.write("血糖仪：开始扫描设备");
    }

    /**
     * 正在扫描，找到目标设备后连接
     *
     * @param bleValueBean
     */
    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // Uses exact equals, so the scanned address must match mac in letter case too. The scan is
        // stopped before connecting.
        if (bleValueBean.getMac().equals(mac)) {
            mBluetoothService.stopScan();
            mBluetoothService.connectDevice(bleValueBean.getMac());
            L.write("血糖仪：开始连接设备：" + bleValueBean.getMac());
        }
    }

    /**
     * 扫描超时
     */
    @Override
    public void onScanTimeOut() {
        if (measureFragment != null) {
            // The failure text gets a click handler that starts a new scan, so the user can retry
            // by tapping it.
            measureFragment.setTestStatus(getResources().getString(R.string.connected_failed_retry), false, false, false, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startScan();
                }
            });
        }
        L.write("血糖仪：扫描设备超时");
    }

    @Override
    public void onServicesDiscovered(String mac) {
        // The order matters here. init must run with this device before getInstance, and the
        // callback and listener are set before requestUnit and queryStatus, so their replies reach
        // this activity.
        if (mBluetoothService != null) {
            mBleDevice = mBluetoothService.getBleDevice(mac);
            if (measureFragment != null) {
                measureFragment.setConnectView();
            }
            BloodGlucoseBleDeviceData.init(mBleDevice);
            BloodGlucoseBleDeviceData.getInstance().setBloodGlucoseCallback(this);
            mBleDevice.setOnBleOtherDataListener(this);

            //请求设备单位并查询设备状态
            BloodGlucoseBleDeviceData.getInstance().requestUnit();
            BloodGlucoseBleDeviceData.getInstance().queryStatus();
            Log.i("Tag1", "设备连接成功");
            L.write("血糖仪：设备连接成功");
            // Clearing both test flags on every new connection means no earlier finished test
            // affects the first status or error of this session.
            mIsTestDone = false;
            mHasFirstData = false;
        }
    }

    @Override
    public void onDisConnected(String mac, int state) {
        // The meter switches itself off after a reading; a new scan finds it when it is on again.
        if (mac.equalsIgnoreCase(this.mac)) {
            if (measureFragment != null) {
                measureFragment.setDisConnectView();
            }
            // Posting message 2 loops back through uiHandlerMessage to startScan, so the activity
            // keeps rescanning after each drop.
            mHandler.sendEmptyMessageDelayed(2, 200);
            Log.i("Tag1", "设备断连：" + state);
            L.write("血糖仪：设备断连");
        }
    }

    @Override
    public void onConnecting(String mac) {

    }

    @Override
    public void onVersion(String version) {

    }


    @Override
    public void onData(String data) {
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {

    }


    @Override
    public void bleClose() {
        // Runs on the UI thread because it changes the fragment views and shows a dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bleIsOpen = false;
                if (measureFragment != null) {
                    // The text joins the Bluetooth-off tip and the tap-to-open prompt with a
                    // comma. Tapping it reopens the dialog while bleIsOpen is still false.
                    measureFragment.setTestStatus(getResources().getString(R.string.bluetooth_off_tips) + "," + getResources().getString(R.string.click_to_open_bluetooth_bt), false, false, false, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!bleIsOpen) {
                                requestOpenBle(false);
                            }
                        }
                    });
                }
                // With true, the dialog shows only if this call creates it; later calls with true
                // show nothing new.
                requestOpenBle(true);
            }
        });

    }

    @Override
    public void bleOpen() {
        bleIsOpen = true;
        // Turning Bluetooth back on restarts the scan at once, without going through message 2.
        startScan();
    }

    /**
     * 请求提示打开蓝牙弹窗
     *
     * @param isTip 是否是直接显示的蓝牙弹窗
     */
    private void requestOpenBle(boolean isTip) {
        // The dialog is built once and kept. Building it also shows it, and a later call with
        // false shows it again.
        if (bleopneDialog == null) {
            bleopneDialog = new HintDataDialog(this, null, this.getResources().getString(R.string.bluetooth_off_tips_txt), true, this.getResources().getString(R.string.cancel_bt), this.getResources().getString(R.string.turn_on_bt_txt), new HintDataDialog.DialogListener() {
                @Override
                public void tvSucceedListener(View v) {
                    //打开蓝牙
                    Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // Confirming opens the system request to enable Bluetooth; scanning resumes
                    // when bleOpen is called.
                    BloodGlucoseMainActivity.this.startActivity(mIntent);
                }

                @Override
                public void tvCancelListener(View v) {

                }
            }, this.getResources().getColor(R.color.lightGrayTextColor), this.getResources().getColor(R.color.public_white));
            bleopneDialog.setBottom(true);
            bleopneDialog.show();
        }
        if (!isTip) {
            bleopneDialog.show();
        }
    }

    //侧滑
    private void initMenu() {
        if (mMenuUtils == null) {
            mMenuUtils = new MenuUtils(this);
        }
        // The menu is rebuilt with the current sub user id each time the drawer is toggled.
        mMenuUtils.init(false, mUser.getSubUserId(), new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, User user) {
                if (user == null) {
                    // The user count comes from the database. With 7 users a new one can still be
                    // created, and at 8 a toast is shown instead.
                    if (DBHelper.getInstance().findUserNum() < 8) {
                        startActivityToCreateUser();
                    } else {
                        MyToast.makeText(BloodGlucoseMainActivity.this, R.string.user_data_add_eight_user, 0);
                    }

                } else {
                    // Switching user saves the new id, updates the measure fragment and fetches
                    // that user's records from the server. The drawer closes in every case.
                    mUser = user;

                    SPGlucose.getInstance().saveCurrentSubUserId(user.getSubUserId());
                    if (measureFragment != null) {
                        measureFragment.setmUser(mUser);
                    }
                    //重新拉取用户数据
                    getAllData();
                }
                mDrFamily.closeDrawer(Gravity.START);
            }
        }, BloodGlucoseMainActivity.this);
        mMenuUtils.refreshData();
    }

    private void startActivityToCreateUser() {
        //去创建用户
        Intent intent = new Intent(BloodGlucoseMainActivity.this, OtherAcitvity.class);
        // Type 5 asks the other screen to create a user, and onActivityResult treats result code 5
        // from this request as success.
        intent.putExtra(BaseConfig.TO_OTHER_ACTIVITY_TYPE, 5);
        startActivityForResult(intent, BaseConfig.SETTING_TO_OTHER);
    }


    /**
     * 显示fragment
     *
     * @param fragment
     */
    private void showFragment(Fragment fragment) {
        currentFragment = fragment;
        // commitAllowingStateLoss lets the change go through even after state is saved. The first
        // call for a fragment adds it to main_fl, and later calls only show it.
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {

            getSupportFragmentManager().beginTransaction().add(R.id.main_fl, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏fragment
     */

    private void hideFragment() {
        if (currentFragment != null) {

            // Nothing is hidden before the first fragment has been shown.
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request SETTING_TO_OTHER is user creation, and result 5 means a user was added. Request
        // ADDRECORD is add record, and result ADDRECORD means it was saved.
        if (requestCode == BaseConfig.SETTING_TO_OTHER) {//添加用户界面返回
            if (resultCode == 5) {//添加用户成功
                // Looks the user up by the id kept in preferences; refreshUser then looks it up
                // again and pushes it to both fragments.
                mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
                refreshUser();
            }
        } else if (requestCode == BaseConfig.ADDRECORD) {
            if (resultCode == BaseConfig.ADDRECORD) {
                // After a saved record, the measure fragment reloads its newest record and the
                // history fragment is handed the user again so it refreshes.
                if (measureFragment != null) {
                    measureFragment.getNewRecord();
                }
                if (dataFragment != null) {
                    dataFragment.setmUser(mUser);
                }
            }
        }
    }


    @Override
    public void refreshfromFragment(int type, Fragment fragment, Object value) {
        switch (type) {
            // Type 1 rebuilds the menu and toggles the drawer; it does nothing while no user is
            // loaded.
            case 1://侧滑
                if (mUser == null) {
                    return;
                }
                initMenu();

                if (mDrFamily.isDrawerOpen(Gravity.START)) {
                    mDrFamily.closeDrawer(Gravity.START);
                } else {
                    mDrFamily.openDrawer(Gravity.START);
                }
                break;
            case 3:
                // Type 3 reloads the user from the stored id, but only the measure fragment is
                // updated.
                mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
                if (measureFragment != null) {
                    measureFragment.setmUser(mUser);
                }
                break;
            case 8:
                // Types 8 and 9 show item1 with the date icon and hide it again.
                if (item1 != null) {
                    item1.setIcon(R.mipmap.bloodsugar_date_date_ic);
                    item1.setVisible(true);
                }
                break;
            case 9:
                if (item1 != null) {
                    item1.setVisible(false);
                }
                break;
            case 12:
                // Types 12 and 11 ask for a history refresh and a newest-record reload. Each is
                // skipped if its fragment does not exist.
                if (dataFragment != null) {
                    dataFragment.setmUser(mUser);
                }
                break;
            case 11:
                if (measureFragment != null) {
                    measureFragment.getNewRecord();
                }
                break;
        }
    }

    @Override
    public void onSupportUnit(List<SupportUnitBean> list) {
        if (list != null) {
            // The supported units are saved on the device as a JSON string through addDevice; a
            // null list leaves the device unchanged.
            mDevice.setSupportUnit(new Gson().toJson(list));
            DBHelper.getInstance().addDevice(mDevice);
        }
    }

    @Override
    public void onDeviceStatus(int status) {

        if (measureFragment == null) {
            return;
        }
        boolean showProgressbar = false;
        boolean dataState = false;
        String content = null;
        // Statuses 1 to 3 each clear the shown value and reset mHasFirstData. Statuses 2 and 3
        // show the progress bar, and only status 3 switches to the testing view.
        switch (status) {
            case 1:
                content = getString(R.string.bloodsugar_status_wait_paper);
                mHasFirstData = false;
                measureFragment.clearValue();
                Log.i("Tag1", "请插入试纸");
                L.write("血糖仪：发送设备状态：请插入试纸");
                break;
            case 2:
                showProgressbar = true;
                content = getString(R.string.bloodsugar_get_blood_sample);
                mHasFirstData = false;
                measureFragment.clearValue();
                Log.i("Tag1", "获取血样中");
                L.write("血糖仪：发送设备状态：获取血样中");
                break;
            case 3:
                showProgressbar = true;
                content = getString(R.string.bloodsugar_blood_analysis);
                measureFragment.setTestingView();
                mHasFirstData = false;
                measureFragment.clearValue();
                Log.i("Tag1", "血样分析中");
                L.write("血糖仪：发送设备状态：血样分析中");
                break;
            case 4:
                // The device can report status 4 more than once for a single test. mHasFirstData
                // lets only the first report finish the test and use bloodGlucoseBean. It is reset
                // when a new measurement starts or services are discovered again.
                if (mHasFirstData) {//本次数据已处理
                    return;
                }
                mHasFirstData = true;
                dataState = true;
                content = getString(R.string.bloodsugar_test_finish);
                // If no onResult came before this status, null is passed.
                measureFragment.testFinish(bloodGlucoseBean);
                // Cleared so a later status 4 report cannot pass the same reading again.
                bloodGlucoseBean = null;
                // count grows by one per finished test and is only used in the logs.
                Log.i("Tag1", "测量完成：" + (++count));
                L.write("血糖仪：测量完成：" + count);
                mIsTestDone = true;
                break;
        }
        // 00 is just the int zero. Offline records are requested on status 0 and after each
        // finished test; status 0 has no case above, so it sets no status text.
        if (status == 00 || status == 4) {//状态为0或测量完成时获取离线历史记录
            //去获取离线的数据
            BloodGlucoseBleDeviceData.getInstance().appRequestOfflineData();
        }

        // Statuses outside 1 to 4 leave content null, so the view is not touched. Status 4 marks
        // the data state as true.
        if (content != null) {
            measureFragment.setTestStatus(content, showProgressbar, true, true, dataState, null);
        }
    }

    @Override
    public void onResult(int type, float value, int unit, int point) {
        // Live readings use the current time and dataFrom 0; the six-argument form ignores
        // dataFrom.
        onResult(type, value, unit, point, System.currentTimeMillis(), 0);
    }

    int count = 0;

    @Override
    public void onResult(int type, float value, int unit, int point, long time, int dataFrom) {
        //有数据，显示数据
        bloodGlucoseBean = new BloodSugarRecord();
        bloodGlucoseBean.setCreateTime(time);
        bloodGlucoseBean.setUploadTime(time);
        bloodGlucoseBean.setBsPoint(point);
        bloodGlucoseBean.setBsUnit(unit);
        bloodGlucoseBean.setBsValue(value);
        L.write("血糖仪：发送测量数据：值：" + value + "，小数点：" + point + "，单位：" + unit);
        if (measureFragment != null) {
            measureFragment.showTestIng(bloodGlucoseBean);
            Log.i("Tag1", "发送测量数据：" + value);
        }
    }

    @Override
    public void onErrorCode(int error) {
        if (measureFragment != null) {
            // Every error ends the current test on the measure fragment with no record.
            measureFragment.testFinish(null);
        }
        String content = null;
        switch (error) {
            case 0x01:
                content = getString(R.string.bloodsugar_error_tip1);
                break;
            case 0x02:
                content = getString(R.string.bloodsugar_error_tip2);
                break;
            case 0x03:
                content = getString(R.string.bloodsugar_error_tip3);
                break;
            case 0x04:
                // The first error 4 after a finished test only clears the flag and returns, so no
                // dialog appears; a second error 4 is shown.
                if (mIsTestDone) {
                    mIsTestDone = false;
                    return;
                }
                content = getString(R.string.bloodsugar_error_tip4);
                break;
            case 0x05:
                content = getString(R.string.bloodsugar_error_tip5);
                break;
            case 0x06:
                content = getString(R.string.bloodsugar_error_tip6);
                break;
            case 0x07:
                content = getString(R.string.bloodsugar_error_tip7);
                break;

        }
        // A new dialog is built for each error. Codes outside 1 to 7 still show it, with null
        // content.
        HintDataDialogFragment.newInstance().setTitle(getString(R.string.bloodsugar_error), getResources().getColor(R.color.publicWarningRed), 18)
                .setContent(content, true, getResources().getColor(R.color.blackTextColor))
                .setOk(getResources().getString(R.string.got_bt), 0).setCancel(null, 0).show(getSupportFragmentManager());


    }

    @Override
    public void onNotifyOtherData(byte[] otherData) {
        // Unparsed packets are only logged, as hex text.
        L.write("血糖仪：接收到无法解析的数据：" + BleStrUtils.byte2HexStr(otherData));
    }

    @Override
    public void onSetUnitResult(int unit) {

    }

    /**
     * 获取离线历史记录
     */
    @Override
    public void onOfflineData(int glucoseType, float sugarValue, int gluUnit, int gluPoint, long time) {
        // The timestamp moves up by one until no record for this device has it. For example, if
        // 1000 and 1001 exist, a record at 1000 is stored at 1002.
        while (DBHelper.getInstance().getBloodSugar().hasData(mDevice.getDeviceId(), time)) {
            time += 1;
        }
        Log.i("Tag3", "stamp：" + time);
        int timeType = BloodGlucoseStandard.getTimeType(time);

        BloodSugarRecord data = new BloodSugarRecord();
        // A bsId of -1 marks a record that has no server id; getAllData treats -1 as having no id
        // and asks the server from 0.
        data.setBsId(-1L);
        data.setCreateTime(time);
        data.setUploadTime(time);
        // Only the app user id is set here; no sub user id is set.
        data.setAppUserId(mUser.getAppUserId());
        data.setDeviceId(mDevice.getDeviceId());
        data.setTimeType(BloodGlucoseStandard.getTimeType(time));
        data.setBsPoint(gluPoint);
        data.setBsUnit(gluUnit);
        data.setBsValue(sugarValue);
        data.setTimeType(timeType);
        data.setGluFastingResult(BloodGlucoseStandard.getStandardText(
                0, timeType, data.getBsValue(), data.getBsUnit()));
        // bsStandard is 1000 times the value converted to unit 1, so a converted 5.6 is stored as
        // 5600.
        data.setBsStandard(1000 * BloodUnit.unitConvert(data.getBsUnit(), 1, data.getBsValue()));
        data.setGluFastingInterval(BloodGlucoseStandard.getRangeStr(0,
                data.getBsUnit()));
        data.setTimeDate(TimeUtils.longtoYM(data.getUploadTime()));
        data.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(data.getUploadTime())));
        // Joins the year-month text and the day number with a dash, the same way getAllData builds
        // it.
        data.setTimeAllDate(data.getTimeDate() + "-" + data.getTimeDay());
        data.setIsOffline(true);
        Log.i("Tag1", "血糖仪：收到离线历史记录");
        DBHelper.getInstance().getBloodSugar().addBloodSugarRecord(data);
    }

    @Override
    public void onOfflineDataResult(int result) {
        // Only result 2 reloads the newest record; other results are ignored.
        if (result == 2) {
            Log.i("Tag1", "血糖仪：离线历史记录发送完成");

            if (measureFragment != null) {
                measureFragment.getNewRecord();
            }
        }
    }

    @Override
    public void onOfflineDataResultNew(int result, int record) {
        // The record count is dropped, and only the result code is acted on.
        onOfflineDataResult(result);
    }

    /**
     * 刷新从服务器数据库获取当前所有数据
     */
    private void getAllData() {
        BloodSugarRecord data = DBHelper.getInstance().getBloodSugar().getBloodSugarRecord(mDevice.getDeviceId(), mUser.getAppUserId(), mUser.getSubUserId());
        // The server is asked for records after bsid. With no local record, a null id or the -1
        // offline marker, it starts from 0 and fetches everything.
        long bsid = 0L;
        if (data != null && data.getBsId() != null && data.getBsId() != -1) {//本地最新记录的ID有效时才使用
            bsid = data.getBsId();
        }

        BgluHttpUtils.getInstance().getBloodSugarOfflineData(mUser.getAppUserId(), SP.getInstance().getToken(), mDevice.getDeviceId(), bsid, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T response) {
                ListBloodSugarBean bloodSugarBeans = (ListBloodSugarBean) response;
                // A response with no data or no list skips parsing, but the fragments below are
                // refreshed anyway.
                if (bloodSugarBeans.getData() != null) {
                    if (bloodSugarBeans.getData().getList() != null) {
                        List<BloodSugarRecord> bloodSugarRecords = new ArrayList<>();
                        for (BloodsugarBean item : bloodSugarBeans.getData().getList()) {
                            try {
                                // Each item is parsed inside its own try, so one bad item, such as
                                // a value that is not a number, is skipped without losing the rest
                                // of the batch.
                                BloodSugarRecord bloodSugarRecord = new BloodSugarRecord();
                                bloodSugarRecord.setAppUserId(item.getAppUserId());
                                bloodSugarRecord.setDeviceId(item.getDeviceId());
                                bloodSugarRecord.setSubUserId(item.getSubUserId());
                                // An uploadTime of 0 means the server sent none, so createTime is
                                // used. The timeType below is read from the stored uploadTime.
                                if (item.getUploadTime() == 0) {
                                    bloodSugarRecord.setUploadTime(item.getCreateTime());
                                } else {
                                    bloodSugarRecord.setUploadTime(item.getUploadTime());
                                }
                                bloodSugarRecord.setBsId(item.getId());//血糖记录的ID
                                // The unit arrives as a string and is parsed to an int.
                                bloodSugarRecord.setBsUnit(Integer.parseInt(item.getGluUnit()));//血糖单位
                                //获取离线数据血糖值
                                if (item.getSubUserId() == 0) {
                                    bloodSugarRecord.setIsOffline(true);
                                    //获取离线数据血糖值
                                    float gluFasting = Float.parseFloat(item.getGluFasting());
                                    if (item.getGluPoint() == 1) {
                                        gluFasting = gluFasting / 10.00f;
                                    } else if (item.getGluPoint() == 2) {
                                        gluFasting = gluFasting / 100.00f;
                                    }
                                    BigDecimal big = new BigDecimal(gluFasting);
                                    // new BigDecimal(float) keeps the exact binary value, such as
                                    // 5.599999904 for 5.6f. setScale with rounding mode 4,
                                    // half-up, brings it back to point decimals, giving 5.6.
                                    big = big.setScale(((item.getGluPoint())), 4);
                                    gluFasting = big.floatValue();
                                    bloodSugarRecord.setBsValue(gluFasting);
                                    bloodSugarRecord.setBsPoint(item.getGluPoint());//获取小数点位数
                                } else {
                                    bloodSugarRecord.setIsOffline(false);
                                    // Records tied to a sub user keep the value exactly as sent,
                                    // with no scaling by point.
                                    bloodSugarRecord.setBsValue(Float.parseFloat(item.getGluFasting()));//血糖值
                                    bloodSugarRecord.setBsPoint(item.getGluPoint());//获取小数点位数
                                }
                                // The time type and the date fields are all taken from the stored
                                // upload time.
                                int timeType = BloodGlucoseStandard.getTimeType(bloodSugarRecord.getUploadTime());
                                bloodSugarRecord.setTimeType(timeType);
                                bloodSugarRecord.setGluFastingResult(BloodGlucoseStandard.getStandardText(
                                        0, timeType, bloodSugarRecord.getBsValue(), bloodSugarRecord.getBsUnit()));
                                bloodSugarRecord.setBsStandard(1000 * BloodUnit.unitConvert(bloodSugarRecord.getBsUnit(), 1, bloodSugarRecord.getBsValue()));
                                bloodSugarRecord.setGluFastingInterval(BloodGlucoseStandard.getRangeStr(0,
                                        bloodSugarRecord.getBsUnit()));
                                bloodSugarRecord.setTimeDate(TimeUtils.longtoYM(bloodSugarRecord.getUploadTime()));
                                bloodSugarRecord.setTimeType(BloodGlucoseStandard.getTimeType(bloodSugarRecord.getUploadTime()));
                                bloodSugarRecord.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(bloodSugarRecord.getUploadTime())));
                                bloodSugarRecord.setTimeAllDate(bloodSugarRecord.getTimeDate() + "-" + bloodSugarRecord.getTimeDay());
                                bloodSugarRecord.setDataFrom(item.getDataFrom());
                                bloodSugarRecords.add(bloodSugarRecord);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The whole batch is handed to the database in one call.
                        DBHelper.getInstance().getBloodSugar().addBloodSugarRecord(bloodSugarRecords);
                    }
                }
                if (measureFragment != null) {
                    measureFragment.getNewRecord();
                }
                if (dataFragment != null) {
                    dataFragment.setmUser(mUser);
                }
            }
            @Override
            public <T> void onFailed(T error) {
            }
        });
    }

    /**
     * Used by the broadcast receiver and after a user is created; it always reloads the user from
     * the stored id before updating the fragments.
     */
    public void refreshUser() {
        mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
        if (measureFragment != null) {
            measureFragment.setmUser(mUser);
            measureFragment.getNewRecord();
        }
        if (dataFragment != null) {
            dataFragment.setmUser(mUser);
        }
    }


    private class ClaimReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // REFRESH_CLAIM reloads only the user. The 4G action fetches records from the server
            // again.
            if (intent.getAction().equals(BaseConfig.REFRESH_CLAIM)) {
                refreshUser();
            } else if (intent.getAction().equals("REFRESH_4G_BLOOD_SUGAR")) {
                getAllData();
            }


        }
    }
}
