/*
 * Turns raw BLE notifications from a body-fat scale into a BodyFatRecord and forwards readings,
 * status packets and history records to a RefreshUICallback. A static init must run before
 * getInstance returns anything other than null. onNotifyData branches on the first byte of each
 * packet and builds one record across several packets: weight, impedance and algorithm, heart
 * rate, then body fat. A finish packet hands the record over and clears it. onNotifyDataA6 routes
 * 0x2b-headed packets to A6_order, which merges multi-packet history replies until a final marker
 * arrives.
 */
package cn.net.zalvotia.modulebodyfatscale.ble;

import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.imp.RefreshUICallback;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;

import java.lang.ref.WeakReference;

/**
 * 体脂称接口
 */
public class BodyfatbleUtils extends BaseBleDeviceData {
    /**
     * Replaced on every init call, so any earlier instance is dropped along with its callback.
     */
    private static volatile BodyfatbleUtils bodyfatble;
    private BleDevice mBleDevice = null;
    private User user;//用户信息
    private RefreshUICallback refreshUICallback;
    /**
     * Record of the measurement in progress; it is set to null after a finish packet and recreated
     * lazily when the next notification arrives.
     */
    private BodyFatRecord bodyFatRecord;
    /**
     * Both history beans accumulate across several A6 packets and are cleared only after they have
     * been delivered to a callback.
     */
    private AppHistoryRecordBean appHistoryRecordBean;//app历史记录
    private McuHistoryRecordBean mcuHistoryRecordBean;//秤端历史记录

    private BodyfatbleUtils(BleDevice bleDevice) {
        super(bleDevice);
        mBleDevice = bleDevice;
        bodyFatRecord = new BodyFatRecord();
        bleDevice.setOnBleVersionListener(new OnBleVersionListener() {
            @Override
            public void onBmVersion(String s) {

            }
        });
        // The callback field is read when the event fires, so a callback registered after
        // construction still receives battery updates.
        bleDevice.setOnMcuParameterListener(new OnMcuParameterListener() {
            @Override
            public void onMcuBatteryStatus(int electric, int status) {
                if (refreshUICallback != null)
                    refreshUICallback.getMcuParamet(electric, status);
            }

            @Override
            public void onSysTime(int time, int[] ints) {
            }
        });
    }

    /**
     * Returns null until one of the init overloads has run.
     */
    public static BodyfatbleUtils getInstance() {
        return bodyfatble;
    }

    /**
     * A new instance starts with no RefreshUICallback, so setRefreshUICallback must be called
     * again after every init.
     */
    public static void init(BleDevice bleDevice, OnBleConnectStatus onBleConnectStatus, OnWifiInfoListener onWifiInfoListener) {
        bodyfatble = new BodyfatbleUtils(bleDevice);
        bleDevice.setOnBleConnectListener(onBleConnectStatus);
        bleDevice.setOnWifiInfoListener(onWifiInfoListener);
    }

    public static void init(BleDevice bleDevice) {
        bodyfatble = new BodyfatbleUtils(bleDevice);
    }


    public BleDevice getmBleDevice() {
        return mBleDevice;
    }


    /**
     * 接受通知data
     *
     * @param data
     * @param model
     */
    @Override
    public void onNotifyData(byte[] data, int model) {
        // The first byte is masked to an unsigned value, so a byte 0x82 yields 130 and matches the
        // case 130 branch; data must hold at least one byte.
        int key = data[0] & 0xff;

        // Needed because a finish packet (type 10) leaves the field null.
        if (bodyFatRecord == null)
            bodyFatRecord = new BodyFatRecord();
        switch (key) {
            case 1:
                //重量
                bodyFatRecord.setWeight(BodyFatDataUtil.getInstance().getWeight(data) + "");
                bodyFatRecord.setWeightPoint(BodyFatDataUtil.getInstance().getWeightPoint(data));
                bodyFatRecord.setWeightUnit(BodyFatDataUtil.getInstance().getWeightTypint(data));
                // For unit code 4 only the displayed value goes through UnitUtil.stLb; the record
                // keeps the unconverted weight.
                if (BodyFatDataUtil.getInstance().getWeightTypint(data) == 4 || BodyFatDataUtil.getInstance().getWeightTypint(data) == 0x04) {
                    if (refreshUICallback != null) {
                        refreshUICallback.refreshWeight(UnitUtil.stLb(BodyFatDataUtil.getInstance().getWeight(data)) + "", BodyFatDataUtil.getInstance().getWeightType(data));
                    }
                } else {
                    if (refreshUICallback != null) {
                        refreshUICallback.refreshWeight(BodyFatDataUtil.getInstance().getWeight(data) + "", BodyFatDataUtil.getInstance().getWeightType(data));
                    }
                }
                break;
            case 2:
                //重量，单位为4时按换算后的值保存
                bodyFatRecord.setWeight(BodyFatDataUtil.getInstance().getWeight(data) + "");
                bodyFatRecord.setWeightPoint(BodyFatDataUtil.getInstance().getWeightPoint(data));
                bodyFatRecord.setWeightUnit(BodyFatDataUtil.getInstance().getWeightTypint(data));
                // Unlike type 1, the stored weight is overwritten with the stLb-converted string,
                // so the record and the display agree for unit code 4.
                if (BodyFatDataUtil.getInstance().getWeightTypint(data) == 4) {
                    bodyFatRecord.setWeight(UnitUtil.stLb(BodyFatDataUtil.getInstance().getWeight(data)) + "");
                    if (refreshUICallback != null) {
                        refreshUICallback.refreshWeight(UnitUtil.stLb(BodyFatDataUtil.getInstance().getWeight(data)) + "", BodyFatDataUtil.getInstance().getWeightType(data));
                    }
                } else {
                    if (refreshUICallback != null) {
                        // In this branch the record's weight is the raw value stored just above.
                        refreshUICallback.refreshWeight(bodyFatRecord.getWeight(), BodyFatDataUtil.getInstance().getWeightType(data));
                    }
                }
                break;
            // Status packets go to the callback unparsed and leave the record untouched.
            case 4:
            case 6:
            case 8:
            case 11:
            case 13:
            case 130:
                //状态
                if (refreshUICallback != null)
                    refreshUICallback.TestStatus(data);
                break;
            case 12:
                //心率
                Integer heart = BodyFatDataUtil.getInstance().getHeart(data);
                // A reading of 255 is skipped, keeping any heart rate stored earlier in this
                // record.
                if (heart != 255) {
                    bodyFatRecord.setHeartRate(heart);
                }
                break;
            case 9:
                //体脂数据
                if (bodyFatRecord.getWeight() != null && bodyFatRecord.getWeightUnit() != null && !bodyFatRecord.getWeight().isEmpty()) {
                    // Body fat is parsed only after a weight packet has set a non-empty weight and
                    // a unit; otherwise the packet is ignored. The parser's returned record
                    // replaces the field.
                    bodyFatRecord = BodyFatDataUtil.getInstance().getBodyFat(data, bodyFatRecord);
                }

                break;
            case 5:
                //阻抗、算法
                bodyFatRecord.setAdc(BodyFatDataUtil.getInstance().getImpedance(data));
                // Impedance is stored regardless of length, but the algorithm is read only from
                // packets of at least 4 bytes. With model 0x11 an algorithm of 0 is saved as "1",
                // while with model 0x10 it stays "0".
                if (data != null && data.length >= 4)
                    if (model == 0x11 && BodyFatDataUtil.getInstance().getArithmetic(data) == 0) {
                        bodyFatRecord.setDeviceAlgorithm("1");
                    } else
                        bodyFatRecord.setDeviceAlgorithm(BodyFatDataUtil.getInstance().getArithmetic(data) + "");
                if (refreshUICallback != null) {
                    refreshUICallback.getAdc(BodyFatDataUtil.getInstance().getImpedance(data));
                }
                break;

            case 7:
                //阻抗、算法
                bodyFatRecord.setAdc(BodyFatDataUtil.getInstance().getImpedance(data));
                // Handled exactly like type 5.
                if (data != null && data.length >= 4)
                    if (model == 0x11 && BodyFatDataUtil.getInstance().getArithmetic(data) == 0) {
                        bodyFatRecord.setDeviceAlgorithm("1");
                    } else
                        bodyFatRecord.setDeviceAlgorithm(BodyFatDataUtil.getInstance().getArithmetic(data) + "");
                if (refreshUICallback != null) {
                    refreshUICallback.getAdc(BodyFatDataUtil.getInstance().getImpedance(data));
                }
                break;


            case 10:
                //测量完成
                if (refreshUICallback != null) {
                    // If no callback is set, the completed record is discarded, because the field
                    // is cleared on the next line either way.
                    refreshUICallback.testFinish(bodyFatRecord);
                }
                bodyFatRecord = null;
                break;
            case 14:
                //算法
                int high = data[1] & 0xff;
                int low = data[2] & 0xff;
                // The sum is computed before the string concatenation, so high 0x01 and low 0x02
                // give 256 + 2 and store "258".
                bodyFatRecord.setDeviceAlgorithm((high << 0x08) + low + "");

                break;
            case 255:
                int length = data.length;
                break;
        }
    }

    @Override
    public void onNotifyDataA6(byte[] data) {
        // Only packets whose first byte is 0x2b are processed; A6_order then branches on data[1].
        if (0x2b == data[0]) {

            A6_order(data);
        }
    }

    private void A6_order(byte[] data) {
        switch (data[1]) {
            // Sub-commands 4 and 5 are passed to the callback as raw bytes.
            case 4:
                if (refreshUICallback != null)
                    refreshUICallback.A6order(data);
                break;
            case 5:
                if (refreshUICallback != null)
                    refreshUICallback.A6order(data);
                break;
            case 6:
                //获取秤端历史记录
                if (mcuHistoryRecordBean == null) {
                    mcuHistoryRecordBean = new McuHistoryRecordBean();
                }
                // Each packet is merged into the accumulator, and data[2] == 3 marks the last one.
                // If no callback is set at that point, the bean is kept and later packets keep
                // merging into it.
                mcuHistoryRecordBean = BodyFatDataUtil.getInstance().getMcuHistoryRecord(data, mcuHistoryRecordBean);
                if (data[2] == 3) {
                    if (refreshUICallback != null) {
                        refreshUICallback.getOfflinerecordsMcu(mcuHistoryRecordBean);
                        mcuHistoryRecordBean = null;
                    }
                }
                break;
            case 7:
                //获取app历史记录
                if (appHistoryRecordBean == null) {
                    appHistoryRecordBean = new AppHistoryRecordBean();
                }
                appHistoryRecordBean = BodyFatDataUtil.getInstance().getAppHistoryRecoed(data, appHistoryRecordBean);
                // For app history the final-packet marker is 2 rather than 3.
                if (data[2] == 2) {
                    if (refreshUICallback != null) {
                        refreshUICallback.getOfflinerecordsApp(appHistoryRecordBean);
                        appHistoryRecordBean = null;
                    }
                }
                break;
        }
    }


    public void setRefreshUICallback(RefreshUICallback refreshUICallback) {
        WeakReference<RefreshUICallback> weakReference = new WeakReference<>(refreshUICallback);
        // The value from get() is stored in the field directly and the WeakReference itself is not
        // kept. Passing null stops all forwarding to the UI.
        this.refreshUICallback = weakReference.get();
    }

    private void setBodyFatRecordinit() {
    }
}
