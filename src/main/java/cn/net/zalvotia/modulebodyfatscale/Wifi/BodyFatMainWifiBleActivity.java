/*
 * Runs the body-fat scale screen: it finds the scale over Bluetooth, shows live and final
 * measurements, and drives Wi-Fi setup for the scale. Once the Bluetooth service is bound,
 * onServiceSuccess registers this activity as the scan callback and posts START_SCAN. Scan results
 * are matched against the stored mac and connected, and service discovery hands the device to
 * MainModel_wifi_ble. The model reports back through refreshWeight, testFinish, TestStatus and
 * showData, and showData funnels its messages into uiHandlerMessage on mHandler. Three fragments
 * share one container and are swapped by hiding and showing. Each finished measurement passes a
 * weight-jump check and an ADC check before it is saved and the scale's user is updated.
 */
package cn.net.zalvotia.modulebodyfatscale.Wifi;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulebodyfatscale.Activity.AddRecordActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatBleAppBaseActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.HistoryCalendarShareActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.MeActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.SetUnitActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.ShareActivity;
import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.ThemeBean;
import cn.net.zalvotia.modulebodyfatscale.Dialog.NoDataDialog;
import cn.net.zalvotia.modulebodyfatscale.Dialog.WifiTipDialog;
import cn.net.zalvotia.modulebodyfatscale.Fragment.HistoryFragment;
import cn.net.zalvotia.modulebodyfatscale.Fragment.MeFragment;
import cn.net.zalvotia.modulebodyfatscale.Fragment.WifiTestFragment;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.Model.MainModel_wifi_ble;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.ConfigUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.ThemeManager;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.Wifi.Base.WifiConfig;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatDataUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyfatbleUtils;
import cn.net.zalvotia.modulebodyfatscale.imp.MoveListener;
import cn.net.zalvotia.modulebodyfatscale.imp.OnMoveActionListener;
import cn.net.zalvotia.modulebodyfatscale.imp.RefreshUICallback;
import cn.net.zalvotia.modulebodyfatscale.imp.ToRefreshActivity;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.DialogSetStringAdapter;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.SetListDialogFragment;
import com.normevik.modulebase.menu.MenuAdapter;
import com.normevik.modulebase.menu.MenuUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;
import com.normevik.modulebase.utils.AppUtils;

/**
 * Acts as the callback target for the Bluetooth service, the model, the fragments and the scale's
 * Wi-Fi listeners. Several of these interface methods are left empty because this screen does not
 * use those events.
 */
public class BodyFatMainWifiBleActivity extends BodyFatBleAppBaseActivity implements OnCallbackBle, RefreshUICallback, BaseModel,
    ToRefreshActivity, OnWifiInfoListener, OnBleConnectStatus {
    private static String TAG = BodyFatMainWifiBleActivity.class.getName();
    /**
     * Created once in initData, with this activity passed as all four callback arguments. Most
     * later calls null-check it, because BLE callbacks can arrive before or after it exists.
     */
    private MainModel_wifi_ble mainModel;
    private Typeface typeface;
    private FragmentManager fm;
    /**
     * The fragment currently visible in main_fl. addFragment overwrites it, so the tab-switch
     * methods must hide the old one before calling addFragment.
     */
    private Fragment fragment;
    private WifiTestFragment testFragment;
    private MeFragment meFragment;
    private HistoryFragment historyFragment;
    /**
     * The last completed measurement, built in testFinish. The dialog buttons read this field
     * later, so whichever record was measured last is the one they save.
     */
    private BodyFatRecord bodyFatRecord;
    /**
     * Set by the GetDevices message. startWifiActivity does nothing while it is null, because the
     * device id is needed for the launched screen.
     */
    private Device device;
    private HintDataDialog mHintDataDialog;
    /**
     * The last measurement converted to kilograms. updataPresentUser receives it together with adc
     * when the delayed UpdataUser message runs.
     */
    private float weight_float;
    private int adc;
    /**
     * A handler message code. Callers always remove any pending copy before posting it again with
     * a 300 ms delay, so repeated taps open the Wi-Fi screen only once.
     */
    public static final int ToWifiActivity = 10087;
    /**
     * Switched by bleClose and bleOpen. The personal tab's Wi-Fi item refuses to start while it is
     * false.
     */
    private boolean bleisopen = true;
    /**
     * True from onStop until the next onStart, onRestart or onResume. While it is true, testFinish
     * drops the result so that no dialogs are shown off screen.
     */
    private boolean isLeave = false;
    /**
     * Cleared by the first noConnectWifiDialog, so getSN shows that dialog at most once per
     * activity instance.
     */
    private boolean isShowNoConnectWifi = true;
    private WifiTipDialog wifiTipDialog;
    /**
     * The weight text followed by its unit, for example "60.5" and "kg" give "60.5kg". testFinish
     * reuses it in the title.
     */
    private String weight;
    /**
     * The user that measurements are attributed to. It can be set from GetUser, a drawer
     * selection, MeFragment, offline-record refresh or a newly created user.
     */
    private User mUser;
    private FrameLayout frameLayout;
    private DrawerLayout mDrFamily;
    private MenuUtils mMenuUtils;
    /**
     * The title-menu entries, built on the first tap. Each entry's type (0 manual input, 1 share,
     * 2 compare) is what the dialog callback switches on.
     */
    private List<DialogSetStringAdapter.DialogStringBean> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_main;
    }

    /**
     * Neither this method nor onSaveInstanceState calls super, so the base Activity's
     * instance-state saving and restoring is skipped for this screen.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Left empty because fragments are created on demand in the bottom-tab handlers and in
     * downDataSuccess.
     */
    @Override
    protected void initfragment() {

    }

    /**
     * Fades the title as the content moves, using alpha = 1 - num. For example, num 0.25 gives an
     * alpha of 0.75, and num 1 hides the title completely. initView registers it with
     * MoveListener.
     */
    private OnMoveActionListener onMoveActionListener = new OnMoveActionListener() {
        @Override
        public void onMove(float num) {
            float alpha = 1 - num;
            mTvTopTitle.setAlpha(alpha);
        }
    };

    /**
     * Uses the theme's custom text and background colours when the theme enables them, otherwise
     * white text on Theme_color. The same colour tints the right-hand icon.
     */
    @Override
    protected void initView() {
        MoveListener.init(onMoveActionListener);
        // The font is loaded once here and handed to each fragment as it is created.
        typeface = Typeface.createFromAsset(getAssets(), "Oswald-Light-TTF.sfd.ttf");
        ThemeBean bean = ThemeManager.getInstance().getThemeBean(this);
        int color;
        if (bean != null && bean.isUseCustomInfo()) {
            color = bean.getCustomTextColor();
            String Name = getResources().getString(R.string.body_fat_scale_connecting);
            setTitle(Name, bean.getBackgroundColor(), color, color);
        } else {
            color = ContextCompat.getColor(this, R.color.white);
            String Name = getResources().getString(R.string.body_fat_scale_connecting);
            setTitle(Name, Theme_color, color, color);
        }
        showrighticon(true, R.mipmap.body_fat_scale_more_ic, color);
        mDrFamily = (DrawerLayout) findViewById(R.id.drawer_layout_data);
        // Locked closed so the drawer cannot be swiped open. It opens only in code, through
        // OPENDRAWLAYOUT in refreshfromFragment.
        mDrFamily.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        fm = getSupportFragmentManager();

        frameLayout = findViewById(R.id.main_fl);

    }

    @Override
    protected void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notifyotheractivity");
        // The receiver is registered here and unregistered in onDestroy. The two calls must stay
        // paired. The action is the app's own, so from Android 13 it is registered not exported.
        AppUtils.registerAppReceiver(this, broadcastReceiver, intentFilter);

        // The null check keeps a single model even if initData runs again.
        if (mainModel == null) {
            mainModel = new MainModel_wifi_ble(this, this, this, this, deviceid);
        }
    }


    /**
     * When another screen broadcasts "notifyotheractivity", a rescan is scheduled in 200 ms. Any
     * pending START_SCAN is removed first, so a burst of broadcasts leads to one scan.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "notifyotheractivity":
                    mHandler.removeMessages(ConfigUtil.START_SCAN);
                    mHandler.sendEmptyMessageDelayed(ConfigUtil.START_SCAN,200);
                    break;
            }
        }
    };


    @Override
    protected void initListener() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        isLeave = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isLeave = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLeave = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isLeave = true;
    }

    /**
     * The right-hand icon is shown only on this tab, because the title_right handler in onClick
     * acts only while the measurement fragment is current.
     */
    @Override
    protected void bottomMeasureClick() {
        showrighticon(true,R.mipmap.body_fat_scale_more_ic);
        if (testFragment == null) {
            testFragment = new WifiTestFragment();
            testFragment.setTypeface(typeface);
        }
        HideFragment(fragment);
        addFragment(testFragment);
    }

    @Override
    protected void bottomHistoryClick() {
        showrighticon(false,0);
        if (historyFragment == null) {
            historyFragment = new HistoryFragment();
            historyFragment.setTypeface(typeface);
        }
        HideFragment(fragment);
        addFragment(historyFragment);
    }

    /**
     * The personal fragment is built once, with an item listener that opens Wi-Fi setup only while
     * Bluetooth is on. The same listener instance stays attached for later visits.
     */
    @Override
    protected void bottomPersonalClick() {
        showrighticon(false,0);
        if (meFragment == null) {
            meFragment = new MeFragment(true);
            meFragment.setOnItemOnClickListener(new MeFragment.OnItemOnClickListener() {
                @Override
                public void onItemClick() {
                    if (bleisopen) {
                        mHandler.removeMessages(ToWifiActivity);
                        mHandler.sendEmptyMessageDelayed(ToWifiActivity, 300);
                    } else {
                        Toast.makeText(BodyFatMainWifiBleActivity.this, getResources().getString(R.string.bluetooth_off_tips), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            meFragment.setToRefreshActivity(this);
        }
        HideFragment(fragment);
        addFragment(meFragment);
    }

    /**
     * If the service already holds a connected BLE device for mac, the Wi-Fi list opens directly.
     * Otherwise scanning stops, permissions are re-initialised and the connecting screen opens
     * instead. Both paths pass the device id and use request code 210, which onActivityResult
     * handles when the user returns.
     */
    private void startWifiActivity() {
        Intent intent;
        if (device == null) {
            return;
        }
        if (mBluetoothService.getBleDevice(mac) != null) {
            intent = new Intent(this, WiFiInfoListActivity.class);
        } else {
            stopScanBle();
            initPermissions();
            intent = new Intent(this, BleConnectingActivityNew.class);
        }
        intent.putExtra("device_id", device.getDeviceId());
        startActivityForResult(intent, 210);
    }

    @Override
    protected void onClick(int id) {
        // The back and title_right checks are separate ifs, so each id is tested independently.
        if (id == R.id.title_back) {
            myFinish();
        }
        if(id == R.id.title_right){
            if (list == null) {
                list = new ArrayList<>();
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.body_fat_scale_wifi_manual_input), 0));
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.body_fat_scale_data_share), 1));
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.body_fat_scale_data_vs), 2));
            }
            // The menu appears only when the measurement fragment is current; on other tabs a
            // title_right tap does nothing.
            if(fragment instanceof WifiTestFragment){
                SetListDialogFragment.newInstance().setList(list).setOnDialogListener(position -> {
                    switch (list.get(position).getType()){
                        case 0:
                            startActivityforreslut(AddRecordActivity.class, 120);
                            break;
                        case 1:
                            // Sharing needs a saved record; a record id of -1 means there is
                            // nothing to share, so a toast is shown instead.
                            if (testFragment != null && testFragment.getRecordId() != -1) {
                                Intent Sharintent = new Intent(this, ShareActivity.class);
                                Sharintent.putExtra("share_data_id", testFragment.getRecordId());
                                startActivity(Sharintent);
                            }else {
                                Toast.makeText(this, getResources().getString(R.string.body_fat_scale_no_data_share), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
                            // Relies on mUser having been set earlier, because it is dereferenced
                            // here. The "shijan" extra is added only when the last record exists
                            // and has a non-zero creation time.
                            BodyFatRecord historyRecord = DBHelper.getInstance().getBodyFat().getlastData(mUser.getSubUserId(), deviceid, mUser.getAppUserId());
                            Intent intent = new Intent(this, HistoryCalendarShareActivity.class);
                            if(historyRecord != null && historyRecord.getCreateTime() != 0)
                                intent.putExtra("shijan", historyRecord.getCreateTime());
                            startActivity(intent);
                            break;
                    }
                }).show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Rebuilds the user drawer around the measurement fragment's current user, so testFragment
     * must already exist. A null user in a click stands for the add entry.
     */
    private void initMenu() {
        if (mMenuUtils == null)
            mMenuUtils = new MenuUtils(this);
        mMenuUtils.init(false, testFragment.getUser().getSubUserId(), new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, User user) {
                if (user == null) {//添加
                    // A new user can be added only while the database holds fewer than 8 users; at
                    // 8 a toast is shown instead.
                    if (DBHelper.getInstance().findUserNum() < 8) {
                        startActivityforreslut(MeActivity.class, ConfigUtil.CREATEUSER, "AcToSFg", ConfigUtil.CREATEUSER);
                    } else {
                        MyToast.makeText(BodyFatMainWifiBleActivity.this, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
                    }
                } else {
                    // Persists the chosen sub-user id and its list position. It then updates the
                    // fragment and reloads all data for that user through the model.
                    SPbodyfat.getInstance().setDataSubUserId(user.getSubUserId());
                    SPbodyfat.getInstance().setUserBodyId(position);
                    mUser = user;
                    testFragment.refreshUser(mUser);
                    if (mainModel != null) {
                        mainModel.getAllData();
                    }
                }
                // The drawer closes after either branch, adding or selecting.
                mDrFamily.closeDrawer(Gravity.START);
            }
        }, this);
        mMenuUtils.refreshData();
    }

    /**
     * 接收Ble Model 相关的处理方法
     *
     * @param msg
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        // Every model event posted through showData is handled here on the handler's thread, keyed
        // by msg.what.
        switch (msg.what) {
            case ConfigUtil.GetDevices:
                device = (Device) msg.obj;
                if (device != null)
                    mac = device.getMac();
                //检测单位
                if (SPbodyfat.getInstance().getWeightUnit() == -1) {
                    startActivityforreslut(SetUnitActivity.class, 4, "DevicesType", 17);
                } else {
                    mainModel.setUnit();
                }
                break;
            case ConfigUtil.HistorydownSuccess:
                //通知桌面刷新
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                if (testFragment != null)
                    testFragment.refreRecordUi();
                break;
            case ConfigUtil.SynUserList:
                if (mainModel != null) {
                    mainModel.synUserList();
                }
                break;
            case ConfigUtil.UpdataUser:
                // Uses weight_float and adc as left by the latest testFinish and getAdc calls.
                if (mainModel != null)
                    mainModel.updataPresentUser(weight_float, adc);
                break;
            case ConfigUtil.SynUnit:
                if (mainModel != null)
                    mainModel.setUnit();
                break;
            case ConfigUtil.GetUser:
                mUser = (User) msg.obj;
                // The third-party token refresh needs the user's sub-user id, so it runs only once
                // the user is known.
                setRefreshThirdShard();
                break;
            case ToWifiActivity:
                // Once the no-Wi-Fi flag is saved, the expired-Wi-Fi dialog replaces the setup
                // screen on every later attempt.
                if (SPbodyfat.getInstance().IsNoWiFiFunction()) {
                    showNoWiFiDialog();
                } else {
                    startWifiActivity();
                }
                break;
            case ConfigUtil.AffirmOfflinelist:
                // 213 and 214 tell the fragment whether the offline list needs confirmation.
                // msg.obj carries an Integer that is passed on unchanged.
                if (testFragment != null)
                    testFragment.showOfflineRecord(213, (Integer) msg.obj);
                break;
            case ConfigUtil.NoAffirmOfflinelist:
                if (testFragment != null)
                    testFragment.showOfflineRecord(214, (Integer) msg.obj);
                break;
            case ConfigUtil.TOREQUESTOFFLINERECORD:
                if (mainModel != null)
                    mainModel.getAllOfflineData(deviceid);
                break;
            case ConfigUtil.CANNTUSEWIFI://是否显示我没wifi功能提示语
                // The first-show flag is cleared as soon as it is read, so this tip appears once.
                // The saved no-Wi-Fi flag then redirects future ToWifiActivity messages.
                if (SPbodyfat.getInstance().IsFirstShowNoWifiTip()) {
                    SPbodyfat.getInstance().saveIsNoWiFiFunction(true);
                    SPbodyfat.getInstance().saveIsFirstShowNoWifiTip(false);
                    showNoWiFiDialog();
                }
                break;
            case ConfigUtil.START_SCAN:
                // The target of every delayed rescan posted in this class. It falls through into
                // default, which only breaks.
                initPermissions();
            default:
                break;
        }
    }

    @Override
    public void onServiceSuccess() {

        // The callback is registered before the first scan is posted, so no scan result arrives
        // without a listener. The 350 ms delay comes after registration.
        mBluetoothService.setOnCallback(this);
        mHandler.sendEmptyMessageDelayed(ConfigUtil.START_SCAN, 350);
    }


    @Override
    public void unbindServices() {
        super.unbindServices();
    }

    @Override
    public void onStartScan() {
        mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_connecting));
        mTvTopTitle.startAnim();
        if (testFragment != null) {
            testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_connecting));
            testFragment.setRefreshtatusAnima(true);
            // Clearing the status click listener stops a retry tap from stacking a second scan
            // while one is running.
            testFragment.setTest_statusOnclick(null);
        }
    }

    @Override
    public void onDisConnected(String mac, int status) {
        // Compares the stored mac with the reporting device without regard to case. The UI reset
        // and the rescan 600 ms later happen only when the measurement fragment exists.
        if (this.mac.equalsIgnoreCase(mac)) {
            if (testFragment != null) {
                testFragment.stopTestAnima();
                testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_connecting));
                mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_connecting));
                mTvTopTitle.startAnim();
                testFragment.disconnect();
                mHandler.removeMessages(ConfigUtil.START_SCAN);
                mHandler.sendEmptyMessageDelayed(ConfigUtil.START_SCAN, 600);
            }
        }
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // Requires an exact match with the stored mac. Scanning is stopped before connecting.
        if (bleValueBean.getMac().equals(mac)) {
            if (mBluetoothService != null) {
                mBluetoothService.stopScan();
                mBluetoothService.connectDevice(bleValueBean.getMac());
            }
        }
    }

    @Override
    public void onScanTimeOut() {
        if (testFragment != null) {
            testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_connect_failed_tips));
            testFragment.setRefreshtatusAnima(false);
            mTvTopTitle.setText("");
            mTvTopTitle.stopAnim();
            // After a timeout the status text becomes a retry button that posts START_SCAN after
            // 100 ms.
            testFragment.setTest_statusOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mHandler.removeMessages(ConfigUtil.START_SCAN);
                    mHandler.sendEmptyMessageDelayed(ConfigUtil.START_SCAN, 100);
                }
            });
        }

        // When WifiConfig.ISCONNECTBLEACTIVITY is set, the connecting screen is told the outcome
        // through the "notifyotheractivity" extra: 11 here, and 7 after a successful discovery.
        if (WifiConfig.ISCONNECTBLEACTIVITY) {
            Intent intent = new Intent(this, BleConnectingActivityNew.class);
            intent.putExtra("notifyotheractivity", 11);
            startActivity(intent);
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (testFragment != null) {
            testFragment.connectSuccess();
            testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_connection_success));
            testFragment.setRefreshtatusAnima(false);
        }
        mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_connection_success));
        mTvTopTitle.stopAnim();
        if (mBluetoothService != null) {
            discoveredBle();
        }
    }

    /**
     * Hands the found device to the model, asks it for the scale status, and then schedules one
     * unit sync 250 ms later. Any pending SynUnit is removed first, so repeated discoveries send
     * the unit once.
     */
    private void discoveredBle() {
        mainModel.ConnectBlue(mBluetoothService.getBleDevice(mac));
        mHandler.removeMessages(ConfigUtil.SynUnit);
        if (mainModel != null) {
            mainModel.getBleStatus();
        }
        mHandler.sendEmptyMessageDelayed(ConfigUtil.SynUnit, 250);
        if (WifiConfig.ISCONNECTBLEACTIVITY) {
            Intent intent = new Intent(this, BleConnectingActivityNew.class);
            intent.putExtra("notifyotheractivity", 7);
            startActivity(intent);
        }
    }

    @Override
    public void bleClose() {
        bleisopen = false;
        // Posted to the UI thread because the views and dialogs below may be touched only from
        // that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (testFragment != null) {
                    testFragment.refreshBleTatus(getResources().getString(R.string.bluetooth_off_tips));
                    testFragment.setRefreshtatusAnima(false);
                    mTvTopTitle.setText(getResources().getString(R.string.bluetooth_off_tips));
                    mTvTopTitle.stopAnim();
                }
                // The dialog is built and shown only while the field is null. Because the field is
                // then kept, later Bluetooth-off events update the status text but do not show the
                // dialog again.
                if (mHintDataDialog == null) {
                    mHintDataDialog = new HintDataDialog(BodyFatMainWifiBleActivity.this, null, getResources().getString(R.string.bluetooth_off_tips_txt),
                        true, getResources().getString(R.string.cancel_bt), getResources().getString(R.string.turn_on_bt_txt), new HintDataDialog.DialogListener() {
                        @Override
                        public void tvCancelListener(View view) {

                        }

                        @Override
                        public void tvSucceedListener(View view) {
                            // Asks the system to turn Bluetooth on. bleOpen then rescans once the
                            // adapter reports that it is on.
                            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivity(enabler);
                        }
                    }, getResources().getColor(R.color.lightGrayTextColor), getResources().getColor(R.color.white));
                    mHintDataDialog.setBottom(true);
                    mHintDataDialog.show();
                }
            }
        });
    }

    @Override
    public void bleOpen() {
        bleisopen = true;
        mHandler.removeMessages(ConfigUtil.START_SCAN);
        mHandler.sendEmptyMessageDelayed(ConfigUtil.START_SCAN, 200);
    }

    /**
     * On the dialog's cancel button the pending record is saved and a scale-user update is
     * scheduled. Its checkbox result is stored under the device id plus "ToshowTipDialog", and
     * isHasAdc reads that key to skip this dialog next time.
     */
    private void showTipNoadcDialog() {
        NoDataDialog.newInstance().setTitle("").setContent("", false)
            .setOk("", 0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green)
                , Theme_color)).setCancel("", 0).setBackground(true).setOnClickListener(new NoDataDialog.OnDialogListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {
                if (testFragment != null) {
                    updateScalesUser();
                    if (bodyFatRecord != null) {
                        testFragment.tosaveData(bodyFatRecord);
                    } else {
                        MyToast.makeText(BodyFatMainWifiBleActivity.this, R.string.body_fat_scale_save_data_fail, Toast.LENGTH_SHORT);
                    }

                }
            }

            @Override
            public void nextshow(boolean que) {
                SPbodyfat.getInstance().putBoolean(SPbodyfat.getInstance().getDeviceId() + "ToshowTipDialog", que);
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Shown when the new weight differs from the previous one by more than 2 kg. The save button
     * continues to isHasAdc, while the delete button does nothing, so the record is never saved.
     */
    private void showTipDifWeightDialog() {
        HintDataDialogFragment.newInstance().setTitle(getResources().getString(R.string.body_fat_scale_tips_title)).setContent(
            getResources().getString(R.string.body_fat_scale_data_exception_tips), true).setCancel(getResources().getString(R.string.body_fat_scale_blewifi_save_bt), 0).setOk(getResources().getString(R.string.body_fat_scale_blewifi_delete_bt), 0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green)
            , Theme_color)).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
            @Override
            public void onCancelListener(View v) {
                if (bodyFatRecord != null) {
                    isHasAdc(bodyFatRecord);
                } else {
                    MyToast.makeText(BodyFatMainWifiBleActivity.this, R.string.body_fat_scale_save_data_fail, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSucceedListener(View v) {

            }
        }).show(getSupportFragmentManager());
    }

    /**
     * A notice with a single confirm button; neither button runs any code.
     */
    private void showNoWiFiDialog() {
        WifiTipDialog.newInstance().setTitle(getResources().getString(R.string.body_fat_scale_tips_title)).setContent(
            getResources().getString(R.string.body_fat_scale_blewifi_wifi_expired_tips), true).setCancel(null, 0).setOk(getResources().getString(R.string.body_fat_scale_blewifi_wifi_expired_bt)
            , getResources().getColor(R.color.white)).setOkbackgroud(Theme_color).setBackground(true).setCancelBlank(false).setOnClickListener(new WifiTipDialog.OnDialogListener() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        }).show(getSupportFragmentManager());
    }

    /**
     * The dialog instance is reused across calls. Confirm goes to Wi-Fi setup after 300 ms, and
     * cancel unbinds the model's connect-status listener.
     */
    private void noConnectWifiDialog() {
        if (wifiTipDialog == null) {
            wifiTipDialog = WifiTipDialog.newInstance();
        }
        wifiTipDialog.setTitle(getString(R.string.body_fat_scale_tips_title))
            .setContent(getString(R.string.body_fat_scale_wifi_no_wifi_tips), true).setCancel(getString(R.string.cancel_bt)
            , getResources().getColor(R.color.font_2)).setBackground(true).setCancelBlank(false)
            .setOnClickListener(new WifiTipDialog.OnDialogListener() {
                @Override
                public void confirm() {
                    mHandler.removeMessages(ToWifiActivity);
                    mHandler.sendEmptyMessageDelayed(ToWifiActivity, 300);
                }

                @Override
                public void cancel() {
                    mainModel.setOnBleConnectStatusUnbing();
                }
            }).show(getSupportFragmentManager());
        isShowNoConnectWifi = false;
    }

    /**
     * Called while the weight is still changing on the scale. The weight text is stored even when
     * there is no fragment, so testFinish can show it in the title.
     */
    @Override
    public void refreshWeight(String Weight, String unit) {
        if (testFragment != null) {
            testFragment.startTestAnima();
            testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_measuring));
            testFragment.setRefreshtatusAnima(false);
            mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_measuring));
            mTvTopTitle.stopAnim();
            testFragment.refreshWeight(Weight, unit);
        }
        weight = Weight + unit;

    }

    @Override
    public void testFinish(Object obj) {
        // Results that arrive while the activity is stopped are discarded, with no toast and no
        // save.
        if (isLeave) {
            return;
        }
        if (obj == null) {
            Toast.makeText(this, getResources().getString(R.string.body_fat_scale_measurement_failed_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        // Converts the model's object to a BodyFatRecord by writing it to JSON and reading it
        // back.
        bodyFatRecord = JsonHelper.transToObject(JsonHelper.toJsonString(obj), BodyFatRecord.class);
        if (bodyFatRecord.getWeight() != null && bodyFatRecord.getWeightUnit() != null) {
            mTvTopTitle.setText(TextUtils.setTitleText(this, weight, getResources().getColor(R.color.white), 15, getString(R.string.body_fat_scale_measurement_completed)));
            mTvTopTitle.stopAnim();
            if (testFragment != null) {
                testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_measurement_completed));
                testFragment.setRefreshtatusAnima(false);
                testFragment.stopTestAnima();
                // Status 1 tells the scale the result was accepted; the failure branch below sends
                // 0.
                mainModel.sendTestStatus(1);
                if(mUser == null)
                    mUser = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
                // A null mode type is defaulted to 0, because isHasAdc unboxes it with intValue.
                if(mUser != null && mUser.getModeType()== null)
                    mUser.setModeType(0);
                weight_float = UnitUtil.getKg(bodyFatRecord.getWeight(),bodyFatRecord.getWeightUnit());
                // A last weight of 0 means there is no earlier record, so no comparison is made.
                // The difference is truncated to an int before testing. For example, 60.0 to 62.9
                // gives 2, which is saved directly, while 60.0 to 63.1 gives 3, which opens the
                // difference dialog.
                if (testFragment.getLastWeight() == 0) {
                    isHasAdc(bodyFatRecord);
                } else if ((int) Math.abs(weight_float - testFragment.getLastWeight()) > 2) {
                    showTipDifWeightDialog();
                } else {
                    isHasAdc(bodyFatRecord);
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.body_fat_scale_measurement_failed_tips), Toast.LENGTH_SHORT).show();
            mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_measurement_failed_tips));
            mTvTopTitle.stopAnim();
            mainModel.sendTestStatus(0);
        }
    }

    /**
     * A null ADC counts the same as 0. The record is saved directly when the ADC is non-zero, when
     * the user's mode type is 3, or when the per-device preference says to skip the tip. Otherwise
     * the no-ADC dialog decides. Every direct save is followed by a scale-user update.
     */
    private void isHasAdc(BodyFatRecord mBodyFatRecord) {
        if (mBodyFatRecord.getAdc() == null || mBodyFatRecord.getAdc() == 0) {
            if (mUser == null || mUser.getModeType().intValue() != 3) {
                if (!SPbodyfat.getInstance().getBooleandefalutflase(SPbodyfat.getInstance().getDeviceId() + "ToshowTipDialog")) {
                    showTipNoadcDialog();
                } else {
                    testFragment.tosaveData(mBodyFatRecord);
                    updateScalesUser();
                }
            } else {
                testFragment.tosaveData(mBodyFatRecord);
                updateScalesUser();
            }
        } else {
            testFragment.tosaveData(mBodyFatRecord);
            updateScalesUser();
        }
    }

    @Override
    public void TestStatus(byte[] data) {
        // Masking with 0xff reads the first byte as unsigned, so the 0x82 case matches 130 instead
        // of -126.
        switch (data[0] & 0xff) {
            case 4://测试中
                if (testFragment != null) {
                    testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_data_analyzing));
                    testFragment.setRefreshtatusAnima(true);
                }
                break;
            case 6:
                if (testFragment != null) {
                    testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_bfr_fail_tip));
                }
                break;
            case 8:
                // The user is sent to the scale only when the second byte equals 1.
                if (data[1] == 1)
                    mainModel.setmUser();
                break;
            case 11:
                if (testFragment != null) {
                    testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_heart_measreing));
                    testFragment.setRefreshtatusAnima(true);
                }
                break;
            case 12:
                if (testFragment != null) {
                    testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_hr_measure_success));
                    testFragment.setRefreshtatusAnima(false);
                }
                break;
            case 13:
                if (testFragment != null) {
                    testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_heart_fail_tips));
                }
                break;
            case 0x82://获取的体质单位和当前不一样
                // A result of 1 resends the unit after 200 ms. A result of 0 only tests the weight
                // text and changes no state.
                int result = BodyFatDataUtil.getInstance().SetUnitcallback(data);
                if (result == 0) {
                    if (weight != null)
                        weight.contains(UnitUtil.weightUnitToString(SPbodyfat.getInstance().getWeightUnit()));
                } else if (result == 1)
                    mHandler.sendEmptyMessageDelayed(ConfigUtil.SynUnit, 200);
                break;
        }
    }

    @Override
    public void getAdc(int adc) {
        this.adc = adc;
    }

    /**
     * The bridge from the model to the UI thread. Message 217 is debounced: a pending 217 is
     * removed and the new one is posted 800 ms later, so only the last of a burst is delivered.
     * Any exception is printed and swallowed.
     */
    @Override
    public void showData(int what, Object obj) {
        try {
            Message message = new Message();
            message.what = what;
            message.obj = obj;
            if (what == 217) {
                mHandler.removeMessages(what);
                mHandler.sendMessageDelayed(message, 800);
            } else {
                mHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void downDataSuccess() {
        // The measurement fragment is created and added here only if no tab handler has already
        // created it.
        if (testFragment == null) {
            testFragment = new WifiTestFragment();
            testFragment.setTypeface(typeface);
            testFragment.setToRefreshActivity(this);
            addFragment(testFragment);
        }
    }

    @Override
    public void getOfflinerecordsMcu(McuHistoryRecordBean mcuHistoryRecordBean) {

    }

    @Override
    public void getOfflinerecordsApp(AppHistoryRecordBean appHistoryRecordBean) {

    }

    private void HideFragment(Fragment fragment) {
        if (fragment != null) {
            fm.beginTransaction().hide(fragment).commit();
        }
    }

    /**
     * Records the fragment as current. If it is already attached it is shown and its data
     * refreshed. Otherwise it is added to main_fl, where it builds its own UI, so no refresh is
     * needed.
     */
    private void addFragment(Fragment fragment) {
        this.fragment = fragment;
        if (fragment.isAdded()) {
            fm.beginTransaction().show(fragment).commit();
            refreshFragment(fragment);
        } else {
            fm.beginTransaction().add(R.id.main_fl, fragment).commit();
        }
    }

    private void refreshFragment(Fragment fragment) {
        if (fragment instanceof MeFragment) {
            meFragment.refreUserInfo();
        } else if (fragment instanceof HistoryFragment) {
            historyFragment.refreshUi();
        } else if (fragment instanceof WifiTestFragment) {
            testFragment.refreRecordUi();
        }
    }

    @Override
    public void refreshfromFragment(int type, Fragment fragment, Object extra) {
        switch (type) {
            case ConfigUtil.RefreUser:
                // A new user is accepted only when it comes from MeFragment.
                if (fragment instanceof MeFragment) {
                    mUser = (User) extra;
                    if (testFragment != null) {
                        testFragment.refreshUser(mUser);
                    }
                }
                break;
            case ConfigUtil.WIFIOFFlineRecord:
                // Reloads the user from the stored sub-user id. Unlike RefreUser, this branch
                // calls testFragment without a null check.
                mUser = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
                if (mUser != null) {
                    testFragment.refreshUser(mUser);
                }
                break;
            case ConfigUtil.OPENDRAWLAYOUT:
                // The menu is rebuilt on each request, so it reflects users added since the last
                // opening, and the drawer is then toggled.
                initMenu();
                if (mDrFamily.isDrawerOpen(Gravity.START)) {
                    mDrFamily.closeDrawer(Gravity.START);
                } else {
                    mDrFamily.openDrawer(Gravity.START);
                }
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 comes from the unit screen. It refreshes the displayed unit, saves it and
        // sends it to the scale whatever resultCode is.
        if (requestCode == 4) {
            if (testFragment != null)
                testFragment.refreshWeightUnit();
            mainModel.saveUnit(SPbodyfat.getInstance().getWeightUnit());
            mainModel.setUnit();
        } else if (requestCode == 210) {
            // After Wi-Fi setup, this activity is attached again as connect and Wi-Fi listener on
            // the current BLE device, and the model then requests the Wi-Fi connection.
            setTitle("", Theme_color, getResources().getColor(R.color.white), getResources().getColor(R.color.white));
            frameLayout.setVisibility(View.VISIBLE);
            if (BodyfatbleUtils.getInstance() != null && BodyfatbleUtils.getInstance().getmBleDevice() != null) {
                BodyfatbleUtils.getInstance().getmBleDevice().setOnBleConnectListener(this);
                BodyfatbleUtils.getInstance().getmBleDevice().setOnWifiInfoListener(this);
            }
            mainModel.torequestConnectWifi();
        }else if(requestCode == 120){
            if (testFragment != null)
                testFragment.refreRecordUi();

            if (historyFragment != null)
                historyFragment.refreshUi();
        }
        // Checked as a separate if, after the chain above, to reload the user selected after
        // creating a new one.
        if(requestCode == ConfigUtil.CREATEUSER){
            mUser = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
            if (mUser != null) {
                testFragment.refreshUser(mUser);
            }
        }
    }

    @Override
    public void getMcuParamet(int type, int result) {

    }

    @Override
    public void A6order(byte[] data) {

    }

    @Override
    public void getSelectWifiMac(String Mac) {

    }

    @Override
    public void getSelectWifiPaw(String Paw) {

    }

    /**
     * Passes the new Theme_color to each fragment that has been created so far.
     */
    @Override
    protected void chagnethem() {
        super.chagnethem();
        if (testFragment != null) {
            testFragment.chageTheme(Theme_color);
        }
        if (historyFragment != null) {
            historyFragment.chageTheme(Theme_color);
        }
        if (meFragment != null) {
            meFragment.chageTheme(Theme_color);
        }
    }

    /**
     * Debounces scale-user updates: any pending UpdataUser is removed and a new one is posted in
     * 200 ms, carrying the values that are current when it runs.
     */
    private void updateScalesUser() {
        mHandler.removeMessages(ConfigUtil.UpdataUser);
        mHandler.sendEmptyMessageDelayed(ConfigUtil.UpdataUser, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void getSN(long sn) {
        L.e("获取到秤返回的设备id" + sn + "   设备id" + deviceid);
        // A serial number of 0 opens the Wi-Fi-not-connected dialog, but only while
        // isShowNoConnectWifi is still true.
        if(sn == 0&& isShowNoConnectWifi){
            noConnectWifiDialog();
        }
    }

    @Override
    public void onBleConnectStatus(int code, int status, int connectType) {
        // The scale id is requested on every status report, before the status is checked. Status 3
        // unbinds the status listener and requests the Wi-Fi connection; statuses 1 and 2 show the
        // unconnected toast; any other status does only the id request.
        mainModel.torequestScalesid();
        if (3 == status) {
            mainModel.setOnBleConnectStatusUnbing();
            mainModel.torequestConnectWifi();
        } else if (2 == status || 1 == status) {
            Toast.makeText(this, getResources().getString(R.string.body_fat_scale_blewifi_wifi_unconnected_tips), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnectedWifiName(String name) {
        if (testFragment != null) {
            // The trimmed network name is shown in the status line, persisted, and passed to the
            // personal tab.
            testFragment.refreshBleTatus(getString(R.string.body_fat_wifi_current_connection, name).trim());
        }
        SPbodyfat.getInstance().saveWifiname(name.trim());
        if (meFragment != null)
            meFragment.refreWifiName(name.trim());
    }

    @Override
    public void onWifiScanFinish(int count) {

    }

    @Override
    public void onScanWiFiStatus(int code) {

    }

    @Override
    public void onWifiListInfo(int code, String name, int type, int flags, int signal) {

    }

    @Override
    public void onWifiListName(int code, String name) {

    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onConnecting(String mac) {

    }

    @Override
    public void onSetWifiNameOrPawOrConnectCallback(int code, int status) {

    }

    /**
     * Runs only when third-party sync is enabled for this user and device, and returns if no
     * stored token parses. A successful refresh stores the new token, while an error or cancel
     * turns sync off for that user and device. mUser must be non-null here.
     */
    private void setRefreshThirdShard() {
        if(SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(),deviceid)) {
            FitbitToken token = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(), FitbitToken.class);
            if (token == null)
                return;
            FitbitUtils.getInstance();
            FitbitUtils.refreshToken(token.getRefresh_token(), new PlatformActionListener<FitbitToken>() {
                @Override
                public void onComplete(FitbitToken fitbitToken) {
                    SPThird.getInstance().saveFitBitToken(fitbitToken.toString());
                }

                @Override
                public void onError(int Code) {
                    SPThird.getInstance().saveIsOpenFitBit(mUser.getSubUserId(), deviceid,false);
                }

                @Override
                public void onCancel(int Code) {
                    SPThird.getInstance().saveIsOpenFitBit(mUser.getSubUserId(), deviceid,false);
                }
            });
        }
    }

}
