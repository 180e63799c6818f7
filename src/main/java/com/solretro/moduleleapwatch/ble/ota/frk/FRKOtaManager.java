package com.solretro.moduleleapwatch.ble.ota.frk;

import android.content.Context;

import com.solretro.moduleleapwatch.ble.ota.OnBleOTAListener;
import com.solretro.moduleleapwatch.ble.ota.base.BaseOtaManager;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.modulebase.utils.L;

/**
 * OTA of the watches with the FRK chip (IC code 8): the firmware file goes to the watch through
 * the chip maker's OTA library, whose progress and end are handed on to the listener.
 */
public class FRKOtaManager extends BaseOtaManager {
    private final OnBleOTAListener mOnBleOTAListener;
    private final String mFilePath;
    private final BleDevice mBleDevice;

    private FRKOtaManager(Builder builder) {
        mOnBleOTAListener = builder.mOnBleOTAListener;
        mFilePath = builder.mFilePath;
        mBleDevice = builder.mBleDevice;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public void startOta() {
        L.e("FRK OTA:" + mFilePath + " " + mBleDevice.getMac());
        sendFirmware(mBleDevice, mFilePath, mOnBleOTAListener);
    }

    public static class Builder {
        private OnBleOTAListener mOnBleOTAListener;
        private String mFilePath = "";
        private BleDevice mBleDevice;

        public Builder setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public Builder setOnBleOTAListener(OnBleOTAListener onBleOTAListener) {
            mOnBleOTAListener = onBleOTAListener;
            return this;
        }

        public FRKOtaManager build(BleDevice bleDevice) {
            mBleDevice = bleDevice;
            if (bleDevice == null) {
                return null;
            }
            return new FRKOtaManager(this);
        }
    }
}
