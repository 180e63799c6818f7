/*
 * Singleton that turns raw scale broadcast packets into weight readings and passes them to one
 * onNotifyData callback. onNotifyData parses packets of a matching type through dataCheck, and
 * onNotifyDataLeaOne parses a second layout of at least 15 bytes. Both unpack bit fields, drop
 * repeated packets using the shared mOldNumberId, build a display string with realWeight and call
 * getWeightData on the caller's thread. The callback must be set with setOnNotifyData first, or
 * parsed readings go nowhere. clear drops the callback and the singleton, so the next getInstance
 * builds a fresh object.
 */
package zalvotia.net.modulebroadcastscale.BroadcastScale;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.bluetoothlib.utils.BleStrUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class BroadcastScaleDeviceData {
    private String TAG = BroadcastScaleDeviceData.class.getName();
    /**
     * Created lazily under the class lock in getInstance and reset to null by clear.
     */
    private static BroadcastScaleDeviceData sBroadcastScaleDeviceData = null;
    /**
     * onNotifyData parses a packet only when its type argument equals this value.
     */
    private int mType = 65537;
    /**
     * Bound to the main looper, so runnables posted by runOnMainThread run on the main thread.
     */
    private Handler threadHandler = new Handler(Looper.getMainLooper());//主线程Handle
    /**
     * Shared by both parsers: it holds bs[1] in onNotifyDataLeaOne and bs[0] in dataCheck, and -1
     * lets the first packet through.
     */
    private int mOldNumberId = -1;//包id相同时不返回，用于过滤相同的广播包
    /**
     * Previous bs[1] seen by dataCheck, which drops a packet only when this and mOldNumberId both
     * match.
     */
    private int mOldStatus = -1;

    private BroadcastScaleDeviceData() {
        init();
    }

    /**
     * 单例模式
     *
     * @return
     */
    public static BroadcastScaleDeviceData getInstance() {
        // The null check and the creation both run inside the lock, so concurrent callers get the
        // same instance.
        synchronized (BroadcastScaleDeviceData.class) {
            if (sBroadcastScaleDeviceData == null) {
                sBroadcastScaleDeviceData = new BroadcastScaleDeviceData();
            }
        }
        return sBroadcastScaleDeviceData;
    }

    /**
     * 清除
     */
    public void clear() {
        if (sBroadcastScaleDeviceData != null) {
            // A caller that still holds this object keeps a working parser but gets no callbacks.
            mOnNotifyData = null;
            sBroadcastScaleDeviceData = null;

        }
    }

    public void onNotifyData(byte[] bs, int type) {
        if (mType == type) {
            if (bs == null) {
                BleLog.i(TAG, "接收到的数据:null");
                return;
            }
            // The hex string is only logged, and dataCheck parses the raw bytes.
            String data = BleStrUtils.byte2HexStr(bs);
            BleLog.i(TAG, "接收到的数据:" + data);
            dataCheck(bs);
        }
    }

    /**
     * 对Lea.one秤数据进行处理
     *
     * @param bs
     */
    public void onNotifyDataLeaOne(byte[] bs) {
        // Shorter packets are ignored without any callback.
        if (bs.length >= 15) {
            BleStrUtils.byte2HexStr(bs);
            int numId = (bs[1] & 255);
            // Id 0 is never filtered, and a nonzero id equal to the last one is skipped; ids
            // 5,5,0,0,6 deliver 5,0,0,6.
            if (numId != 0) {//数据0时可以连续返回，其他数据过滤相同的
                if (mOldNumberId == numId) {
                    return;
                }
                mOldNumberId = numId;
            }
            // Big-endian 16-bit raw weight from bs[2] and bs[3].
            int weightInt = ((bs[2] & 0xff) << 8) | (bs[3] & 0xff);
            // Bits 1 and 2 of bs[8] give the decimal count: 2 means none, 4 means two, 0 means
            // one, and 6 matches no case and keeps the default of one.
            int weightPointPosition = (bs[8] & (1 << 1 | 1 << 2));
            int weightUnit = 0;
            int weightPoint = 1;
            switch (weightPointPosition) {
                case 2:
                    weightPoint = 0;//没有小数
                    break;
                case 4:
                    weightPoint = 2;// 两个小数
                    break;
                case 0:
                    weightPoint = 1;//一个小数
                    break;

            }
            // Bits 3 and 4 of bs[8], shifted down to 0..3, select the unit code passed on.
            int unitAll = (bs[8] & (1 << 3 | 1 << 4)) >> 3;
            switch (unitAll) {
                case 0:
                    weightUnit = 0;//kg
                    break;
                case 1:
                    weightUnit = 1;//lb
                    break;
                case 2:
                    weightUnit = 6;//g
                    break;
                case 3:
                    weightUnit = 4;//st
                    //换算st始终保留一位小数，所以不使用点的位置了
                    weightPoint = 1;
                    // For st, bs[2] is multiplied by 140 and bs[3] added: bs[2]=10 and bs[3]=5
                    // give 1405, which realWeight scales to 140.5 before calling UnitUtil.stLb.
                    weightInt = ((bs[2] & 0xff) * 140) + (bs[3] & 0xff);
                    break;
            }

            //阻抗
            int impendence = ((bs[4] & 0xff) << 8) | (bs[5] & 0xff);
            //负值标志
            int negativeIdentification = (bs[8] & 1 << 0);
            // Bit 0 of bs[8] set turns the flag into 255, which is passed as both status and
            // weightIdentification.
            if (negativeIdentification == 1) {
                negativeIdentification = 255;
            }
            if (this.mOnNotifyData != null) {
                // The impedance read from bs[4..5] goes into the tasteData slot after integer
                // division by 10 (5123 becomes 512). Battery is fixed at 1, stable at 0, both
                // impedance arguments at 0, and leaOne at true.
                this.mOnNotifyData.getWeightData(negativeIdentification, 0, weightUnit, UnitUtil.weightUnitToString(weightUnit), weightPoint, negativeIdentification, 0, weightInt, realWeight(weightInt, weightPoint, weightUnit),
                        impendence / 10, 1, 0, 0, true);
            }
        }
    }

    public void testStatus() {
        if (this.mOnNotifyData != null) {
            // Only forwards to the callback, if one is set.
            this.mOnNotifyData.testStatus();
        }
    }

    /**
     * 解析数据 Lea 一代
     *
     * @param bs
     */
    private void dataCheck(byte[] bs) {
        if (bs == null) {
            return;
        }
        if (bs.length >= 10) {
            int status = bs[0] & 255;
            int statusFat = bs[1] & 255;
            //对记录相同的包进行过滤
            if (mOldNumberId == status && mOldStatus == statusFat) {
                return;
            }
            // Both bytes are stored only after the packet passes, so the next packet with the same
            // pair is dropped.
            mOldNumberId = status;
            mOldStatus = statusFat;
            // Unit flag, unit code, decimal count and sign flag are packed into bs[2] and read
            // with BleStrUtils.getBits.
            int duck_weight_unit = BleStrUtils.getBits(bs[2], 6, 1);
            int unit = BleStrUtils.getBits(bs[2], 3, 3);
            int duck_weight_point = BleStrUtils.getBits(bs[2], 1, 2);
            int duck_weight_identification = BleStrUtils.getBits(bs[2], 0, 1);
            int duck_weight_stable = BleStrUtils.getBits(bs[3], 7, 1);
            // 15-bit weight whose top bit in bs[3] is the stable flag: bs[3]=0x81 and bs[4]=0x2C
            // give 300.
            int weight = ((bs[3] & 0x7f) << 8) | (bs[4] & 0xff);
            // Big-endian 16-bit value from bs[5] and bs[6]; the + acts like | because the two
            // bytes do not overlap.
            int taste = ((bs[5] & 0xff) << 8) + (bs[6] & 0xff);
            int battery = bs[7] & 255;
            int impedanceMark = BleStrUtils.getBits(bs[8], 7, 1);
            // Low 15 bits of bs[8] and bs[9], with the top bit of bs[8] read above as the mark.
            int impedance = ((bs[8] & 0x7f) << 8) + (bs[9] & 0xff);
            // Mark 1 with 4095 or the 15-bit maximum 32767 is treated as no valid impedance, and
            // both values are reported as -1.
            if (impedanceMark == 1 && (impedance == 4095 || impedance == 0x7fff)) {
                impedanceMark = -1;
                impedance = -1;
            }
            if (this.mOnNotifyData != null) {
                this.mOnNotifyData.getWeightData(statusFat, duck_weight_unit, unit, UnitUtil.weightUnitToString(unit), duck_weight_point, duck_weight_identification, duck_weight_stable, weight, realWeight(weight, duck_weight_point, unit), taste,
                        battery, impedanceMark, impedance, false);
            }
        }

    }

    /**
     * 将int的数据换算成带小数的重量字符串
     *
     * @param data       数据
     * @param weightUnit 小数点位置
     * @param unit       单位
     * @return
     */

    private String realWeight(int data, int weightUnit, int unit) {
        // The digit count of the raw value decides how many integer zeros the pattern forces.
        String s = data + "";
        float d = data;
        String pattern;
        switch (weightUnit) {
            case 1:
                d /= 10;
                // 300 with one decimal gives the pattern "00.0" and "30.0", and 5 gives "0.0" and
                // "0.5", which keeps the leading zero.
                pattern = getInter(s.length() - 1) + ".0";
                break;
            case 2:
                d /= 100;
                // 5 with two decimals gives getInter(-1) = "0", the pattern "0.00" and "0.05".
                pattern = getInter(s.length() - 2) + ".00";
                break;
            case 3:
                d /= 1000;
                pattern = getInter(s.length() - 3) + ".000";
                break;
            default:
                // With no decimals d stays unscaled, so 72 prints as "72".
                pattern = "###.#";
                break;
        }
        if (unit == 4) {
            // Stone values skip the pattern, and the already scaled d is formatted by
            // UnitUtil.stLb.
            return UnitUtil.stLb(d);
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        df.applyPattern(pattern);
        return df.format(d);
    }

    private String getInter(int integer) {
        Log.e("devlog", "integer" + integer);
        // Sets the minimum integer digits, and counts of 1 or less, including the negatives from
        // short values, yield "0" so a zero stays before the dot.
        switch (integer) {
            case -3:
            case -2:
            case -1:
            case 0:
            case 1:
                return "0";
            case 2:
                return "00";
            case 4:
                return "0000";
            default:
                return "000";
        }
    }

    private onNotifyData mOnNotifyData;

    /**
     * Only one callback is held, and a new call replaces the previous one.
     */
    public void setOnNotifyData(onNotifyData onNotifyData) {
        this.mOnNotifyData = onNotifyData;
    }

    private void init() {

    }

    /**
     * 接收到广播数据的回调
     */
    public interface onNotifyData {

        /**
         * 广播秤返回的数据
         *
         * @param status               状态
         * @param unitFlag             单位标志位
         * @param unit                 单位
         * @param unitStr              单位字符串
         * @param weightPoint          小数点位置
         * @param weightIdentification 正负标识
         * @param weightStable         稳定标志
         * @param weightData           原始重量值
         * @param realWeight           换算后的重量字符串
         * @param tasteData            第二数值
         * @param battery              电量
         * @param impedanceMark        阻抗标识，无效时为-1
         * @param impedance            阻抗值，无效时为-1
         * @param leaOne               true为Lea One秤的数据
         */
        default void getWeightData(int status, int unitFlag, int unit, String unitStr, int weightPoint, int weightIdentification, int weightStable, int weightData, String realWeight, int tasteData, int battery, int impedanceMark, int impedance, boolean leaOne) {


        }

        /**
         * 返回数据
         *
         * @param data
         * @param type
         */
        default void onData(byte[] data, int type) {

        }


        /**
         * 返回测试状态
         */
        default void testStatus() {
        }
    }

    private void runOnMainThread(Runnable runnable) {
        // Runs inline when already on the main thread and otherwise posts to threadHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }
}
