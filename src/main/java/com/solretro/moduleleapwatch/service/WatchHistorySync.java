/*
 * Drives the sync as a queue of the supported kinds from HISTORY. The head kind is requested from
 * the watch, and its packets gather in mHistoryList until the last one. The records are then saved
 * through WatchUploadHistoryUtils, whose onSuccess for that kind deletes it on the watch and
 * requests the next. onWatchConnected starts each round; with no stored function list it goes
 * through getAppBindInfo and onCallbackBind first. An empty queue means no round is running.
 */
package com.solretro.moduleleapwatch.service;

import android.os.Handler;
import android.os.Looper;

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
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Syncs the connected watch's history into the user's health data: reads each kind the watch has,
 * one after another, saves the records (WatchRecordLoadUtils, WatchUploadHistoryUtils) and then
 * deletes them on the watch. On the first connection the watch's functions are read first.
 */
public class WatchHistorySync implements AILinkWatchServer.OnWatchConnectListener, OnWatchDataCallback,
        WatchUploadHistoryUtils.OnUpUpdateLoadListener {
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

    /**
     * Kinds still to sync; the head is the kind in progress, and packets or successes for any
     * other kind are ignored.
     */
    private final LinkedList<int[]> mHistoryQueue = new LinkedList<>();
    /**
     * Records gathered for the head kind across its packets; cleared before each kind is
     * requested.
     */
    private final List<Object> mHistoryList = new ArrayList<>();
    /**
     * Posts saves back to the main thread when the record loader calls back on its own thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Made on first need and kept for later saves.
     */
    private WatchRecordLoadUtils mWatchRecordLoadUtils;
    private ZalvoTiaWatchData mZalvoTiaWatchData;
    private Device mDevice;

    public WatchHistorySync() {
        // Registers as the upload helper's listener, whose onSuccess moves the queue forward.
        WatchUploadHistoryUtils.getInstance().setOnUpUpdateLoadListener(this);
        // UserDataHelper's handler binds to the thread that first makes it: make it here, on the
        // main thread, before the history loader's thread reads through it.
        UserDataHelper.getInstance();
    }

    @Override
    public void onWatchConnected(ZalvoTiaWatchData watchData, Device device) {
        // Stops listening to the previous connection's data object, so its late callbacks cannot
        // feed this round.
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        mZalvoTiaWatchData = watchData;
        mDevice = device;
        // A round cut short by a reconnect is dropped and starts over from the first kind.
        mHistoryQueue.clear();
        watchData.addOnCallback(this);
        if (SPWatch.getInstance().getWatchSupportList().isEmpty()) {
            //先读取手表支持的功能,再同步
            watchData.getAppBindInfo();
        } else {
            startSyncHistory();
        }
    }

    /**
     * The watch's functions arrived (read on the first connection): its history can be synced.
     */
    @Override
    public void onCallbackBind(int status, long data, Map<Integer, Boolean> functionMap, String deviceInfo) {
        // Starts only when functions arrived and no round is running, so a bind answer during a
        // sync does not restart it.
        if (functionMap.size() > 0 && mHistoryQueue.isEmpty()) {
            startSyncHistory();
        }
    }

    /**
     * Reads the watch's history, one kind after another, for the kinds the watch has.
     */
    private void startSyncHistory() {
        mHistoryQueue.clear();
        // Order follows HISTORY and unsupported kinds are skipped. If none is supported, the queue
        // stays empty and nothing is requested.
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
            // Only the head is requested; the next request waits for onSuccess of this kind.
            mZalvoTiaWatchData.appGetHistory(mHistoryQueue.peek()[0]);
        }
    }

    /**
     * Keeps a packet of records; once the last one is in, saves them all.
     */
    private void onHistory(int functionId, int remain, List<?> list) {
        // Packets for a kind other than the head, or after the round ended, are dropped.
        if (mHistoryQueue.isEmpty() || mHistoryQueue.peek()[0] != functionId) {
            return;
        }
        if (list != null) {
            mHistoryList.addAll(list);
        }
        // Any positive remain waits for more packets; only a packet with remain 0 or less ends the
        // kind.
        if (remain > 0) {
            return;
        }
        User user = DBHelper.getInstance().findUserMain();
        Device device = mDevice;
        // No records means nothing to save, so onSuccess deletes the kind on the watch and
        // requests the next straight away.
        if (mHistoryList.isEmpty()) {
            onSuccess(mHistoryQueue.peek()[1]);
            return;
        }
        // Clearing the queue ends the whole round, not just this kind, and makes any later packets
        // fail the head check.
        if (user == null || device == null) {
            //无法保存,记录留在手表上,下次连接再同步
            mHistoryQueue.clear();
            mHistoryList.clear();
            return;
        }
        final long appUserId = user.getAppUserId();
        final long subUserId = user.getSubUserId();
        final long deviceId = device.getDeviceId();
        final String token = SP.getInstance().getToken();
        final int type = mHistoryQueue.peek()[1];
        // A copy, so clearing mHistoryList for a later kind or round does not change the records
        // passed on.
        List<Object> records = new ArrayList<>(mHistoryList);
        if (mWatchRecordLoadUtils == null) {
            mWatchRecordLoadUtils = new WatchRecordLoadUtils();
        }
        // Sleep and step records are first turned into app records by WatchRecordLoadUtils, whose
        // callback posts the save to the main thread. The casts hold because only the matching
        // callback fills the list while its kind is the head.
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
            // Other kinds are saved as the watch's own beans, on the calling thread.
            WatchUploadHistoryUtils.getInstance().saveData(appUserId, subUserId, token, deviceId, type, 0, records);
        }
    }

    private void runOnMain(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * A kind of history is saved: it is deleted on the watch and the next kind is read.
     */
    @Override
    public void onSuccess(int type) {
        // Only the head kind's save type moves the queue on. A success for another type, or after
        // the round stopped, is ignored.
        if (mHistoryQueue.isEmpty() || mHistoryQueue.peek()[1] != type) {
            return;
        }
        // Deleting follows the save, so records leave the watch only once kept in the app. When
        // the queue empties, nextHistory requests nothing and the round ends.
        int[] kind = mHistoryQueue.poll();
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.appDeleteHistory(kind[0]);
        }
        nextHistory();
    }

    @Override
    public void onCallbackDailyDataNew(int startPackage, List<WatchDailyDataBean> value) {
        // Each history callback passes its function id so onHistory can match it to the head kind.
        // The package argument serves as the number of packets still to come.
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
}
