/*
 * Runs one session with the scale, from finding it to saving weighings. Once the Bluetooth service
 * is bound, a delayed START_SCAN message calls initPermissions. A scan result whose mac matches
 * the device's stored mac stops the scan and connects. After service discovery, MainModel gets the
 * device and sends the unit and the current member, then syncs the member list and history.
 * MainModel reports back through showData, which posts a Message to mHandler; uiHandlerMessage
 * then switches on its what. The three tabs share one FragmentManager and the field fragment,
 * which holds the tab now shown. A finished weighing's kg value and decimals wait in weight_float
 * and weightPoint until the delayed UpdataUser message hands them to MainModel.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Fragment.HistoryFragment;
import cn.net.zalvotia.modulebodyfatscale.Fragment.MeFragment;
import cn.net.zalvotia.modulebodyfatscale.Fragment.TestFragment;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.Model.MainModel;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.ConfigUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.imp.MoveListener;
import cn.net.zalvotia.modulebodyfatscale.imp.RefreshUICallback;
import cn.net.zalvotia.modulebodyfatscale.imp.ToRefreshActivity;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.menu.MenuAdapter;
import com.normevik.modulebase.menu.MenuUtils;

/**
 * Main screen of the BLE body-fat scale (cid 14), opened with "device_id"/"device_name": finds
 * the scale (its mac from the device), connects, and hosts the measuring (TestFragment), history
 * and personal tabs; MainModel loads the device and the family member and talks to the scale.
 * A finished weighing is saved by the measuring tab; the scale is then told the new weight.
 */
public class BodyFatMainActivity extends BodyFatBleAppBaseActivity implements OnCallbackBle, RefreshUICallback, BaseModel,
        ToRefreshActivity {
    /**
     * Created once in initData with deviceid. Every scale command and every device or member
     * lookup goes through it.
     */
    private MainModel mainModel;
    /**
     * Loaded from assets in initView, then handed to the measuring and history tabs when they are
     * created.
     */
    private Typeface typeface;
    private FragmentManager fm;
    /**
     * The tab now on screen. hideFragment hides it before addFragment shows or adds the next one;
     * null until the first tab is opened.
     */
    private Fragment fragment;
    private TestFragment testFragment;
    private HistoryFragment historyFragment;
    private MeFragment meFragment;
    private DrawerLayout mDrFamily;
    private MenuUtils mMenuUtils;
    private User mUser;
    /**
     * Last live reading as text, value followed by unit. For example, "62.5" and "kg" give
     * "62.5kg". It becomes the title when the weighing finishes.
     */
    private String weight;
    /**
     * The finished weight converted to kg by UnitUtil.getKg. The UpdataUser message reads it.
     */
    private float weight_float;
    /**
     * Decimals of the finished weight; 1 when the record carries none.
     */
    private int weightPoint;
    /**
     * True from onStop until the next onStart. While it is set, testFinish drops results without
     * saving.
     */
    private boolean isLeave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_main;
    }

    @Override
    protected void initfragment() {
    }

    @Override
    protected void initView() {
        // The title fades as the content moves: offset 0 keeps full alpha, 0.25 gives 0.75, and 1
        // hides it.
        MoveListener.init(offset -> mTvTopTitle.setAlpha(1 - offset));
        typeface = Typeface.createFromAsset(getAssets(), "Oswald-Light-TTF.sfd.ttf");
        int color = ContextCompat.getColor(this, R.color.white);
        setTitle(getResources().getString(R.string.body_fat_scale_connecting), Theme_color, color, color);
        showrighticon(false, 0);
        showlighticon(true);
        mDrFamily = findViewById(R.id.drawer_layout_data);
        // Swiping cannot open the drawer. It opens and closes only when a tab sends OPENDRAWLAYOUT
        // to refreshfromFragment.
        mDrFamily.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Must be set before any tab is opened, since hideFragment and addFragment both use it.
        fm = getSupportFragmentManager();
    }

    @Override
    protected void initData() {
        // The guard keeps one model even if initData runs again.
        if (mainModel == null) {
            mainModel = new MainModel(this, this, deviceid);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        isLeave = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isLeave = true;
    }

    @Override
    protected void bottomMeasureClick() {
        // Created on first use and reused. setToRefreshActivity lets the tab call back into
        // refreshfromFragment.
        if (testFragment == null) {
            testFragment = new TestFragment();
            testFragment.setTypeface(typeface);
            testFragment.setToRefreshActivity(this);
        }
        // The current tab is hidden first so two tabs never show in main_fl at once.
        hideFragment();
        addFragment(testFragment);
    }

    @Override
    protected void bottomHistoryClick() {
        if (historyFragment == null) {
            historyFragment = new HistoryFragment();
            historyFragment.setTypeface(typeface);
        }
        hideFragment();
        addFragment(historyFragment);
    }

    @Override
    protected void bottomPersonalClick() {
        if (meFragment == null) {
            meFragment = new MeFragment();
            meFragment.setToRefreshActivity(this);
        }
        hideFragment();
        addFragment(meFragment);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.title_back) {
            myFinish();
        }
    }

    private void hideFragment() {
        if (fragment != null) {
            fm.beginTransaction().hide(fragment).commit();
        }
    }

    private void addFragment(Fragment fragment) {
        // Recorded before the transaction so the next hideFragment hides this tab.
        this.fragment = fragment;
        // A tab that is already added is only shown, then told to refresh its data. A tab added
        // for the first time gets no refresh call here.
        if (fragment.isAdded()) {
            fm.beginTransaction().show(fragment).commit();
            if (fragment == meFragment) {
                meFragment.refreUserInfo();
            } else if (fragment == historyFragment) {
                historyFragment.refreshUi();
            } else if (fragment == testFragment) {
                testFragment.refreRecordUi();
            }
        } else {
            fm.beginTransaction().add(R.id.main_fl, fragment).commit();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            // A null device leaves mac as it was. Until mac is set, no scan result can match it in
            // onScanning.
            case ConfigUtil.GetDevices:
                Device device = (Device) msg.obj;
                if (device != null) {
                    mac = device.getMac();
                }
                // the weight unit is chosen on first use, then sent to the scale
                if (SPbodyfat.getInstance().getWeightUnit() == -1) {
                    // -1 means no unit is stored yet. Request code 4 brings the answer to
                    // onActivityResult.
                    startActivityforreslut(SetUnitActivity.class, 4, "DevicesType", 14);
                }
                break;
            case ConfigUtil.GetUser:
                mUser = (User) msg.obj;
                break;
            case ConfigUtil.UpdataUser:
                // Runs 200 ms after testFinish and sends the weight_float and weightPoint stored
                // there.
                if (mainModel != null) {
                    mainModel.updataPresentUser(weight_float, weightPoint);
                }
                break;
            case ConfigUtil.GetOffLineRecord:
                // obj is a count of offline records, e.g. 3 shows the notice for 3 and 0 hides it.
                // Nothing happens before the measuring tab exists.
                if (testFragment != null) {
                    int num = (Integer) msg.obj;
                    if (num > 0) {
                        testFragment.showOfflineRecord(num);
                    } else {
                        testFragment.hideOfflineRecord();
                    }
                }
                break;
            case ConfigUtil.HistorydownSuccess:
                // The local broadcast tells other screens of the app that device data changed.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                if (testFragment != null) {
                    testFragment.refreRecordUi();
                }
                break;
            case ConfigUtil.START_SCAN:
                // Posted after the service binds, when the retry status is tapped after a timeout,
                // and after the scale disconnects.
                initPermissions();
                break;
            default:
                break;
        }
    }

    @Override
    public void onServiceSuccess() {
        // The callback is registered before the scan starts, 350 ms later, so scan results reach
        // this activity.
        mBluetoothService.setOnCallback(this);
        mHandler.sendEmptyMessageDelayed(ConfigUtil.START_SCAN, 350);
    }

    @Override
    public void onServiceErr() {//服务异常，无法获取到服务

    }

    @Override
    public void onStartScan() {
        mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_connecting));
        if (testFragment != null) {
            testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_connecting));
            testFragment.setRefreshtatusAnima(true);
        }
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // Case is ignored when comparing macs. While mac is still null, equalsIgnoreCase returns
        // false and nothing connects. The scan is stopped before connecting.
        if (bleValueBean.getMac().equalsIgnoreCase(mac) && mBluetoothService != null) {
            mBluetoothService.stopScan();
            mBluetoothService.connectDevice(bleValueBean.getMac());
        }
    }

    @Override
    public void onScanTimeOut() {
        if (testFragment != null) {
            testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_connect_failed_tips));
            testFragment.setRefreshtatusAnima(false);
            // The failed status becomes a retry button. Any pending START_SCAN is removed first,
            // so repeated taps queue a single scan, 100 ms later.
            testFragment.setTest_statusOnclick(v -> {
                mHandler.removeMessages(ConfigUtil.START_SCAN);
                mHandler.sendEmptyMessageDelayed(ConfigUtil.START_SCAN, 100);
            });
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
        // ConnectBlue comes first so the model holds the device before unit, member, member list
        // and history are sent to it.
        if (mBluetoothService != null) {
            mainModel.ConnectBlue(mBluetoothService.getBleDevice(mac));
            mainModel.setUnit();
            mainModel.setmUser();
            mainModel.synUserList();
            mainModel.synHistory();
        }
    }

    @Override
    public void onDisConnected(String mac, int status) {
        // Only the scale's own mac, and only once the measuring tab exists, starts a rescan 600 ms
        // later. A pending START_SCAN is removed first so just one stays queued.
        if (this.mac.equalsIgnoreCase(mac) && testFragment != null) {
            testFragment.stopTestAnima();
            testFragment.disconnect();
            testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_connecting));
            mHandler.removeMessages(ConfigUtil.START_SCAN);
            mHandler.sendEmptyMessageDelayed(ConfigUtil.START_SCAN, 600);
        }
    }

    @Override
    public void refreshWeight(String weight, String unit) {
        if (testFragment != null) {
            testFragment.startTestAnima();
            testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_measuring));
            testFragment.refreshWeight(weight, unit);
        }
        // Kept even when no measuring tab exists yet, for the title at the end of the weighing.
        this.weight = weight + unit;
    }

    @Override
    public void testFinish(Object obj) {
        // Results that arrive after onStop, or a null result, are dropped: nothing is saved and
        // the scale is not updated.
        if (isLeave || obj == null) {
            return;
        }
        // The result is copied into a BodyFatRecord through JSON, so any object whose JSON field
        // names match can be read.
        BodyFatRecord record = JsonHelper.transToObject(JsonHelper.toJsonString(obj), BodyFatRecord.class);
        // A record without weight or unit counts as a failed measurement. It shows a toast and
        // skips both the save and the update to the scale.
        if (record.getWeight() == null || record.getWeightUnit() == null) {
            Toast.makeText(this, getResources().getString(R.string.body_fat_scale_measurement_failed_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        mTvTopTitle.setText(weight);
        if (testFragment != null) {
            testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_measurement_completed));
            testFragment.setRefreshtatusAnima(false);
            testFragment.stopTestAnima();
            // getKg turns the record's weight and unit into kg; a weight already in kg passes
            // through as kg.
            weight_float = UnitUtil.getKg(record.getWeight(), record.getWeightUnit());
            weightPoint = record.getWeightPoint() == null ? 1 : record.getWeightPoint();
            testFragment.tosaveData(record);
            // the scale keeps the family member's newest weight to recognise them
            mHandler.removeMessages(ConfigUtil.UpdataUser);
            mHandler.sendEmptyMessageDelayed(ConfigUtil.UpdataUser, 200);
        }
    }

    @Override
    public void getAdc(int adc) {
        if (testFragment != null) {
            testFragment.showadc(adc);
        }
    }

    @Override
    public void getOfflinerecordsMcu(McuHistoryRecordBean mcuHistoryRecordBean) {
        // The record is given to a member first, then selectUserSaveRecord runs; the app-side
        // record below follows the same order.
        mainModel.whoofflineHistory(mcuHistoryRecordBean);
        mainModel.selectUserSaveRecord();
    }

    @Override
    public void getOfflinerecordsApp(AppHistoryRecordBean appHistoryRecordBean) {
        mainModel.whoofflineHistory(appHistoryRecordBean);
        mainModel.selectUserSaveRecord();
    }

    @Override
    public void getMcuParamet(int electric, int status) {
    }

    @Override
    public void A6order(byte[] bytes) {
    }

    @Override
    public void TestStatus(byte[] data) {
        if (testFragment == null) {
            return;
        }
        // The first byte is read unsigned. Codes other than 4, 6 and 8 are ignored, and so is
        // everything before the measuring tab exists.
        switch (data[0] & 0xff) {
            case 4:
                testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_data_analyzing));
                testFragment.setRefreshtatusAnima(true);
                break;
            case 6:
                testFragment.refreshBleTatus(getResources().getString(R.string.body_fat_scale_bfr_fail_tip));
                break;
            case 8:
                // the scale asks for the family member being weighed
                if (data.length > 1 && data[1] == 1) {
                    // The length check keeps a one-byte packet from failing. Only a second byte of
                    // 1 sends the member again.
                    mainModel.setmUser();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(int what, Object obj) {
        // Message.obtain takes a pooled message. The model's result is handled later in
        // uiHandlerMessage, on mHandler's thread.
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    @Override
    public void downDataSuccess() {
        // Adds the measuring tab only if none exists yet; otherwise it does nothing.
        if (testFragment == null) {
            testFragment = new TestFragment();
            testFragment.setTypeface(typeface);
            testFragment.setToRefreshActivity(this);
            addFragment(testFragment);
        }
    }

    @Override
    public void refreshfromFragment(int type, Fragment fragment, Object extra) {
        // A RefreUser with a non-User extra is ignored.
        if (type == ConfigUtil.RefreUser && extra instanceof User) {
            mUser = (User) extra;
            if (testFragment != null) {
                testFragment.refreshUser(mUser);
            }
        } else if (type == ConfigUtil.OPENDRAWLAYOUT) {
            // The menu is rebuilt every time so it lists the members stored now.
            initMenu();
            if (mDrFamily.isDrawerOpen(Gravity.START)) {
                mDrFamily.closeDrawer(Gravity.START);
            } else {
                mDrFamily.openDrawer(Gravity.START);
            }
        }
    }

    private void initMenu() {
        if (mMenuUtils == null) {
            mMenuUtils = new MenuUtils(this);
        }
        // The measuring tab's member is marked as current, so this needs the measuring tab to
        // exist.
        mMenuUtils.init(false, testFragment.getUser().getSubUserId(), new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, User user) {
                // A null user is the add row. At most 8 members are allowed: with 7 stored a new
                // one can be created, with 8 a toast is shown.
                if (user == null) {
                    if (DBHelper.getInstance().findUserNum() < 8) {
                        startActivityforreslut(MeActivity.class, ConfigUtil.CREATEUSER, "AcToSFg", ConfigUtil.CREATEUSER);
                    } else {
                        MyToast.makeText(BodyFatMainActivity.this, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
                    }
                } else {
                    // The choice is stored in SPbodyfat as sub-user id and list position, then
                    // shown in the measuring tab and sent to the scale.
                    SPbodyfat.getInstance().setDataSubUserId(user.getSubUserId());
                    SPbodyfat.getInstance().setUserBodyId(position);
                    mUser = user;
                    testFragment.refreshUser(mUser);
                    mainModel.setmUser();
                }
                mDrFamily.closeDrawer(Gravity.START);
            }
        }, this);
        mMenuUtils.refreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4 is the unit picker: the unit stored in SPbodyfat is saved by the model and sent
        // to the scale.
        if (requestCode == 4) {
            if (testFragment != null) {
                testFragment.refreshWeightUnit();
            }
            mainModel.saveUnit(SPbodyfat.getInstance().getWeightUnit());
            mainModel.setUnit();
        } else if (requestCode == ConfigUtil.CREATEUSER) {
            // The new member is read back by the sub-user id in SPbodyfat. If it is not found,
            // mUser becomes null and the tab keeps its member.
            mUser = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
            if (mUser != null && testFragment != null) {
                testFragment.refreshUser(mUser);
            }
        }
    }

    @Override
    protected void chagnethem() {
        super.chagnethem();
        // the base hides the bar's icons: the back arrow is shown again, on every tab
        showlighticon(true);
        // Only tabs created so far get the new colour.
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
}
