/*
 * Decodes notify frames from a Bluetooth glucose meter and sends it single-byte commands. init
 * builds the singleton around a BleDevice, and getInstance returns null until then. onNotifyData
 * first passes each frame to the callback as hex text, then dispatches on the first byte to the
 * result, status, error, offline-record and offline-result callbacks. Version and unit reports
 * arrive through the BleDevice listener set in the constructor. Commands are wrapped with frame
 * type mType, except requestUnit.
 */
package zalvotia.net.modulebloodglucose.Ble;

import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.utils.BleStrUtils;

import java.util.List;

/**
 * 功能描述：血糖仪的蓝牙设备（A7 帧，类型为设备的 cid）
 * <p>
 * 设备发来：01 测量结果 [01, 值(2 字节), 小数位, 单位]；02 状态 [02, 状态]（0 待机，1 请插入试纸，2 获取血样，
 * 3 血样分析，4 测量完成）；03 错误码 [03, 错误码]；04 离线记录 [04, 值(2), 小数位, 单位, 时间(4 字节, 秒)]；
 * 05 离线记录发送结果 [05, 结果]（2 发送完成）；06 新协议的离线发送结果 [06, 结果, 条数]。
 * APP 发出：02 查询状态；05 请求离线记录；06 请求新协议离线记录；07 请求下一条离线记录；A6 1C 查询单位。
 */
public class BloodGlucoseBleDeviceData extends BaseBleDeviceData {

    private static BloodGlucoseBleDeviceData bloodGlucoseBleDeviceData;
    private BloodGlucoseCallback mBloodGlucoseCallback;
    /**
     * Frame type for outgoing commands, fixed to 0x1C by init.
     */
    private final int mType;

    private BloodGlucoseBleDeviceData(BleDevice bleDevice, int type) {
        super(bleDevice);
        mType = type;
        // Version and unit reports are dropped while no callback is set.
        bleDevice.setOnBleVersionListener(new OnBleVersionListener() {
            @Override
            public void onBmVersion(String version) {
                if (mBloodGlucoseCallback != null) {
                    mBloodGlucoseCallback.onVersion(version);
                }
            }

            @Override
            public void onSupportUnit(List<SupportUnitBean> supportUnit) {
                if (mBloodGlucoseCallback != null) {
                    mBloodGlucoseCallback.onSupportUnit(supportUnit);
                }
            }
        });
    }

    public static void init(BleDevice bleDevice) {
        bloodGlucoseBleDeviceData = new BloodGlucoseBleDeviceData(bleDevice, 0x1C);
    }

    public static BloodGlucoseBleDeviceData getInstance() {
        return bloodGlucoseBleDeviceData;
    }

    public void setBloodGlucoseCallback(BloodGlucoseCallback callback) {
        mBloodGlucoseCallback = callback;
    }

    @Override
    public void onNotifyData(byte[] hex, int type) {
        // Frames shorter than 2 bytes, or arriving with no callback set, are ignored entirely, hex
        // text included.
        if (hex == null || hex.length < 2 || mBloodGlucoseCallback == null) {
            return;
        }
        mBloodGlucoseCallback.onData(BleStrUtils.byte2HexStr(hex));
        int cmd = hex[0] & 0xff;
        switch (cmd) {
            case 0x01:
                // Value in bytes 1-2, decimal count in byte 3, unit in byte 4; shorter frames are
                // skipped.
                if (hex.length >= 5) {
                    int point = hex[3] & 0xff;
                    mBloodGlucoseCallback.onResult(1, getValue(hex, point), hex[4] & 0xff, point);
                }
                break;
            case 0x02:
                mBloodGlucoseCallback.onDeviceStatus(hex[1] & 0xff);
                break;
            case 0x03:
                mBloodGlucoseCallback.onErrorCode(hex[1] & 0xff);
                break;
            case 0x04:
                if (hex.length >= 9) {
                    int point = hex[3] & 0xff;
                    // Bytes 5-8 are big-endian seconds. Byte 5 is widened to long so its high bit
                    // cannot make the value negative: 80 00 00 00 gives 2147483648 s.
                    long seconds = ((hex[5] & 0xffL) << 24) | ((hex[6] & 0xff) << 16) | ((hex[7] & 0xff) << 8) | (hex[8] & 0xff);
                    mBloodGlucoseCallback.onOfflineData(1, getValue(hex, point), hex[4] & 0xff, point, seconds * 1000L);
                }
                break;
            case 0x05:
                mBloodGlucoseCallback.onOfflineDataResult(hex[1] & 0xff);
                break;
            case 0x06:
                // A 2-byte frame reports a count of 0.
                mBloodGlucoseCallback.onOfflineDataResultNew(hex[1] & 0xff, hex.length >= 3 ? hex[2] & 0xff : 0);
                break;
            default:
                break;
        }
    }

    /**
     * 原始值按小数位换算，如 56 与 1 位小数为 5.6
     */
    static float getValue(byte[] hex, int point) {
        // Bytes 1-2 are big-endian: 00 38 is 56, and point 1 divides by 10, giving 5.6; point 0
        // keeps the raw value.
        int raw = ((hex[1] & 0xff) << 8) | (hex[2] & 0xff);
        return (float) (raw / Math.pow(10, point));
    }

    private void sendCmd(int cmd) {
        SendMcuBean sendMcuBean = new SendMcuBean();
        sendMcuBean.setHex(mType, new byte[]{(byte) cmd});
        sendData(sendMcuBean);
    }

    public void requestUnit() {
        // Sent as raw bytes, without the mType wrapping that sendCmd applies.
        sendData(new SendBleBean(new byte[]{0x1C}));
    }

    public void queryStatus() {
        sendCmd(0x02);
    }

    public void appRequestOfflineData() {
        sendCmd(0x05);
    }

    public void appRequestOfflineDataNew() {
        sendCmd(0x06);
    }

    public void appRequestNextRecord() {
        sendCmd(0x07);
    }

    public interface BloodGlucoseCallback {
        void onVersion(String version);

        void onSupportUnit(List<SupportUnitBean> supportUnitBeans);

        void onSetUnitResult(int resultCode);

        void onDeviceStatus(int status);

        void onResult(int id, float value, int unit, int point);

        void onResult(int id, float value, int unit, int point, long timeStamp, int record);

        void onErrorCode(int code);

        void onOfflineData(int id, float value, int unit, int point, long timeStamp);

        void onOfflineDataResult(int result);

        void onOfflineDataResultNew(int result, int record);

        /**
         * 每一帧的原始数据（十六进制）
         */
        void onData(String data);
    }
}
