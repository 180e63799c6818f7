/*
 * The device's home screen, with two pages: the members' records and the measuring page. It also
 * holds the member currently being measured, who is saved to preferences and to the device row.
 * initData reads the device id from the intent, resolves the device and its member, and finishes
 * if either is missing. It then builds the pages, hands them the bound Bluetooth service and
 * starts a server sync, whose completion reloads the records page. The static flags are shared
 * with other screens of the module.
 */
package com.normevik.moduleWifiSphygmometer;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.module4GSphygmometer.SphyBleAppBaseActivity;
import com.normevik.module4GSphygmometer.SphyHomePagerAdapter;
import com.normevik.moduleWifiSphygmometer.db.SPSphy;
import com.normevik.moduleWifiSphygmometer.record.contract.SphyDataSyncContract;
import com.normevik.moduleWifiSphygmometer.record.presenter.SphyDataSyncPresenter;
import com.normevik.moduleWifiSphygmometer.record.view.SphyRecordFragment;
import com.normevik.moduleWifiSphygmometer.test.view.SelectTesterDialog;
import com.normevik.moduleWifiSphygmometer.test.view.TestContainerFragment;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Wi-Fi 血压计首页: the records of the members (synced with the server) and the measuring pages,
 * the member being measured and the device settings.
 */
public class SphyMainNewActivity extends SphyBleAppBaseActivity implements SphyDataSyncContract.View, View.OnClickListener {

    /**
     * These statics outlive the activity. initData resets sphyDataIsChanged, and
     * onSyncDataComplete then sets it from the sync result.
     */
    public static boolean sphyDataIsChanged = false;
    public static boolean sphyUnitIsChanged = false;
    /**
     * showMenu gates openMenu only. closeMenu always disables the member picker, and onDestroy
     * puts the flag back to true.
     */
    public static boolean showMenu = true;
    private long mDeviceId;
    private Device mDevice;
    private ViewPager viewPager;
    private TextView tv_title, tv_member;
    private SphyRecordFragment mSphyRecordFragment;
    private TestContainerFragment mTestContainerFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.sphymometer_wifi_activity_main;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewPager);
        tv_title = findViewById(R.id.tv_title);
        tv_member = findViewById(R.id.tv_member);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        tv_member.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The shell initialises the other modules' stores only; this module's is made here.
        SPSphy.init(getApplicationContext());
        sphyDataIsChanged = false;
        // Without the extra, the id is -1. findDevice is then expected to return null, so the
        // screen finishes.
        mDeviceId = getIntent().getLongExtra("device_id", -1);
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);
        if (mDevice == null) {
            finish();
            return;
        }
        SPSphy.getInstance().putSphyDeviceId(mDeviceId);
        tv_title.setText(mDevice.getDeviceName());
        // The device's saved member wins. If it has none, or that user is not found, the main user
        // is taken instead.
        User user = mDevice.getSubUserId() == null ? null : DBHelper.getInstance().findUserId(mDevice.getSubUserId());
        if (user == null) {
            user = DBHelper.getInstance().findUserMain();
        }
        if (user == null) {
            finish();
            return;
        }
        // selectUser writes the chosen member back to preferences and to the device row, so the
        // choice holds for later visits and other pages.
        selectUser(user);
        // Pages restored with the activity would be taken by the pager in place of the new ones.
        for (Fragment old : getSupportFragmentManager().getFragments()) {
            // commitNow removes each page at once, before the new adapter is attached.
            if (old instanceof SphyRecordFragment || old instanceof TestContainerFragment) getSupportFragmentManager().beginTransaction().remove(old).commitNow();
        }
        mSphyRecordFragment = SphyRecordFragment.Companion.newInstance(mDeviceId);
        mTestContainerFragment = TestContainerFragment.Companion.newInstance(mDeviceId);
        List<Fragment> fragments = Arrays.asList(mSphyRecordFragment, mTestContainerFragment);
        List<String> tabs = Arrays.asList(getString(R.string.blood_presure_record_txt), getString(R.string.sphy_measure_txt));
        viewPager.setAdapter(new SphyHomePagerAdapter(getSupportFragmentManager(), fragments, tabs));
        // The service may have connected before the pages existed. onServiceSuccess then skipped
        // them, so it is repeated here now that they are built.
        if (mBluetoothService != null) {
            onServiceSuccess();
        }
        // The sync runs once per creation, and its result arrives in onSyncDataComplete.
        new SphyDataSyncPresenter(this).syncData();
    }

    /**
     * The member id goes to both the preferences store and the device row, so
     * SPSphy.getInstance().getSphyId() and the device's subUserId stay equal.
     */
    private void selectUser(User user) {
        SPSphy.getInstance().putSphyId(user.getSubUserId());
        mDevice.setSubUserId(user.getSubUserId());
        DBHelper.getInstance().updateDevice(mDevice);
        tv_member.setText(user.getNickname());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_setting) {
            // By name, as the shell opens modules: the settings screen needs classes of other parts.
            Intent intent = new Intent().setClassName(mContext, "com.normevik.moduleWifiSphygmometer.device.SphyDeviceSetActivity");
            intent.putExtra("device_id", mDeviceId);
            startActivity(intent);
        } else if (id == R.id.tv_member) {
            // The dialog gets a copy of the list, while the callback indexes the original, so
            // position must follow the same order in both.
            List<User> users = DBHelper.getInstance().findUser();
            SelectTesterDialog dialog = new SelectTesterDialog();
            dialog.setUserList(new ArrayList<>(users));
            dialog.setSelectAction(position -> {
                selectUser(users.get(position));
                // The lambda returns null as the Unit value the Kotlin dialog's callback expects.
                return null;
            }).show(getSupportFragmentManager(), "SelectTesterDialog");
        }
    }

    /**
     * Re-enables member selection only while showMenu is true, so a page that cleared the flag
     * keeps the picker locked.
     */
    public void openMenu() {
        if (showMenu) {
            tv_member.setEnabled(true);
        }
    }

    public void closeMenu() {
        tv_member.setEnabled(false);
    }

    /**
     * Index 1 is the measuring page, the second entry in the fragments list built in initData.
     */
    public void goToTest() {
        viewPager.setCurrentItem(1);
    }

    /**
     * Bluetooth permission (and Bluetooth on) to reach the monitor.
     */
    public void checkPermission() {
        initPermissions();
    }

    @Override
    public void onSyncDataComplete(boolean isChanged) {
        sphyDataIsChanged = isChanged;
        // isAdded skips the reload when the records page is not attached yet. It reloads with the
        // account's appUserId from the shared SP store.
        if (mSphyRecordFragment != null && mSphyRecordFragment.isAdded()) {
            mSphyRecordFragment.reloadData(SP.getInstance().getAppUserId());
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void onServiceSuccess() {
        // Both pages are created together in initData, so checking one of them is enough to know
        // that both exist.
        if (mTestContainerFragment != null) {
            mTestContainerFragment.bindServer(mBluetoothService);
            mSphyRecordFragment.bindServer(mBluetoothService);
        }
    }

    @Override
    public void onServiceErr() {
        // Without the service this screen cannot work, so it closes, whether the binding failed or
        // dropped later.
        finish();
    }

    @Override
    public void unbindServices() {
        // Stops any scan and clears the callback this screen's pages may have set, so the service
        // does not call into a destroyed screen.
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
            mBluetoothService.setOnCallback(null);
        }
    }

    @Override
    protected void onDestroy() {
        // showMenu is static, so it is restored before destruction. The next visit then starts
        // with the member picker allowed.
        showMenu = true;
        super.onDestroy();
    }
}
