/*
 * Decodes notifications from a blood-pressure monitor and builds its commands on top of
 * BaseBleDeviceData. One static instance follows the connected BleDevice: getInstance(bleDevice)
 * replaces it when the device object differs, and disconnect clears it. Commands go through
 * sendMcu as two-byte [cmd, value] payloads tagged with CID; version and battery requests use
 * BleSendCmdUtil. onNotifyData hands every raw payload to onData first, then switches on the first
 * byte and passes readings, status, errors and unit results to the listeners set beforehand.
 */
package com.normevik.sphygmometer.ble;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;
import com.normevik.bluetoothlib.listener.OnSettingUnit;

/**
 * 血压计 BLE 协议 (A7 payloads, type = the monitor's cid):
 * <ul>
 * <li>device: 01 live [01, sys (2), dia (2), pulse, decimals, unit]; 02 result (same layout);
 * 03 status [03, cmd] (0 measuring started, 1 stopped, 2 power on, 3 power off);
 * 06 unit set [06, result] (0 ok, 1 failed, 2 unsupported);
 * FF error [FF, code].</li>
 * <li>app: 04 [04, 0 start | 1 stop] measuring; 06 [06, unit]; 07 [07, 1 on | 0 off].</li>
 * </ul>
 * Unit 0 is mmHg, 1 kPa.
 */
public class SphyDevice extends BaseBleDeviceData {
    /**
     * The tag that sendMcu puts on every command this class builds.
     */
    private static final int CID = 0x01;
    private static SphyDevice sSphyDevice;

    private final BleDevice mBleDevice;
    private onNotifyData mOnNotifyData;
    private OnSettingUnit mOnSettingUnit;

    public interface onNotifyData {
        void getSphyCmd(byte cmd);

        void getErr(byte status);

        void sphyDataNow(int dia, int sys, int decimal, int pul, int unit);

        void sphyData(int dia, int sys, int decimal, int pul, int unit);

        default void onData(byte[] hex) {
        }
    }

    public interface OnAlarmListener {
        void onAlarm(boolean isOpen, int alarm);
    }

    private SphyDevice(BleDevice bleDevice) {
        super(bleDevice);
        mBleDevice = bleDevice;
    }

    /**
     * One instance for the connected monitor; a new device gets a new instance.
     */
    public static SphyDevice getInstance(BleDevice bleDevice) {
        // Compares object references, not addresses, so a new BleDevice object for the same
        // monitor also gets a new instance.
        if (sSphyDevice == null || sSphyDevice.mBleDevice != bleDevice) {
            sSphyDevice = new SphyDevice(bleDevice);
        }
        return sSphyDevice;
    }

    /**
     * The monitor's instance, null while none has connected (or after disconnect).
     */
    public static SphyDevice getInstance() {
        return sSphyDevice;
    }

    public void setOnNotifyData(onNotifyData onNotifyData) {
        mOnNotifyData = onNotifyData;
    }

    public void setOnSettingUnit(OnSettingUnit onSettingUnit) {
        mOnSettingUnit = onSettingUnit;
    }

    public void setOnMcuParameterListener(OnMcuParameterListener listener) {
        mBleDevice.setOnMcuParameterListener(listener);
    }

    public void setOnBleVersionListener(OnBleVersionListener listener) {
        mBleDevice.setOnBleVersionListener(listener);
    }

    public void getDeviceVersion() {
        sendData(new SendBleBean(new byte[]{BleSendCmdUtil.CMD_VERSION}));
    }

    public void getDeviceBatteryStatus() {
        sendData(new SendBleBean(BleSendCmdUtil.getInstance().getMcuBatteryStatus()));
    }

    public void startMeasuring() {
        // Start is value 0 and stop is 1, so startMeasuring sends [04, 00] and stopMeasuring sends
        // [04, 01].
        sendMcu(0x04, 0x00);
    }

    public void stopMeasuring() {
        sendMcu(0x04, 0x01);
    }

    public void setUnit(int unit) {
        sendMcu(0x06, unit);
    }

    public void setUnit(byte unit) {
        // The & 0xff keeps a high byte positive, so (byte) 0x81 becomes 129 rather than -127
        // before sendMcu narrows it back.
        setUnit(unit & 0xff);
    }

    public void setAlarm(boolean isOpen) {
        sendMcu(0x07, isOpen ? 1 : 0);
    }

    public void disconnect() {
        mBleDevice.disconnect();
        // Clears the static only when it still holds this instance, so disconnecting an old
        // instance keeps the newer one.
        if (sSphyDevice == this) {
            sSphyDevice = null;
        }
    }

    private void sendMcu(int cmd, int value) {
        SendMcuBean bean = new SendMcuBean();
        // Example: setAlarm(true) sends the payload [07, 01] with type CID.
        bean.setHex(CID, new byte[]{(byte) cmd, (byte) value});
        sendData(bean);
    }

    @Override
    public void onNotifyData(byte[] hex, int type) {
        if (mOnNotifyData != null) {
            // The raw payload goes out before any length check, so onData also sees short payloads
            // and null.
            mOnNotifyData.onData(hex);
        }
        // Every handled case reads at least the command byte and hex[1].
        if (hex == null || hex.length < 2) {
            return;
        }
        switch (hex[0] & 0xff) {
            case 0x01:
            case 0x02:
                // Readings need 8 bytes: command, sys high and low, dia high and low, pulse,
                // decimals, unit.
                if (hex.length < 8 || mOnNotifyData == null) {
                    return;
                }
                // Big-endian: the bytes 0x00 0x78 give 120. The value keeps the device's decimal
                // count and unit, both passed on separately.
                int sys = ((hex[1] & 0xff) << 8) | (hex[2] & 0xff);
                int dia = ((hex[3] & 0xff) << 8) | (hex[4] & 0xff);
                int pul = hex[5] & 0xff;
                int decimal = hex[6] & 0xff;
                int unit = hex[7] & 0xff;
                if ((hex[0] & 0xff) == 0x01) {
                    // Byte 01 is a live value while the cuff is working and 02 the final result.
                    // Both callbacks take dia before sys.
                    mOnNotifyData.sphyDataNow(dia, sys, decimal, pul, unit);
                } else {
                    mOnNotifyData.sphyData(dia, sys, decimal, pul, unit);
                }
                break;
            case 0x03:
                if (mOnNotifyData != null) {
                    // Passed as the raw signed byte; the header lists the values.
                    mOnNotifyData.getSphyCmd(hex[1]);
                }
                break;
            case 0x06:
                if (mOnSettingUnit != null) {
                    mOnSettingUnit.getUnit(hex[1]);
                }
                break;
            // This case matches only because the switch masks with & 0xff; the raw byte is -1.
            case 0xFF:
                if (mOnNotifyData != null) {
                    mOnNotifyData.getErr(hex[1]);
                }
                break;
            default:
                break;
        }
    }
}
