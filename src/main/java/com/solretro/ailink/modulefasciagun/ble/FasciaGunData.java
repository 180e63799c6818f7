/*
 * Encodes and decodes the fascia gun's MCU messages for a BLE device. Incoming payloads are routed
 * by their first byte, a command code, and their unsigned fields go to the FasciaGunCallback. The
 * app commands build a small payload and send it through send, which wraps it in a SendMcuBean
 * with CID. Without a callback set, every notification is ignored.
 */
package com.solretro.ailink.modulefasciagun.ble;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendMcuBean;

/**
 * 筋膜枪 MCU 数据 (A7, 类型为 cid 0x3B).
 * App 发送: 01 [01, 工作状态, 档位] 开关机; 02 [02, 档位] 设置档位; 03 [03, 状态, 时间 (2 字节, 秒)] 自动关机.
 * 设备回复同一命令: 01 [01, 工作状态, 档位], 02 [02, 档位], 03 [03, 状态, 时间 (2 字节)];
 * 设备状态 04 [04, 工作状态, 使用时间 (2 字节, 秒), 当前档位, 定时状态, 剩余时间 (2 字节, 秒), 压力,
 * 电池状态, 电量, 支持档位数].
 */
public class FasciaGunData extends BaseBleDeviceData {
    /**
     * Sent as the type of every outgoing SendMcuBean.
     */
    public static final int CID = 0x3B;
    private static final int CMD_DEVICE = 0x01;
    private static final int CMD_GEAR = 0x02;
    private static final int CMD_TIME = 0x03;
    private static final int CMD_STATUS = 0x04;

    private FasciaGunCallback mFasciaGunCallback;

    public FasciaGunData(BleDevice bleDevice) {
        super(bleDevice);
    }

    public void setFasciaGunCallback(FasciaGunCallback fasciaGunCallback) {
        mFasciaGunCallback = fasciaGunCallback;
    }

    @Override
    public void onNotifyData(byte[] hex, int type) {
        // A missing callback or a payload shorter than two bytes (command plus one field) drops
        // the message.
        if (mFasciaGunCallback == null || hex == null || hex.length < 2) {
            return;
        }
        // Bytes are masked with 0xff so values from 128 to 255 stay positive. Command codes
        // outside 1 to 4 fall through with no callback.
        switch (hex[0] & 0xff) {
            case CMD_DEVICE:
                // Each case checks its own minimum length, so a short payload for a known command
                // is dropped rather than read out of bounds.
                if (hex.length >= 3) {
                    mFasciaGunCallback.mcuDevice(hex[1] & 0xff, hex[2] & 0xff);
                }
                break;
            case CMD_GEAR:
                mFasciaGunCallback.mcuSetGear(hex[1] & 0xff);
                break;
            case CMD_TIME:
                if (hex.length >= 4) {
                    // Two-byte fields are read big-endian. Example: 0x01 and 0x2C give (1 << 8) |
                    // 44 = 300 seconds.
                    mFasciaGunCallback.mcuSetTime(hex[1] & 0xff, ((hex[2] & 0xff) << 8) | (hex[3] & 0xff));
                }
                break;
            case CMD_STATUS:
                // The status frame needs the command byte plus 11 data bytes, with use time and
                // remaining time each taking two.
                if (hex.length >= 12) {
                    mFasciaGunCallback.mcuStatus(hex[1] & 0xff, ((hex[2] & 0xff) << 8) | (hex[3] & 0xff),
                            hex[4] & 0xff, hex[5] & 0xff, ((hex[6] & 0xff) << 8) | (hex[7] & 0xff),
                            hex[8] & 0xff, hex[9] & 0xff, hex[10] & 0xff, hex[11] & 0xff);
                }
                break;
        }
    }

    /**
     * 开关机
     */
    public void appDevice(int workStatus, int gear) {
        send(new byte[]{CMD_DEVICE, (byte) workStatus, (byte) gear});
    }

    /**
     * 设置档位
     */
    public void appSetGear(int gear) {
        send(new byte[]{CMD_GEAR, (byte) gear});
    }

    /**
     * 设置自动关机: status 1 开启, 0 关闭; time 秒
     */
    public void appSetTime(int status, int time) {
        // Splits time into a high byte and a low byte, big-endian like the replies. Example: 300
        // gives 0x01 and 0x2C. Only the low 16 bits are kept.
        send(new byte[]{CMD_TIME, (byte) status, (byte) (time >> 8), (byte) time});
    }

    private void send(byte[] payload) {
        SendMcuBean bean = new SendMcuBean();
        bean.setHex(CID, payload);
        sendData(bean);
    }

    public interface FasciaGunCallback {
        void mcuDevice(int workStatus, int gear);

        void mcuSetGear(int gear);

        void mcuSetTime(int workStatus, int gear);

        void mcuStatus(int workStatus, int useTime, int curGear, int timeStatus, int time, int pressure,
                       int batteryStatus, int batteryNum, int gear);
    }
}
