/*
 * Blood-pressure monitor home screen, built on the hooks of SphyBleAppBaseActivity. initData loads
 * the device named in the intent, picks a member and hosts a TestContainerFragment. The fragment
 * gets the Bluetooth service right away if it is already bound, or later through onServiceSuccess.
 * Picking a member writes the sub-user id to SPSphy and to the device row, so the choice persists.
 * The public static flags live outside any instance; showMenu decides whether openMenu may enable
 * the member picker, and onDestroy resets it to true.
 */
package com.normevik.sphygmometer;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.module4GSphygmometer.SphyBleAppBaseActivity;
import com.normevik.sphygmometer.db.SPSphy;
import com.normevik.sphygmometer.record.view.WhoseSphyListActivity;
import com.normevik.sphygmometer.test.view.SelectTesterDialog;
import com.normevik.sphygmometer.test.view.TestContainerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压计首页 (BLE): the measuring pages (TestContainerFragment), the member being measured, the
 * member's records and the device settings.
 */
public class SphyMainNewActivity extends SphyBleAppBaseActivity implements View.OnClickListener {

    //记录数据有没有发生变化
    public static boolean sphyDataIsChanged = false;
    //记录数据单位有没有发生的变化
    public static boolean sphyUnitIsChanged = false;
    //控制用户切换入口是否显示
    public static boolean showMenu = true;
    private long mDeviceId;
    private Device mDevice;
    private User mUser;
    private TextView tv_title, tv_member;
    private TestContainerFragment mTestContainerFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.sphymometer_ble_activity_main;
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_member = findViewById(R.id.tv_member);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.tv_records).setOnClickListener(this);
        tv_member.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra becomes -1. When no device row is found for the id, the screen closes
        // before any view is filled.
        mDeviceId = getIntent().getLongExtra("device_id", -1);
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);
        if (mDevice == null) {
            finish();
            return;
        }
        SPSphy.getInstance().putSphyDeviceId(mDeviceId);
        tv_title.setText(mDevice.getDeviceName());
        //默认的成员: the device's member, else the main user
        if (mDevice.getSubUserId() != null) {
            mUser = DBHelper.getInstance().findUserId(mDevice.getSubUserId());
        }
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserMain();
        }
        // With neither the device's member nor a main user, there is no one to measure for, so the
        // screen closes.
        if (mUser == null) {
            finish();
            return;
        }
        // selectUser also writes the member back to the device row. For example, a device with no
        // sub-user gets the main user's id stored here.
        selectUser(mUser);
        // After recreation the fragment manager restores the fragment, so looking it up first
        // avoids adding a second copy to fl_sphy_test.
        mTestContainerFragment = (TestContainerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_sphy_test);
        if (mTestContainerFragment == null) {
            mTestContainerFragment = TestContainerFragment.Companion.newInstance(mDeviceId);
            // commitNow attaches the fragment right away, before bindServer is called on it just
            // below.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_sphy_test, mTestContainerFragment).commitNow();
        }
        // When the service is not bound yet, onServiceSuccess makes this call later instead.
        if (mBluetoothService != null) {
            mTestContainerFragment.bindServer(mBluetoothService);
        }
    }

    private void selectUser(User user) {
        mUser = user;
        SPSphy.getInstance().putSphyId(user.getSubUserId());
        // The device row keeps the last chosen member, which initData reads back as the default
        // next time.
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
            Intent intent = new Intent().setClassName(mContext, "com.normevik.sphygmometer.device.SphyDeviceSetActivity");
            intent.putExtra("device_id", mDeviceId);
            startActivity(intent);
        } else if (id == R.id.tv_records) {
            Intent intent = new Intent(mContext, WhoseSphyListActivity.class);
            intent.putExtra("device_id", mDeviceId);
            // The records screen opens for the member shown in tv_member at the moment of the tap.
            intent.putExtra("subUserID", mUser.getSubUserId());
            intent.putExtra("user_name", mUser.getNickname());
            startActivity(intent);
        } else if (id == R.id.tv_member) {
            List<User> users = DBHelper.getInstance().findUser();
            SelectTesterDialog dialog = new SelectTesterDialog();
            // The dialog gets a copy, but in the same order, so the position it returns indexes
            // users correctly.
            dialog.setUserList(new ArrayList<>(users));
            dialog.setSelectAction(position -> {
                selectUser(users.get(position));
                // The action is a Kotlin function returning Unit, which a Java lambda must satisfy
                // by returning null.
                return null;
            }).show(getSupportFragmentManager(), "SelectTesterDialog");
        }
    }

    /**
     * The member can be changed while the scan page shows (not while measuring).
     */
    public void openMenu() {
        // While showMenu is false, the picker stays disabled even when the scan page asks for it.
        if (showMenu) {
            tv_member.setEnabled(true);
        }
    }

    public void closeMenu() {
        tv_member.setEnabled(false);
    }

    /**
     * The measuring pages are this screen's only page, so it already shows them.
     */
    public void goToTest() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void onServiceSuccess() {
        // The fragment is null if initData closed the screen early, and then there is nothing to
        // bind.
        if (mTestContainerFragment != null) {
            mTestContainerFragment.bindServer(mBluetoothService);
        }
    }

    @Override
    public void onServiceErr() {
        // The screen cannot measure without the Bluetooth service, so it closes.
        finish();
    }

    @Override
    public void unbindServices() {
        // Stops the scan and drops the callback, so the service no longer calls into this closing
        // screen.
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
            mBluetoothService.setOnCallback(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the static flag so the next opening of this screen starts with the member picker
        // allowed.
        showMenu = true;
        super.onDestroy();
    }
}
