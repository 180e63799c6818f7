/*
 * Passes a toothbrush's BLE notifications on to a callback: general data with its type, and A6
 * replies through a separate method. The device is handed to the base class, and the two overrides
 * forward what they receive.
 */
package com.normevik.elink.activity.device.Ble;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;

/**
 * 绑定牙刷时听牙刷的回复: MCU 数据, A6 回复 (绑定确认)
 */
public class ToothbrushBle extends BaseBleDeviceData {
    /**
     * May be null. Every notification is then dropped.
     */
    private ToothBrushBleCallBack mCallBack;

    public ToothbrushBle(BleDevice bleDevice, ToothBrushBleCallBack callBack) {
        super(bleDevice);
        mCallBack = callBack;
    }

    @Override
    public void onNotifyData(byte[] hex, int type) {
        if (mCallBack != null) {
            mCallBack.onNotifyData(hex, type);
        }
    }

    @Override
    public void onNotifyDataA6(byte[] hex) {
        if (mCallBack != null) {
            mCallBack.onNotifyDataA6(hex);
        }
    }

    public interface ToothBrushBleCallBack {
        void onNotifyData(byte[] bytes, int type);

        void onNotifyDataA6(byte[] bytes);
    }
}
