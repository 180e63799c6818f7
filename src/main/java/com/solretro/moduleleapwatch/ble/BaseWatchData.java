package com.solretro.moduleleapwatch.ble;

import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendDataBean;
import com.normevik.bluetoothlib.listener.OnBleOtherDataListener;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.modulebase.utils.L;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The watch's link: the watch speaks its own frames (not A6/A7), written as they are to the AILink
 * write characteristic and heard as the device's "other" notifications. Frames that start with the
 * OTA head (EE 10) go to the OTA or dial transfer (WatchFileManager), the others to
 * {@link #onWatchData(byte[])}. Every frame sent and heard is also handed to the callbacks'
 * onSend/onReceive.
 */
public abstract class BaseWatchData extends BaseBleDeviceData implements OnBleOtherDataListener {
    protected static final String TAG = "WatchData";
    /**
     * The ATT MTU the link is run with (its payload is 3 bytes less).
     */
    private static final int DEFAULT_MTU = 247;

    protected final Set<OnWatchDataCallback> mCallbacks = new CopyOnWriteArraySet<>();
    private OnNotifyWatchOtaData mOnNotifyWatchOtaData;
    private final String mMac;

    public interface OnNotifyWatchOtaData {
        void onWatchOtaData(byte[] bytes);
    }

    protected BaseWatchData(BleDevice bleDevice) {
        super(bleDevice);
        mMac = bleDevice.getMac();
        bleDevice.setOnBleOtherDataListener(this);
    }

    public void addOnCallback(OnWatchDataCallback callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
    }

    public void removeOnCallback(OnWatchDataCallback callback) {
        mCallbacks.remove(callback);
    }

    public String getMac() {
        return mMac;
    }

    public int getMtu() {
        return DEFAULT_MTU - 3;
    }

    public void setOnNotifyWatchOtaData(OnNotifyWatchOtaData onNotifyWatchOtaData) {
        mOnNotifyWatchOtaData = onNotifyWatchOtaData;
    }

    /**
     * An OTA or dial block, already framed by WatchFileManager.
     */
    public void sendDataOta(SendDataBean sendDataBean) {
        sendData(sendDataBean);
    }

    /**
     * Writes one watch frame; an empty frame (a command the watch doesn't take) is not sent.
     */
    protected void sendWatchData(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        L.i(TAG, "手表发送:[" + BleStrUtils.byte2HexStr(data) + "]");
        for (OnWatchDataCallback callback : mCallbacks) {
            callback.onSend(data);
        }
        sendData(new SendDataBean(data, BleConfig.UUID_WRITE_AILINK, 2, BleConfig.UUID_SERVER_AILINK));
    }

    public void disconnect() {
        getBleDevice().disconnect();
    }

    @Override
    public void onNotifyData(byte[] hex, int type) {
        //手表不走A7协议
    }

    @Override
    public void onNotifyOtherData(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        L.i(TAG, "手表接收:[" + BleStrUtils.byte2HexStr(data) + "]");
        if (data.length > 1 && (data[0] & 0xFF) == 0xEE && data[1] == 0x10) {
            if (mOnNotifyWatchOtaData != null) {
                mOnNotifyWatchOtaData.onWatchOtaData(data);
            }
            return;
        }
        for (OnWatchDataCallback callback : mCallbacks) {
            callback.onReceive(data);
        }
        onWatchData(data);
    }

    /**
     * A watch frame: module, command, operation, status, then the command's data.
     */
    protected abstract void onWatchData(byte[] data);
}
