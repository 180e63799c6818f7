/*
 * Wraps one BleDevice as a process-wide singleton that builds toothbrush commands and decodes the
 * brush's replies. init creates the instance and registers battery, connection and WiFi listeners
 * on the device; getInstance returns null before that and again after clear. Outgoing commands are
 * sent either as plain BLE frames through sendA6 or as MCU frames tagged 0x12 through sendA7.
 * Incoming data arrives in onNotifyData and onNotifyDataA6 and is fanned out to three optional
 * callbacks. While a WiFi callback is set, it takes the shared events, and the main callback then
 * misses connection status, WiFi name, device id and pushed gear data.
 */
package zalvotia.net.toothbrush.Ble;

import zalvotia.net.toothbrush.Bean.ModeBean;
import zalvotia.net.toothbrush.Utils.SPToothbrush;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.mbluetoothlib.BleByteUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     @desc   蓝牙数据处理
 * </pre>
 */
public class ToothBrushBleData extends BaseBleDeviceData {
    /**
     * Shared instance; each init call replaces it and clear sets it to null.
     */
    private static ToothBrushBleData toothBrushBleData;

    /**
     * Receives the 0x02 and 0x09 set-mode replies and the 0x06 try-out reply.
     */
    private ToothBrushModeCallback toothBrushModeCallback;
    /**
     * Main listener for battery, pushed gear, test result, default gear, manual parameter and
     * brushing state data.
     */
    private ToothBrushCallback toothBrushCallback;
    /**
     * Listener for WiFi setup; while it is set, it has priority for events that toothBrushCallback
     * could also receive.
     */
    private ToothBrushWiFiCallback toothBrushWiFiCallback;

    public static ToothBrushBleData getInstance() {
        return toothBrushBleData;
    }

    /**
     * 初始化 蓝牙数据
     *
     * @param bleDevice
     */
    public static void init(BleDevice bleDevice) {
        // Must run before getInstance is used; each call creates a fresh instance with no
        // callbacks set.
        toothBrushBleData = new ToothBrushBleData(bleDevice);
    }

    /**
     * Drops the WiFi and main callbacks and the shared instance, so getInstance returns null until
     * init runs again.
     */
    public void clear() {
        toothBrushWiFiCallback = null;
        toothBrushCallback = null;
        toothBrushBleData = null;
    }

    private ToothBrushBleData(BleDevice bleDevice) {
        super(bleDevice);
        // The listeners read the callback fields only when an event fires, so callbacks set later
        // still receive events; an event with no matching callback set is dropped.
        bleDevice.setOnMcuParameterListener(new OnMcuParameterListener() {

            @Override
            public void onMcuBatteryStatus(int battery, int status) {
                if (null != toothBrushCallback) {
                    toothBrushCallback.onGetBattery(battery, status);
                }
            }
        });

        bleDevice.setOnBleConnectListener(new OnBleConnectStatus() {
            @Override
            public void onBleConnectStatus(int bleType, int status, int action) {
                // Connection status goes to the WiFi callback if one is set, otherwise to the main
                // one, and never to both.
                if (null != toothBrushWiFiCallback) {
                    toothBrushWiFiCallback.onBleConnectStatus(bleType, status, action);
                } else if (null != toothBrushCallback) {
                    toothBrushCallback.onBleConnectStatus(bleType, status, action);
                }
            }
        });

        bleDevice.setOnWifiInfoListener(new OnWifiInfoListener() {
            @Override
            public void onWifiListName(int count, String wifiName) {
                if (null != toothBrushWiFiCallback) {
                    toothBrushWiFiCallback.onScanWifiName(count, wifiName);
                }
            }

            @Override
            public void onConnectedWifiName(String wifiName) {
                if (null != toothBrushWiFiCallback) {
                    toothBrushWiFiCallback.onConnectedWifiName(wifiName);
                } else if (null != toothBrushCallback) {
                    toothBrushCallback.onConnectedWifiName(wifiName);
                }
            }

            // Selected WiFi MAC, password and scan status reports are received but not passed on.
            @Override
            public void getSelectWifiMac(String wifiMac) {

            }

            @Override
            public void getSelectWifiPaw(String paw) {

            }

            @Override
            public void onWifiListInfo(int count, String wifiName, int isEncrypt, int rssi, int signal) {
                if (null != toothBrushWiFiCallback) {
                    toothBrushWiFiCallback.onScanWifiInfo(count, wifiName, isEncrypt, rssi, signal);
                }

            }

            @Override
            public void onWifiScanFinish(int type) {
                if (null != toothBrushWiFiCallback) {
                    toothBrushWiFiCallback.onScanFinish();
                }
            }

            @Override
            public void onSetWifiNameOrPawOrConnectCallback(int type, int result) {
                if (null != toothBrushWiFiCallback) {
                    toothBrushWiFiCallback.onSetWifiNameOrPawOrConnectCallback(type, result);
                }
            }

            @Override
            public void onScanWiFiStatus(int status) {

            }

            // The serial value arrives as a long and is forwarded to the callbacks as the device
            // id.
            @Override
            public void getSN(long did) {
                if (null != toothBrushWiFiCallback) {
                    toothBrushWiFiCallback.onGetDeviceId(did);
                } else if (null != toothBrushCallback) {
                    toothBrushCallback.onGetDeviceId(did);
                }
            }
        });
    }


    /**
     * Methods with default bodies are optional for implementers; the other four must be written.
     */
    public interface ToothBrushCallback {

        /**
         * Get device ID
         *
         * @param did
         */
        default void onGetDeviceId(long did) {

        }

        void onGetBattery(int power, int status);

        /**
         * 蓝牙主动发送的当前档位数据
         */
        default void onBleSendCurGear(int curGear, int curMode, int maxGear, int maxMode, int minGear) {

        }


        /**
         * 设置默认模式或手动模式的回复
         *
         * @param id       命令字
         * @param duration 回复的结果
         */
        void onSetDefaultModeAndManualModeResult(byte id, int duration);

        /**
         * 刷牙测试完成
         *
         * @param firstTime  第一档位的时间
         * @param secondTime 第二档位的时间
         * @param thirdTime  第三档位的时间
         * @param model      模式ID
         * @param mExeId     执行 id
         */
        void onTestFinish(int firstTime, int secondTime, int thirdTime, int model, int mExeId);

        /**
         * 获取默认档位以及持续时间
         *
         * @param curGear     档位
         * @param duration    刷牙的持续时间
         * @param voiceStatus 语音状态
         */
        void onGetDefaultGearAndDuration(int curGear, int duration, int voiceStatus);


        /**
         * 蓝牙连接状态回调
         */
        default void onBleConnectStatus(int status, int apStatus, int apMode) {

        }

        /**
         * 获取手动模式调节之后档位数据
         *
         * @param curGear     当前档位
         * @param maxDuration 最大持续时间
         * @param minDuration 最小持续时间
         */
        void onGetManualParameter(int curGear, int maxDuration, int minDuration);

        /**
         * 已连接的wifi名称
         *
         * @param status wifi名称
         */
        default void onConnectedWifiName(String status) {

        }

        default void onBrushStatus(int status, int duration, int energy) {

        }

    }


    /**
     * Every method here is abstract, so an implementer has to handle each WiFi event.
     */
    public interface ToothBrushWiFiCallback {


        void onBleConnectStatus(int bleType, int status, int action);

        /**
         * 扫描的wifi名字
         *
         * @param count    count
         * @param wifiName wifi
         */
        void onScanWifiName(int count, String wifiName);

        void onScanFinish();

        void onScanWifiInfo(int count, String wifiName, int isEncrypt, int rssi, int signal);

        void onClearWifiResult(int status);


        void onGetDeviceId(long did);

        void onConnectedWifiName(String status);

        /**
         * 设置wifi名字或密码或连接wifi的回复
         */
        void onSetWifiNameOrPawOrConnectCallback(int type, int result);
    }

    /**
     * Receives the same set-mode reply that ToothBrushCallback gets, plus the try-out reply.
     */
    public interface ToothBrushModeCallback {
        void onSetDefaultModeAndManualModeResult(byte id, int duration);

        /**
         * 试使用结果
         *
         * @param result 结果
         */
        default void onTryOutResult(int result) {

        }
    }

    public void setToothBrushCallback(ToothBrushCallback callback) {
        this.toothBrushCallback = new WeakReference<>(callback).get();
    }

    public void setToothBrushModeCallback(ToothBrushModeCallback callback) {
        this.toothBrushModeCallback = callback;
    }


    public void setToothBrushWiFiCallback(ToothBrushWiFiCallback callback) {
        this.toothBrushWiFiCallback = new WeakReference<>(callback).get();
    }


    @Override
    public void onNotifyData(byte[] data, int dataType) {
        // Dispatches on the command byte in data[0]; multi-byte numbers are big-endian with the
        // high byte first, and each byte is masked with 0xff so it reads as unsigned.
        switch (data[0]) {
            case (byte) 0xFC:
                //主动发送档位数据
                int curGear = data[1] & 0xff;
                int curMode = data[2] & 0xff;
                int maxGear = data[3] & 0xff;
                // For example, data[4]=0x01 and data[5]=0x2C give (1<<8)+44 = 300.
                int maxMode = ((data[4] & 0xff) << 8) + (data[5] & 0xff);
                int minGear = ((data[6] & 0xff) << 8) + (data[7] & 0xff);
                // Pushed gear data reaches the main callback only while no WiFi callback is set.
                if (null == toothBrushWiFiCallback && null != toothBrushCallback) {
                    toothBrushCallback.onBleSendCurGear(curGear, curMode, maxGear, maxMode, minGear);
                }
                break;
            case (byte) 0xFD:
                //完成测试档位时间
                if (data.length >= 9) {
                    int model = (data[1] & 0xff);
                    // For example, data[2]=0x00 and data[3]=0x78 give a first time of 120.
                    int fisetTime = (data[2] & 0xff) << 8;
                    fisetTime += (data[3] & 0xff);
                    int secondTime = (data[4] & 0xff) << 8;
                    secondTime += (data[5] & 0xff);
                    int thirdTime = (data[6] & 0xff) << 8;
                    thirdTime += (data[7] & 0xff);
                    int mExeId = (data[8] & 0xff);
                    if (null != toothBrushCallback) {
                        toothBrushCallback.onTestFinish(fisetTime, secondTime, thirdTime, model, mExeId);
                    }
                }
                break;
            // Replies to setDefault (0x02) and setManualParameter (0x09) share one path; the
            // command byte is passed as id so receivers can tell them apart, and both the main and
            // mode callbacks get it.
            case 0x02:
            case 0x09:
                //设置默认模式和手动模式的回复
                if (data.length >= 2) {
                    if (null != toothBrushCallback) {
                        toothBrushCallback.onSetDefaultModeAndManualModeResult(data[0], data[1] & 0xff);
                    }
                    if (null != toothBrushModeCallback) {
                        toothBrushModeCallback.onSetDefaultModeAndManualModeResult(data[0], data[1] & 0xff);
                    }
                }
                break;
            case 0x03:
                //默认档位以及持续时间
                if (data.length >= 5) {
                    int defaultGear = (data[1] & 0xff) << 8;
                    defaultGear += (data[2] & 0xff);
                    int duration = data[3] & 0xff;
                    int voiceStatus = data[4] & 0xff;
                    if (null != toothBrushCallback) {
                        toothBrushCallback.onGetDefaultGearAndDuration(defaultGear, duration, voiceStatus);
                    }
                }
                break;
            case 0x06:
                //开始试用的回复
                if (data.length >= 2) {
                    // The try-out reply goes only to the mode callback.
                    if (null != toothBrushModeCallback) {
                        toothBrushModeCallback.onTryOutResult(data[1] & 0xff);
                    }
                }
                break;
            case 0x07:
                //刷牙状态
                if (data.length >= 4) {
                    int id = data[1] & 0xff;
                    int duration1 = data[2] & 0xff;
                    int duration2 = data[3] & 0xff;
                    if (null != toothBrushCallback) {
                        toothBrushCallback.onBrushStatus(id, duration1, duration2);
                    }
                }
                break;
            case 0x0A:
                //手动模式参数
                if (data.length >= 7) {
                    int curGear1 = (data[2] & 0xff) << 8;
                    curGear1 += (data[3] & 0xff);
                    int maxTime = (data[4] & 0xff);

                    int minGear1 = (data[5] & 0xff) << 8;
                    minGear1 += (data[6] & 0xff);
                    if (null != toothBrushCallback) {
                        toothBrushCallback.onGetManualParameter(minGear1, curGear1, maxTime);
                    }
                }
                break;
            case 0x0D:
                //两档默认值
                if (data.length >= 2) {
                    // This reply is not forwarded to any callback; the two-level default is stored
                    // through SPToothbrush instead.
                    SPToothbrush.getInstance().saveDefaultTwoLevelMode(data[1] & 0xff);
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void onNotifyDataA6(byte[] data) {
        // Only 0x36 supported-gear replies and 0xA4 clear-WiFi-list replies are handled here;
        // every other command byte is ignored.
        switch (data[0]) {
            case (byte) 0x36:
                //设置支持的档位
                disposeSupportGears(data);
                break;
            case (byte) 0xA4:
                //清除 wifi 列表
                if (null != toothBrushWiFiCallback) {
                    toothBrushWiFiCallback.onClearWifiResult(data[1] & 0xff);
                }
                break;
            default:
                break;

        }
    }


    /**
     * 获取支持的档位
     */
    public void getSupportGears() {
        // The reply comes back as 0x36 through onNotifyDataA6 and is stored by disposeSupportGears
        // rather than passed to a callback.
        sendA6(new byte[]{0x36, 0x01});
    }

    /**
     * 获取电量。
     */
    public void getBattery() {
        sendA6(BleSendCmdUtil.getInstance().getMcuBatteryStatus());
    }

    /**
     * 获取默认挡位持续时间
     */
    public void getDefaultGearAndDuration() {
        // The reply arrives as 0x03 in onNotifyData and goes to onGetDefaultGearAndDuration.
        sendA7(new byte[]{0x03});
    }


    /**
     * 设置wifi
     *
     * @param mac
     */
    public void setWifiMac(String mac) {
        // The buffer holds command 0x84 plus six parts; each colon-separated part is parsed with
        // Integer.parseInt in base 10 and cut to one byte. Seven or more parts throw
        // ArrayIndexOutOfBoundsException, and fewer than six leave trailing zero bytes.
        byte[] bytes = new byte[7];
        bytes[0] = (byte) 0x84;
        String o[] = mac.split(":");
        for (int i = 0; i < o.length; i++) {
            bytes[i + 1] = (byte) Integer.parseInt(o[i]);
        }
        sendA6(bytes);
    }

    /**
     * 设置wifi密码。
     *
     * @param type     类型
     * @param wifiPwds null 和 密码都支持
     */
    public void setWifiPwd(int type, byte[] wifiPwds) {
        byte[] bytes;
        // With a payload, the frame is 0x86, then type, then the bytes; with null, only 0x86 is
        // sent and type is not included.
        if (null != wifiPwds) {
            bytes = new byte[wifiPwds.length + 1 + 1];
            bytes[0] = (byte) 0x86;
            bytes[1] = (byte) type;
            System.arraycopy(wifiPwds, 0, bytes, 2, wifiPwds.length);
        } else {
            bytes = new byte[]{(byte) 0x86};
        }
        sendA6(bytes);
    }


    /**
     * 连接wifi
     */
    public void connectWifi() {
        sendA6(new byte[]{(byte) 0x88,(byte)0x01});
    }

    /**
     * 清除 wifi 列表
     */
    public void clearWifiList() {
        sendA6(new byte[]{(byte) 0xA4,(byte)0x01});
    }

    /**
     * 扫描 wifi
     */
    public void scanWifi() {
        sendA6(new byte[]{(byte) 0x80,(byte)0x01});
    }
    /**
     * 查询 ble状态
     */
    public void queryBleStatus() {
        sendA6(new byte[]{(byte) 0x26});
    }

    /**
     * 请求设备did
     */
    public void getDeviceDid() {
        sendA6(new byte[]{(byte) 0x93});
    }

    /**
     * 请求设备已连接的wifi名称。
     */
    public void getConnectWifiName() {
        sendA6(new byte[]{(byte) 0x94});
    }

    /**
     * 开始试用模式
     *
     * @param voiceMode 模式
     * @param duration  持续时间
     * @param gear      档位
     * @param mode      强度
     */
    public void setTryOut(int voiceMode, int gear, int duration, int mode) {
        // The frame is fixed at 14 bytes; only bytes 0–6 are filled and 7–13 stay zero. Duration
        // is written big-endian in bytes 4–5, so 150 becomes 0x00 0x96; voiceMode, gear and mode
        // keep only their low byte.
        byte[] bytes = new byte[14];
        bytes[0] = 0x06;
        bytes[1] = (byte) voiceMode;
        bytes[2] = (byte) gear;
        bytes[3] = (byte) 0xff;
        bytes[4] = (byte) (duration >> 8);
        bytes[5] = (byte) (duration);
        bytes[6] = (byte) (mode);
        sendA7(bytes);
    }

    /**
     * ip
     */
    public void environmentIp(int wifiType, byte[] wifiPwds) {
        byte[] bytes;
        // Same layout as setWifiPwd with command 0x8B: with data the frame is 0x8B, wifiType,
        // data; with null it is only 0x8B.
        if (null != wifiPwds) {
            bytes = new byte[wifiPwds.length + 2];
            bytes[0] = (byte) 0x8B;
            bytes[1] = (byte) wifiType;
            System.arraycopy(wifiPwds, 0, bytes, 2, wifiPwds.length);
        } else {
            bytes = new byte[]{(byte) 0x8B};
        }
        sendA6(bytes);
    }

    /**
     * url
     */
    public void environmentUrl(int wifiType, byte[] wifiPwds) {
        byte[] bytes;
        // Same layout again with command 0x96; a null array sends the command byte alone.
        if (null != wifiPwds) {
            bytes = new byte[wifiPwds.length + 2];
            bytes[0] = (byte) 0x96;
            bytes[1] = (byte) wifiType;
            System.arraycopy(wifiPwds, 0, bytes, 2, wifiPwds.length);
        } else {
            bytes = new byte[]{(byte) 0x96};
        }
        sendA6(bytes);
    }

    /**
     * 端口号
     */
    public void environmentPort(int val) {
        // The port is split big-endian, so 8080 becomes 0x8D 0x1F 0x90; values above 65535 lose
        // their upper bits.
        sendA6(new byte[]{(byte) 0x8D, (byte) (val >> 8), (byte) (val & 0xff)});
    }

    /**
     * 设置默认模式
     *
     * @param id       模式 id
     * @param curGear  设置的档位
     * @param duration 持续时间
     */
    public void setDefault(int id, int curGear, int duration) {
        // The id is written as two bytes big-endian, so 258 becomes 0x01 0x02; curGear and
        // duration keep only their low byte, so 300 would be sent as 44. The reply arrives as
        // 0x02.
        byte[] bytes = new byte[5];
        bytes[0] = 0x02;
        bytes[1] = (byte) (id >> 8);
        bytes[2] = (byte) (id & 0xff);
        bytes[3] = (byte) (curGear);
        bytes[4] = (byte) (duration);
        sendA7(bytes);
    }

    /**
     * 测试成功
     */
    public void testFinishSuccess() {
        sendA7(new byte[]{(byte) 0xFE, (byte) 0x01});
    }

    /**
     * 设置两档默认值。
     *
     * @param mode 默认档位
     */
    public void setTwoLevelDefault(int mode) {
        // Pairs with getTwoLevelDefault, whose 0x0D reply onNotifyData saves through SPToothbrush.
        sendA7(new byte[]{0x0C, (byte) mode});
    }

    /**
     * 获取两档默认值。
     */
    public void getTwoLevelDefault() {
        sendA7(new byte[]{0x0D});
    }

    /**
     * 请求串口开始执行
     */
    public void starTooth() {
        sendA7(new byte[]{0x0B});
    }

    /**
     * 设置手动工作模式 duration1-duration2
     *
     * @param curGear   档位
     * @param duration1 最大时间
     * @param duration2 最小时间
     */
    public void setManualParameter(int curGear, int duration1, int duration2) {
        // Byte 1 is fixed at 0x00; curGear fills bytes 2–3 and duration2 fills bytes 5–6
        // big-endian, while duration1 gets only byte 4. The reply arrives as 0x09.
        byte[] bytes = new byte[7];
        bytes[0] = 0x09;
        bytes[1] = 0x00;
        bytes[2] = (byte) (curGear >> 8);
        bytes[3] = (byte) (curGear);
        bytes[4] = (byte) (duration1);
        bytes[5] = (byte) (duration2 >> 8);
        bytes[6] = (byte) (duration2);
        sendA7(bytes);
    }

    /**
     * 获取手动模式时间和参数
     */
    public void getManualParameter() {
        sendA7(new byte[]{0x0A});
    }

    /**
     * 发送令牌
     *
     * @param token 令牌
     */
    public void requestToken(long token) {
        // Sends command 0x7F followed by elements 2 to 7 of the array from
        // BleByteUtils.long2Bytes, six bytes in all; elements 0 and 1 are left out.
        byte[] longBytes = BleByteUtils.long2Bytes(token);
        sendA6(new byte[]{(byte) 0x7F, longBytes[2], longBytes[3], longBytes[4], longBytes[5], longBytes[6], longBytes[7]});
    }

    /**
     * 请求串口工作状态
     */
    public void getWorkStage() {
        sendA7(new byte[]{0x07});
    }

    /**
     * 请求蓝牙数据 蓝牙主动发档位
     */
    public void getBleWorkStage() {
        sendA7(new byte[]{(byte) 0xFC});
    }

    /**
     * Sends the bytes as given, inside a SendBleBean, through the base class sendData.
     */
    private void sendA6(byte cmd[]) {
        SendBleBean sendBleBean = new SendBleBean();
        sendBleBean.setHex(cmd);
        sendData(sendBleBean);
    }

    /**
     * Wraps the bytes in a SendMcuBean with 0x12 as the first setHex argument; every command sent
     * through sendA7 uses this path.
     */
    private void sendA7(byte cmd[]) {
        SendMcuBean mcuBean = new SendMcuBean();
        mcuBean.setHex(0x12, cmd);
        sendData(mcuBean);
    }

    /**
     * 设置支持的档位
     * 前面两个挡位中间是空格
     *
     * @param data
     */
    private void disposeSupportGears(byte[] data) {
        // Needs more than four bytes and data[1] == 1; byte 2 counts the one-level modes, byte 3
        // the two-level modes, and the ids follow from index 4 in that order.
        if (data.length > 4 && data[1] == 1) {
            int oneModeCount = data[2] & 0xff;
            int twoModeCount = data[3] & 0xff;
            List<Integer> oneModeList = new ArrayList<>();
            List<Integer> twoModeList = new ArrayList<>();
            // A list whose bytes are cut short stays empty rather than being read in part.
            if (data.length >= 4 + oneModeCount) {
                for (int i = 0; i < oneModeCount; i++) {
                    oneModeList.add(data[4 + i] & 0xff);
                }
            }
            if (data.length >= 4 + oneModeCount + twoModeCount) {
                for (int i = 0; i < twoModeCount; i++) {
                    twoModeList.add(data[4 + oneModeCount + i] & 0xff);
                }
            }
            ModeBean modeBean = new ModeBean();
            //有二档模式时追加 -1 作为分隔
            if (twoModeList.size() > 0) {
                oneModeList.add(-1);
            }
            modeBean.setOneMode(oneModeList);
            modeBean.setTwoMode(twoModeList);
            // The result is persisted through SPToothbrush rather than sent to a callback.
            SPToothbrush.getInstance().saveModeList(modeBean);
        }
    }
}
