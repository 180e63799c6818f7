/*
 * Keeps one TempDevice for the connected BleDevice, turns its notification frames into calls on
 * the onNotifyData listener and builds the outgoing commands. getInstance returns the cached
 * object while the same BleDevice is passed and replaces it when a different one is passed.
 * disconnect drops the cache, so the next call builds a fresh object. Listeners are stored on the
 * instance, so a replacement starts with none. Version and MCU-parameter listeners are handed
 * straight to the BleDevice.
 */
package com.eldanex.modulethermometer.ble;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;
import com.normevik.bluetoothlib.listener.OnSettingUnit;

import java.util.List;

/**
 * 体温计的蓝牙设备 (A7 frames, type 3).
 * <p>
 * Device sends: 01 final temperature [01, value (2 bytes), decimals, unit]; 02 live temperature [02, value (2),
 * decimals, unit]; 03 set-unit result [03, status] (0 success, 1 failed, other unsupported); 04 error [04, id]
 * (0 too high, 1 too low, 2 error); 05 mode [05, mode] (0 single, 1 continuous); 06 set-mode result [06, status]
 * (0 success).
 * App sends: 03 set unit [03, unit]; 05 get mode [05]; 06 set mode [06, mode]; A6 28 battery; A6 0E version.
 */
public class TempDevice extends BaseBleDeviceData {
    public static final int TYPE = 0x03;
    private static TempDevice sTempDevice;
    private onNotifyData mOnNotifyData;
    private OnSettingUnit mOnSettingUnit;

    private TempDevice(BleDevice bleDevice) {
        super(bleDevice);
    }

    public static TempDevice getInstance(BleDevice bleDevice) {
        // Compared by reference, so a different BleDevice object for the same hardware still
        // produces a new instance.
        if (sTempDevice == null || sTempDevice.getBleDevice() != bleDevice) {
            sTempDevice = new TempDevice(bleDevice);
        }
        return sTempDevice;
    }

    public void setOnNotifyData(onNotifyData onNotifyData) {
        mOnNotifyData = onNotifyData;
    }

    public void setOnSettingUnit(OnSettingUnit onSettingUnit) {
        mOnSettingUnit = onSettingUnit;
    }

    public void setOnBleVersionListener(OnBleVersionListener listener) {
        getBleDevice().setOnBleVersionListener(listener);
    }

    public void setOnMcuParameterListener(OnMcuParameterListener listener) {
        getBleDevice().setOnMcuParameterListener(listener);
    }

    @Override
    public void onNotifyData(byte[] hex, int type) {
        // Every frame handled here needs a command byte and at least one data byte.
        if (hex == null || hex.length < 2) {
            return;
        }
        // Checked before the mOnNotifyData null test, so a set-unit result reaches mOnSettingUnit
        // even with no data listener; when both listeners are set, both receive it.
        if ((hex[0] & 0xff) == 0x03 && mOnSettingUnit != null) {
            mOnSettingUnit.getUnit(hex[1]);
        }
        if (mOnNotifyData == null) {
            return;
        }
        switch (hex[0] & 0xff) {
            case 0x01:
            case 0x02:
                // Temperature frames shorter than five bytes are dropped without any call.
                if (hex.length >= 5) {
                    // The value is a big-endian 16-bit number: bytes 01 6D give 365, so frame 02
                    // 01 6D 01 00 calls tempNow(365, 1, 0).
                    int value = ((hex[1] & 0xff) << 8) | (hex[2] & 0xff);
                    if ((hex[0] & 0xff) == 0x01) {
                        // decimals is passed unsigned, while unit is passed as the raw signed
                        // byte.
                        mOnNotifyData.temp(value, hex[3] & 0xff, hex[4]);
                    } else {
                        mOnNotifyData.tempNow(value, hex[3] & 0xff, hex[4]);
                    }
                }
                break;
            case 0x03:
                mOnNotifyData.getUnit(hex[1]);
                break;
            case 0x04:
                mOnNotifyData.getErr(hex[1]);
                break;
            case 0x05:
                mOnNotifyData.mcuGetMode(hex[1] & 0xff);
                break;
            case 0x06:
                mOnNotifyData.mcuSetMode(hex[1] & 0xff);
                break;
            default:
                break;
        }
    }

    private void sendCmd(int... payload) {
        byte[] p = new byte[payload.length];
        for (int i = 0; i < p.length; i++) {
            // Each int keeps only its low eight bits; SendMcuBean then wraps the bytes under TYPE.
            p[i] = (byte) payload[i];
        }
        SendMcuBean bean = new SendMcuBean();
        bean.setHex(TYPE, p);
        sendData(bean);
    }

    public void setUnit(byte unit) {
        sendCmd(0x03, unit);
    }

    public void getMode() {
        sendCmd(0x05);
    }

    public void setMode(int mode) {
        sendCmd(0x06, mode);
    }

    /**
     * The battery request bytes come from BleSendCmdUtil and are sent as they are, not wrapped
     * under TYPE.
     */
    public void requestBattery() {
        sendData(new SendBleBean(BleSendCmdUtil.getInstance().getMcuBatteryStatus()));
    }

    /**
     * A single CMD_VERSION byte is sent as a plain BLE command, not wrapped under TYPE like the
     * sendCmd frames.
     */
    public void getDeviceVersion() {
        sendData(new SendBleBean(new byte[]{(byte) BleSendCmdUtil.CMD_VERSION}));
    }

    public void disconnect() {
        getBleDevice().disconnect();
        // Clears the cache only if it still holds this instance, so disconnecting a replaced
        // instance leaves the current one cached.
        if (sTempDevice == this) {
            sTempDevice = null;
        }
    }

    /** 历史温度 */
    public static class HistoryBean {
        private final long time;
        private final int temp;

        public HistoryBean(long time, int temp) {
            this.time = time;
            this.temp = temp;
        }

        public long getTime() {
            return time;
        }

        public int getTemp() {
            return temp;
        }
    }

    public interface onNotifyData {
        /** 最终温度 */
        void temp(int value, int decimals, byte unit);

        /** 实时温度 */
        void tempNow(int value, int decimals, byte unit);

        void getUnit(byte unit);

        void getErr(byte errId);

        void mcuGetMode(int mode);

        void mcuSetMode(int status);

        void mcuSetTemp(int status);

        void mcuGetTemp(int status, int temp, int unit);

        void mcuHistory(int status, int num, List<HistoryBean> list);

        void mcuSetUnixStamp(int status);
    }
}
