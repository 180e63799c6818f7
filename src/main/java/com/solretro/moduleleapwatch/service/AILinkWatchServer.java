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
import com.solretro.moduleleapwatch.ble.bean.WatchBloodOxygenDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchBloodPressureDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchBloodSugarDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchDailyDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchHeartDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchSleepDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchSportDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchTempDataBean;
import com.solretro.moduleleapwatch.config.WatchBroadcastConfig;
import com.solretro.moduleleapwatch.dialog.HintGlobalDialogActivity;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The watch's service: it keeps the watch's link for every watch screen (they bind it), makes the
 * watch's data object once the link is up, and keeps the watch in step while connected: it syncs
 * the watch's history into the user's health data (read each kind, save it, delete it on the
 * watch), forwards the phone's notifications, and answers the watch's find-phone call.
 */
public class AILinkWatchServer extends ELinkBleServer implements OnCallbackDis, OnWatchDataCallback,
        WatchUploadHistoryUtils.OnUpUpdateLoadListener {
    private static final String TAG = AILinkWatchServer.class.getSimpleName();
    /**
     * The kinds of history synced, in order, with their WatchUploadHistoryUtils type.
     */
    private static final int[][] HISTORY = {
            {WatchCmdConfig.WATCH_DAILY_DATA, WatchUploadHistoryUtils.STEP_DATA},
            {WatchCmdConfig.WATCH_SPORT_DATA, WatchUploadHistoryUtils.SPORT_DATA},
            {WatchCmdConfig.WATCH_SLEEP_DATA, WatchUploadHistoryUtils.SLEEP_DATA},
            {WatchCmdConfig.WATCH_HEART_DATA, WatchUploadHistoryUtils.HEART_DATA},
            {WatchCmdConfig.WATCH_BLOOD_PRESSURE_DATA, WatchUploadHistoryUtils.BLOOD_PRESSURE_DATA},
            {WatchCmdConfig.WATCH_BLOOD_OXYGEN_DATA, WatchUploadHistoryUtils.BLOOD_OXYGEN_DATA},
            {WatchCmdConfig.WATCH_BLOOD_SUGAR_DATA, WatchUploadHistoryUtils.BLOOD_SUGAR_DATA},
            {WatchCmdConfig.WATCH_TEMP_DATA, WatchUploadHistoryUtils.TEMP_DATA}};

    private ZalvoTiaWatchData mZalvoTiaWatchData;
    private String mDeviceMac;
    private boolean mOtaStatus;
    private boolean mNoAilinkUuid;
    private boolean mAutoConnect = true;
    private int mResetConnectNumber;
    private int[] mUserInfo;
    private final LinkedList<int[]> mHistoryQueue = new LinkedList<>();
    private final List<Object> mHistoryList = new ArrayList<>();
    private WatchRecordLoadUtils mWatchRecordLoadUtils;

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
        WatchUploadHistoryUtils.getInstance().setOnUpUpdateLoadListener(this);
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
        mHistoryQueue.clear();
    }

    /**
     * The user the watch is set up for: sent to the watch once it is connected.
     */
    public void initUserInfo(int subUserId, int sex, int age, float height, float weight) {
        mUserInfo = new int[]{subUserId, sex, age, (int) height, (int) weight};
    }

    /**
     * Connects the watch, counting the tries until one succeeds.
     */
    public void connectWristband(String mac) {
        mDeviceMac = mac;
        mAutoConnect = true;
        mResetConnectNumber++;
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
        if (mUserInfo != null) {
            mZalvoTiaWatchData.appSetUser(mUserInfo[1], mUserInfo[2], mUserInfo[3], mUserInfo[4]);
        }
        startSyncHistory();
    }

    @Override
    public void onDisConnected(String mac, int code) {
        if (mac != null && mac.equalsIgnoreCase(mDeviceMac) && !mOtaStatus) {
            clearZalvoTiaWatch();
            if (mAutoConnect && mResetConnectNumber < 5) {
                connectWristband(mac);
            }
        }
    }

    // ================= 历史数据 =================

    /**
     * Reads the watch's history, one kind after another, for the kinds the watch has.
     */
    private void startSyncHistory() {
        mHistoryQueue.clear();
        for (int[] kind : HISTORY) {
            if (WatchCmdConfig.getSupportFunction(kind[0])) {
                mHistoryQueue.add(kind);
            }
        }
        nextHistory();
    }

    private void nextHistory() {
        mHistoryList.clear();
        if (mZalvoTiaWatchData != null && !mHistoryQueue.isEmpty()) {
            mZalvoTiaWatchData.appGetHistory(mHistoryQueue.peek()[0]);
        }
    }

    /**
     * Keeps a packet of records; once the last one is in, saves them all.
     */
    private void onHistory(int functionId, int remain, List<?> list) {
        if (mHistoryQueue.isEmpty() || mHistoryQueue.peek()[0] != functionId) {
            return;
        }
        if (list != null) {
            mHistoryList.addAll(list);
        }
        if (remain > 0) {
            return;
        }
        User user = DBHelper.getInstance().findUserMain();
        Device device = findWatch();
        if (user == null || device == null || mHistoryList.isEmpty()) {
            onSuccess(mHistoryQueue.peek()[1]);
            return;
        }
        final long appUserId = user.getAppUserId();
        final long subUserId = user.getSubUserId();
        final long deviceId = device.getDeviceId();
        final String token = SP.getInstance().getToken();
        final int type = mHistoryQueue.peek()[1];
        List<Object> records = new ArrayList<>(mHistoryList);
        if (mWatchRecordLoadUtils == null) {
            mWatchRecordLoadUtils = new WatchRecordLoadUtils();
        }
        if (type == WatchUploadHistoryUtils.SLEEP_DATA) {
            List<WatchSleepDataBean> sleep = new ArrayList<>();
            for (Object o : records) {
                sleep.add((WatchSleepDataBean) o);
            }
            mWatchRecordLoadUtils.getSleepRecord(sleep, appUserId, deviceId, subUserId, recordList -> runOnMain(() ->
                    WatchUploadHistoryUtils.getInstance().saveData(appUserId, subUserId, token, deviceId, type, 0, recordList)));
        } else if (type == WatchUploadHistoryUtils.STEP_DATA) {
            List<WatchDailyDataBean> daily = new ArrayList<>();
            for (Object o : records) {
                daily.add((WatchDailyDataBean) o);
            }
            mWatchRecordLoadUtils.getStepRecord(appUserId, subUserId, daily, recordList -> runOnMain(() ->
                    WatchUploadHistoryUtils.getInstance().saveData(appUserId, subUserId, token, deviceId, type, 0, recordList)));
        } else {
            WatchUploadHistoryUtils.getInstance().saveData(appUserId, subUserId, token, deviceId, type, 0, records);
        }
    }

    private void runOnMain(Runnable runnable) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }

    /**
     * A kind of history is saved: it is deleted on the watch and the next kind is read.
     */
    @Override
    public void onSuccess(int type) {
        if (mHistoryQueue.isEmpty() || mHistoryQueue.peek()[1] != type) {
            return;
        }
        int[] kind = mHistoryQueue.poll();
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.appDeleteHistory(kind[0]);
        }
        nextHistory();
    }

    @Override
    public void onCallbackDailyDataNew(int startPackage, List<WatchDailyDataBean> value) {
        onHistory(WatchCmdConfig.WATCH_DAILY_DATA, startPackage, value);
    }

    @Override
    public void onCallbackSportData(int startPackage, List<WatchSportDataBean> beans) {
        onHistory(WatchCmdConfig.WATCH_SPORT_DATA, startPackage, beans);
    }

    @Override
    public void onCallbackSleepData(int startPackage, List<WatchSleepDataBean> value) {
        onHistory(WatchCmdConfig.WATCH_SLEEP_DATA, startPackage, value);
    }

    @Override
    public void onCallbackHeartData(int startPackage, List<WatchHeartDataBean> value) {
        onHistory(WatchCmdConfig.WATCH_HEART_DATA, startPackage, value);
    }

    @Override
    public void onCallbackBloodPressureData(int startPackage, List<WatchBloodPressureDataBean> value) {
        onHistory(WatchCmdConfig.WATCH_BLOOD_PRESSURE_DATA, startPackage, value);
    }

    @Override
    public void onCallbackBloodOxygenData(int startPackage, List<WatchBloodOxygenDataBean> value) {
        onHistory(WatchCmdConfig.WATCH_BLOOD_OXYGEN_DATA, startPackage, value);
    }

    @Override
    public void onCallbackBloodSugarData(int startPackage, List<WatchBloodSugarDataBean> value) {
        onHistory(WatchCmdConfig.WATCH_BLOOD_SUGAR_DATA, startPackage, value);
    }

    @Override
    public void onCallbackTempData(int startPackage, List<WatchTempDataBean> value) {
        onHistory(WatchCmdConfig.WATCH_TEMP_DATA, startPackage, value);
    }

    // ================= 手表主动 =================

    @Override
    public void onCallbackFindPhone(int status) {
        Intent intent = new Intent(this, HintGlobalDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
