/*
 * Scans over Bluetooth LE for devices of the type passed in as "deviceCid", optionally narrowed to
 * one "deviceMac", and hands the chosen one to a bind screen or, if it is already saved, to its
 * device page. initView reads the extras, and initData loads saved devices and installs the list
 * fragment. Then a chain of handler messages runs: BIND_SERVER_OK starts the permission check,
 * whose callback posts SCAN_DEVICE to start the scan. Each advertisement reaches onScanning, which
 * filters it by type rules and passes it through qualifiedDevice to the fragment, or posts
 * ADD_DEVICE at once when a MAC was given. ADD_DEVICE stops scanning and leaves the screen, so
 * every picked device ends there.
 */
package com.normevik.elink.activity.device;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.collection.ArraySet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.google.gson.Gson;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.BleAppBaseActivity;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.elink.utils.AppStart;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.mbluetoothlib.BleScanUtil;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * SCAN_DEVICE registers this activity as the scan callback, and ADD_DEVICE and onDestroy remove
 * it, so scan, Bluetooth state, unit and version events all arrive on this object's methods.
 */
public class ScanDeviceActivity extends BleAppBaseActivity implements OnCallbackBle, OnBleVersionListener {
    /**
     * Message codes sent through mHandler; BIND_SERVER_OK, SCAN_DEVICE and ADD_DEVICE select cases
     * in uiHandlerMessage.
     */
    private static final int ADD_DEVICE = 300;
    private static final int BIND_FAILURE = 400;
    private static final int BIND_SERVER_OK = 2;
    private static final int BIND_SUCCESS = 200;
    /**
     * Request code for the result screen opened in onScanTimeOut; onActivityResult matches it to
     * decide between rescanning and closing.
     */
    private static final int REQUEST_BIND_FAIL = 333;
    private static final int SCAN_DEVICE = 4;
    private static String TAG = ScanDeviceActivity.class.getName();
    private final int REQUEST_ENABLE_BT = 100;
    private FragmentManager mFragmentManager;
    private ScanDeviceFragment mScanDeviceFragment;
    private Intent intent;
    /**
     * Advertisements already accepted by qualifiedDevice, used to tell a new device from a repeat;
     * entries are only added, never removed.
     */
    private ArrayList<BleValueBean> mList;
    /**
     * Scan limit in milliseconds, recomputed on each SCAN_DEVICE.
     */
    private int scanOut = 30000;
    /**
     * Device type from the "deviceCid" extra, 0 when the extra is missing.
     */
    private int mCid = 0;
    /**
     * When non-null, onScanning looks for this one device and skips the list.
     */
    private String mMac = null;

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case BIND_SERVER_OK:
                // Drops any other queued copy, so one batch of posts starts the permission check
                // only once.
                mHandler.removeMessages(BIND_SERVER_OK);
                initPermissions();
                break;
            case SCAN_DEVICE:
                // A targeted search gets a 30 000 ms limit; an open search passes 0 and schedules
                // no BIND_FAILURE message.
                scanOut = mMac != null ? 30000 : 0;
                // Registered again on every scan because ADD_DEVICE removes the callback.
                AILinkBleManager.getInstance().setOnCallbackBle(this);
                AILinkBleManager.getInstance().startScan(scanOut, BleScanUtil.getScanLeDeviceUUID());
                L.i(TAG, "开始搜索");
                // The hasMessages check keeps restarts from stacking failure messages, so the
                // deadline counts from the first scan, not the latest restart.
                if (scanOut != 0 && !mHandler.hasMessages(BIND_FAILURE)) {
                    mHandler.sendEmptyMessageDelayed(BIND_FAILURE, scanOut);
                }
                break;
            case ADD_DEVICE:
                //选中设备后,带上单位和版本号跳转到绑定界面
                if (scanDevicesBean == null) {
                    // Returns without finishing, so the screen stays open when nothing was
                    // selected.
                    return;
                }
                //每次找到设备，就直接停止发送搜索失败的消息
                mHandler.removeMessages(BIND_FAILURE);
                //移除绑定成功的消息
                mHandler.removeMessages(BIND_SUCCESS);
                //移除绑定成功的相关监听
                AILinkBleManager.getInstance().removeOnCallbackBle(this);
                //停止搜索
                AILinkBleManager.getInstance().stopScan();
                // Releases any link to the chosen device before control passes to the next screen.
                AILinkBleManager.getInstance().disconnect(scanDevicesBean.getMac());
                if (scanDevicesBean.isAdd()) {
                    //如果已经添加过该设备，就直接打开设备页面
                    AppStart.startModuleActivity(this, scanDevicesBean.getType(), scanDevicesBean.getDeviceId(), scanDevicesBean.getDeviceName());
                } else {
                    // getConnectWay chooses the bind screen; a null result leaves this activity
                    // open, with scanning already stopped and the callback removed.
                    intent = BindDeviceWayUtil.getConnectWay(false, this, scanDevicesBean);
                    if (intent == null) {
                        return;
                    }
                    intent.putExtra("deviceCid", scanDevicesBean.getType());
                    intent.putExtra("deviceVid", scanDevicesBean.getVid());
                    intent.putExtra("devicePid", scanDevicesBean.getPid());
                    intent.putExtra("deviceMac", scanDevicesBean.getMac());
                    // mUnitStr and mVersion are filled only by onSupportUnit and onBmVersion, so
                    // they may still be null here.
                    intent.putExtra("deviceUnitAll", mUnitStr);
                    intent.putExtra("device_version", mVersion);
                    intent.putExtra("BingIconUrl", scanDevicesBean.getBigIconUrl());
                    intent.putExtra("IconUrl", scanDevicesBean.getIconUrl());
                    intent.putExtra("device_name", scanDevicesBean.getDeviceName());
                    startActivity(intent);
                }
                // Both branches close the scan screen after launching the next one.
                finish();
                break;
            default:
                L.i("未识别的指令:" + msg.what);
                break;
        }


    }

    @Override
    protected void initData() {
        // Registering lets AddDeviceManageUtil.exitActivity, called from the watch dialog, close
        // this screen along with the others it holds.
        AddDeviceManageUtil.getInstance().addActivity(new WeakReference<>(this));
        mList = new ArrayList<>();
        // Relies on mCid, which initView reads from the intent.
        initSaveMac();
        if (mScanDeviceFragment == null) {
            mScanDeviceFragment = new ScanDeviceFragment();
            mScanDeviceFragment.setOnSelectDevice(new ScanDeviceFragment.OnSelectDevice() {
                @Override
                public void selectDevice(ScanDevicesBean scanDevicesBean) {
                    // A refused watch shows its dialog inside checkWatchDevice, and the tap is
                    // ignored.
                    if (!checkWatchDevice(scanDevicesBean.getType(),scanDevicesBean.getManufacturerData()))return;
                    ScanDeviceActivity.this.scanDevicesBean = scanDevicesBean;
                    mHandler.sendEmptyMessage(ADD_DEVICE);
                    // Stops the scan at once; ADD_DEVICE stops it again when it runs.
                    AILinkBleManager.getInstance().stopScan();
                }
            });
        }
        mScanDeviceFragment.setDeviceType(mCid);
        addFragment(mScanDeviceFragment);
        // For a watch type with one already saved, this shows the dialog up front; the result is
        // ignored, so the permission chain below still starts.
        checkWatchDevice(mCid,null);
        // Starts the chain BIND_SERVER_OK, then initPermissions, then onPermissionsOk, then
        // SCAN_DEVICE.
        mHandler.sendEmptyMessage(BIND_SERVER_OK);

    }

    private void addFragment(Fragment fragment) {
        //设置Activity显示的Fragment
        FragmentTransaction transaction = mFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment);
        transaction.commit();
    }

    @Override
    protected void initView() {
        mFragmentManager = getSupportFragmentManager();
        // Read here, before initData builds the saved-device set and the fragment.
        mCid = getIntent().getIntExtra("deviceCid", 0);
        mMac = getIntent().getStringExtra("deviceMac");

    }

    @Override
    protected void onPermissionsOk() {
        //权限成功后开启搜索
        mHandler.sendEmptyMessage(SCAN_DEVICE);

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_device;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK from the failure screen means try again; any other result closes this screen.
        if (requestCode == REQUEST_BIND_FAIL) {
            if (resultCode == RESULT_OK) {
                mHandler.sendEmptyMessage(SCAN_DEVICE);
            } else {
                finish();
            }
        }
    }

    /**
     * Saved devices to match against: shared devices plus the current home's devices of type mCid.
     */
    private Set<Device> mSet;

    private void initSaveMac() {
        if (mSet == null) {
            mSet = new ArraySet<>();
        } else {
            mSet.clear();
        }
        // The home id scopes the family query; shared devices are loaded without it.
        long mHomeId = SP.getInstance().getSelectedHomeId();
        List<Device> deviceList = DBHelper.getInstance().findShareDeviceList();
        if (deviceList != null) {
            mSet.addAll(deviceList);
        }
        List<Device> familyDeviceTypeList = DBHelper.getInstance().findFamilyDeviceTypeListSQL(mHomeId, mCid);
        if (familyDeviceTypeList != null) {
            mSet.addAll(familyDeviceTypeList);
        }
        // When several type-62 devices are present, the last one iterated is kept as the bound
        // watch.
        for (Device device : mSet) {
            if (device.getType() == 62){
                mBindWatchDevice = device;
            }
        }
    }
    //判断家庭中是否存在该设备，如果存在则返回，否则返回null
    private Device isPresenceCurrentFamily(BleValueBean bleValueBean) {
        if (mSet == null || mSet.isEmpty()) {
            return null;
        }
        for (Device device : mSet) {
            // Keys are type, vid, pid and MAC joined with no separator and compared ignoring case,
            // e.g. type 14, vid 1, pid 2, MAC "aa:bb" gives "1412aa:bb", which matches
            // "1412AA:BB".
            String s = String.valueOf(device.getType())
                    + String.valueOf(device.getVid())
                    + String.valueOf(device.getPid())
                    + device.getMac();
            String s1 = String.valueOf(bleValueBean.getCid())
                    + String.valueOf(bleValueBean.getVid())
                    + String.valueOf(bleValueBean.getPid())
                    + bleValueBean.getMac();
            //判断设备是否存在，如果存在，则设置为已经添加过了
            if (s.equalsIgnoreCase(s1)) {
                return device;
            }
        }
        return null;
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        int cid = bleValueBean.getCid();
        int pid = bleValueBean.getPid();
        int vid = bleValueBean.getVid();
        // Targeted mode: only the exact type and MAC pass, and the list is skipped.
        if (mMac != null) {
            if (cid != mCid || !mMac.equalsIgnoreCase(bleValueBean.getMac())) return;
            //检查手表是否可以绑定
            if (!checkWatchDevice(cid,bleValueBean.getManufacturerData())) {
                // The scan stops so a refused watch does not raise the dialog again on every
                // advertisement.
                AILinkBleManager.getInstance().stopScan();
                return;
            }
            //如果是指定设备,直接跳转
            ScanDevicesBean scanDevicesBean1 = new ScanDevicesBean();
            scanDevicesBean1.setDeviceName(DeviceTypeUtils.getDeviceBindName(mContext, cid));
            scanDevicesBean1.setMac(bleValueBean.getMac());
            scanDevicesBean1.setManufacturerData(bleValueBean.getManufacturerData());
            scanDevicesBean1.setType(cid);
            scanDevicesBean1.setPid(pid);
            scanDevicesBean1.setVid(vid);
            scanDevicesBean1.setBleDB(bleValueBean.getRssi());
            Device isDevice = isPresenceCurrentFamily(bleValueBean);
            if (isDevice != null) {
                scanDevicesBean1.setDeviceId(isDevice.getDeviceId());
                scanDevicesBean1.setAdd(true);
            }
            // Stored in the field that ADD_DEVICE reads, then handed over through the handler.
            scanDevicesBean = scanDevicesBean1;
            mHandler.sendEmptyMessage(ADD_DEVICE);
            return;
        }
        // Some types also accept other type codes; broadcast-module matches are passed on as cid +
        // 0xFFFF so they keep a distinct type from a connected device with the same code.
        if (mCid == 14) {
            if (bleValueBean.isBroadcastModule() && (cid == 1 || cid == 0x16)) {
                // For example cid 1 becomes 65536 and cid 0x16 (22) becomes 65557.
                qualifiedDevice(bleValueBean, cid + 0xFFFF, pid, vid);
            } else if (cid == mCid) {
                qualifiedDevice(bleValueBean, cid, pid, vid);
            }
        } else if (mCid == 5) {
            if (bleValueBean.isBroadcastModule() && (cid == 3)) {
                // A broadcast module with cid 3 is listed as type 65538.
                qualifiedDevice(bleValueBean, cid + 0xFFFF, pid, vid);
            } else if (cid == mCid) {
                qualifiedDevice(bleValueBean, cid, pid, vid);
            }
        } else if (mCid == 52) {
            if (bleValueBean.isBroadcastModule() && cid == 4) {
                // A broadcast module with cid 4 is listed as type 65539.
                qualifiedDevice(bleValueBean,cid + 0xFFFF,pid,vid);
            } else if (cid == 0x37){
                byte[] manufacturerData = bleValueBean.getManufacturerData();
                if (manufacturerData != null && manufacturerData.length >= 2){
                    if ((manufacturerData[0] & 0xFF) == 0xAC && (manufacturerData[1] & 0xFF) == 0x05){
                        qualifiedDevice(bleValueBean,cid,pid,vid);
                    }
                }
            } else if (cid == mCid){
                qualifiedDevice(bleValueBean,cid,pid,vid);
            }

        } else if (mCid == 19) {
            // Type 50 is listed alongside type 19 under its own code.
            if (cid == 50 || cid == mCid) {
                qualifiedDevice(bleValueBean, cid, pid, vid);
            }
        } else if (mCid == 62){
            if (cid == mCid){
                byte[] manufacturerData = bleValueBean.getManufacturerData();
                // A watch with no payload is skipped, since checkWatchDevice reads byte 14 of it
                // later.
                if (manufacturerData == null){
                    return;
                }
                qualifiedDevice(bleValueBean,cid,pid,vid);
            }
        }
        else {
            //普通设备
            if (cid == mCid) {
                qualifiedDevice(bleValueBean, cid, pid, vid);
            }
        }
    }

    /**
     * 合格设备添加到列表中
     *
     * @param bleValueBean 设备的广播包
     */
    private void qualifiedDevice(BleValueBean bleValueBean, int cid, int pid, int vid) {
//        通过后，判断历史记录中是否有此设备，如果找到了，就判断广播包是否不同，不同则更新
        if (mList.contains(bleValueBean)) {
            for (int i = 0; i < mList.size(); i++) {
                BleValueBean valueBean = mList.get(i);
                if (valueBean.equals(bleValueBean)) {
                    // Payloads are compared as hex text; the stored entry is not replaced, so
                    // later packets are compared with the first one kept.
                    String s1 = BleStrUtils.byte2HexStr(bleValueBean.getManufacturerData());
                    String s2 = BleStrUtils.byte2HexStr(valueBean.getManufacturerData());
                    if (!s1.equals(s2)) {
                        if (mScanDeviceFragment != null) {
                            mScanDeviceFragment.updateDevice(bleValueBean);
                        }
                    }
                    return;
                }
            }
            return;
        } else {
            //新设备，添加到列表
            mList.add(bleValueBean);
        }
        ScanDevicesBean scanDevicesBean1 = new ScanDevicesBean();
        // The config flag chooses between the advertised name and the app's name for the type.
        scanDevicesBean1.setDeviceName(AppConfig.INSTANCE.getSHOW_BROADCAST_DEVICE_NAME()
                ? bleValueBean.getName() : DeviceTypeUtils.getDeviceBindName(mContext, cid));
        scanDevicesBean1.setMac(bleValueBean.getMac());
        scanDevicesBean1.setManufacturerData(bleValueBean.getManufacturerData());
        scanDevicesBean1.setType(cid);
        scanDevicesBean1.setPid(pid);
        scanDevicesBean1.setVid(vid);
        scanDevicesBean1.setBleDB(bleValueBean.getRssi());
        // A saved match carries its device id and is marked as added, so ADD_DEVICE opens its page
        // instead of binding.
        Device isDevice = isPresenceCurrentFamily(bleValueBean);
        if (isDevice != null) {
            scanDevicesBean1.setDeviceId(isDevice.getDeviceId());
            scanDevicesBean1.setAdd(true);
        }
        if (mScanDeviceFragment != null) {
            mScanDeviceFragment.addDevice(scanDevicesBean1);
        }
    }

    private Device mBindWatchDevice = null;
    /**
     * Returns false and shows a dialog for type 62 when a watch is already saved, or when the
     * payload has 15 or more bytes and byte 14 equals 1; other types always pass.
     */
    public boolean checkWatchDevice(int cid,byte[] bytes) {
        if (cid == 62) {
            if (mBindWatchDevice != null) {
                showTipDialog();
                return false;
            }
            if (bytes != null && bytes.length >= 15 && bytes[14] == 1) {
                showTipWatchBindDialog();
                return false;
            }


        }
        return true;
    }


    // 搜索出错，延时后重新搜索
    @Override
    public void onScanErr(int codeErr, long time) {
        // Drops any queued scan and retries after the delay supplied by the library.
        mHandler.removeMessages(SCAN_DEVICE);
        mHandler.sendEmptyMessageDelayed(SCAN_DEVICE, time);
    }

    //搜索超时
    @Override
    public void onScanTimeOut() {
        L.i(TAG, "onScanTimeOut");
        // Cancels any queued restart before the failure screen opens.
        mHandler.removeMessages(SCAN_DEVICE);
        //这里跳转到配网失败页面
        Intent intent = new Intent(mContext, BindDeviceResultActivity.class);
        intent.putExtra("deviceCid", mCid);
        intent.putExtra("result", BindDeviceResultActivity.BIND_FAILURE);
        // Opened for a result so onActivityResult can rescan or finish.
        startActivityForResult(intent, REQUEST_BIND_FAIL);

    }

    @Override
    public void onServicesDiscovered(String String) {
    }

    private HintDataDialog mHintDataDialog;

    //蓝牙没打开
    @Override
    public void bleClose() {
        L.i(TAG, "bleClose");
        // Built once and reused on later Bluetooth-off events.
        if (mHintDataDialog == null) {
            mHintDataDialog = new HintDataDialog(mContext, null, mContext.getString(R.string.bluetooth_off_tips_txt)
                    , true, mContext.getString(R.string.cancel_bt), mContext.getString(R.string.turn_on_bt_txt), new HintDataDialog.DialogListener() {
                @Override
                public void tvSucceedListener(View view) {
                    // Asks the system to turn Bluetooth on; the result is not awaited, because
                    // bleOpen schedules the rescan.
                    Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                    startActivity(intent);
                }
            }, mContext.getResources().getColor(R.color.lightGrayTextColor), mContext.getResources().getColor(R.color.white));


        }
        mHintDataDialog.setBottom(true);
        mHintDataDialog.show();

    }

    //蓝牙被打开
    @Override
    public void bleOpen() {
        L.i(TAG, "bleOpen");
        mHandler.removeMessages(SCAN_DEVICE);
        // Restarts the scan one second after Bluetooth comes back, replacing any queued start.
        mHandler.sendEmptyMessageDelayed(SCAN_DEVICE, 1000);
    }


    private String mUnitStr;

    @Override
    public void onSupportUnit(List<SupportUnitBean> list) {
        L.i(TAG, "返回单位列表" + mVersion);
        // An empty or null list leaves mUnitStr unchanged.
        if (list != null && list.size() > 0) {
            mUnitStr = new Gson().toJson(list);
            L.i(TAG, "单位列表" + mUnitStr);
            // BIND_SUCCESS is posted only once both units and version are known; whichever
            // callback arrives second posts it.
            if (!TextUtils.isEmpty(mVersion)) {
                mHandler.removeMessages(BIND_SUCCESS);
                mHandler.sendEmptyMessage(BIND_SUCCESS);
            }
        }

    }

    private String mVersion;

    @Override
    public void onBmVersion(String bmVersion) {
        L.i(TAG, "返回版本号" + mUnitStr);
        mVersion = bmVersion;
        // Mirror of onSupportUnit: version first, then wait for units.
        if (!TextUtils.isEmpty(mUnitStr)) {
            mHandler.removeMessages(BIND_SUCCESS);
            mHandler.sendEmptyMessage(BIND_SUCCESS);
        }
    }

    /*判断是否已经有手表了*/
    private HintDataDialogFragment mOneWatchTip;

    private void showTipDialog() {
        if (mOneWatchTip == null) {
            // Built once; later calls show the same dialog again.
            mOneWatchTip = HintDataDialogFragment.newInstance().setTitle(getString(R.string.warm_reminder_title)) .setContent(getString(R.string.bound_watch_to_unbind),true)
                    .setCancel(getString(R.string.cancel_bt), 0)
                    .setOk(getString(R.string.go_unbind_third_party_bt), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View v) {
                            // Closes the screens held by AddDeviceManageUtil, then opens the saved
                            // watch's page.
                            AddDeviceManageUtil.getInstance().exitActivity();
                            AppStart.startModuleActivity(mContext, mBindWatchDevice.getType(), mBindWatchDevice.getDeviceId(), mBindWatchDevice.getDeviceName());
                        }

                        @Override
                        public void onCancelListener(View v) {
                            myFinish();
                        }
                    });

        }
        mOneWatchTip.show(getSupportFragmentManager());
    }

    /*自己手表已经绑定了*/
    private HintDataDialogFragment mUnbindWatchTip;

    private void showTipWatchBindDialog() {
        if (mUnbindWatchTip == null) {
            mUnbindWatchTip = HintDataDialogFragment.newInstance().setTitle(getString(R.string.warm_reminder_title)).setContent(getString(R.string.device_has_been_bound),true)
                    .setCancel(getString(R.string.cancel_bt), 0)
                    .setOk(getString(R.string.ok_bt), 0)
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View v) {
                            myFinish();
                        }

                        @Override
                        public void onCancelListener(View v) {
                            myFinish();
                        }
                    });

        }
        mUnbindWatchTip.show(getSupportFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG, "onResume");
        // Replaces any scan already queued, so resuming and the permission chain do not start two
        // scans.
        mHandler.removeMessages(SCAN_DEVICE);
        mHandler.sendEmptyMessageDelayed(SCAN_DEVICE, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops callbacks from reaching a destroyed activity.
        AILinkBleManager.getInstance().removeOnCallbackBle(this);
        L.i(TAG, "onDestroy");
        // Lets the Bluetooth dialog be built again if a new instance needs it.
        mHintDataDialog = null;
    }

    /**
     * Device picked by a tap or found in targeted mode; ADD_DEVICE reads it.
     */
    private ScanDevicesBean scanDevicesBean;

    /**
     * 检查和申请权限
     */

    @Override
    protected void initPermissions() {
        // The callback goes straight to onPermissionsOk, which queues SCAN_DEVICE.
        new CheckBluetoothPermissionUtils(this).checkPermissions(aBoolean -> onPermissionsOk());
    }
}
