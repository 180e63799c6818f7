/*
 * Connects to the stored device whose MAC matches and turns its notify frames into shown and saved
 * weights. Once the bluetooth service is bound, onServiceSuccess starts a timed scan. onScanning
 * stops it at the matching MAC and connects, and onServicesDiscovered wraps the device in
 * BabyScaleData, whose frames go to onWeight. A timeout or a disconnect turns the status into a
 * retry button, and onClick scans again. mStableSaved ties saving to one weighing: any live frame
 * clears it and the first stable frame sets it.
 */
package com.normevik.modulebabyscale.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.BleBaseActivity;
import com.normevik.modulebabyscale.R;
import com.normevik.modulebabyscale.activity.record.BabyRecordDataActivity;
import com.normevik.modulebabyscale.activity.record.adult.BabyRecordAdultActivity;
import com.normevik.modulebabyscale.http.BabyUploadDownloadRecord;
import com.normevik.modulebabyscale.utils.BabyUnitUtils;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.Locale;

/**
 * The baby scale's home: finds and connects the scale, shows the weight as it measures, saves and
 * uploads the stable weight for the member, and opens the member's records.
 */
public class BabyScaleHomeActivity extends BleBaseActivity implements OnCallbackBle, View.OnClickListener {
    private long mDeviceId;
    private long mSubUserId;
    private Device mDevice;
    private TextView tv_baby_weight;
    private TextView tv_baby_status;
    private TextView tv_baby_record;
    private BabyScaleData mScaleData;
    private boolean mStableSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_scale_home);
        tv_baby_weight = findViewById(R.id.tv_baby_weight);
        tv_baby_status = findViewById(R.id.tv_baby_status);
        tv_baby_record = findViewById(R.id.tv_baby_record);
        tv_baby_record.setOnClickListener(this);
        mDeviceId = getIntent().getLongExtra("device_id", -1);
        mSubUserId = getIntent().getLongExtra("subUserId", -1);
        // With no matching device, mDevice stays null, so onServiceSuccess starts no scan and the
        // title is left as it is.
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);
        TextView title = findViewById(R.id.tv_public_title);
        if (title != null && mDevice != null) {
            title.setText(mDevice.getDeviceName());
        }
        // Started on every creation, whatever the bluetooth state.
        BabyUploadDownloadRecord.getInstance().downloadRecord();
    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null && mDevice != null) {
            // The callback is set before the scan starts, so scan results reach onScanning.
            mBluetoothService.setOnCallback(this);
            tv_baby_status.setText(R.string.connecting_device);
            startScanBle(30000);
        }
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
        if (mBluetoothService != null) {
            // The callback is removed first, so later events from the service no longer reach this
            // closing screen.
            mBluetoothService.setOnCallback(null);
            mBluetoothService.disconnectAll();
        }
    }

    @Override
    public void onScanning(BleValueBean bean) {
        // Other devices seen by the scan are ignored; only the stored MAC, compared without case,
        // stops the scan and connects.
        if (mDevice != null && bean.getMac().equalsIgnoreCase(mDevice.getMac())) {
            stopScanBle();
            mBluetoothService.connectDevice(bean.getMac());
        }
    }

    @Override
    public void onScanTimeOut() {
        tv_baby_status.setText(R.string.connected_failed_retry);
        tv_baby_status.setOnClickListener(this);
    }

    @Override
    public void onDisConnected(String mac, int code) {
        // Dropping the parser means no frame handling until the next discovery makes a new one.
        mScaleData = null;
        tv_baby_status.setText(R.string.connected_failed_retry);
        tv_baby_status.setOnClickListener(this);
    }

    @Override
    public void onServicesDiscovered(String mac) {
        BleDevice bleDevice = mBluetoothService.getBleDevice(mac);
        // If the service has no device for the MAC, no parser is made and the status keeps its
        // connecting text.
        if (bleDevice != null) {
            mScaleData = new BabyScaleData(bleDevice);
            tv_baby_status.setText(R.string.baby_scale_connected);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_baby_record) {
            // a member of 5 or more (as the adult record screens count) has the adult records, which switch to the baby ones
            User member = DBHelper.getInstance().findUserId(mSubUserId);
            // A member who can't be found counts as a baby.
            boolean adult = member != null && TimeUtils.getAge(member.getBirthday()) >= 5;
            Intent intent = new Intent(this, adult ? BabyRecordAdultActivity.class : BabyRecordDataActivity.class);
            intent.putExtra("device_id", mDeviceId);
            intent.putExtra("subUserId", mSubUserId);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_baby_status) {
            // a touch on "Connection failed, tap to retry" scans again; the status takes no touch until it fails again
            tv_baby_status.setOnClickListener(null);
            tv_baby_status.setText(R.string.connecting_device);
            startScanBle(30000);
        }
    }

    /**
     * A weight the scale sent: shown, and the first stable one (state 1) of a weighing saved for the member and uploaded.
     */
    private void onWeight(boolean stable, int weight, int decimals, int unit) {
        // Example: weight 1234 with decimals 2 gives 1234 / 10^2 = 12.34, formatted as "12.34";
        // Locale.US keeps the decimal mark a point.
        String value = String.format(Locale.US, "%." + decimals + "f", weight / Math.pow(10, decimals));
        tv_baby_weight.setText(value + BabyUnitUtils.getWeightUnitStr(unit));
        // A live frame re-arms saving, so the next stable frame starts a new record; repeated
        // stable frames of one weighing are shown but not saved again.
        if (!stable) {
            mStableSaved = false;
            return;
        }
        if (mStableSaved) {
            return;
        }
        mStableSaved = true;
        BabyRecord record = new BabyRecord();
        record.setCreateTime(System.currentTimeMillis());
        // -1 in place of a server id; records built by BabyTableUtil take this field from the
        // server's id.
        record.setBabyDataId(-1L);
        record.setDeviceId(mDeviceId);
        record.setSubUserId(mSubUserId);
        // The weight is stored as the shown text, already rounded to the frame's decimals.
        record.setWeight(value);
        record.setWeightUnit(unit);
        record.setWeightPoint(decimals);
        // the scale weighs only: the height is the member's, in the unit chosen for the scale; no head circumference
        User member = DBHelper.getInstance().findUserId(mSubUserId);
        // A device with no unit2 set uses height unit 0.
        int heightUnit = mDevice.getUnit2() == null ? 0 : mDevice.getUnit2();
        // The member's height unit "1" or "2" maps to 1 or 2, and anything else, null included,
        // maps to 0; the height is converted into the device's unit with one decimal.
        String height = member == null ? BabyUnitUtils.NO_DATA : BabyUnitUtils.getHeightToUnit("1".equals(member.getHeightUnit()) ? 1
                : "2".equals(member.getHeightUnit()) ? 2 : 0, heightUnit, member.getHeight(), 1);
        // NO_DATA, from a missing member or from the conversion, is stored as an empty height,
        // which the record list shows as no data.
        record.setHeight(BabyUnitUtils.NO_DATA.equals(height) ? "" : height);
        record.setHeightUnit(heightUnit);
        record.setHeightPoint(1);
        record.setHeadCirc("");
        record.setHeadUnit(0);
        record.setHeadPoint(0);
        // No local insert happens here; the record is passed only to uploadRecord, together with
        // the device and member ids.
        BabyUploadDownloadRecord.getInstance().uploadRecord(record, mDeviceId, mSubUserId);
    }

    /**
     * The scale's weight frames (A7): [01 live | 02 stable, state, weight (3 bytes), decimals << 4
     * | unit].
     */
    private class BabyScaleData extends BaseBleDeviceData {
        BabyScaleData(BleDevice bleDevice) {
            super(bleDevice);
        }

        @Override
        public void onNotifyData(byte[] hex, int type) {
            // Frames shorter than six bytes, or with any other first byte, are dropped.
            if (hex.length >= 6 && (hex[0] == 0x01 || hex[0] == 0x02)) {
                // Bytes 2 to 4 are a big-endian 24-bit weight; for example 00 04 D2 gives 1234.
                int weight = ((hex[2] & 0xff) << 16) | ((hex[3] & 0xff) << 8) | (hex[4] & 0xff);
                // Byte 5's high nibble gives the decimals and its low nibble the unit; for example
                // 0x21 gives 2 decimals and unit 1.
                onWeight(hex[0] == 0x02, weight, (hex[5] & 0xf0) >> 4, hex[5] & 0x0f);
            }
        }
    }
}
