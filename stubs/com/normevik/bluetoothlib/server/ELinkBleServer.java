package com.normevik.bluetoothlib.server;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallback;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.bluetoothlib.standin.BleAir;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: the
 * Android service that screens bind (BleBaseActivity) to scan, connect and disconnect devices. Its
 * work is done by the in-process air of stand-in devices (BleAir). A callback or scan filter that is
 * a screen since destroyed counts as unset.
 */
public class ELinkBleServer extends Service {

    public class BluetoothBinder extends Binder {
        public ELinkBleServer getService() {
            return ELinkBleServer.this;
        }
    }

    private final BluetoothBinder mBinder = new BluetoothBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void setOnCallback(OnCallback onCallback) {
        BleAir.setServerCallback(onCallback);
    }

    public void setOnScanFilterListener(OnScanFilterListener listener) {
        BleAir.setServerFilter(listener);
    }

    /**
     * Scans for timeOut ms (0: until stopScan) for every device.
     */
    public void scanLeDevice(long timeOut) {
        BleAir.SERVER.startScan(timeOut, null);
    }

    public void scanLeDevice(long timeOut, UUID uuid) {
        BleAir.SERVER.startScan(timeOut, new UUID[]{uuid});
    }

    public void scanLeDevice(long timeOut, UUID[] uuids) {
        BleAir.SERVER.startScan(timeOut, uuids);
    }

    /**
     * systemUUIDMap: services of non-AILink devices, with how to read their advertisement; the
     * stand-in devices are all AILink devices.
     */
    public void scanLeDevice(long timeOut, Map<String, String> systemUUIDMap, UUID[] uuids) {
        BleAir.SERVER.startScan(timeOut, uuids);
    }

    public void stopScan() {
        BleAir.SERVER.stopScan();
    }

    public boolean isScanStatus() {
        return BleAir.SERVER.isScanning();
    }

    public void connectDevice(String mac) {
        BleAir.connect(mac);
    }

    /**
     * connectType: how the device is connected (2: as a Wi-Fi+BLE device); the same here.
     */
    public void connectDevice(String mac, int connectType) {
        BleAir.connect(mac);
    }

    public void connectDevice(BleValueBean bleValueBean) {
        BleAir.connect(bleValueBean.getMac());
    }

    public boolean getConnectStatus(String mac) {
        return BleAir.isConnected(mac);
    }

    public BleDevice getBleDevice(String mac) {
        return BleAir.getBleDevice(mac);
    }

    public void disconnect(String mac) {
        BleAir.disconnect(mac);
    }

    public void disconnectAll() {
        BleAir.disconnectAll();
    }
}
