package com.normevik.moduleforeheadthermometer.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.ForeHeadRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.BleBaseActivity;
import com.normevik.modulebase.dialog.DialogStringImageAdapter;
import com.normevik.modulebase.dialog.ShowListDialogFragment;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.moduleforeheadthermometer.R;
import com.normevik.moduleforeheadthermometer.util.SPTempGun;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 额温枪首页 (cid 2): the live reading and the member measured (TempGunTopOneFragment) over the
 * readings of things (TempGunBottomTwoFragment). It keeps the link to the device and hands on
 * what it measures.
 * <p>
 * Device frames (A7, type 2): 01 reading [01, value (2 bytes), decimals, unit (0 ℃, 1 ℉),
 * mode (optional: 1 forehead, the default; 5 room, 7 water, 0xFF other)]; 02 error [02, 1 Lo, 2 Hi].
 * A forehead reading is saved for the member (and to their health data); the others go to the
 * list of things.
 */
public class TempGunNewActivity extends BleBaseActivity implements OnCallbackBle {

    private long mDeviceId;
    private Device mDevice;
    private User mUser;
    private TempGunTopOneFragment mTopFragment;
    private TempGunBottomTwoFragment mBottomFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_gun_new);
        mDeviceId = getIntent().getLongExtra("device_id", -1);
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);
        if (mDevice == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_temp_gun_title)).setText(mDevice.getDeviceName());
        findViewById(R.id.iv_temp_gun_back).setOnClickListener(v -> finish());
        mUser = DBHelper.getInstance().findUserId(SPTempGun.getSubUserId());
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserMain();
        }
        long subUserId = mUser == null ? -1 : mUser.getSubUserId();
        mTopFragment = (TempGunTopOneFragment) getSupportFragmentManager().findFragmentById(R.id.fl_temp_gun_top);
        mBottomFragment = (TempGunBottomTwoFragment) getSupportFragmentManager().findFragmentById(R.id.fl_temp_gun_bottom);
        if (mTopFragment == null) {
            mTopFragment = TempGunTopOneFragment.newInstance(mDeviceId, subUserId);
            mBottomFragment = TempGunBottomTwoFragment.newInstance(mDeviceId);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_temp_gun_top, mTopFragment)
                    .add(R.id.fl_temp_gun_bottom, mBottomFragment).commitNow();
        }
        if (mBluetoothService != null) {
            onServiceSuccess();
        }
    }

    /**
     * 选择成员: the family's members in a list; the one picked is measured from now on.
     */
    public void openMenu() {
        List<User> users = DBHelper.getInstance().findUser();
        List<DialogStringImageAdapter.DialogStringImageBean> list = new ArrayList<>();
        for (User user : users) {
            list.add(new DialogStringImageAdapter.DialogStringImageBean(user.getNickname(), 0));
        }
        ShowListDialogFragment.newInstance().setTitle(getString(R.string.please_choose))
                .setCancel(getString(R.string.cancel_bt), 0).setList(list)
                .setOnDialogListener(position -> {
                    mUser = users.get(position);
                    SPTempGun.setSubUserId(mUser.getSubUserId());
                    mTopFragment.refreshAvatarName(mUser);
                }).show(getSupportFragmentManager());
    }

    @Override
    public void onServiceSuccess() {
        if (mDevice == null || mTopFragment == null) {
            return;
        }
        mBluetoothService.setOnCallback(this);
        BleDevice bleDevice = mBluetoothService.getBleDevice(mDevice.getMac());
        if (bleDevice != null) {
            onServicesDiscovered(mDevice.getMac());
        } else {
            mBluetoothService.connectDevice(mDevice.getMac());
        }
    }

    @Override
    public void onServiceErr() {
        finish();
    }

    @Override
    public void unbindServices() {
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(null);
            if (mDevice != null) {
                mBluetoothService.disconnect(mDevice.getMac());
            }
        }
    }

    @Override
    public void onServicesDiscovered(String mac) {
        BleDevice bleDevice = mBluetoothService.getBleDevice(mac);
        if (bleDevice == null) {
            return;
        }
        new TempGunData(bleDevice);
        mTopFragment.connectStatus(true);
    }

    @Override
    public void onDisConnected(String mac, int code) {
        if (mTopFragment != null) {
            mTopFragment.connectStatus(false);
        }
    }

    /**
     * A reading from the device: shown on the board, and saved by its mode.
     */
    void onTemp(int value, int point, int unit, int mode) {
        String temp = BigDecimal.valueOf(value, point).toPlainString();
        if (mode != 1) {
            mBottomFragment.addRecord(temp, point, unit, mode);
            return;
        }
        Intent intent = new Intent("TEMP_DATA_BROADCAST");
        intent.putExtra("TEMP_DATA", temp);
        intent.putExtra("TEMP_TYPE", 1);
        intent.putExtra("TEMP_UNIT", unit);
        intent.putExtra("TEMP_POINT", point);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        if (mUser == null) {
            return;
        }
        ForeHeadRecord record = new ForeHeadRecord();
        record.setCreateTime(System.currentTimeMillis());
        record.setAppUserId(SP.getInstance().getAppUserId());
        record.setSubUserId(mUser.getSubUserId());
        record.setDeviceId(mDeviceId);
        record.setTemp(temp);
        record.setTempUnit(unit);
        record.setTempPoint(point);
        DBHelper.getInstance().getForehead().addForeheadData(record);
        UserDataHelper.getInstance().saveTemp(record);
    }

    private class TempGunData extends BaseBleDeviceData {
        TempGunData(BleDevice bleDevice) {
            super(bleDevice);
        }

        @Override
        public void onNotifyData(byte[] hex, int type) {
            if (hex.length >= 5 && hex[0] == 0x01) {
                int value = ((hex[1] & 0xff) << 8) | (hex[2] & 0xff);
                onTemp(value, hex[3], hex[4], hex.length > 5 ? hex[5] : 1);
            } else if (hex.length >= 2 && hex[0] == 0x02) {
                mTopFragment.setErrorText(hex[1]);
            }
        }
    }
}
