package com.solretro.moduleleapwatch.ble.ota.base;

import com.normevik.bluetoothlib.device.BleDevice;
import com.solretro.moduleleapwatch.ble.ota.OnBleOTAListener;
import com.watchchip.ota.ChipOtaClient;

/**
 * An OTA transfer of one chip family: starts, and is cleared when the screen leaves.
 */
public abstract class BaseOtaManager {
    private ChipOtaClient mClient;

    public abstract void startOta();

    /**
     * The firmware file goes to the watch through the chip maker's OTA library, whose progress and
     * end are handed on to the listener.
     */
    protected void sendFirmware(BleDevice bleDevice, String filePath, OnBleOTAListener listener) {
        clear();
        mClient = new ChipOtaClient(bleDevice, 0);
        mClient.send(ChipOtaClient.FIRMWARE, filePath, new ChipOtaClient.Listener() {
            @Override
            public void onProgress(int sent, int total) {
                listener.onOtaProgress(sent * 100f / total, total, sent);
            }

            @Override
            public void onSuccess() {
                listener.onOtaSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onOtaFailure(code, msg);
            }
        });
    }

    public void clear() {
        if (mClient != null) {
            mClient.release();
        }
    }
}
