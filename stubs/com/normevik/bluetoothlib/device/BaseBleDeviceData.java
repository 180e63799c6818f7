package com.normevik.bluetoothlib.device;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: base of a
 * module's device class. It hears the device's frames (A7 payloads with their type, A6 payloads)
 * and sends commands through its BleDevice.
 */
public abstract class BaseBleDeviceData {
    private final BleDevice mBleDevice;

    public BaseBleDeviceData(BleDevice bleDevice) {
        mBleDevice = bleDevice;
        bleDevice.addDeviceData(this);
    }

    /**
     * An A7 (MCU) frame's payload and its type.
     */
    public abstract void onNotifyData(byte[] hex, int type);

    /**
     * An A6 (BLE module) frame's payload that the SDK does not handle itself.
     */
    public void onNotifyDataA6(byte[] hex) {
    }

    public void sendData(SendDataBean sendDataBean) {
        mBleDevice.sendData(sendDataBean);
    }

    public BleDevice getBleDevice() {
        return mBleDevice;
    }
}
