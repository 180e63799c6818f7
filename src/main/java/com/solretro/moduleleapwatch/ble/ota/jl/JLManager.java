package com.solretro.moduleleapwatch.ble.ota.jl;

import android.content.Context;

import com.solretro.moduleleapwatch.ble.ota.OnBleFlashListener;
import com.solretro.moduleleapwatch.ble.ota.OnBleOTAListener;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.modulebase.utils.L;

/**
 * Firmware upgrade, dial install (type 2) and custom dial (type 3) of the watches with the JL chip
 * (IC code 19020). These run over the chip maker's own protocol library, which this build does not
 * have: each start reports a failure to its listener, and no screen size is reported.
 */
public class JLManager {
    public static final int ERR_NO_JL_LIBRARY = 7;
    private final OnBleOTAListener mOnBleOTAListener;
    private final OnBleFlashListener mOnBleFlashListener;
    private final String mFilePath;
    private final int mType;
    private BleDevice mBleDevice;

    public interface OnDeviceScreenListener {
        void onDeviceScreen(int width, int height);
    }

    private JLManager(Builder builder) {
        mOnBleOTAListener = builder.mOnBleOTAListener;
        mOnBleFlashListener = builder.mOnBleFlashListener;
        mFilePath = builder.mFilePath;
        mType = builder.mType;
        mBleDevice = builder.mBleDevice;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void setOnDeviceScreenListener(OnDeviceScreenListener listener) {
    }

    /**
     * The watch's link for the transfer (after it reconnects).
     */
    public void onBtDeviceConnection(BleDevice bleDevice) {
        mBleDevice = bleDevice;
    }

    public void startOta() {
        L.e("JL OTA:" + mFilePath);
        if (mOnBleOTAListener != null) {
            mOnBleOTAListener.onOtaFailure(ERR_NO_JL_LIBRARY, "JLManager: no JL library");
        }
    }

    public void startFlash() {
        L.e("JL 表盘(" + mType + "):" + mFilePath);
        if (mOnBleFlashListener != null) {
            mOnBleFlashListener.onFlashFailure(ERR_NO_JL_LIBRARY, "JLManager: no JL library");
        }
    }

    public void startCustomizeWatch(String path) {
        L.e("JL 自定义表盘:" + path);
        if (mOnBleFlashListener != null) {
            mOnBleFlashListener.onFlashFailure(ERR_NO_JL_LIBRARY, "JLManager: no JL library");
        }
    }

    public void release() {
        mBleDevice = null;
    }

    public static class Builder {
        private OnBleOTAListener mOnBleOTAListener;
        private OnBleFlashListener mOnBleFlashListener;
        private String mFilePath = "";
        private int mType;
        private int mMtu;
        private BleDevice mBleDevice;

        public Builder setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public Builder setMtu(int mtu) {
            mMtu = mtu;
            return this;
        }

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public Builder setOnBleOTAListener(OnBleOTAListener onBleOTAListener) {
            mOnBleOTAListener = onBleOTAListener;
            return this;
        }

        public Builder setOnBleFlashListener(OnBleFlashListener onBleFlashListener) {
            mOnBleFlashListener = onBleFlashListener;
            return this;
        }

        public JLManager build(BleDevice bleDevice) {
            mBleDevice = bleDevice;
            if (bleDevice == null) {
                return null;
            }
            return new JLManager(this);
        }
    }
}
