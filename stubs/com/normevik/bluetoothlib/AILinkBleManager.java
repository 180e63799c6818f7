package com.normevik.bluetoothlib;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.bluetoothlib.standin.BleAir;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: scan and
 * connect without binding the service, for screens that hear several callbacks at once. Its work is
 * done by the in-process air of stand-in devices (BleAir).
 */
public class AILinkBleManager {
    private static final AILinkBleManager INSTANCE = new AILinkBleManager();

    public static AILinkBleManager getInstance() {
        return INSTANCE;
    }

    public void setOnCallbackBle(OnCallbackBle onCallbackBle) {
        BleAir.addManagerCallback(onCallbackBle);
    }

    public void removeOnCallbackBle(OnCallbackBle onCallbackBle) {
        BleAir.removeManagerCallback(onCallbackBle);
    }

    public void setOnScanFilterListener(OnScanFilterListener listener) {
        BleAir.setManagerFilter(listener);
    }

    public void startScan(long timeOut, UUID... uuids) {
        BleAir.MANAGER.startScan(timeOut, uuids);
    }

    public void startScan(long timeOut, Map<String, String> systemUUIDMap, UUID[] uuids) {
        BleAir.MANAGER.startScan(timeOut, uuids);
    }

    public void stopScan() {
        BleAir.MANAGER.stopScan();
    }

    public void connectDevice(BleValueBean bleValueBean) {
        BleAir.connect(bleValueBean.getMac());
    }

    public BleDevice getBleDevice(String mac) {
        return BleAir.getBleDevice(mac);
    }

    public void disconnect(String mac) {
        BleAir.disconnect(mac);
    }
}
