/*
 * Decodes notification frames from a Bluetooth toothbrush and builds the commands sent to it. MCU
 * frames arrive in onNotifyData, are dispatched on their first byte, checked for a minimum length,
 * unpacked with u16 and passed to the registered callbacks. Module frames arrive in
 * onNotifyDataA6, where only the supported-modes reply is parsed, and its result is saved through
 * SPToothbrush. Outgoing commands are byte arrays sent either as given (sendA6) or tagged with the
 * device type (sendA7). One shared instance exists from init until clear, and it holds both
 * callbacks.
 */
package zalvotia.net.modulebletoothbrush.Ble;

import zalvotia.net.modulebletoothbrush.Bean.ModeBean;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     @desc   BLE toothbrush (cid 0x2D) data: the brush's MCU frames (A7) and module frames (A6).
 * </pre>
 * MCU payloads, command byte first:
 * <ul>
 * <li>03 default [03, mode (2 bytes), duration (s), level]; 02 set default, 09 set manual, 06 try
 * out and 0C set second-level default answer [cmd, result] (0 = done).</li>
 * <li>0A manual parameters [0A, 0, hz (2 bytes), duty, duration (2 bytes)]; 0D second-level default
 * [0D, mode].</li>
 * <li>FC work stage [FC, mode, gear, state, brushed (2 bytes), target (2 bytes)]; FB gear changed by
 * the brush [FB, way, mode, time (2 bytes)].</li>
 * <li>FD brushing done [FD, mode, total, left, right (2 bytes each), battery].</li>
 * <li>offline history: 21 count [21, way, count (2 bytes)]; 23 one record [23, time (4 bytes, s),
 * total, left, right (2 bytes each), mode, battery, default duration (2 bytes, 0xFFFF none)].</li>
 * </ul>
 */
public class ToothBrushBleData extends BaseBleDeviceData {
    /**
     * Device type of the MCU frames.
     */
    private static final int TYPE = 0x2D;

    /**
     * Null until init runs and again after clear, so callers of getInstance must expect null.
     */
    private static ToothBrushBleData toothBrushBleData;

    private ToothBrushCallback toothBrushCallback;
    private ToothBrushModeCallback toothBrushModeCallback;

    public static ToothBrushBleData getInstance() {
        return toothBrushBleData;
    }

    /**
     * Each call builds a fresh instance and registers a new battery listener on the device;
     * callbacks set on an earlier instance are not carried over.
     */
    public static void init(BleDevice bleDevice) {
        toothBrushBleData = new ToothBrushBleData(bleDevice);
    }

    /**
     * After this, getInstance returns null until init runs again.
     */
    public void clear() {
        toothBrushCallback = null;
        toothBrushModeCallback = null;
        toothBrushBleData = null;
    }

    private ToothBrushBleData(BleDevice bleDevice) {
        super(bleDevice);
        // Battery readings come from the device's own MCU listener rather than from onNotifyData,
        // and are forwarded only while a ToothBrushCallback is set.
        bleDevice.setOnMcuParameterListener(new OnMcuParameterListener() {
            @Override
            public void onMcuBatteryStatus(int status, int battery) {
                if (null != toothBrushCallback) {
                    toothBrushCallback.onGetBattery(status, battery);
                }
            }
        });
    }

    public interface ToothBrushCallback {

        /**
         * @param battery_status charging state
         * @param capacity       battery in percent
         */
        void onGetBattery(int battery_status, int capacity);

        void onGetDefaultGearAndDuration(int currentDefaultTime, int currentDefaultMode, int defaultModeLevel);

        void onGetManualParameter(int handle, int hz, int hzAdjust);

        void onSetDefaultModeAndManualModeResult(byte way, int flag);

        void onTestFinish(int testDuration, int leftDuration, int rightDuration, int mode, int battery);

        void onMcuCallbackOfflineHistoryNum(int way, int num);

        void onMcuSendCurGear(int way, int brushMode, int testTime);

        void onBleSendCurGear(int brushMode, int gear, int brushState, int brushedTime, int testDuration);

        void onMcuSendOfflineHistory(long testTime, int testDuration, int leftDuration,
                                     int rightDuration, int mode, int battery, int brushDefaultTime);
    }

    /**
     * Listener for the mode screens: it receives set results and, through a default method that
     * does nothing, try-out results, so implementers need only the first method.
     */
    public interface ToothBrushModeCallback {
        void onSetDefaultModeAndManualModeResult(byte cmd, int result);

        default void onTryOutResult(int result) {

        }
    }

    public void setToothBrushCallback(ToothBrushCallback callback) {
        this.toothBrushCallback = callback;
    }

    public void setToothBrushModeCallback(ToothBrushModeCallback callback) {
        this.toothBrushModeCallback = callback;
    }

    /**
     * Reads two bytes high byte first; masking with 0xff stops Java's signed bytes from filling
     * the high bits. Example: bytes 0x01, 0xF4 give (1 << 8) | 244 = 500, where without the mask
     * 0xF4 would read as -12.
     */
    private static int u16(byte[] data, int i) {
        return ((data[i] & 0xff) << 8) | (data[i + 1] & 0xff);
    }

    @Override
    public void onNotifyData(byte[] data, int dataType) {
        // Null or empty frames are dropped, since the switch below reads data[0].
        if (data == null || data.length == 0) {
            return;
        }
        // The field is read once so the null check and the calls below use the same object even if
        // clear or a setter runs meanwhile.
        ToothBrushCallback callback = toothBrushCallback;
        // Each case checks that the frame reaches the highest byte it reads before calling out, so
        // short frames are dropped silently.
        switch (data[0]) {
            case 0x03:
                if (data.length >= 6 && callback != null) {
                    // Argument order differs from byte order: duration (bytes 3-4) goes first,
                    // then mode (bytes 1-2), then level. Example: 03 00 05 00 78 01 gives duration
                    // 120, mode 5, level 1.
                    callback.onGetDefaultGearAndDuration(u16(data, 3), u16(data, 1), data[5] & 0xff);
                }
                break;
            // These three set results go to both callbacks, with the command byte so each can tell
            // which request finished.
            case 0x02:
            case 0x09:
            case 0x0C:
                if (data.length >= 2) {
                    if (callback != null) {
                        callback.onSetDefaultModeAndManualModeResult(data[0], data[1] & 0xff);
                    }
                    if (toothBrushModeCallback != null) {
                        toothBrushModeCallback.onSetDefaultModeAndManualModeResult(data[0], data[1] & 0xff);
                    }
                }
                break;
            case 0x06:
                // Try-out results reach only the mode callback.
                if (data.length >= 2 && toothBrushModeCallback != null) {
                    toothBrushModeCallback.onTryOutResult(data[1] & 0xff);
                }
                break;
            case 0x0A:
                if (data.length >= 7 && callback != null) {
                    // Passes byte 1, the two-byte value at 2 and byte 4; the length check also
                    // covers bytes 5 and 6, which are not read here.
                    callback.onGetManualParameter(data[1] & 0xff, u16(data, 2), data[4] & 0xff);
                }
                break;
            case 0x0D:
                if (data.length >= 2) {
                    // The second-level default is stored directly instead of being reported to a
                    // callback.
                    SPToothbrush.getInstance().saveDefaultTwoLevelMode(data[1] & 0xff);
                }
                break;
            // The cast is needed because a case label must fit the byte switch, and 0xFB as an int
            // literal is 251, outside byte range.
            case (byte) 0xFB:
                if (data.length >= 5 && callback != null) {
                    callback.onMcuSendCurGear(data[1] & 0xff, data[2] & 0xff, u16(data, 3));
                }
                break;
            case (byte) 0xFC:
                if (data.length >= 8 && callback != null) {
                    callback.onBleSendCurGear(data[1] & 0xff, data[2] & 0xff, data[3] & 0xff, u16(data, 4), u16(data, 6));
                }
                break;
            case (byte) 0xFD:
                if (data.length >= 9 && callback != null) {
                    // Mode is byte 1 but is passed fourth; the three durations come from bytes 2-7
                    // and battery from byte 8.
                    callback.onTestFinish(u16(data, 2), u16(data, 4), u16(data, 6), data[1] & 0xff, data[8] & 0xff);
                }
                break;
            case 0x21:
                if (data.length >= 4 && callback != null) {
                    callback.onMcuCallbackOfflineHistoryNum(data[1] & 0xff, u16(data, 2));
                }
                break;
            case 0x23:
                if (data.length >= 15 && callback != null) {
                    // The four time bytes are joined as seconds and scaled to milliseconds;
                    // casting to long before the shift keeps a high word of 0x8000 or more from
                    // turning negative. Example: 00 01 00 00 gives 65536 s, so 65,536,000 ms.
                    long time = (((long) u16(data, 1)) << 16 | u16(data, 3)) * 1000L;
                    // 0xFFFF means no default duration and is passed on as -1.
                    int defaultTime = u16(data, 13);
                    callback.onMcuSendOfflineHistory(time, u16(data, 5), u16(data, 7), u16(data, 9),
                            data[11] & 0xff, data[12] & 0xff, defaultTime == 0xFFFF ? -1 : defaultTime);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNotifyDataA6(byte[] data) {
        // Module frames other than the supported-modes reply (0x36) are ignored.
        if (data != null && data.length > 0 && data[0] == 0x36) {
            disposeSupportGears(data);
        }
    }

    /**
     * Supported modes [36, status (1), count of first-level modes, count of second-level modes,
     * ids...]; a -1 entry in the first-level list opens the second-level ones.
     */
    private void disposeSupportGears(byte[] data) {
        // Parsing runs only when the status byte is 1 and at least one byte follows the four-byte
        // header.
        if (data.length > 4 && data[1] == 1) {
            int oneModeCount = data[2] & 0xff;
            int twoModeCount = data[3] & 0xff;
            List<Integer> oneModeList = new ArrayList<>();
            List<Integer> twoModeList = new ArrayList<>();
            // Both loops stop at the end of the frame, so a count larger than the bytes present
            // yields a shorter list instead of an exception. Example: 36 01 02 01 05 07 09 gives
            // first-level [5, 7], second-level [9], then first-level [5, 7, -1].
            for (int i = 0; i < oneModeCount && 4 + i < data.length; i++) {
                oneModeList.add(data[4 + i] & 0xff);
            }
            // Second-level ids start right after the declared first-level count, even when the
            // first loop was cut short.
            for (int i = 0; i < twoModeCount && 4 + oneModeCount + i < data.length; i++) {
                twoModeList.add(data[4 + oneModeCount + i] & 0xff);
            }
            if (twoModeList.size() > 0) {
                oneModeList.add(-1);
            }
            ModeBean modeBean = new ModeBean();
            modeBean.setOneMode(oneModeList);
            modeBean.setTwoMode(twoModeList);
            // The result goes only to SPToothbrush; no callback is told.
            SPToothbrush.getInstance().saveModeList(modeBean);
        }
    }

    public void getBattery() {
        sendA6(BleSendCmdUtil.getInstance().getMcuBatteryStatus());
    }

    public void getSupportGears() {
        sendA6(new byte[]{0x36, 0x01});
    }

    public void getdefaultGearAndDuration() {
        sendA7(new byte[]{0x03});
    }

    /**
     * Default duration (s), mode and its level (1 first-level, 2 second-level).
     */
    public void setDefault(int duration, int mode, int level) {
        // Mode and duration go out as two bytes each, high byte first; casting to byte keeps the
        // low 8 bits. Example: duration 120, mode 5, level 1 gives 02 00 05 00 78 01.
        sendA7(new byte[]{0x02, (byte) (mode >> 8), (byte) mode, (byte) (duration >> 8), (byte) duration, (byte) level});
    }

    /**
     * Try a mode out; mode 0 stops the try-out. The manual mode (255) takes its frequency and duty.
     */
    public void setTryOut(int mode, int level, int hz, int duty) {
        // Only the low 8 bits of mode, level and duty are sent; hz goes out as two bytes.
        sendA7(new byte[]{0x06, (byte) mode, (byte) level, (byte) (hz >> 8), (byte) hz, (byte) duty});
    }

    public void setManualParameter(int hz, int duty, int duration) {
        // Same layout as the 0A reply read in onNotifyData: a zero byte, hz and duration as two
        // bytes each, duty as one.
        sendA7(new byte[]{0x09, 0x00, (byte) (hz >> 8), (byte) hz, (byte) duty, (byte) (duration >> 8), (byte) duration});
    }

    public void getManualParameter() {
        sendA7(new byte[]{0x0A});
    }

    public void setTwoLevelDefault(int mode) {
        sendA7(new byte[]{0x0C, (byte) mode});
    }

    public void getTwoLevelDefault() {
        sendA7(new byte[]{0x0D});
    }

    public void testFinishSuccess() {
        sendA7(new byte[]{(byte) 0xFE, 0x01});
    }

    public void getBleWorkStage() {
        sendA7(new byte[]{(byte) 0xFC});
    }

    /**
     * The phone's time (seconds since 1970) for the brush's offline records.
     */
    public void appSyncTime() {
        long s = System.currentTimeMillis() / 1000L;
        // Only the low 32 bits of the seconds value are sent, high byte first.
        sendA7(new byte[]{0x20, (byte) (s >> 24), (byte) (s >> 16), (byte) (s >> 8), (byte) s});
    }

    public void appRequestOfflineHistoryNum() {
        // The brush's count reply is a 0x21 frame, parsed by the matching case in onNotifyData.
        sendA7(new byte[]{0x21});
    }

    public void appRequestReceiveOfflineHistory() {
        sendA7(new byte[]{0x22});
    }

    public void appNextOfflineHistory() {
        sendA7(new byte[]{0x24});
    }

    public void appRequestClearOfflineHistory() {
        sendA7(new byte[]{0x25});
    }

    /**
     * Module commands go out as given, with no device type added.
     */
    private void sendA6(byte[] cmd) {
        SendBleBean sendBleBean = new SendBleBean();
        sendBleBean.setHex(cmd);
        sendData(sendBleBean);
    }

    private void sendA7(byte[] cmd) {
        SendMcuBean mcuBean = new SendMcuBean();
        // MCU commands are tagged with TYPE before sending.
        mcuBean.setHex(TYPE, cmd);
        sendData(mcuBean);
    }
}
