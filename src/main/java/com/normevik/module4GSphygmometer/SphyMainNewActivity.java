/*
 * Home screen for one blood pressure device, chosen by the device_id extra, that shows its records
 * in a ViewPager and has a drawer for switching family members. initData runs from onCreate and
 * again from onNewIntent. It loads the device, resolves the member, starts a data sync, builds the
 * pager and registers two receivers, and it finishes the activity if the device or a main user is
 * missing. The sync result, a member change and the 4G receiver all end in SphyRecordFragment
 * calls. REFRESH_DEVICE_DATA goes through mHandler message 1 to refresh the title. showMenu is
 * static and is reset on destroy.
 */
package com.normevik.module4GSphygmometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.module4GSphygmometer.db.SPSphy;
import com.normevik.module4GSphygmometer.device.SphyDeviceSetActivity;
import com.normevik.module4GSphygmometer.record.contract.SphyDataSyncContract;
import com.normevik.module4GSphygmometer.record.presenter.SphyDataSyncPresenter;
import com.normevik.module4GSphygmometer.record.view.SphyRecordFragment;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.menu.MenuUtils;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;
import com.normevik.modulebase.utils.AppUtils;

/**
 * 血压首页
 */
public class SphyMainNewActivity extends SphyBleAppBaseActivity implements SphyDataSyncContract.View, View.OnClickListener {

    //记录数据有没有发生变化 true 为变化，  false 为没有变化
    public static boolean sphyDataIsChanged = false;
    //记录数据单位有没有发生的变化  true 为变化，  false 为没有变化
    public static boolean sphyUnitIsChanged = false;
    //控制用户切换入口是否显示
    public static boolean showMenu = true;
    private ImageView iv_back, iv_setting;
    private LinearLayoutCompat ll_sphy_home_user;
    private DrawerLayout dl_sphy_home;
    private long mDeviceId;
    private Device mDevice;
    /**
     * The member whose data the screen shows, kept in step with the device row and with SPSphy.
     */
    private long mSubUserId;
    private MenuUtils mMenuUtils;
    /**
     * Set by the page listener; openMenu shows the user entry only while both this and showMenu
     * are true.
     */
    private boolean openMenu = true;
    private ViewPager viewPager;
    private List<Fragment> mFragmentList;///ViewPager适配器需要的数据
    private SphyRecordFragment mSphyRecordFragment;
    private List<String> tabArr = new ArrayList<>();
    private TextView tv_title;


    private HomeReceiver mHomeReceiver;
    private SphyReceiver mSphyReceiver;


    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            // Sent by HomeReceiver; the device is read again so that a renamed device shows its
            // new name in both title views.
            case 1:
                mDevice = DBHelper.getInstance().findDevice(mDeviceId);
                if (mDevice != null) {
                    if (mTvTopTitle != null) {
                        mTvTopTitle.setText(mDevice.getDeviceName());//更新设备名称
                    }
                    if (tv_title != null) {
                        tv_title.setText(mDevice.getDeviceName());
                    }
                }
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sphymometer_4g_activity_sphygmometer_new;
    }

    @Override
    protected void initView() {
        dl_sphy_home = findViewById(R.id.dl_sphy_home);
        ll_sphy_home_user = findViewById(R.id.ll_sphy_home_user);
        viewPager = findViewById(R.id.viewPager);
        iv_back = findViewById(R.id.iv_back);
        iv_setting = findViewById(R.id.iv_setting);
        tv_title = findViewById(R.id.tv_title);

    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        tv_title.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that initData reads the new device_id, not the one the activity
        // was started with.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        // Cleared on each entry; onSyncDataComplete later sets it from the sync result.
        sphyDataIsChanged = false;
        if (getIntent() != null) {
            // -1 is the default when the extra is absent, and findDevice then decides whether the
            // screen can open.
            mDeviceId = getIntent().getLongExtra("device_id", -1);
            mDevice = DBHelper.getInstance().findDevice(mDeviceId);
        }
        // Covers both a missing intent and an id with no stored device.
        if (mDevice == null) {
            finish();
            return;
        }
        SPSphy.getInstance().putSphyDeviceId(mDeviceId);
        // The presenter reports back through onSyncDataComplete, which reloads the record
        // fragment.
        new SphyDataSyncPresenter(this)
                .syncData();//每次进入都先同步一次数据
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(mDevice.getDeviceName());//更新设备名称
        }
        if (tv_title != null) {
            tv_title.setText(mDevice.getDeviceName());//更新设备名称
        }
        //初始化默认的 成员
        mSubUserId = mDevice.getSubUserId() == null ? -1 : mDevice.getSubUserId();
        if (mSubUserId == -1) {
            //没有用户 就查询默认的用户
            User user = DBHelper.getInstance().findUserMain();
            if (user == null) {
                //表示没有数据
                finish();
                return;
            }
            // The main user becomes the device's member and is written back, so the next entry
            // skips this lookup.
            mSubUserId = user.getSubUserId();
            mDevice.setSubUserId(mSubUserId);
            DBHelper.getInstance().updateDevice(mDevice);
        }
        SPSphy.getInstance().putSphyId(mSubUserId);

        //初始化 侧滑菜单
        initMenu();
        //初始化 ViewPager
        tabArr.add(getString(R.string.blood_presure_record_txt));
        mFragmentList = new ArrayList<>();
        // A page restored with the activity, or left by an earlier initData, would be taken by the
        // pager in place of the new one, so it is removed first.
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            if (old instanceof SphyRecordFragment) getSupportFragmentManager().beginTransaction().remove(old).commitNow();
        }
        // The fragment gets the same device id that was saved to SPSphy above.
        mSphyRecordFragment = SphyRecordFragment.Companion.newInstance(mDeviceId);
        mFragmentList.add(mSphyRecordFragment);
        SphyHomePagerAdapter mSphyHomePagerAdapter = new SphyHomePagerAdapter(getSupportFragmentManager(), mFragmentList, tabArr);
        viewPager.setAdapter(mSphyHomePagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    openMenu = true;
                    openMenu();
                } else {
                    openMenu = false;
                    closeMenu();
                    dl_sphy_home.closeDrawers();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //初始化 权限
        initPermissions();//初始化动态权限
        //初始化 广播
        initReceiver();//初始化广播

        //发送 广播刷新界面
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));//广播刷新界面
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            //返回
            finish();
        } else if (id == R.id.tv_title) {
        } else if (id == R.id.iv_setting) {
            //设备设置
            Intent deviceSetIntent = new Intent(mContext, SphyDeviceSetActivity.class);
            // The settings screen gets the same device_id key this screen reads.
            deviceSetIntent.putExtra("device_id", mDeviceId);
            startActivity(deviceSetIntent);
        }
    }


    /**
     * 初始化 广播
     */
    private void initReceiver() {
        // Registered once: a rerun of initData from onNewIntent keeps the pair that onDestroy
        // unregisters.
        if (mHomeReceiver != null) return;
        mHomeReceiver = new HomeReceiver();
        IntentFilter homeIntentFilter = new IntentFilter();
        homeIntentFilter.addAction(BroadcastConfig.REFRESH_DEVICE_DATA);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mHomeReceiver, homeIntentFilter);

        mSphyReceiver = new SphyReceiver();
        IntentFilter BLEIntentFilter = new IntentFilter();
        BLEIntentFilter.addAction("REFRESH_4G_BLOOD_PRESSURE");
        BLEIntentFilter.addAction("REFRESH_4G_BLOOD_PRESSURE_CLAIM");
        // Global receiver for the 4G refresh actions; it is unregistered in onDestroy. The actions
        // are the app's own, and from Android 14 a receiver that does not say so is refused.
        AppUtils.registerAppReceiver(this, mSphyReceiver, BLEIntentFilter);
    }

    /**
     * 初始化 侧滑菜单
     */
    private void initMenu() {
        // Locked closed only blocks the swipe gesture; the user entry below can still open the
        // drawer in code.
        dl_sphy_home.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//开启后,这个属性可以将菜单关闭
        this.mMenuUtils = new MenuUtils(mContext);
        // A null user means the add entry was picked. Otherwise the chosen member is stored in
        // mSubUserId, on the device row and in SPSphy before the fragment reloads.
        mMenuUtils.init(false, mSubUserId, (index, user) -> {
            if (user == null) {
                //说明选择添加
                if (DBHelper.getInstance().findUserNum() < 8) {
                    // Adding is allowed while fewer than 8 members exist, and from 8 on the toast
                    // is shown instead. The 2 passed here is the value onActivityResult checks
                    // before it refreshes the menu.
                    AppStart.addFamilyPeople(this, 2);
                } else {
                    MyToast.makeText(this, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
                }
                dl_sphy_home.closeDrawer(GravityCompat.START);
                return;
            }
            mSubUserId = user.getSubUserId();
            if (mDevice != null) {
                mDevice.setSubUserId(user.getSubUserId());
                DBHelper.getInstance().updateDevice(mDevice);
            }
            SPSphy.getInstance().putSphyId(mSubUserId);
            dl_sphy_home.closeDrawer(GravityCompat.START);
            //更新 血压 血压仪 有可能是同一个界面
            if (mFragmentList != null && mFragmentList.size() > 0) {
                ((SphyRecordFragment) mFragmentList.get(0)).reloadData(SP.getInstance().getAppUserId());
            }
        }, this);
        // Toggles the drawer, since the lock mode keeps a swipe from opening it.
        ll_sphy_home_user.setOnClickListener(v -> {
            if (dl_sphy_home.isDrawerOpen(GravityCompat.START)) {
                dl_sphy_home.closeDrawers();
            } else {
                dl_sphy_home.openDrawer(GravityCompat.START);
            }
        });
    }

    public void openMenu() {
        // showMenu is static and can be set from outside, while openMenu follows the page
        // listener; both must be true.
        if (showMenu && openMenu) {
            ll_sphy_home_user.setVisibility(View.VISIBLE);
        }
    }

    public void closeMenu() {
        ll_sphy_home_user.setVisibility(View.GONE);
    }

    public void goToTest() {
        viewPager.setCurrentItem(1);
    }

    /**
     * 同步数据回调
     */
    @Override
    public void onSyncDataComplete(boolean isChanged) {
        // Kept in the public static flag, which initData resets to false on each entry.
        sphyDataIsChanged = isChanged;
        if (mSphyRecordFragment != null) {
            mSphyRecordFragment.reloadData(SP.getInstance().getAppUserId());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored before the request code is looked at.
        if (resultCode != RESULT_OK) return;
        //添加家人返回后刷新菜单
        if (requestCode == 2) {
            L.i(TAG, "刷新家人");
            mMenuUtils.refreshData();
        }
    }

    @Override
    public void unbindServices() {

    }


    @Override
    public void onServiceSuccess() {
        ELinkBleServer bluetoothService = mBluetoothService; //执行到这里已经有了mBluetoothService了
    }

    @Override
    public void onServiceErr() {
        // Without the Bluetooth service the screen closes.
        finish();
    }

    @Override
    protected void onDestroy() {
        // showMenu is static and outlives this instance, so it is reset for the next one.
        showMenu = true;
        // mSphyReceiver was registered through AppUtils.registerAppReceiver on this context, so it
        // is removed with unregisterReceiver; mHomeReceiver is removed through
        // LocalBroadcastManager.
        if (mSphyReceiver != null) unregisterReceiver(mSphyReceiver);
        if (mHomeReceiver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(mHomeReceiver);
        super.onDestroy();
    }

    public class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), BroadcastConfig.REFRESH_DEVICE_DATA)) {
                // onReceive runs on the main thread; the message hands the database read and the
                // title update to uiHandlerMessage case 1.
                mHandler.sendEmptyMessage(1);
            }
        }
    }

    private class SphyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The first action asks the fragment for claim data; the claim action reloads the
            // records for the app user and then refreshes the claim.
            if (intent.getAction().equals("REFRESH_4G_BLOOD_PRESSURE")) {
                mSphyRecordFragment.getClaim();
            } else if (intent.getAction().equals("REFRESH_4G_BLOOD_PRESSURE_CLAIM")) {
                mSphyRecordFragment.reloadData(SP.getInstance().getAppUserId());
                mSphyRecordFragment.refreshClaim();
            }
        }
    }
}
