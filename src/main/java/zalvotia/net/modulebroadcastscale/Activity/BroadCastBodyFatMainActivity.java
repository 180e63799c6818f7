/*
 * Runs the main screen for a broadcast body-fat scale. It hosts three fragments switched by bottom
 * tabs, scans for BLE advertisements and hands each accepted scan record to MainModel. Parsed
 * readings arrive in getWeightData, where one bodyFatRecord is built up across frames and then
 * saved, confirmed through a dialog, or dropped. MainModel reports other results through showData,
 * which queues Messages that uiHandlerMessage handles. The shared isFilter flag is returned by
 * onFilter. It turns false when a measurement is accepted and true again once that measurement is
 * saved, discarded, re-measured or fails. Startup order: onServiceSuccess registers callbacks,
 * posts START_SCAN after 350 ms, and that leads to initPermissions and then onPermissionsOk, which
 * starts the scan.
 */
package zalvotia.net.modulebroadcastscale.Activity;

import zalvotia.net.modulebroadcastscale.Bean.BroadcastThemeBean;
import zalvotia.net.modulebroadcastscale.BroadcastScale.BroadcastScaleDeviceData;
import zalvotia.net.modulebroadcastscale.Dialog.NoDataDialog;
import zalvotia.net.modulebroadcastscale.Fragment.HistoryFragment;
import zalvotia.net.modulebroadcastscale.Fragment.MeFragment;
import zalvotia.net.modulebroadcastscale.Fragment.TestFragment;
import zalvotia.net.modulebroadcastscale.Model.BaseModel;
import zalvotia.net.modulebroadcastscale.Model.MainModel;
import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.BroadCastThemeManager;
import zalvotia.net.modulebroadcastscale.Util.ConfigUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.imp.MoveListener;
import cn.net.zalvotia.modulebodyfatscale.imp.OnMoveActionListener;
import cn.net.zalvotia.modulebodyfatscale.imp.ToRefreshActivity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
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
import java.util.UUID;

/**
 * 广播体脂秤
 * */
public class BroadCastBodyFatMainActivity extends BodyFatBleAppBaseActivity implements OnScanFilterListener, OnCallbackBle, BroadcastScaleDeviceData.onNotifyData, BaseModel, ToRefreshActivity {

    private static String TAG = BroadCastBodyFatMainActivity.class.getName();

    private int connectNum;

    /**
     * drawerlayout侧滑，切换账号
     */
    private DrawerLayout mDrFamily;

    private FragmentManager fm;
    /**
     * 测量界面Fragment
     */
    private TestFragment testFragment;
    /**
     * 数据统计界面fragment
     */
    private HistoryFragment historyFragment;
    /**
     * 个人中心界面fragment
     */
    private MeFragment meFragment;
    /**
     * 当前fragment
     */
    private Fragment fragment;


    /**
     * Reassigned on each showData call, but each call creates a new Message, so a message still
     * queued in the handler is not changed by a later call.
     */
    private Message message;
    /**
     * Current user whose readings are saved. It is set from a GetUser message, the side menu, or
     * MeFragment via refreshfromFragment. When it is still null at the end of a measurement, it is
     * looked up by the stored sub-user id.
     */
    private User user;
    /**
     * Created once in initData with the device id; scan records go to it, and its results come
     * back through showData.
     */
    private MainModel mainModel;

    private int adc;


    /**
     * 体脂秤的弹框，是否存在
     */
    private HintDataDialog mHintDataDialog;
    private MenuUtils mMenuUtils;
    private int mMenuId = 101;
    private NoDataDialog noDataDialog;
    private HintDataDialogFragment hintDataDialogFragment;

    private List<DialogSetStringAdapter.DialogStringBean> list;
    /**
     * Record built up across getWeightData frames for one measurement. It is created on the first
     * frame, filled with weight, unit, point and adc, and set back to null by saveData once it has
     * been handed to the test fragment.
     */
    private BodyFatRecord bodyFatRecord;
    /**
     * Finished weight converted to kilograms, compared with the test fragment's last weight to
     * decide whether to warn about a jump.
     */
    private float weight_float;

    //true：需要过滤，返回值为false，代表蓝牙可以发送广播到上层
    private boolean isFilter = true;

    /**
     * Device delivered by a GetDevices message; its mac is copied into the inherited mac field
     * only when the device is not null.
     */
    private Device device;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_broad_main;
    }

    /**
     * Fades the top title as the content moves: offset 0 leaves it opaque, 0.5 gives half alpha
     * and 1 hides it fully.
     */
    private OnMoveActionListener onMoveActionListener = new OnMoveActionListener() {
        @Override
        public void onMove(float offset) {
            mTvTopTitle.setAlpha(1 - offset);
        }
    };

    @Override
    protected void initView() {
        MoveListener.init(onMoveActionListener);
        // A saved theme with custom info supplies the background color and one text color for
        // title and icon; otherwise the inherited Theme_color is used with white text.
        BroadcastThemeBean broadcastThemeBean = BroadCastThemeManager.getInstance().getThemeBean(this);
        if (broadcastThemeBean != null && broadcastThemeBean.isUseCustomInfo()){
            int textColor =broadcastThemeBean.getCustomTextColor();
            setTitle(getResources().getString(R.string.broad_body_fat_scale_scaning_tips),broadcastThemeBean.getBackgroundColor(),textColor,textColor);
            showrighticon(true, R.mipmap.body_fat_scale_more_ic, textColor);
        }else {
            int textColor = ContextCompat.getColor(this,R.color.white);
            setTitle(getResources().getString(R.string.broad_body_fat_scale_scaning_tips),Theme_color,textColor,textColor);
            showrighticon(true, R.mipmap.body_fat_scale_more_ic,textColor );
        }

        //右侧滑出布局
        mDrFamily = findViewById(R.id.drawer_layout_data);
        //侧拉关闭侧拉View手势
        mDrFamily.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        fm = getSupportFragmentManager();
    }

    @Override
    protected void initData() {
        // The guard keeps a single model instance if initData runs more than once.
        if (mainModel == null) {
            mainModel = new MainModel(this, this, deviceid);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void initfragment() {

    }

    @Override
    protected void bottomMeasureClick() {
        // Only the measure tab shows the right-hand more icon; the other two tabs hide it, so the
        // title menu can only be opened here.
        showrighticon(true, R.mipmap.body_fat_scale_more_ic);

        // Each tab handler creates its fragment on first use, hides the current fragment, then
        // calls addFragment, which both shows the new one and records it as current.
        if (testFragment == null) {
            testFragment = new TestFragment();
        }
        HideFragment(fragment);
        addFragment(testFragment);
    }

    @Override
    protected void bottomHistoryClick() {
        showrighticon(false, 0);
        if (historyFragment == null) {
            historyFragment = new HistoryFragment();
        }
        HideFragment(fragment);
        addFragment(historyFragment);

    }

    @Override
    protected void bottomPersonalClick() {
        showrighticon(false, 0);
        if (meFragment == null) {
            //个人中心界面
            meFragment = new MeFragment();
            // MeFragment reports user switches back through refreshfromFragment with mode
            // RefreUser.
            meFragment.setToRefreshActivity(this);
        }
        HideFragment(fragment);
        addFragment(meFragment);

    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.title_back) {
            myFinish();
        }

        //标题栏的右侧加号dialog
        if (id == R.id.title_right) {
            // The option list is built on the first tap and reused. Each entry's type (0, 1, 2),
            // not its row position, selects the action in the dialog listener below.
            if (list == null) {
                list = new ArrayList<>();
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.broad_body_fat_scale_add_create_record), 0));
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.broad_body_fat_scale_data_share), 1));
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.broad_body_fat_scale_data_vs), 2));
            }
            // The menu dialog opens only while the measure tab is current; on the other tabs a tap
            // on the right title does nothing.
            if (fragment instanceof TestFragment) {

                SetListDialogFragment.newInstance().setList(list)
                        .setOnDialogListener(position -> {
                            switch (list.get(position).getType()) {
                                case 0:
                                    //添加记录
                                    startActivityforreslut(AddRecordActivity.class, 120);
                                    break;
                                case 1:
                                    //数据分享
                                    if (testFragment == null || testFragment.getRecordId() == -1) {
                                        // A record id of -1 from the test fragment means there is
                                        // no record to share, so a toast is shown instead of
                                        // opening the share screen.
                                        MyToast.makeText(this, getResources().getString(R.string.broad_body_fat_scale_no_data_share), Toast.LENGTH_SHORT);
                                    } else {
                                        Intent intent = new Intent(this, ShareBroadActivity.class);
                                        intent.putExtra("share_data_id", testFragment.getRecordId());
                                        startActivity(intent);
                                    }
                                    break;
                                case 2:
                                    //日历分析
                                    BodyFatRecord bodyFatRecord1 = DBHelper.getInstance().getBodyFat().getlastData(user.getSubUserId(), deviceid, user.getAppUserId());
                                    // The calendar receives the creation time of this user's
                                    // latest record for this device; with no record or a zero time
                                    // the extra is left out.
                                    Intent intent = new Intent(this, HistoryCalendarShareActivity.class);
                                    if (bodyFatRecord1 != null && bodyFatRecord1.getCreateTime() != 0L) {
                                        intent.putExtra("shijan", bodyFatRecord1.getCreateTime());
                                    }
                                    startActivity(intent);
                                    break;
                            }
                        })
                        .show(getSupportFragmentManager());

            }
        }


    }

    /**
     * 设置用户列表
     */
    private void initMenu() {
        // The menu helper is created once but re-initialised on every drawer toggle with the test
        // fragment's current sub-user id, so the list reflects the latest users.
        if (mMenuUtils == null) {
            mMenuUtils = new MenuUtils(this);
        }
        mMenuUtils.init(false, testFragment.getUser().getSubUserId(), new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, User entity) {
                if (entity == null) {
                    // A null entry leads to user creation, allowed only while fewer than 8 users
                    // exist. With 7 stored, the profile screen opens with request code CREATEUSER;
                    // with 8, a toast is shown.
                    if (DBHelper.getInstance().findUserNum() < 8) {
                        //跳转到个人信息中心,设置信息
                        startActivityforreslut(MeActivity.class, ConfigUtil.CREATEUSER, "AcToSFg", ConfigUtil.CREATEUSER);
                    } else {
                        MyToast.makeText(BroadCastBodyFatMainActivity.this, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
                    }
                } else {
                    //选中对应的数据
                    SPBroadCastBodyFat.getInstance().setDataSubUserId(entity.getSubUserId());
                    //修改广播时的UserId
                    SPBroadCastBodyFat.getInstance().setUserBodyId(position);
                    // The list position becomes the broadcast user index. The test fragment
                    // switches user, and the model reloads all data, which comes back through
                    // showData.
                    user = entity;
                    //重置user
                    testFragment.refreshUser(user);
                    if (mainModel!=null){
                        mainModel.getAllData();
                    }


                }
                mDrFamily.closeDrawer(GravityCompat.START);

            }
        }, this);
        mMenuUtils.refreshData();

    }

    @Override
    protected void uiHandlerMessage(Message message) {
        // Handles messages queued by showData as well as delayed messages posted in this class:
        // START_SCAN from onServiceSuccess and TIMEOUT from testStatus.
        switch (message.what) {
            case ConfigUtil.START_SCAN:
                initPermissions();
                break;
            case ConfigUtil.GetDevices:
                device = (Device) message.obj;
                if (device!=null)mac = device.getMac();
                break;

            case ConfigUtil.HistorydownSuccess:
                // Other screens are told to refresh through a local broadcast before the test
                // fragment redraws its records.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                //更新ui
                if (testFragment != null) {
                    testFragment.refreRecordUi();
                }

                break;
            case ConfigUtil.TIMEOUT:
                // TIMEOUT fires only when no measuring frame has re-armed it within 5 s. The
                // fragment then returns to its scanning status and the top title is cleared and
                // stopped.
                if(testFragment!=null){
                    testFragment.stopTestAnima();
                    testFragment.disconnect();
                    testFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_scaning_tips));
                    testFragment.setRefreshtatusAnima(true);
                    mTvTopTitle.setText("");
                    mTvTopTitle.stopAnim();
                }
                break;
            case ConfigUtil.GetUser:
                // Each user delivery also triggers the third-party token refresh, which needs this
                // user for its failure handling.
                user = (User) message.obj;
                setRefreshThirdShard();
                break;
        }

    }

    /**
     * 数据同步到第三方分享
     */
    private void setRefreshThirdShard() {
        // When sync is on, the stored token JSON is parsed and its refresh token is exchanged.
        // Success stores the new token; an error or a cancel turns sync off for this user and
        // device. If parsing yields null, the method returns without any request.
        if (SPBroadCastBodyFat.getInstance().IsOpenFitBit()){
            FitbitToken fitbitToken = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(),FitbitToken.class);
            if (fitbitToken == null){
                return;
            }
            FitbitUtils.getInstance();
            FitbitUtils.refreshToken(fitbitToken.getRefresh_token(), new PlatformActionListener<FitbitToken>() {
                @Override
                public void onComplete(FitbitToken fitbitToken) {
                    //同步成功

                    SPThird.getInstance().saveFitBitToken(fitbitToken.toString());
                }

                @Override
                public void onError(int errorCode) {
                    //不同步数据
                    SPThird.getInstance().saveIsOpenFitBit(user.getSubUserId(),deviceid,false);
                }

                @Override
                public void onCancel(int errorCode) {
                    //取消，不同步数据
                    SPThird.getInstance().saveIsOpenFitBit(user.getSubUserId(),deviceid,false);
                }
            });
        }
    }

    /**
     * 权限开启后，调用
     */
    @Override
    protected void onPermissionsOk() {
        super.onPermissionsOk();
        // Title and fragment switch to the scanning animation, and the status tap handler is
        // cleared before the model connects.
        mTvTopTitle.setText(getResources().getString(R.string.broad_body_fat_scale_scaning_tips));
        mTvTopTitle.startAnim();
        if (testFragment != null) {
            testFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_scaning_tips));
            testFragment.setRefreshtatusAnima(true);
            testFragment.setTest_statusOnclick(null);
        }
        mainModel.ConnectBlue();
        // Scanning needs the bound service. When it is null only the UI and model steps run;
        // otherwise this activity becomes the scan listener and the scan is limited to the
        // broadcast service UUID.
        if(mBluetoothService!=null){
            mBluetoothService.setOnScanFilterListener(this);
            mBluetoothService.scanLeDevice(0,new UUID[]{BleConfig.UUID_SERVER_BROADCAST_AILINK});
        }
    }

    @Override
    public void onServiceSuccess() {
        //设置回调
        mBluetoothService.setOnCallback(this);

        // Scanning is started 350 ms after binding through START_SCAN, which runs initPermissions,
        // so permissions are checked before onPermissionsOk scans.
        mHandler.sendEmptyMessageDelayed(ConfigUtil.START_SCAN, 350);
    }

    @Override
    public void onServiceErr() {//服务异常，无法获取到服务

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void unbindServices() {
        super.unbindServices();

    }

    @Override
    public boolean onFilter(BleValueBean bleValue) {

        // Returns the shared flag unchanged. It is false only between an accepted end frame at
        // state 255 and the next save, discard, re-measure or failure path.
        return isFilter;
    }

    @Override
    public void onScanRecord(BleValueBean bleValue) {
        // Every record passed to this callback goes straight to the model for decoding; no parsing
        // happens in the activity.
        mainModel.BroadCast(bleValue);
    }

    /**
     * Left empty without calling super, so the activity's default state restore does not run.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Left empty without calling super, so the default saving of view state is skipped.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void bleClose() {//蓝牙关闭
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (testFragment != null) {
                    testFragment.refreshBleTatus(getResources().getString(R.string.bluetooth_off_tips));
                    testFragment.setRefreshtatusAnima(false);
                    mTvTopTitle.setText(getResources().getString(R.string.bluetooth_off_tips));
                    mTvTopTitle.stopAnim();

                }
                // The off prompt is created and shown only once. Later bleClose calls update the
                // status text, but the show call sits inside this null check, so the prompt is not
                // shown again.
                if (mHintDataDialog == null) {
                    mHintDataDialog = new HintDataDialog(BroadCastBodyFatMainActivity.this, null,
                            getResources().getString(R.string.bluetooth_off_tips_txt),
                            true,
                            getResources().getString(R.string.cancel_bt),
                            getResources().getString(R.string.turn_on_bt_txt),
                            new HintDataDialog.DialogListener() {
                                @Override
                                public void tvSucceedListener(View view) {
                                    //通知系统开启蓝牙
                                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                    startActivity(enableBtIntent);
                                }

                                @Override
                                public void tvCancelListener(View view) {

                                }
                            },
                            getResources().getColor(R.color.lightGrayTextColor), getResources().getColor(R.color.white));
                    //位于底部
                    mHintDataDialog.setBottom(true);
                    mHintDataDialog.show();
                }
            }
        });

    }

    @Override
    public void bleOpen() {
        // Marks that a scan is needed and runs the permission check again, so a passed check
        // returns to onPermissionsOk and scanning restarts.
        IsNeedScan = true;
        initPermissions();
    }

    @Override
    public void onDisConnected(String mac, int type) {

    }

    @Override
    public void onScanTimeOut() {

    }


    private void showTipNoAdcDialog() {
        // The key is the stored device id plus a fixed suffix, so the choice is kept per device.
        // When the stored flag is true, the record is saved without asking.
        boolean tipDialog = SPBroadCastBodyFat.getInstance().getBooleandefalutflase(SPBroadCastBodyFat.getInstance().getDeviceId() + "ToshowTipDialog");
        if (tipDialog) {
            if (testFragment != null) {
                updateScalesUser();
                saveData();
            }

        } else {
            // The dialog is built once and reused. Cancel still saves the record, confirm only
            // sets isFilter back to true, and the next-show choice is written under the per-device
            // key.
            if (noDataDialog == null) {
                noDataDialog = NoDataDialog.newInstance()
                        .setTitle("")
                        .setContent("", false)
                        .setOk("", 0,
                                ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color))
                        .setCancel("", 0)
                        .setBackground(true)
                        .setOnClickListener(new NoDataDialog.OnDialogListener() {
                            @Override
                            public void cancel() {
                                updateScalesUser();
                                //保存
                                saveData();
                            }

                            @Override
                            public void confirm() {
                                //重新测量
                                isFilter = true;
                            }

                            @Override
                            public void nextshow(boolean isNextShow) {
                                SPBroadCastBodyFat.getInstance().putBoolean(SPBroadCastBodyFat.getInstance().getDeviceId() + "ToshowTipDialog", isNextShow);
                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
            }
            noDataDialog.show(getSupportFragmentManager());
        }
    }

    private void showTipDifWeightDialog() {
        // Shown when the new weight differs from the last by more than 2 kg. Cancel keeps the
        // record and moves on to the adc check; OK sets isFilter to true without saving.
        if (hintDataDialogFragment == null) {
            hintDataDialogFragment = new HintDataDialogFragment();
            hintDataDialogFragment
                    .setTitle(getResources().getString(R.string.broad_body_fat_scale_tips_title))
                    .setContent(getResources().getString(R.string.broad_body_fat_scale_data_exception_tips), true)
                    .setCancel(getResources().getString(R.string.broad_body_fat_scale_blewifi_save_bt), 0)
                    .setOk(getResources().getString(R.string.broad_body_fat_scale_blewifi_delete_bt), 0,
                            ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color))
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onCancelListener(View view) {
                            //保存数据
                            isHasAdc(bodyFatRecord);
                        }

                        @Override
                        public void onSucceedListener(View view) {
                            //删除数据
                            isFilter = true;
                        }

                        @Override
                        public void onDismiss() {

                        }
                    })
            ;
        }
        hintDataDialogFragment.show(getSupportFragmentManager());

    }


    private void saveData() {
        // isFilter is reset before the null check, so filtering resumes even when there is no
        // record to save.
        isFilter = true;
        if (bodyFatRecord == null) {
            return;
        }
        if (testFragment != null) {
            testFragment.tosaveData(bodyFatRecord);
        }
        // Clearing the record after handing it over makes the next measurement start with a fresh
        // BodyFatRecord in getWeightData.
        bodyFatRecord = null;
    }

    /**
     * 广播测量中
     */
    @Override
    public void testStatus() {
        //广播正在测量中,给5秒延时
        mHandler.removeMessages(ConfigUtil.TIMEOUT);
        // Each measuring frame pushes TIMEOUT back by another 5 s, so it fires only 5 s after the
        // last frame.
        mHandler.sendEmptyMessageDelayed(ConfigUtil.TIMEOUT, 5000);
    }

    @Override
    public void getWeightData(int state, int unit, int kg_lb, String st_lb, int weightpoint, int srcale, int srcunit, int srccale, String weight, int adc, int deviceAlgorithm, int deviceBattReserve, int extra, boolean code) {
        // Frames of one measurement share bodyFatRecord, created here on the first frame. Only
        // state 255 decides whether it is kept, so earlier frames only fill fields and update the
        // UI.
        if (bodyFatRecord == null) {
            bodyFatRecord = new BodyFatRecord();
        }
        if (state == 0) {
            //测量中
            if (testFragment != null) {
                testFragment.startTestAnima();
                testFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_measuring));
                mTvTopTitle.setText(getResources().getString(R.string.broad_body_fat_scale_measuring));
                mTvTopTitle.stopAnim();
                if (testFragment != null) {
                    testFragment.setRefreshtatusAnima(false);
                    // A srcunit of 1 puts a minus sign before the shown weight; the same value
                    // makes state 255 treat the measurement as failed.
                    testFragment.refreshWeight(srcunit == 1 ? "-" + weight : weight, st_lb);
                    if (bodyFatRecord != null) {
                        bodyFatRecord.setWeight(weight);
                        bodyFatRecord.setWeightUnit(kg_lb);
                        bodyFatRecord.setWeightPoint(weightpoint);
                    }
                }
            }
        } else if (state == 1) {
            //测量完成,处理数据分析中
            if (testFragment != null) {
                testFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_data_analyzing));
                testFragment.setRefreshtatusAnima(true);
            }
        } else if (state == 2) {
            //阻抗
            if (bodyFatRecord != null) {
                // Stored as float; the end frame at state 255 overwrites it with that frame's adc.
                bodyFatRecord.setAdc((float) adc);
                bodyFatRecord.setDeviceAlgorithm(String.valueOf(deviceAlgorithm));
            }
        } else if (state == 3) {
            //阻抗测量失败
            if (bodyFatRecord != null) {
                // A failed impedance is stored as 0, but the end frame still overwrites it with
                // its own adc value.
                bodyFatRecord.setAdc(0f);
                bodyFatRecord.setDeviceAlgorithm(String.valueOf(deviceAlgorithm));
            }

            if (testFragment != null) {
                testFragment.setRefreshtatusAnima(false);
                testFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_bfr_fail_tip));
            }
        } else if (state == 255) {
            //测量结束
            if (code) {
                // The end frame's weight is applied only when code is true; otherwise the weight
                // kept from state 0 frames stays in the record.
                if (testFragment != null) {
                    testFragment.refreshWeight(srcunit == 1 ? "-" + weight : weight, st_lb);
                    if (bodyFatRecord != null) {
                        bodyFatRecord.setWeight(weight);
                        bodyFatRecord.setWeightUnit(kg_lb);
                        bodyFatRecord.setWeightPoint(weightpoint);
                    }
                }
            }
            L.i("阻抗测量结束");

            if (bodyFatRecord != null) {
                bodyFatRecord.setAdc((float) adc);
                bodyFatRecord.setDeviceAlgorithm(String.valueOf(deviceAlgorithm));
            }

            // Failure when no weight was recorded, srcunit is 1 or srccale is 0. The UI shows the
            // failure and the method returns without clearing the record or changing isFilter.
            if (bodyFatRecord == null || bodyFatRecord.getWeight() == null || srcunit == 1 || srccale == 0) {
                if (testFragment != null) {
                    testFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_measurement_failed_tips));
                    testFragment.setRefreshtatusAnima(false);
                    testFragment.stopTestAnima();
                }
                T.showShort(BroadCastBodyFatMainActivity.this, getResources().getString(R.string.broad_body_fat_scale_measurement_failed_tips));
                mTvTopTitle.setText(getResources().getString(R.string.broad_body_fat_scale_measurement_failed_tips));
                mTvTopTitle.stopAnim();
                return;
            }
            // From here the measurement waits for a save or discard decision, and onFilter returns
            // false until then.
            isFilter = false;
            mTvTopTitle.setText(TextUtils.setTitleText(this,weight,getResources().getColor(R.color.white),15,getString(R.string.broad_body_fat_scale_measurement_completed)));
            mTvTopTitle.stopAnim();
            if (testFragment != null) {
                testFragment.refreshWeight(srcunit == 1 ? "-" + weight : weight, st_lb);
                testFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_measurement_completed));
                testFragment.setRefreshtatusAnima(false);
                testFragment.stopTestAnima();


                if (user == null) {
                    user = DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
                }
                // A missing mode type is set to 0 before the record is handled.
                if (user.getModeType() == null) {
                    user.setModeType(0);
                }
                // The difference is cut to an int before comparing. With a last weight of 60 kg, a
                // new 62.9 kg gives 2 and is saved normally, while 63.1 kg gives 3 and opens the
                // warning. A last weight of 0 skips the check.
                weight_float = UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit());


                if (testFragment.getLastWeight() == 0) {
                    isHasAdc(bodyFatRecord);
                } else if ((int) Math.abs(weight_float - testFragment.getLastWeight()) > 2) {
                    showTipDifWeightDialog();
                } else {
                    isHasAdc(bodyFatRecord);
                }
            }
        }
    }

    /**
     * An adc that is null, not above 0, or exactly 65535 counts as missing and goes to
     * showTipNoAdcDialog; any other value is saved at once. A null record shows failure and
     * resumes filtering.
     */
    private void isHasAdc(BodyFatRecord bodyFatRecord) {
        if (bodyFatRecord != null) {
            if ((bodyFatRecord.getAdc() == null) || (bodyFatRecord.getAdc() <= 0) || (bodyFatRecord.getAdc() == 65535)) {
                //数据异常,显示adc的弹框
                showTipNoAdcDialog();
            } else {
                //保存
                saveData();
                // The user update runs 200 ms later through the handler, after saveData has
                // already passed the record to the fragment.
                updateScalesUser();
            }
        } else {
            if (testFragment != null) {
                testFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_measurement_failed_tips));
                testFragment.setRefreshtatusAnima(false);
                testFragment.stopTestAnima();
            }
            T.showShort(BroadCastBodyFatMainActivity.this, getResources().getString(R.string.broad_body_fat_scale_measurement_failed_tips));
            mTvTopTitle.setText(getResources().getString(R.string.broad_body_fat_scale_measurement_failed_tips));
            mTvTopTitle.stopAnim();
            isFilter = true;
        }
    }


    @Override
    public void showData(int where, Object object) {
        // Model results are wrapped in a new Message and queued on mHandler, so uiHandlerMessage
        // handles them later, in queue order, rather than inside the model's call.
        message = new Message();
        message.what = where;
        message.obj = object;
        mHandler.sendMessage(message);
    }

    @Override
    public void downDataSuccess() {
        // The test fragment is first created here once the model reports its download, and it
        // becomes the current fragment; later calls do nothing once it exists.
        if (testFragment == null) {
            testFragment = new TestFragment();
            testFragment.setToRefreshActivity(this);
            addFragment(testFragment);
        }
    }

    /**
     * 隐藏上个Fragment
     *
     * @param nowFragment
     */
    private void HideFragment(Fragment nowFragment) {
        // Null is skipped because no fragment is current before the first add.
        if (nowFragment != null) {
            fm.beginTransaction().hide(nowFragment).commit();
        }
    }

    /**
     * 添加Fragment
     *
     * @param nextFragment
     */
    private void addFragment(Fragment nextFragment) {
        this.fragment = nextFragment;
        // A fragment already in the manager is shown and refreshed. A new one is added under its
        // toString() as the tag, without a refresh call.
        if (nextFragment.isAdded()) {
            //Fragment已经添加直接显示
            fm.beginTransaction().show(nextFragment).commit();
            refreshFragment(nextFragment);
        } else {
            //没有添加
            fm.beginTransaction().add(R.id.main_fl, nextFragment, nextFragment.toString()).commit();

        }

    }

    private void refreshFragment(Fragment nextFragment) {

        // Uses the typed fields rather than the argument; the instance checks match because only
        // these field instances are passed to addFragment.
        if (nextFragment instanceof MeFragment) {
            //刷新用户信息
            meFragment.refreUserInfo();
        } else if (nextFragment instanceof HistoryFragment) {
            //刷新历史信息
            historyFragment.refreshUi();
        } else if (nextFragment instanceof TestFragment) {
            testFragment.refreRecordUi();
        }
    }

    @Override
    public void refreshfromFragment(int mode, Fragment nextFragment, Object object) {
        // OPENDRAWLAYOUT rebuilds the menu and toggles the start drawer. RefreUser applies only
        // when sent by MeFragment with a User as the object.
        switch (mode) {
            case ConfigUtil.OPENDRAWLAYOUT:
                initMenu();
                if (mDrFamily.isDrawerOpen(GravityCompat.START)) {
                    mDrFamily.closeDrawer(GravityCompat.START);
                } else {
                    mDrFamily.openDrawer(GravityCompat.START);
                }
                break;

            case ConfigUtil.RefreUser:
                //切换用户
                if (nextFragment instanceof MeFragment) {
                    //通过user,获取历史数据
                    User transportuser = (User) object;
                    user = transportuser;
                    if (testFragment != null) {
                        testFragment.refreshUser(user);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled by request code whatever the resultCode. 4 saves the stored weight
        // unit through the model and redraws the unit; 120 reloads records; CREATEUSER reloads the
        // user from the stored sub-user id.
        if (requestCode == 4) {
            mainModel.saveUnit(SPBroadCastBodyFat.getInstance().getWeightUnit());
            if (testFragment != null) {
                testFragment.refreshWeightUnit();
            }
        }

        if (requestCode == 120) {

            //添加数据后
            if (testFragment != null) {
                testFragment.refreRecordUi();
            }

        }

        if (requestCode == ConfigUtil.CREATEUSER) {
            User newuser = DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
            user = newuser;
            if (user != null) {

                testFragment.refreshUser(user);
            }
        }

    }

    @Override
    protected void chagnethem() {
        super.chagnethem();
        //修改主题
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

    private void updateScalesUser() {
        // Removing any pending UpdataUser first means several calls within 200 ms lead to a single
        // message.
        mHandler.removeMessages(ConfigUtil.UpdataUser);
        mHandler.sendEmptyMessageDelayed(ConfigUtil.UpdataUser, 200);

    }
}
