/*
 * Runs a blood glucose meter screen: it picks the current user, loads that user's records over
 * HTTP into the local database, switches between measure, history and settings fragments, and
 * drives a Bluetooth meter from scan to result. When the Bluetooth service is ready, a delayed
 * handler message 2 starts a scan. A scan hit on the inherited mac connects, and service discovery
 * wires BloodGlucoseBleDeviceData callbacks back into this activity. A live reading from onResult
 * is held until the finished status hands it to the measure fragment, while offline history is
 * pulled one record at a time. mUser is shared with all three fragments and must be set before
 * getAllData or the share and offline paths run.
 */
package zalvotia.net.modulebloodglucose.Activity;

import zalvotia.net.modulebloodglucose.Ble.BloodGlucoseBleDeviceData;
import zalvotia.net.modulebloodglucose.Fragment.BaseFragment;
import zalvotia.net.modulebloodglucose.Fragment.DataFragment;
import zalvotia.net.modulebloodglucose.Fragment.MeasureFragment;
import zalvotia.net.modulebloodglucose.Fragment.SettingFragment;
import zalvotia.net.modulebloodglucose.Interface.ToRefreshActivity;
import zalvotia.net.modulebloodglucose.R;
import zalvotia.net.modulebloodglucose.Utils.BaseConfig;
import zalvotia.net.modulebloodglucose.Utils.BloodGlucoseStandard;
import zalvotia.net.modulebloodglucose.Utils.BloodUnit;
import zalvotia.net.modulebloodglucose.Utils.SPGlucose;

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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the listener for Bluetooth service events, fragment refresh requests, parsed meter data
 * and unparsed notifications, so all device and UI state changes meet in this one activity.
 */
public class BloodGlucoseMainActivity extends BaseBleActivity implements OnCallbackBle, ToRefreshActivity,
        BloodGlucoseBleDeviceData.BloodGlucoseCallback, OnBleOtherDataListener {

    private MeasureFragment measureFragment;
    private DataFragment dataFragment;
    private SettingFragment settingFragment;

    /**
     * The fragment on screen, hidden by hideFragment before another is shown; null until the first
     * showFragment call.
     */
    private BaseFragment currentFragment;
    private MenuUtils mMenuUtils;
    private DrawerLayout mDrFamily;
    /**
     * True only while the history tab is shown, and it decides whether the right title button
     * shares or opens the add-record screen.
     */
    private boolean isShare;
    /**
     * Created once on the first requestOpenBle call and reused afterwards, so repeated
     * Bluetooth-off events do not stack dialogs.
     */
    private HintDataDialog bleopneDialog;
    /**
     * Current user whose records are shown and stored; replaced on menu selection, on user-change
     * results and on claim broadcasts.
     */
    private User mUser;

    @Override
    protected int getLayoutId() {
        return R.layout.blood_glucosr_activity_main;
    }

    @Override
    protected void initView() {

        mDrFamily = findViewById(R.id.drawer_layout_data);
        // Locked closed so the user drawer opens only through refreshfromFragment code 1, not by
        // swiping.
        mDrFamily.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void initData() {
        // A saved sub user id of -1 means none was chosen, so the main user is used and saved as
        // current; a saved id whose user no longer exists falls back the same way.
        if (SPGlucose.getInstance().getSubUserId() != -1L) {
            mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
            if (mUser == null) {
                mUser = DBHelper.getInstance().findUserMain();
                SPGlucose.getInstance().saveCurrentSubUserId(mUser.getSubUserId());
            }
        } else {
            mUser = DBHelper.getInstance().findUserMain();
            SPGlucose.getInstance().saveCurrentSubUserId(mUser.getSubUserId());
        }
        // Runs after mUser is resolved because getAllData reads the user's ids; the measure
        // fragment is created right after, and the HTTP callback null-checks every fragment.
        getAllData();
        measureFragment = new MeasureFragment();
        measureFragment.setToRefreshActivity(this);
        measureFragment.setmUser(mUser);
        showFragment(measureFragment);

        // Registered here and unregistered in onDestroy, so claim refreshes only reach a live
        // activity.
        mClaimReceiver = new ClaimReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(mClaimReceiver, new IntentFilter(BaseConfig.REFRESH_CLAIM));
    }

    private ClaimReceiver mClaimReceiver;


    /**
     * Reloads the current user when the local REFRESH_CLAIM broadcast arrives; it is registered
     * only for that action, and the action check repeats the filter.
     */
    private class ClaimReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BaseConfig.REFRESH_CLAIM)) {
                refreshUser();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the receiver after unregistering keeps a second onDestroy pass from
        // unregistering it twice.
        if (mClaimReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mClaimReceiver);
            mClaimReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void bottom_measure_click() {
        // Leaving the history tab clears isShare, so the right title button goes back to adding a
        // record.
        isShare = false;
        hideFragment();
        showFragment(measureFragment);
    }

    @Override
    protected void bottom_history_click() {
        // The data fragment is built lazily on first visit and then reused, keeping its state
        // between tab switches.
        if (dataFragment == null) {
            dataFragment = new DataFragment();
            dataFragment.setToRefreshActivity(this);
            dataFragment.setmUser(mUser);
        }
        hideFragment();
        showFragment(dataFragment);
        isShare = true;
        String s;
        // Nicknames over 24 characters are cut, so a 30-character name shows as its first 24
        // characters plus "...", 27 in all.
        if (mUser.getNickname().length() > 24) {
            s = mUser.getNickname().substring(0, 24) + "...";
        } else {
            s = mUser.getNickname();
        }
        // The title combines the record heading in white at size 16 with the nickname in
        // half-transparent white at size 12.
        tv_public_title.setText(TextUtils.setTitleText(this, getString(R.string.bloodsugar_data_record),
                getResources().getColor(R.color.public_white), 16, s,
                getResources().getColor(R.color.public_white_t_50), 12));

    }

    @Override
    protected void bottom_personal_click() {
        // Built lazily like the data fragment and reused on later visits.
        if (settingFragment == null) {
            settingFragment = new SettingFragment();
            settingFragment.setToRefreshActivity(this);
            settingFragment.setmUser(mUser);
        }
        hideFragment();
        showFragment(settingFragment);
        isShare = false;
    }

    @Override
    protected void onClickRight() {
        if (isShare) {
            // Sharing is offered only when the local database holds at least one record for this
            // device, app user and sub user; otherwise a no-data toast is shown.
            BloodSugarRecord bean = DBHelper.getInstance().getBloodSugar().getBloodSugarRecord(mDevice.getDeviceId(), mUser.getAppUserId(), mUser.getSubUserId());
            if (bean != null) {
                startActivity(new Intent(this, ShareActivity.class));
            } else {
                Toast.makeText(BloodGlucoseMainActivity.this, getResources().getString(R.string.bloodsugar_no_data), Toast.LENGTH_SHORT).show();
            }
        } else {
            // On any tab other than history, the right button opens the manual record entry
            // screen.
            Intent intent = new Intent(this, AddRecordActivity.class);
            // The request code ADDRECORD is matched in onActivityResult, where result ADDRECORD
            // reloads both record views.
            startActivityForResult(intent, BaseConfig.ADDRECORD);
        }
    }

    @Override
    protected void onClickRight1() {
        // The date picker exists only once the history fragment has been created.
        if (dataFragment != null) {
            dataFragment.showTimeSelect();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Message 2 is the scan trigger, posted after the service binds and after a disconnect; a
        // device with no unit1 is first given unit 1 and saved.
        if (msg.what == 2) {
            if (mDevice.getUnit1() == null) {
                mDevice.setUnit1(1);
                DBHelper.getInstance().updateDevice(mDevice);
            }
            startScan();
        }
    }

    @Override
    public void onServiceSuccess() {
        // The service callback must be set before scanning so scan and connection events reach
        // this activity; the 500 ms delay defers the first scan.
        mBluetoothService.setOnCallback(this);
        mHandler.sendEmptyMessageDelayed(2, 500);
    }

    @Override
    public void onStartScan() {
        if (measureFragment != null) {
            // Shows a connecting status with progress as soon as scanning begins.
            measureFragment.setTestStatus(getString(R.string.bloodsugar_connecting), true, true, false, false, null);
        }
        L.write("血糖仪：开始扫描设备");
    }

    @Override
    public void onScanning(BleValueBean bean) {
        // Only the advertisement whose address equals the inherited mac is used; scanning stops
        // before connecting so the two operations do not overlap.
        if (bean.getMac().equals(mac)) {
            mBluetoothService.stopScan();
            mBluetoothService.connectDevice(bean.getMac());
            L.write("血糖仪：开始连接设备：" + bean.getMac());
        }
    }

    @Override
    public void onScanTimeOut() {
        if (measureFragment != null) {
            // On timeout the status becomes a retry prompt whose click starts a new scan.
            measureFragment.setTestStatus(getResources().getString(R.string.connected_failed_retry), false, false, false, false,
                    new View.OnClickListener() {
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
        if (mBluetoothService != null) {
            // The device handle must be taken before the data wrapper is initialised, because init
            // and every later request go through it.
            mBleDevice = mBluetoothService.getBleDevice(mac);
            if (measureFragment != null) {
                measureFragment.setConnectView();
            }
            BloodGlucoseBleDeviceData.init(mBleDevice);
            BloodGlucoseBleDeviceData.getInstance().setBloodGlucoseCallback(this);
            mBleDevice.setOnBleOtherDataListener(this);
            // The unit and status are requested right after wiring the callbacks, so the replies
            // land in onSupportUnit and onDeviceStatus.
            BloodGlucoseBleDeviceData.getInstance().requestUnit();
            BloodGlucoseBleDeviceData.getInstance().queryStatus();
            Log.i("Tag1", "设备连接成功");
            L.write("血糖仪：设备连接成功");
            // Both test flags reset on every new connection, so a leftover finished state from a
            // prior connection cannot suppress the first result or error.
            mIsTestDone = false;
            mHasFirstData = false;
        }
    }

    @Override
    public void onDisConnected(String mac, int status) {
        // The address is compared ignoring case; disconnects from other addresses are ignored, and
        // for this device a rescan is posted after 200 ms.
        if (mac.equalsIgnoreCase(this.mac)) {
            if (measureFragment != null) {
                measureFragment.setDisConnectView();
            }
            mHandler.sendEmptyMessageDelayed(2, 200);
            Log.i("Tag1", "设备断连：" + status);
            L.write("血糖仪：设备断连");
        }
    }

    @Override
    public void bleClose() {
        // The Bluetooth-off handling touches views, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bleIsOpen = false;
                if (measureFragment != null) {
                    // The status text becomes a tap target that reopens the enable dialog only
                    // while Bluetooth is still off.
                    measureFragment.setTestStatus(getResources().getString(R.string.bluetooth_off_tips) + "," + getResources().getString(R.string.click_to_open_bluetooth_bt),
                            false, false, false, false, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!bleIsOpen) {
                                        requestOpenBle(false);
                                    }
                                }
                            });
                }
                // Passing true shows the dialog only on its first creation; later Bluetooth-off
                // events leave it hidden until the user taps the status.
                requestOpenBle(true);
            }
        });
    }

    /**
     * Set false by bleClose and true by bleOpen; it gates the status click so no enable prompt
     * appears once Bluetooth is back.
     */
    private boolean bleIsOpen = true;

    @Override
    public void bleOpen() {
        bleIsOpen = true;
        // A fresh scan starts as soon as Bluetooth is turned back on.
        startScan();
    }

    /**
     * Handle of the connected meter, set on service discovery and used to attach the unparsed-data
     * listener.
     */
    private BleDevice mBleDevice;
    /**
     * 测试是否结束
     */
    private boolean mIsTestDone = false;

    /**
     * 是否已经收到数据
     */
    private boolean mHasFirstData = false;

    /**
     * The first call creates and shows the dialog; after that, only calls with show false show it
     * again.
     */
    private void requestOpenBle(boolean show) {//二次开蓝牙提示需要进行次Dialog显示判断
        if (bleopneDialog == null) {
            bleopneDialog = new HintDataDialog(this, null, getResources().getString(R.string.bluetooth_off_tips_txt), true,
                    getResources().getString(R.string.cancel_bt),
                    getResources().getString(R.string.turn_on_bt_txt), new HintDataDialog.DialogListener() {
                @Override
                public void tvSucceedListener(View v) {
                    // Confirming asks the system to enable Bluetooth through the standard
                    // enable-request intent.
                    Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    BloodGlucoseMainActivity.this.startActivity(mIntent);
                }

                @Override
                public void tvCancelListener(View v) {

                }
            }, getResources().getColor(R.color.lightGrayTextColor), getResources().getColor(R.color.public_white));
            bleopneDialog.setBottom(true);
            bleopneDialog.show();
        }
        if (!show) {
            bleopneDialog.show();
        }
    }

    /**
     * The menu helper is created once, but init and refreshData run on every open so the list
     * marks the current sub user.
     */
    private void initMenu() {
        if (mMenuUtils == null) {
            mMenuUtils = new MenuUtils(this);
        }
        mMenuUtils.init(false, mUser.getSubUserId(), new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int finish, User user) {
                // A null user means the add entry was tapped; with 8 or more users stored a toast
                // is shown instead of the create screen.
                if (user == null) {
                    if (DBHelper.getInstance().findUserNum() < 8) {
                        startActivityToCreateUser();
                    } else {
                        MyToast.makeText(BloodGlucoseMainActivity.this, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
                    }

                } else {
                    // Choosing a user saves it as current, updates the measure and setting
                    // fragments and reloads records; the data fragment is refreshed by
                    // getAllData's success callback.
                    mUser = user;
                    SPGlucose.getInstance().saveCurrentSubUserId(user.getSubUserId());
                    if (measureFragment != null) {
                        measureFragment.setmUser(mUser);
                    }
                    if (settingFragment != null) {
                        settingFragment.setmUser(mUser);
                    }
                    getAllData();
                }
                // The drawer closes after any item click, including the add entry.
                mDrFamily.closeDrawer(Gravity.START);
            }
        }, this);
        mMenuUtils.refreshData();
    }

    private void startActivityToCreateUser() {
        // Type 5 asks the other screen for user creation, and its result returns under
        // SETTING_TO_OTHER.
        Intent intent = new Intent(this, OtherAcitvity.class);
        intent.putExtra(BaseConfig.TO_OTHER_ACTIVITY_TYPE, 5);
        startActivityForResult(intent, BaseConfig.SETTING_TO_OTHER);
    }

    private void showFragment(BaseFragment fragment) {
        currentFragment = fragment;
        // A fragment is added to main_fl on its first show and only shown afterwards, so each
        // instance is added at most once.
        if (fragment.isAdded()) {
            // commitAllowingStateLoss lets the switch commit even after the activity state was
            // saved, at the cost of that change possibly not being restored.
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.main_fl, fragment).commitAllowingStateLoss();
        }
    }

    private void hideFragment() {
        if (currentFragment != null) {
            // Hiding rather than removing keeps each fragment's views and data alive between tabs.
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 5 from request SETTING_TO_OTHER reloads the user that was saved as current, which
        // may be null if that user was deleted.
        if (requestCode == BaseConfig.SETTING_TO_OTHER) {//添加用户成功、换登录用户、删除用户成功
            if (resultCode == 5) {
                mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
                if (measureFragment != null) {
                    measureFragment.setmUser(mUser);
                }
                if (dataFragment != null) {
                    dataFragment.setmUser(mUser);
                }
                if (settingFragment != null) {
                    settingFragment.setmUser(mUser);
                }
            }
        } else if (requestCode == BaseConfig.ADDRECORD) {
            // The add-record screen signals success by returning ADDRECORD as the result code too.
            if (resultCode == BaseConfig.ADDRECORD) {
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
    public void refreshfromFragment(int code, Fragment fragment, Object data) {
        switch (code) {
            case 1://打开或关闭用户菜单
                // With no current user there is no menu to build, so the request is ignored.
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
            case 3://重新加载当前用户
                // Code 3 reloads the saved user into the measure fragment only; the other
                // fragments keep their user.
                mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
                if (measureFragment != null) {
                    measureFragment.setmUser(mUser);
                }
                break;
            case 8://显示标题日期按钮
                // item1 is the extra title button, and codes 8 and 9 toggle it for the history
                // date picker.
                if (item1 != null) {
                    item1.setIcon(R.mipmap.bloodsugar_date_date_ic);
                    item1.setVisible(true);
                }
                break;
            case 9://隐藏标题按钮
                if (item1 != null) {
                    item1.setVisible(false);
                }
                break;
            case 11://刷新测量页记录
                if (measureFragment != null) {
                    measureFragment.getNewRecord();
                }
                break;
            case 12://刷新数据页
                if (dataFragment != null) {
                    dataFragment.setmUser(mUser);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onSupportUnit(List<SupportUnitBean> supportUnitBeans) {
        // The supported units are stored on the device as JSON and persisted through addDevice.
        if (supportUnitBeans != null) {
            mDevice.setSupportUnit(new Gson().toJson(supportUnitBeans));
            DBHelper.getInstance().addDevice(mDevice);
        }
    }

    @Override
    public void onSetUnitResult(int resultCode) {

    }

    @Override
    public void onDeviceStatus(int status) {
        if (measureFragment != null) {
            String msg = null;
            boolean isShowProgress = false;
            boolean isTestFinish = false;
            // Statuses 1 to 3 each mark a new measurement: they clear the displayed value and
            // reset mHasFirstData so the next finish is accepted; status 3 also switches to the
            // testing view.
            switch (status) {
                case 1:
                    msg = getString(R.string.bloodsugar_status_wait_paper);
                    mHasFirstData = false;
                    measureFragment.clearValue();
                    L.write("血糖仪：发送设备状态：请插入试纸");
                    break;
                case 2:
                    isShowProgress = true;
                    msg = getString(R.string.bloodsugar_get_blood_sample);
                    mHasFirstData = false;
                    measureFragment.clearValue();
                    L.write("血糖仪：发送设备状态：获取血样中");
                    break;
                case 3:
                    isShowProgress = true;
                    msg = getString(R.string.bloodsugar_blood_analysis);
                    measureFragment.setTestingView();
                    mHasFirstData = false;
                    measureFragment.clearValue();
                    L.write("血糖仪：发送设备状态：血样分析中");
                    break;
                case 4:
                    // Status 4 can arrive more than once per measurement; only the first one
                    // finishes the test, and the flag is cleared again when a new measurement
                    // starts or services are rediscovered after a reconnect.
                    if (mHasFirstData) return;
                    mHasFirstData = true;
                    msg = getString(R.string.bloodsugar_test_finish);
                    isTestFinish = true;
                    // Passes the reading held since onResult, then drops it so a stale value is
                    // not reused by a later test; count only numbers finished tests in the log.
                    measureFragment.testFinish(bloodGlucoseBean);
                    bloodGlucoseBean = null;
                    mIsTestDone = true;
                    count++;
                    L.write("血糖仪：测量完成：" + count);
                    break;
                default:
                    break;
            }
            // Status 0 and a finished test both trigger offline history requests in the old and
            // new protocol, except for devices with vid 31 and pid 1.
            if ((status == 0 || status == 4)) {
                if (mDevice.getVid().intValue() != 31 || mDevice.getPid().intValue() != 1) {//vid 31、pid 1的设备不请求离线数据
                    BloodGlucoseBleDeviceData.getInstance().appRequestOfflineData();//请求离线历史记录
                    BloodGlucoseBleDeviceData.getInstance().appRequestOfflineDataNew();//请求新协议的离线历史记录
                }
            }
            // Status 0 and unknown statuses leave msg null, so the status line is not changed.
            if (msg != null) {
                measureFragment.setTestStatus(msg, isShowProgress, true, true, isTestFinish, null);
            }
        }
    }

    private BloodSugarRecord bloodGlucoseBean;

    /**
     * A live reading without a device timestamp is stamped with the current time and record 0.
     */
    @Override
    public void onResult(int id, float value, int unit, int point) {
        onResult(id, value, unit, point, System.currentTimeMillis(), 0);
    }

    @Override
    public void onResult(int id, float value, int unit, int point, long timeStamp, int record) {
        //id 对应测量项目
        //value  原始值
        //unit   单位
        //point  小数位
        Calendar calendar = Calendar.getInstance();
        // Milliseconds are zeroed, so 12:00:05.789 is stored as 12:00:05.000 and record times are
        // whole seconds.
        calendar.setTimeInMillis(timeStamp);
        calendar.set(Calendar.MILLISECOND, 0);
        timeStamp = calendar.getTimeInMillis();

        // The reading is only held here and shown as in progress; it is handed on when status 4
        // arrives.
        bloodGlucoseBean = new BloodSugarRecord();
        //测量时间
        bloodGlucoseBean.setCreateTime(timeStamp);
        bloodGlucoseBean.setUploadTime(timeStamp);
        bloodGlucoseBean.setBsPoint(point);
        bloodGlucoseBean.setBsUnit(unit);
        bloodGlucoseBean.setBsValue(value);
        L.write("血糖仪：发送测量数据：值：" + value + "，小数点：" + point + "，单位：" + unit);
        if (measureFragment != null) {
            measureFragment.showTestIng(bloodGlucoseBean);
        }
    }

    @Override
    public void onErrorCode(int code) {
        String msg = null;
        if (measureFragment != null) {
            // Any error ends the current test view with no result before the message is chosen.
            measureFragment.testFinish(null);
        }
        switch (code) {
            case 1:
                msg = getString(R.string.bloodsugar_error_tip1);
                break;
            case 2:
                msg = getString(R.string.bloodsugar_error_tip2);
                break;
            case 3:
                msg = getString(R.string.bloodsugar_error_tip3);
                break;
            case 4:
                // Error 4 right after a finished test is swallowed once and the flag cleared, so
                // only a later error 4 shows the dialog.
                if (mIsTestDone) {
                    mIsTestDone = false;
                    return;
                }
                msg = getString(R.string.bloodsugar_error_tip4);
                break;
            case 5:
                msg = getString(R.string.bloodsugar_error_tip5);
                break;
            case 6:
                msg = getString(R.string.bloodsugar_error_tip6);
                break;
            case 7:
                msg = getString(R.string.bloodsugar_error_tip7);
                break;

        }
        // Shows the error as a dialog fragment with a single confirm button and no cancel button.
        HintDataDialogFragment.newInstance()
                .setTitle(getString(R.string.bloodsugar_error), getResources().getColor(R.color.publicWarningRed), 18)
                .setContent(msg, true, getResources().getColor(R.color.blackTextColor))
                .setOk(getResources().getString(R.string.got_bt), 0)
                .setCancel(null, 0)
                .show(getSupportFragmentManager());
    }

    @Override
    public void onNotifyOtherData(byte[] bytes) {
        // Data the parser could not decode is logged as hex for diagnosis.
        L.write("血糖仪：接收到无法解析的数据：" + BleStrUtils.byte2HexStr(bytes));
    }


    //vid、pid为31、1的血糖仪不处理离线数据，其它血糖仪进行离线操作
    @Override//离线测量
    public void onOfflineData(int id, float value, int unit, int point, long timeStamp) {
        // Devices with vid 31 and pid 1 drop offline records here too, matching the request guard
        // in onDeviceStatus.
        if (mDevice.getVid().intValue() == 31 && mDevice.getPid().intValue() == 1) {//防止新血糖仪获取到离线数据
            return;
        }
        // A record for this device at the same timestamp is skipped, but the next record is still
        // requested so the transfer does not stall on duplicates.
        boolean hasRecord = DBHelper.getInstance().getBloodSugar().hasData(mDevice.getDeviceId(), timeStamp);
        if (hasRecord) {//这条数据已经存在就不插入了
            //数据处理完后，调用如下，APP会继续发离线历史记录
            if (BloodGlucoseBleDeviceData.getInstance() != null) {
                BloodGlucoseBleDeviceData.getInstance().appRequestNextRecord();
            }
            return;
        }
        Log.i("Tag1", "stamp：" + timeStamp);
        int mTimeType = BloodGlucoseStandard.getTimeType(timeStamp);
        BloodSugarRecord bean = new BloodSugarRecord();
        // Id -1 marks a record with no server id; getAllData treats such a record as not yet
        // synced when picking its starting id.
        bean.setBsId(-1L);
        bean.setCreateTime(timeStamp);
        bean.setUploadTime(timeStamp);
        bean.setAppUserId(mUser.getAppUserId());
        bean.setDeviceId(mDevice.getDeviceId());
        bean.setTimeType(BloodGlucoseStandard.getTimeType(timeStamp));
        bean.setBsPoint(point);//小数位
        bean.setBsUnit(unit);
        bean.setBsValue(value);
        bean.setTimeType(mTimeType);
        // The result text and range string use measurement type 0 with the time type derived from
        // the timestamp.
        bean.setGluFastingResult(BloodGlucoseStandard.getStandardText(0, mTimeType, bean.getBsValue(), bean.getBsUnit()));
        // The value is converted to unit 1 and scaled by 1000, so a converted 5.6 is stored as
        // 5600.
        bean.setBsStandard(BloodUnit.unitConvert(bean.getBsUnit(), 1, bean.getBsValue()) * 1000);
        bean.setGluFastingInterval(BloodGlucoseStandard.getRangeStr(0, bean.getBsUnit()));
        bean.setTimeDate(TimeUtils.longtoYM(bean.getUploadTime()));
        bean.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(bean.getUploadTime())));
        // The full date joins the year-month string and the day number with a dash.
        bean.setTimeAllDate(bean.getTimeDate() + "-" + bean.getTimeDay());
        bean.setIsOffline(true);
        Log.i("Tag1", "血糖仪：收到离线历史记录");
        DBHelper.getInstance().getBloodSugar().addBloodSugarRecord(bean);
        //数据处理完后，调用如下，APP会继续发离线历史记录
        if (BloodGlucoseBleDeviceData.getInstance() != null) {
            // Each stored record must be followed by this call, because the device sends the next
            // offline record only when asked.
            BloodGlucoseBleDeviceData.getInstance().appRequestNextRecord();
        }
    }

    @Override//离线数据发送完成
    public void onOfflineDataResult(int result) {
        // The old-protocol completion reuses the new handler with record 0.
        onOfflineDataResultNew(result, 0);
    }

    @Override//离线数据发送完成
    public void onOfflineDataResultNew(int result, int record) {
        // Only result 2 is treated as transfer complete; it reloads the measure page so the new
        // offline records appear.
        if (result == 2) {
            Log.i("Tag1", "血糖仪：离线历史记录发送完成");
            if (measureFragment != null) {
                measureFragment.getNewRecord();
            }
        }
    }

    private void getAllData() {
        long id = 0;
        // The newest local record for this device, app user and sub user sets the sync start
        // point.
        BloodSugarRecord bean = DBHelper.getInstance().getBloodSugar().getBloodSugarRecord(mDevice.getDeviceId(), mUser.getAppUserId(), mUser.getSubUserId());
        // Only a real server id is used; a record with no id or the offline marker -1 leaves the
        // start at 0. A newest record with id 120 requests from 120.
        if (bean != null && bean.getBsId() != null && bean.getBsId() != -1L) {
            id = bean.getBsId();
        }
        // The request carries the app user id, the saved token, device id, sub user id and start
        // id; a failure is ignored, leaving local data and views as they were.
        BgluHttpUtils.getInstance().getBloodSugarData(mUser.getAppUserId(), SP.getInstance().getToken(), mDevice.getDeviceId(), mUser.getSubUserId(),
                id, new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T data) {
                        ListBloodSugarBean listBn = ((ListBloodSugarBean) data);
                        if (listBn.getData() != null) {
                            if (listBn.getData().getList() != null) {
                                List<BloodSugarRecord> bean = new ArrayList<>();
                                for (BloodsugarBean item : listBn.getData().getList()) {
                                    // Each item is converted inside its own try, so an item whose
                                    // number strings fail to parse is skipped and the rest are
                                    // still saved.
                                    try {
                                        BloodSugarRecord bloodSugarRecord = new BloodSugarRecord();
                                        bloodSugarRecord.setAppUserId(item.getAppUserId());
                                        bloodSugarRecord.setDeviceId(item.getDeviceId());
                                        bloodSugarRecord.setSubUserId(item.getSubUserId());
                                        bloodSugarRecord.setUploadTime(item.getUploadTime());
                                        bloodSugarRecord.setBsId(item.getId());
                                        bloodSugarRecord.setBsStandard(Float.parseFloat(item.getGluFastingStandard()));
                                        bloodSugarRecord.setBsUnit(Integer.parseInt(item.getGluUnit()));
                                        bloodSugarRecord.setBsValue(Float.parseFloat(item.getGluFasting()));
                                        bloodSugarRecord.setBsPoint(item.getGluPoint());
                                        bloodSugarRecord.setGluFastingResult(Integer.parseInt(item.getGluFastingResult()));
                                        bloodSugarRecord.setTimeType(item.getGluEatType());
                                        bloodSugarRecord.setGluFastingInterval(item.getGluFastingInterval());
                                        bloodSugarRecord.setTimeDate(TimeUtils.longtoYM(bloodSugarRecord.getUploadTime()));
                                        bloodSugarRecord.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(bloodSugarRecord.getUploadTime())));
                                        bloodSugarRecord.setTimeAllDate(bloodSugarRecord.getTimeDate() + "-" + bloodSugarRecord.getTimeDay());
                                        bean.add(bloodSugarRecord);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The converted list is written in one call, then both record
                                // views reload from the database.
                                DBHelper.getInstance().getBloodSugar().addBloodSugarRecord(bean);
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
                    public <T> void onFailed(T errorEntity) {

                    }
                });
    }

    @Override
    public void onVersion(String version) {
    }

    @Override
    public void onConnecting(String mac) {

    }

    /**
     * Reloads the saved current user into every created fragment and refreshes the measure page's
     * latest record.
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
        if (settingFragment != null) {
            settingFragment.setmUser(mUser);
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {

    }

    @Override
    public void onData(String data) {

    }

    /**
     * Counts finished measurements since the activity started; it is only used in the log line.
     */
    int count = 0;

}
