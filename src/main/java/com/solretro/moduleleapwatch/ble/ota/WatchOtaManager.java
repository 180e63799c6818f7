/*
 * Wraps one chip-specific OTA manager chosen by IC type, registers itself as that manager's
 * listener, and relays each callback to the caller's listener on the main thread. startOta arms a
 * 60 s watchdog that reports failure code 6 if no callback arrives. A success, failure, status,
 * reconnect or progress callback cancels the watchdog, and only startOta arms it again, so it
 * bounds just the wait for the first callback.
 */
package com.solretro.moduleleapwatch.ble.ota;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solretro.moduleleapwatch.ble.WatchCmdConfig;
import com.solretro.moduleleapwatch.ble.ota.base.BaseOtaManager;
import com.solretro.moduleleapwatch.ble.ota.frk.FRKOtaManager;
import com.solretro.moduleleapwatch.ble.ota.zhlx.ZKLXOtaManager;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.modulebase.utils.L;

/**
 * 手表设备，OTA 管理者
 */
public class WatchOtaManager extends BaseOtaManager implements OnBleOTAListener {
    /**
     * Message code for the watchdog; TIME_OUT below is 60,000 ms.
     */
    private final int OTA_TIME_OUT = 1;
    private final int TIME_OUT = 1000*60;
    private BaseOtaManager mBaseOtaManager;
    private OnBleOTAListener mOnBleOTAListener;
    private Handler threadHandler;
    private int mType;

    /**
     * On expiry the watchdog goes through onOtaFailure, so the caller sees the same failure path
     * as a chip-level error.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==OTA_TIME_OUT){
                mHandler.removeMessages(OTA_TIME_OUT);
                onOtaFailure(6,"WatchOtaManager:ota time out");
            }
        }
    };

    public WatchOtaManager(Builder builder) {
        threadHandler = new Handler(Looper.getMainLooper());
        mOnBleOTAListener = builder.mOnBleOTAListener;
        mType = builder.mType;
        // A type other than ZK or FRK leaves mBaseOtaManager null; startOta then only arms the
        // watchdog, which fails after 60 s with code 6.
        switch (mType) {
            case WatchCmdConfig.IcType.ZK:
                mBaseOtaManager = ZKLXOtaManager.newBuilder(builder.mContext)
                        .setFilePath(builder.mFilePath)
                        .setOnBleOTAListener(this)
                        .build(builder.mBleDevice);
                break;
            case WatchCmdConfig.IcType.FRK:
                mBaseOtaManager = FRKOtaManager.newBuilder(builder.mContext)
                        .setFilePath(builder.mFilePath)
                        .setOnBleOTAListener(this)
                        .build(builder.mBleDevice);
                break;
        }
    }

    /**
     * True when the requested IC type differs from the one this instance was built for, meaning
     * the wrapped manager does not match that type.
     */
    public boolean isNewManager(int type) {
        return mType != type;
    }


    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    @Override
    public void startOta() {
        L.i("开始OTA");
        // Armed before starting, so a chip manager that never answers still produces a failure.
        mHandler.sendEmptyMessageDelayed(OTA_TIME_OUT,TIME_OUT);
        if (mBaseOtaManager != null) {
            mBaseOtaManager.startOta();
        }
    }

    @Override
    public void clear() {
        mHandler.removeMessages(OTA_TIME_OUT);
        if (mBaseOtaManager != null) {
            mBaseOtaManager.clear();
        }
    }

    @Override
    public void onOtaSuccess() {
        mHandler.removeMessages(OTA_TIME_OUT);
        runOnMainThread(() -> {
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onOtaSuccess();
            }
        });
    }

    @Override
    public void onOtaFailure(int errCode, String errMsg) {
        mHandler.removeMessages(OTA_TIME_OUT);
        runOnMainThread(() -> {
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onOtaFailure(errCode,errMsg);
            }
        });
    }

    @Override
    public void onOtaProgress(float progress, int max, int current) {
        // After the first progress update cancels the watchdog, later updates find none pending
        // unless startOta armed it again.
        if (mHandler.hasMessages(OTA_TIME_OUT)){
            mHandler.removeMessages(OTA_TIME_OUT);
        }
        runOnMainThread(() -> {
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onOtaProgress(progress,max,current);
            }
        });
    }

    @Override
    public void onOtaStatus(int status) {
        mHandler.removeMessages(OTA_TIME_OUT);
        runOnMainThread(() -> {
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onOtaStatus(status);
            }
        });
    }

    @Override
    public void onReconnect(String mac) {
        mHandler.removeMessages(OTA_TIME_OUT);
        runOnMainThread(() -> {
            if (mOnBleOTAListener != null) {
                mOnBleOTAListener.onReconnect(mac);
            }
        });
    }

    private void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            threadHandler.post(task);
        }
    }


    /**
     * build records the device and IC type, returns null for a null device, and otherwise
     * constructs the chip manager at once.
     */
    public static class Builder {
        public String mFilePath = "";
        public OnBleOTAListener mOnBleOTAListener;
        public BleDevice mBleDevice;
        public Context mContext;
        public int mType;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setOnBleOTAListener(OnBleOTAListener onBleOTAListener) {
            mOnBleOTAListener = onBleOTAListener;
            return this;
        }

        /**
         * 文件全路径
         *
         * @param filePath
         * @return
         */
        public Builder setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public WatchOtaManager build(BleDevice bleDevice, int type) {
            this.mBleDevice = bleDevice;
            this.mType = type;
            if (bleDevice == null) {
                return null;
            }
            return new WatchOtaManager(this);
        }
    }
}
