package com.solretro.moduleleapwatch.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.WatchCmdConfig;
import com.solretro.moduleleapwatch.ble.ZalvoTiaWatchData;
import com.solretro.moduleleapwatch.config.WatchBroadcastConfig;
import com.solretro.moduleleapwatch.dialog.HintGlobalDialogActivity;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.L;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * The watch's service: it keeps the watch's link for every watch screen (they bind it), makes the
 * watch's data object once the link is up, tells the app each time the link comes or goes
 * (BroadcastConfig.REFRESH_WATCH_STATUS, true when linked), and keeps the watch in step while connected: it has the
 * watch's history synced into the user's health data (WatchHistorySync), forwards the phone's
 * notifications, and answers the watch's find-phone call.
 */
public class AILinkWatchServer extends ELinkBleServer implements OnCallbackDis, OnWatchDataCallback {
    private static final String TAG = AILinkWatchServer.class.getSimpleName();
    /** How long a scan for the watch lasts (as the home's). */
    private static final long SCAN_TIMEOUT = 12000;

    /**
     * Told each time the watch is connected (the history sync).
     */
    public interface OnWatchConnectListener {
        void onWatchConnected(ZalvoTiaWatchData watchData, Device device);
    }

    private ZalvoTiaWatchData mZalvoTiaWatchData;
    private String mDeviceMac;
    private boolean mOtaStatus;
    private boolean mNoAilinkUuid;
    private boolean mAutoConnect = true;
    private int mResetConnectNumber;
    private int[] mUserInfo;
    private OnWatchConnectListener mHistorySync;

    private final BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String packName = intent.getStringExtra("WATCH_NOTIFICATION_PACK_NAME");
            String title = intent.getStringExtra("WATCH_NOTIFICATION_TITLE");
            String message = intent.getStringExtra("WATCH_NOTIFICATION_MESSAGE");
            if (mZalvoTiaWatchData == null || TextUtils.isEmpty(packName)) {
                return;
            }
            mZalvoTiaWatchData.appPushMessage(System.currentTimeMillis(), packName, title, message);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        CallbackDisIm.getInstance().addListListener(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotificationReceiver,
                new IntentFilter(WatchBroadcastConfig.WATCH_NOTIFICATION_BROADCAST));
        mHistorySync = new WatchHistorySync();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallbackDisIm.getInstance().removeListener(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotificationReceiver);
        clearZalvoTiaWatch();
    }

    public ZalvoTiaWatchData getZalvoTiaWatchData() {
        return mZalvoTiaWatchData;
    }

    /**
     * Makes the watch's data object on a connected device (the OTA screens reconnect themselves).
     */
    public ZalvoTiaWatchData initWatchBleDevice(BleDevice bleDevice) {
        clearZalvoTiaWatch();
        mZalvoTiaWatchData = ZalvoTiaWatchData.init(getDeviceVid(), bleDevice);
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.addOnCallback(this);
        }
        return mZalvoTiaWatchData;
    }

    public void clearZalvoTiaWatch() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        mZalvoTiaWatchData = null;
        ZalvoTiaWatchData.clear();
    }

    /**
     * The user the watch is set up for: sent to the watch once it is connected.
     */
    public void initUserInfo(int subUserId, int sex, int age, float height, float weight) {
        mUserInfo = new int[]{subUserId, sex, age, (int) height, (int) weight};
    }

    /**
     * Scans for the watch: each scan is a reconnect try, counted until the watch is connected.
     */
    @Override
    public void scanLeDevice(long timeOut, UUID[] uuids) {
        mResetConnectNumber++;
        super.scanLeDevice(timeOut, uuids);
    }

    /**
     * Connects the watch its scan found.
     */
    public void connectWristband(String mac) {
        mDeviceMac = mac;
        mAutoConnect = true;
        connectDevice(mac);
    }

    public int getResetConnectNumber() {
        return mResetConnectNumber;
    }

    public boolean getNoAilinkUuid() {
        return mNoAilinkUuid;
    }

    public boolean getOtaStatus() {
        return mOtaStatus;
    }

    public void setOtaStatus(boolean otaStatus) {
        mOtaStatus = otaStatus;
    }

    /**
     * Whether the service may reconnect the watch at mac (false once it is removed).
     */
    public void deviceConnectListener(String mac, boolean autoConnect) {
        if (mac != null && mac.equalsIgnoreCase(mDeviceMac)) {
            mAutoConnect = autoConnect;
        }
    }

    /**
     * The watch was removed: back to no watch.
     */
    public void initWatchStatus() {
        clearZalvoTiaWatch();
        mDeviceMac = null;
        mUserInfo = null;
        mResetConnectNumber = 0;
        mOtaStatus = false;
        mNoAilinkUuid = false;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public void removeBond(BluetoothDevice device) {
        try {
            Method method = BluetoothDevice.class.getMethod("removeBond");
            method.invoke(device);
        } catch (Exception e) {
            L.e(TAG, "removeBond:" + e);
        }
    }

    /**
     * Pairs the watch's classic Bluetooth (calls and music) and records the pair once bonded.
     */
    public void startScanA2dp(String btMac) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter == null || TextUtils.isEmpty(btMac)) {
            return;
        }
        try {
            BluetoothDevice device = adapter.getRemoteDevice(btMac);
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                SPWatch.getInstance().setDeviceMacBtPair(btMac);
            } else {
                device.createBond();
            }
        } catch (Exception e) {
            L.e(TAG, "BT配对失败:" + e);
        }
    }

    /**
     * Pushes the weather of the phone's place to the watch, when the watch takes it.
     */
    public void synWatchWeather() {
        if (mZalvoTiaWatchData != null && WatchCmdConfig.getSupportFunction(WatchCmdConfig.WATCH_WEATHER_NOW)) {
            mZalvoTiaWatchData.synchronizeLocationAndWeather(null);
        }
    }

    private int getDeviceVid() {
        Device device = findWatch();
        return device == null ? 0 : device.getVid();
    }

    private Device findWatch() {
        if (mDeviceMac == null || DBHelper.getInstance() == null) {
            return null;
        }
        return DBHelper.getInstance().findDevice(mDeviceMac);
    }

    // ================= 连接 =================

    @Override
    public void onServicesDiscovered(String mac) {
        if (mac == null || mOtaStatus) {
            return;
        }
        if (mDeviceMac == null) {
            mDeviceMac = SPWatch.getInstance().getDeviceMac();
        }
        if (!mac.equalsIgnoreCase(mDeviceMac)) {
            return;
        }
        BleDevice bleDevice = getBleDevice(mac);
        mNoAilinkUuid = bleDevice == null;
        if (bleDevice == null) {
            return;
        }
        mResetConnectNumber = 0;
        initWatchBleDevice(bleDevice);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_WATCH_STATUS).putExtra(BroadcastConfig.REFRESH_WATCH_STATUS, true));
        if (mUserInfo != null) {
            mZalvoTiaWatchData.appSetUser(mUserInfo[1], mUserInfo[2], mUserInfo[3], mUserInfo[4]);
        }
        if (mHistorySync != null) {
            mHistorySync.onWatchConnected(mZalvoTiaWatchData, findWatch());
        }
    }

    /**
     * The watch's link went: its data object goes with it, and while the service may reconnect the
     * watch it scans for it again (a counted try; the home connects the watch its scan finds).
     */
    @Override
    public void onDisConnected(String mac, int code) {
        if (mac == null || !mac.equalsIgnoreCase(mDeviceMac) || mOtaStatus) {
            return;
        }
        clearZalvoTiaWatch();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_WATCH_STATUS).putExtra(BroadcastConfig.REFRESH_WATCH_STATUS, false));
        if (mAutoConnect) {
            scanLeDevice(SCAN_TIMEOUT, new UUID[]{BleConfig.UUID_SERVER_AILINK});
        }
    }

    // ================= 手表主动 =================

    @Override
    public void onCallbackFindPhone(int status) {
        Intent intent = new Intent(this, HintGlobalDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", getString(com.solretro.moduleleapwatch.R.string.watch_find_phone));
        intent.putExtra("CONTENT", getString(com.solretro.moduleleapwatch.R.string.watch_find_phone_content));
        startActivity(intent);
    }
}
