package com.solretro.moduleweightheightscale.Ble;

import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.greendaolib.bean.Device;

import java.util.List;

/**
 * Data of the height and body-fat scale (cid 38/40): the MCU frames (A7) it sends, parsed into
 * {@link OnHeightBodyFatDataCallback}. Payloads, command byte first; values of 2 or 3 bytes are
 * big-endian, "du" is decimals &lt;&lt; 4 | unit:
 * <ul>
 * <li>01 device status [01, work mode, run mode, hardware version, unit, ppg test, voice].</li>
 * <li>02 weight [02, work mode, run mode, weight (3 bytes), du]: work mode 1 is body fat.</li>
 * <li>03 baby weight [03, work mode, run mode, three weights (2 bytes each, 0xFFFF none), du].</li>
 * <li>04 height [04, work mode, height (2 bytes), du].</li>
 * <li>05 impedance [05, mode, points, unit, adc (2 bytes), decimals].</li>
 * <li>06 body fat 1 [06, work mode, bfr, sfr (2 bytes, tenths), uvi, rom (2 bytes, tenths), bmr (2 bytes), body age].</li>
 * <li>07 body fat 2 [07, work mode, bm, vwc, pp, bmi (2 bytes each, tenths), heart rate, fat grade].</li>
 * <li>08 heart rate [08, work mode, value (2 bytes), decimals]; 09 temperature [09, work mode,
 * value (2 bytes), decimals, unit, status].</li>
 * <li>0A measurement finished [0A, work mode]; 0B measurement failed [0B, work mode].</li>
 * <li>0C the scale asks for the user [0C]; 0D voice [0D, status].</li>
 * <li>answers to the settings (HeightBodyFatBleUtils 10-13) [command, result].</li>
 * </ul>
 */
public class HeightBodyFatBleData extends BaseBleDeviceData {
    private static HeightBodyFatBleData heightBodyFatBleData;
    private OnHeightBodyFatDataCallback mCallback;
    private final int type;

    public static HeightBodyFatBleData getInstance() {
        return heightBodyFatBleData;
    }

    public static void init(BleDevice bleDevice, Device device) {
        heightBodyFatBleData = new HeightBodyFatBleData(bleDevice, device);
    }

    private HeightBodyFatBleData(BleDevice bleDevice, Device device) {
        super(bleDevice);
        type = device != null && device.getType() != null ? device.getType() : 0x26;
        HeightBodyFatBleUtils.type = type;
        bleDevice.setOnBleVersionListener(new OnBleVersionListener() {
            @Override
            public void onBmVersion(String version) {
                if (mCallback != null) {
                    mCallback.onVersion(version);
                }
            }

            @Override
            public void onSupportUnit(List<SupportUnitBean> list) {
                if (mCallback != null) {
                    mCallback.onSupportUnitList(list);
                }
            }
        });
    }

    public void setOnHeightBodyFatDataCallback(OnHeightBodyFatDataCallback callback) {
        mCallback = callback;
    }

    private static int u8(byte[] d, int i) {
        return d[i] & 0xff;
    }

    private static int u16(byte[] d, int i) {
        return (u8(d, i) << 8) | u8(d, i + 1);
    }

    @Override
    public void onNotifyData(byte[] d, int dataType) {
        OnHeightBodyFatDataCallback c = mCallback;
        if (c == null || d == null || d.length == 0 || dataType != type) {
            return;
        }
        int n = d.length;
        switch (u8(d, 0)) {
            case 0x01:
                if (n >= 7) {
                    c.onDeviceStatus(u8(d, 1), u8(d, 2), u8(d, 3), u8(d, 4), u8(d, 5), u8(d, 6));
                }
                break;
            case 0x02:
                if (n >= 7) {
                    int weight = (u8(d, 3) << 16) | u16(d, 4);
                    int du = u8(d, 6);
                    if (u8(d, 1) == 1) {
                        c.onWeightBodyFat(u8(d, 1), u8(d, 2), weight, du >> 4, du & 0x0f);
                    } else {
                        c.onWeight(u8(d, 1), u8(d, 2), weight, du >> 4, du & 0x0f);
                    }
                }
                break;
            case 0x03:
                if (n >= 10) {
                    c.onWeightBaby(u8(d, 1), u8(d, 2), u16(d, 3), u16(d, 5), u16(d, 7), u8(d, 9) >> 4, u8(d, 9) & 0x0f);
                }
                break;
            case 0x04:
                if (n >= 5) {
                    c.onHeight(u8(d, 1), u16(d, 2), u8(d, 4) >> 4, u8(d, 4) & 0x0f);
                }
                break;
            case 0x05:
                if (n >= 7) {
                    c.onAdc(u8(d, 1), u8(d, 2), u8(d, 3), u16(d, 4), u8(d, 6));
                }
                break;
            case 0x06:
                if (n >= 11) {
                    c.onBodyFat1(u8(d, 1), u16(d, 2), u16(d, 4), u8(d, 6), u16(d, 7), u16(d, 9), n >= 12 ? u8(d, 11) : 0);
                }
                break;
            case 0x07:
                if (n >= 12) {
                    c.onBodyFat2(u8(d, 1), u16(d, 2), u16(d, 4), u16(d, 6), u16(d, 8), u8(d, 10), u8(d, 11));
                }
                break;
            case 0x08:
                if (n >= 5) {
                    c.onHeart(u8(d, 1), u16(d, 2), u8(d, 4));
                }
                break;
            case 0x09:
                if (n >= 7) {
                    c.onTEMP(u8(d, 1), u16(d, 2), u8(d, 4), u8(d, 5), u8(d, 6));
                }
                break;
            case 0x0A:
                c.onFinish(n >= 2 ? u8(d, 1) : 0);
                break;
            case 0x0B:
                c.onError(n >= 2 ? u8(d, 1) : 0);
                break;
            case 0x0C:
                c.onMcuRequestUser();
                break;
            case 0x0D:
                if (n >= 2) {
                    c.onVoice(u8(d, 1));
                }
                break;
            case HeightBodyFatBleUtils.SET_USER:
            case HeightBodyFatBleUtils.SET_WORK_MODE:
            case HeightBodyFatBleUtils.SET_UNIT:
            case HeightBodyFatBleUtils.SET_VOICE:
                if (n >= 2) {
                    c.onMcuResult(u8(d, 0), u8(d, 1));
                }
                break;
        }
    }

    public interface OnHeightBodyFatDataCallback {
        void onSupportUnitList(List<SupportUnitBean> lists);

        void onMcuRequestUser();

        void onDeviceStatus(int workMode, int runMode, int hardVersion, int unit, int ppgTest, int songVol);

        void onWeightBodyFat(int workMode, int runMode, int weightValue, int decimals, int weightUnit);

        void onWeightBaby(int workMode, int runMode, int weightValue, int weightValue1, int weightValue2, int decimals, int weightUnit);

        void onWeight(int workMode, int runMode, int weightValue, int decimals, int weightUnit);

        void onAdc(int mode, int points, int unit, long adcValue, int decimals);

        void onHeight(int workMode, int heightValue, int decimals, int heighUnit);

        void onBodyFat1(int workMode, int bfr, int sfr, int uvi, int rom, int bmr, int bodyAge);

        void onBodyFat2(int workMode, int bm, int vwc, int pp, int bmi, int heartRate, int fatGrade);

        void onFinish(int type);

        void onError(int type);

        void onHeart(int workMode, int value, int decimals);

        void onMcuResult(int type, int result);

        void onTEMP(int workMode, int value, int decimals, int unit, int status);

        void onVersion(String version);

        void onVoice(int status);
    }
}
