/*
 * Screen for adding a device: Bluetooth devices found by a live scan appear in a horizontal row,
 * and a three-column grid of device groups allows manual adding. initData loads the manual groups
 * and gathers the shared and current-home devices into mSet. It also records any type 62 band in
 * mBindWatchDevice, registers the finish broadcast and then requests Bluetooth permissions. Once
 * permissions are granted, onPermissionsOk makes this activity the scan callback and filter;
 * onFilter keeps only the types the group helper shows, and onScanning drops repeated MACs and
 * appends new entries. Tapping a scanned entry either opens the already bound device's module or,
 * after band checks, starts the bind flow chosen by BindDeviceWayUtil.
 */
package com.normevik.elink.activity.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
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

import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.elink.AppConfig;
import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.BleAppBaseActivity;
import com.normevik.elink.activity.device.adapter.NewAddDeviceAutoAdapter;
import com.normevik.elink.activity.device.adapter.NewAddDeviceManualAdapter;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.elink.activity.main.ScanCodeDeviceActivity;
import com.normevik.elink.bean.AddDeviceType;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.utils.ScreenUtil;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.BleScanUtil;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NewAddDeviceActivity extends BleAppBaseActivity implements OnScanFilterListener, OnCallbackBle {

    private final static String TAG = NewAddDeviceActivity.class.getSimpleName();

    private TextView tv_auto_title;
    private TextView tv_auto_text;
    private TextView tv_manual;
    private ImageView iv_back;
    private ImageView img_scan_add_device;
    private RecyclerView rv_auto;
    private RecyclerView rv_manual;
    private Activity mActivity;
    /**
     * Backing list for the manual grid, held by mManualAdapter by reference and filled once in
     * initData.
     */
    private List<AddDeviceType> mManualList;
    private NewAddDeviceManualAdapter mManualAdapter;
    /**
     * Scan results in arrival order, held by mAutoAdapter by reference, so entries are appended
     * here and then announced with notifyItemInserted.
     */
    private List<ScanDevicesBean> mAutoList;
    private NewAddDeviceAutoAdapter mAutoAdapter;

    private DeviceGroupUtils mDeviceGroupUtils;

    /**
     * Devices shared with the user plus those of the selected home; isPresenceCurrentFamily
     * searches it by MAC to mark and route already bound devices.
     */
    private Set<Device> mSet;

    private AddDeviceReceiver mReceiver;


    @Override
    protected void onDestroy() {
        // The receiver exists only after initData ran, so the null check covers a destroy before
        // that point.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
        AILinkBleManager.getInstance().removeOnCallbackBle(this);
        // The callback is removed first, so the timed scan started here no longer delivers results
        // to this activity.
        AILinkBleManager.getInstance().startScan(SCAN_TIME_OUY, BleScanUtil.getScanLeDeviceMap(), BleScanUtil.getScanLeDeviceUUID());
        super.onDestroy();

    }

    @Override
    protected void initListener() {
        iv_back.setOnClickListener(v -> {
            finish();
        });
        img_scan_add_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ScanCodeDeviceActivity.class);

                // The bound band's details are passed to the code-scan screen only when one was
                // found in initData; otherwise the intent carries no extras.
                if (mBindWatchDevice != null) {
                    intent.putExtra("deviceCid", mBindWatchDevice.getType());
                    intent.putExtra("deviceMac", mBindWatchDevice.getMac());
                    intent.putExtra("devicePid", mBindWatchDevice.getPid());
                    intent.putExtra("deviceVid", mBindWatchDevice.getVid());
                    intent.putExtra("device_name", mBindWatchDevice.getDeviceName());
                    intent.putExtra("device_id", mBindWatchDevice.getDeviceId());
                }
                startActivity(intent);

            }
        });
        // mAutoAdapter and mManualAdapter are created in initData, so initData must have run
        // before this method.
        mAutoAdapter.setOnSelectListener(new NewAddDeviceAutoAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                ScanDevicesBean scanDevicesBean = mAutoList.get(position);
                int type = scanDevicesBean.getType();
                // A non-null result means the current home or a share already has this MAC, which
                // selects the open-module branch below.
                Device device = isPresenceCurrentFamily(scanDevicesBean.getMac());
                //当前家庭是否有绑定该设备
                if (device == null) {
                    //当前是否有绑定手环
                    if (mBindWatchDevice != null && scanDevicesBean.getType() == 62) {
                        showTipDialog();
                        return;
                    }
                    byte[] manufacturerData = scanDevicesBean.getManufacturerData();
                    // The length check guards index 14; for example, 15 bytes whose last byte is
                    // 0x01 show the already bound dialog and stop here.
                    if (manufacturerData != null && manufacturerData.length >= 15 && manufacturerData[14] == 0x01) {
                        showTipWatchBindDialog();
                        return;
                    }
                    String bigIconUrl = scanDevicesBean.getBigIconUrl();
                    String iconUrl = scanDevicesBean.getIconUrl();

                    String deviceName = scanDevicesBean.getDeviceName();
                    // The scan is restarted with the 10000 limit before leaving, even if
                    // getConnectWay then returns null.
                    AILinkBleManager.getInstance().startScan(SCAN_TIME_OUY, BleScanUtil.getScanLeDeviceMap(), BleScanUtil.getScanLeDeviceUUID());
                    Intent intent = BindDeviceWayUtil.getConnectWay(true, mContext, scanDevicesBean);
                    // With no connect-way intent nothing opens and the user stays on this screen.
                    if (intent == null) {
                        return;
                    }
                    intent.putExtra("deviceCid", type);
                    // The key is spelled "BingIconUrl", the same key NotConnectBindDeviceActivity
                    // reads.
                    intent.putExtra("BingIconUrl", bigIconUrl);
                    intent.putExtra("IconUrl", iconUrl);
                    intent.putExtra("deviceMac", scanDevicesBean.getMac());
                    intent.putExtra("devicePid", scanDevicesBean.getPid());
                    intent.putExtra("deviceVid", scanDevicesBean.getVid());
                    intent.putExtra("device_name", deviceName);
                    startActivity(intent);

                } else {
                    /*已绑定该设备*/
                    AppStart.startModuleActivity(mContext, type, device.getDeviceId(), device.getDeviceName());
                    // The module screen takes over, so the scan is restarted, this callback is
                    // dropped and the activity finishes.
                    AILinkBleManager.getInstance().startScan(SCAN_TIME_OUY, BleScanUtil.getScanLeDeviceMap(), BleScanUtil.getScanLeDeviceUUID());
                    AILinkBleManager.getInstance().removeOnCallbackBle(NewAddDeviceActivity.this);
                    finish();
                }
            }
        });
        mManualAdapter.setOnSelectListener(new NewAddDeviceManualAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                AddDeviceType addDeviceType = mManualList.get(position);
                // The group's type alone decides which add-module screen opens.
                AppStart.startAddModuleActivity(mContext, addDeviceType.getType());
            }
        });
    }


    @Override
    protected void initData() {
        tv_auto_title.setText(mContext.getString(R.string.add_device_bt));
        tv_auto_text.setText(mContext.getString(R.string.add_device_auto_scan));
        tv_manual.setText(mContext.getString(R.string.add_device_manually));
        // A weak reference is registered so AddDeviceManageUtil can refer to this screen without
        // holding it alive; showTipDialog calls its exitActivity.
        AddDeviceManageUtil.getInstance().addActivity(new WeakReference<>(this));
        mActivity = this;

        mDeviceGroupUtils = new DeviceGroupUtils();

        mReceiver = new AddDeviceReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("add_device_broadcast");
        // Registration here is paired with the unregister in onDestroy; a true status on this
        // action closes the screen.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, intentFilter);

        mAutoList = new ArrayList<>();
        mAutoAdapter = new NewAddDeviceAutoAdapter(mContext, mAutoList);
        rv_auto.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_auto.setAdapter(mAutoAdapter);

        mManualList = new ArrayList<>();
        mManualAdapter = new NewAddDeviceManualAdapter(mContext, mManualList);
        // Manual groups are laid out three per row.
        rv_manual.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_manual.setAdapter(mManualAdapter);

        /*手动添加设备分组*/
        List<AddDeviceType> list = mDeviceGroupUtils.getDeviceGroup(mContext, 0);
        // A null or empty group list leaves the grid empty without a refresh.
        if (list != null && list.size() > 0) {
            mManualList.addAll(list);

            mManualAdapter.notifyDataSetChanged();
        }

        // The set is reused and cleared, so a repeat of initData rebuilds it from the database
        // rather than adding to old entries.
        if (mSet == null) {
            mSet = new ArraySet<>();
        } else {
            mSet.clear();
        }
        // The selected home id limits the family query; shared devices are added regardless of
        // home.
        long homeId = SP.getInstance().getSelectedHomeId();
        List<Device> deviceList = DBHelper.getInstance().findShareDeviceList();//查询分享设备
        if (deviceList != null) {
            mSet.addAll(deviceList);
        }
        List<Device> familyDeviceList = DBHelper.getInstance().findFamilyDeviceListSQL(homeId);//查询家庭设备
        if (familyDeviceList != null) {
            mSet.addAll(familyDeviceList);
        }

        /*遍历当前家庭有没有绑定手环*/
        for (Device device : mSet) {
            // If several type 62 devices exist, the last one iterated wins; with none,
            // mBindWatchDevice stays null.
            if (device.getType() == 62) {
                mBindWatchDevice = device;
            }
        }


        // Scanning only begins once the permission check calls back into onPermissionsOk.
        requestPermission();
    }

    @Override
    protected void initView() {
        tv_auto_title = findViewById(R.id.tv_auto_title);
        tv_auto_text = findViewById(R.id.tv_auto_text);
        tv_manual = findViewById(R.id.tv_manual);
        iv_back = findViewById(R.id.iv_back);
        img_scan_add_device = findViewById(R.id.img_scan_add_device);
        rv_auto = findViewById(R.id.rv_auto);
        rv_manual = findViewById(R.id.rv_manual);
        ScreenUtil.changeBar(getWindow(), ContextCompat.getColor(mContext, R.color.colorElinkBgGray));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device_new;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onScanning(BleValueBean valueBean) {
        /*发现外围设备*/
        for (ScanDevicesBean scanDevicesBean : mAutoList) {
            // MACs are compared case-sensitively here but case-insensitively in
            // isPresenceCurrentFamily; on a repeat only the manufacturer data is refreshed, so
            // name and RSSI keep their first values.
            if (scanDevicesBean.getMac().equals(valueBean.getMac())) {//防止重复添加
                scanDevicesBean.setManufacturerData(valueBean.getManufacturerData());
                return;
            }
        }
        L.i("onScanning:" + valueBean.getName() + "  mac:" + valueBean.getMac() + "  cid:" + valueBean.getCid() + " vid:" + valueBean.getVid() + " pid:" + valueBean.getPid());
        int cid = valueBean.getCid();
        if (valueBean.isBroadcastModule()) {
            // Broadcast-module cids are shifted by 0xFFFF, e.g. cid 5 becomes 65540, matching the
            // type onFilter tested.
            cid = valueBean.getCid() + 0xFFFF;
        }
        int vid = valueBean.getVid();
        int pid = valueBean.getPid();
        if (cid == 55) {
            byte[] manufacturerData = valueBean.getManufacturerData();
            // Null or shorter than two bytes skips the prefix test, so such a type 55 device is
            // still listed.
            if (manufacturerData != null && manufacturerData.length >= 2) {
                /*厂商数据开头不是0xAC 0x05的不显示*/
                if ((manufacturerData[0] & 0xFF) != 0xAC || (manufacturerData[1] & 0xFF) != 0x05) {
                    return;
                }
            }
        } else if (cid == 62) {/*如果是手环的，厂商数据不能为空*/
            // A type 62 entry needs manufacturer data because onSelect checks its byte 14 for a
            // foreign binding.
            if (valueBean.getManufacturerData() == null) {
                return;
            }
        }
        Device device = isPresenceCurrentFamily(valueBean.getMac());

        ScanDevicesBean scanDevicesBean = new ScanDevicesBean();
        // The bind name is looked up with the raw cid, not the shifted one held in type.
        scanDevicesBean.setDeviceName(AppConfig.INSTANCE.getSHOW_BROADCAST_DEVICE_NAME() ? valueBean.getName() : DeviceTypeUtils.getDeviceBindName(mContext, valueBean.getCid()));
        scanDevicesBean.setMac(valueBean.getMac());
        scanDevicesBean.setManufacturerData(valueBean.getManufacturerData());
        scanDevicesBean.setType(cid);
        scanDevicesBean.setVid(vid);
        scanDevicesBean.setPid(pid);
        scanDevicesBean.setBleDB(valueBean.getRssi());
        // Entries already in mSet are flagged so the adapter can show them as added.
        scanDevicesBean.setAdd(device != null);
        mAutoList.add(scanDevicesBean);
        // The new item sits at the last index, so only that row is inserted.
        mAutoAdapter.notifyItemInserted(mAutoList.size() - 1);

    }

    @Override
    public void onScanErr(int err, long number) {
        MyToast.makeText(mContext, R.string.network_error_request_more_frequently, Toast.LENGTH_LONG);
    }

    @Override
    public boolean onFilter(BleValueBean valueBean) {
        int cid = valueBean.getCid();
        if (valueBean.isBroadcastModule()) {
            // The same 0xFFFF shift as onScanning keeps the filter and the listed type consistent.
            cid = valueBean.getCid() + 0xFFFF;
        }
        return mDeviceGroupUtils.isShowScanDevice(cid);
    }

    @Override
    public void bleOpen() {
        // When Bluetooth is switched on, the callbacks are registered again and scanning restarts.
        onPermissionsOk();
    }

    @Override
    public void bleClose() {
        // While Bluetooth is off, this dialog offers the system request to enable it; cancelling
        // leaves the screen without scanning.
        HintDataDialogFragment.newInstance().setTitle(null)
                .setContent(mContext.getString(R.string.bluetooth_off_tips_txt), true)
                .setCancel(mContext.getString(R.string.cancel_bt), mContext.getResources().getColor(R.color.lightGrayTextColor))
                .setOk(mContext.getString(R.string.turn_on_bt_txt), mContext.getResources().getColor(R.color.public_white))
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        Intent bluetoothIntent = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivity(bluetoothIntent);
                    }

                }).show(getSupportFragmentManager());
    }

    @Override
    protected void onPermissionsOk() {
        //开启扫描蓝牙设备
        AILinkBleManager.getInstance().setOnCallbackBle(this);
        // Both listeners must be set before startScan so the first results are filtered and
        // delivered here.
        AILinkBleManager.getInstance().setOnScanFilterListener(this);
        //开启蓝牙扫描

        AILinkBleManager.getInstance().startScan(0, BleScanUtil.getScanLeDeviceMap(), BleScanUtil.getScanLeDeviceUUID());

    }

    private void requestPermission() {
        // Delegates to initPermissions.
        initPermissions();
    }

    @Override
    protected void initPermissions() {
        // The check's callback starts the scan through onPermissionsOk.
        new CheckBluetoothPermissionUtils(this).checkPermissions(permissions -> onPermissionsOk());
    }


    /**
     * Returns the first device in mSet whose MAC matches ignoring case, or null when the set is
     * empty or nothing matches; devices with a null MAC are skipped.
     */
    private Device isPresenceCurrentFamily(String mac) {
        if (mSet != null && !mSet.isEmpty()) {
            for (Device device : mSet) {
                if (device.getMac() != null && device.getMac().equalsIgnoreCase(mac)) {
                    return device;
                }
            }
        }
        return null;

    }

    public class AddDeviceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "add_device_broadcast")) {
                // A missing status extra reads as false, so the screen stays open.
                boolean result = intent.getBooleanExtra("add_device_broadcast_status", false);
                if (result) {
                    myFinish();
                }
            }
        }
    }

    /**
     * 10 * 1000 = 10000, the scan time passed whenever this screen restarts scanning on leaving.
     */
    private static final int SCAN_TIME_OUY = 10 * 1000;

    /**
     * Set in initData when a type 62 device is bound; read by the code-scan extras, the band check
     * in onSelect and showTipDialog.
     */
    private Device mBindWatchDevice = null;

    private void showTipDialog() {
        HintDataDialogFragment.newInstance().setTitle(getString(R.string.warm_reminder_title))
                .setContent(getString(R.string.bound_watch_to_unbind), true)
                .setCancel(getString(R.string.cancel_bt), 0)
                .setOk(getString(R.string.go_unbind_third_party_bt), 0)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {

                    @Override
                    public void onSucceedListener(View view) {
                        // exitActivity runs before the bound band's module screen is started.
                        AddDeviceManageUtil.getInstance().exitActivity();
                        AppStart.startModuleActivity(mContext, mBindWatchDevice.getType(), mBindWatchDevice.getDeviceId(), mBindWatchDevice.getDeviceName());
                    }
                }).show(getSupportFragmentManager());
    }

    /*提醒手环已经被绑定*/
    private void showTipWatchBindDialog() {
        // Informational only: no listener is set, so both buttons just dismiss.
        HintDataDialogFragment.newInstance().setTitle(getString(R.string.warm_reminder_title))
                .setContent(getString(R.string.device_has_been_bound), true)
                .setCancel(getString(R.string.cancel_bt), 0)
                .setOk(getString(R.string.ok_bt), 0)
                .show(getSupportFragmentManager());
    }
}
