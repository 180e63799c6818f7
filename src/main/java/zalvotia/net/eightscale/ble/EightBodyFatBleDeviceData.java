/*
 * Decodes notification frames from an eight-electrode body-fat scale and builds the command frames
 * sent back to it. onNotifyData routes each frame by channel type to isMcu or isApp, which read a
 * message id from byte 0 and a sub-code from byte 1, unpack big-endian fields with the private get
 * helpers, and forward the results to the registered EightBodyFatCallback. Unit-change
 * acknowledgements also go to a separate EightBodyFatSetUnitCallback. One static instance is built
 * by init and returned by getInstance, so init must run first. Every callback call is
 * null-guarded, so events that arrive before a listener is set are dropped.
 */
package zalvotia.net.eightscale.ble;

import zalvotia.net.eightscale.Utils.UnitUtil;

import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.List;

/**
 * 功能描述：8电子称体脂的蓝牙设备
 */
public class EightBodyFatBleDeviceData extends BaseBleDeviceData {


    /**
     * Receives every decoded event. It is read each time a frame arrives, so setting it later only
     * affects frames that come after.
     */
    private EightBodyFatCallback mEightBodyFatCallback;
    /**
     * Notified only for 0x82 acknowledgements with sub-code 0x03, which is the weight-unit result.
     */
    private EightBodyFatSetUnitCallback mEightBodyFataSetUnitCallback;
    /**
     * Null until the first init call. Each init replaces it, and callbacks set on the previous
     * instance are not carried over.
     */
    private static EightBodyFatBleDeviceData eightBodyFatBleDeviceData;

    private EightBodyFatBleDeviceData(BleDevice bleDevice) {
        super(bleDevice);

        // The anonymous listener reads mEightBodyFatCallback when each report arrives, so a
        // callback registered after construction still gets version and supported-unit reports.
        bleDevice.setOnBleVersionListener(new OnBleVersionListener() {
            @Override
            public void onBmVersion(String noticeData) {
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onVersion(noticeData);
                }
            }

            @Override
            public void onSupportUnit(List<SupportUnitBean> supportUnit) {
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onSupportUnit(supportUnit);
                }
            }
        });
    }

    /**
     * Returns null if init has not run yet.
     */
    public static EightBodyFatBleDeviceData getInstance() {
        return eightBodyFatBleDeviceData;

    }


    /**
     * The connection-status and Wi-Fi listeners are accepted but never stored, so this behaves
     * exactly like the one-argument init.
     */
    public static void init(BleDevice bleDevice, OnBleConnectStatus mOnBleConnectStatus, OnWifiInfoListener mOnWifiInfoListener) {
        eightBodyFatBleDeviceData = new EightBodyFatBleDeviceData(bleDevice);
    }

    public static void init(BleDevice bleDevice) {
        eightBodyFatBleDeviceData = new EightBodyFatBleDeviceData(bleDevice);
    }

    public void setEightBodyFatCallback(EightBodyFatCallback eightBodyFatCallback) {
        mEightBodyFatCallback = eightBodyFatCallback;
    }


    /**
     * Type 50 goes to isMcu and type 19 to isApp. Frames of any other type are silently ignored.
     */
    @Override
    public void onNotifyData(byte[] value, int type) {
        switch (type) {
            case 50:
                isMcu(value);
                break;
            case 19:
                isApp(value);
                break;
        }
    }


    /**
     * Frames need at least two bytes, or reading value[1] throws. Cases that read further bytes
     * assume the frame is long enough for them.
     */
    public void isMcu(byte[] value) {
        int MsgID = value[0] & 0xff;
        int Data0 = value[1] & 0xff;

        switch (MsgID) {
            case 0x01:
                if (mEightBodyFatCallback != null) {
                    // onWeight is fired before onState. A frame shorter than 6 bytes reports
                    // weight, unit and decimal as -1.
                    mEightBodyFatCallback.onWeight(Data0, getWeight(value), getUnit(value), getDecimal(value));
                    mEightBodyFatCallback.onState(MsgID, Data0, -1);
                }
                break;
            case 0x02:
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(MsgID, Data0, value[2] & 0xff);
                    // On this channel impedance comes with sub-code 0x05; isApp uses 0x03. Byte 2
                    // is passed as the count and byte 7 as the frequency, so the frame needs at
                    // least 8 bytes.
                    if (Data0 == 0x05) {
                        mEightBodyFatCallback.onimpedance(getAdc(value), value[2] & 0xff, (0xff & value[7]));
                    }
                }
                break;
            case 0x03:
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(MsgID, Data0, -1);
                }
                // onState fires for every sub-code. The heart rate from byte 2 is added only for
                // sub-code 0x02.
                if (0x02 == Data0) {
                    if (mEightBodyFatCallback != null) {
                        mEightBodyFatCallback.onHeartRate(value[2] & 0xff);
                    }
                }
                break;
            case 0x04:
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(MsgID, -1, -1);
                }
                if (mEightBodyFatCallback != null) {
                    // Byte 1 is passed as the channel. The temperature itself comes from bytes 2
                    // and 3, scaled by the decimal nibble in byte 4.
                    mEightBodyFatCallback.onTEMP(value[1] & 0xff, gettemp(value), gettemoUnit(value), gettempDecimal(value));
                }

                break;
            // Body composition arrives over four frames with sub-codes 0x01 to 0x04. Each packs
            // 16-bit big-endian pairs at bytes 2 to 11, so it needs 12 bytes. Most values are
            // divided by 10: bytes 0x01 0xF4 give 500, which becomes 50.0. Any other sub-code is
            // ignored.
            case 0x09:
                if (Data0 == 0x01) {
                    float waterrate = (((value[2] & 0xff) << 8) + (value[3] & 0xff)) / 10.0F; //水分率%
                    float proteinrate = (((value[4] & 0xff) << 8) + (value[5] & 0xff)) / 10.0F; //蛋白率 %
                    float mineralsrate = (((value[6] & 0xff) << 8) + (value[7] & 0xff)) / 10.0F; //矿物质率 %
                    float mineralsratio = (((value[8] & 0xff) << 8) + (value[9] & 0xff)) / 10.0F; //矿物质量
                    float visceralfat = (((value[10] & 0xff) << 8) + (value[11] & 0xff)) / 10.0F; //内脏脂肪等级
                    if (mEightBodyFatCallback != null) {
                        mEightBodyFatCallback.onBodyFat1(waterrate, proteinrate, mineralsrate, mineralsratio, visceralfat);
                    }
                } else if (Data0 == 0x02) {
                    float bodyfatrate = (((value[2] & 0xff) << 8) + (value[3] & 0xff)) / 10.0F;//脂肪率 %
                    float muscleperc = (((value[4] & 0xff) << 8) + (value[5] & 0xff)) / 10.0F;//肌率 %
                    float musclewigth = (((value[6] & 0xff) << 8) + (value[7] & 0xff)) / 10.0F;//肌肉量
                    float bone = (((value[8] & 0xff) << 8) + (value[9] & 0xff)) / 10.0F;//骨量 %
                    float boneweight = (((value[10] & 0xff) << 8) + (value[11] & 0xff)) / 10.0F;//骨量
                    if (mEightBodyFatCallback != null) {
                        mEightBodyFatCallback.onBodyFat2(bodyfatrate, muscleperc, musclewigth, bone, boneweight);
                    }
                } else if (Data0 == 0x03) {
                    float caloric = (((value[2] & 0xff) << 8) + (value[3] & 0xff)) / 10.0F; //基础代谢率（千焦/天）
                    float bodysserite = (((value[4] & 0xff) << 8) + (value[5] & 0xff)) / 10.0F; //骨骼肌率 %
                    float skeletonmusweight = (((value[6] & 0xff) << 8) + (value[7] & 0xff)) / 10.0F; //骨骼肌量 kg
                    float protein = (((value[8] & 0xff) << 8) + (value[9] & 0xff)) / 10.0F;//蛋白量
                    float fitindex = (((value[10] & 0xff) << 8) + (value[11] & 0xff)) / 10.0F;//健身指数
                    if (mEightBodyFatCallback != null) {
                        mEightBodyFatCallback.onBodyFat3(caloric, bodysserite, skeletonmusweight, protein, fitindex);
                    }
                } else if (Data0 == 0x04) {
                    // Unlike the other frames, bytes 2-3 and 6-7 stay unscaled integers, and bytes
                    // 10 and 11 are read as single bytes.
                    int mineralsratio = ((value[2] & 0xff) << 8) + (value[3] & 0xff);//矿物质量
                    float bodysserite = (((value[4] & 0xff) << 8) + (value[5] & 0xff)) / 10.0F;//肌肉控制 kg
                    int bodysstype = ((value[6] & 0xff) << 8) + (value[7] & 0xff);//体型
                    float bodysairate = (((value[8] & 0xff) << 8) + (value[9] & 0xff)) / 10.0F;//身体年龄
                    int bmilevel = (value[10] & 0xff);//bmi等级
                    int Wearableequipment = (value[11] & 0xff);//穿戴设备
                    if (mEightBodyFatCallback != null) {
                        // Values are passed by position. The callback's parameter names do not
                        // describe these locals, so implementers should go by argument order.
                        mEightBodyFatCallback.onBodyFat4(mineralsratio, bodysserite, bodysstype, bodysairate, bmilevel, Wearableequipment);

                    }

                }
                break;
            case 0x0F:
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(MsgID, -1, -1);
                }
                break;
            // A 0xff frame reports step 0 rather than -1.
            case 0xff:
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(MsgID, Data0, 0);
                }
                break;
            // Only the MCU channel handles 0x08. setUserInfo builds a frame starting with the same
            // id 0x08 on this same type 50.
            case 0x08:
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.requestUserInfo();
                }
                break;
            case 0x82:

                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(MsgID, Data0, value[2] & 0xff);
                }

                // Sub-code 0x03 matches the 0x03 that setWeightUnit sends in its 0x81 frame. Byte
                // 2 equal to 0 means success and 1 means failure; any other value gives no unit
                // callback.
                if (Data0 == 0x03) {
                    if (mEightBodyFataSetUnitCallback != null) {
                        if ((value[2] & 0xff) == 0) {
                            mEightBodyFataSetUnitCallback.onSuccess();
                        } else if ((value[2] & 0xff) == 1) {
                            mEightBodyFataSetUnitCallback.onFail();
                        }
                    }

                }
                break;
        }
    }

    /**
     * Mirrors isMcu for the type 19 channel. It has no 0x09 body-composition case and no 0x08
     * user-info request.
     */
    public void isApp(byte[] value) {
        int MsgID = value[0] & 0xff;
        int Data0 = value[1] & 0xff;

        switch (MsgID) {
            case 0x01:
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onWeight(Data0, getWeight(value), getUnit(value), getDecimal(value));
                    mEightBodyFatCallback.onState(MsgID, Data0, -1);
                }
                break;
            case 0x02:
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(MsgID, Data0, value[2] & 0xff);
                    if (Data0 == 0x03) {
                        // Here impedance is tied to sub-code 0x03, not 0x05 as on the MCU channel.
                        mEightBodyFatCallback.onimpedance(getAdc(value), value[2] & 0xff, value[7] & 0xff);
                    }
                }
                break;
            case 0x03:
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(MsgID, Data0, -1);
                }
                if (0x02 == Data0) {
                    if (mEightBodyFatCallback != null) {
                        mEightBodyFatCallback.onHeartRate(value[2] & 0xff);
                    }
                }
                break;
            case 0x04:
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(MsgID, -1, -1);
                }
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onTEMP(value[1] & 0xff, gettemp(value), gettemoUnit(value), gettempDecimal(value));
                }

                break;
            case 0x0F:
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(MsgID, -1, -1);
                }
                break;
            case 0xff:
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(MsgID, Data0, 0);
                }
                break;
            case 0x82:
                if (mEightBodyFatCallback != null) {
                    mEightBodyFatCallback.onState(MsgID, Data0, value[2] & 0xff);
                }
                if (Data0 == 0x03) {
                    if (mEightBodyFataSetUnitCallback != null) {
                        if ((value[2] & 0xff) == 0) {
                            mEightBodyFataSetUnitCallback.onSuccess();
                        } else if ((value[2] & 0xff) == 1) {
                            mEightBodyFataSetUnitCallback.onFail();
                        }
                    }
                }
                break;
        }
    }

    /**
     * @param value
     * @return 体重
     */
    private float getWeight(byte[] value) {
        // Builds a 24-bit number from bytes 2 to 4 and divides by 10 to the power of the high
        // nibble of byte 5. For example, 00 01 F4 with byte 5 = 0x21 gives 500 divided by 100,
        // which is 5.0, with unit 1. A nibble outside 1 to 3 returns the raw number. Frames under
        // 6 bytes give -1.
        if (value.length >= 6) {
            float num = 0;
            num = ((value[2] & 0xff) << 16) + ((value[3] & 0xff) << 8) + (value[4] & 0xff);
            int decimal = (value[5] & 0xf0) >> 4;

            if (decimal == 1) {
                return num / 10;
            } else if (decimal == 2) {
                return num / 100;
            } else if (decimal == 3) {
                return num / 1000;
            } else {
                return num;
            }
        }
        return -1;
    }


    /**
     * Same nibble that getWeight uses for scaling, so the callback can format the weight. It is -1
     * for short frames.
     */
    private int getDecimal(byte[] value) {
        if (value.length >= 6) {
            return (value[5] & 0xf0) >> 4;
        } else {
            return -1;
        }
    }

    /**
     * The low nibble of byte 5 is the weight unit code, in the range 0 to 15.
     */
    private int getUnit(byte[] value) {
        if (value.length >= 6) {
            return (value[5] & 0xf);
        }
        return -1;
    }

    /**
     * Combines bytes 3 to 6 into a big-endian int. If byte 3 is 0x80 or higher, the sum overflows
     * to a negative value. Frames under 9 bytes return 0.
     */
    private int getAdc(byte[] value) {

        if (value.length >= 9) {
            return ((value[3] & 0xff) << 24) + ((value[4] & 0xff) << 16) + ((value[5] & 0xff) << 8) + (value[6] & 0xff);
        }

        return 0;
    }

    /**
     * @param value
     * @return 温度
     */
    private float gettemp(byte[] value) {
        // Builds a 16-bit value from bytes 2 and 3, scaled by the high nibble of byte 4. For
        // example, 0x01 0x6D is 365, and with nibble 1 it becomes 36.5. A nibble outside 1 to 3
        // gives the raw value, and frames under 5 bytes give -1.
        if (value.length >= 5) {
            int num = ((value[2] & 0xff) << 8) + (value[3] & 0xff);
            float decimal = (value[4] & 0xf0) >> 4;
            if (decimal == 1) {
                return num / (float) 10;
            } else if (decimal == 2) {
                return num / (float) 100;
            } else if (decimal == 3) {
                return num / (float) 1000;
            } else {
                return (float) num;
            }
        }
        return -1;
    }


    private int gettempDecimal(byte[] value) {
        if (value.length >= 5) {
            return (value[4] & 0xf0) >> 4;
        } else {
            return -1;
        }
    }

    /**
     * The low nibble of byte 4 holds the temperature unit code.
     */
    private int gettemoUnit(byte[] value) {
        if (value.length >= 5) {
            return (value[4] & 0xf);
        }
        return -1;
    }

    public interface EightBodyFatCallback {
        /**
         * MsgID is the frame's byte 0. data and step are -1 when the message carries no such
         * field.
         */
        void onState(int MsgID, int data, int step);

        //status  0正在测量  1测量完毕
        void onWeight(int status, float weight, int unit, int decimal);

        void onHeartRate(int data);

        void onTEMP(int channel, float temp, int unit, int decimal);

        /**
         * adc comes from bytes 3 to 6, firliecount from byte 2 and frequency from byte 7 of the
         * impedance frame.
         */
        void onimpedance(int adc, int firliecount, int frequency);

        void requestUserInfo();

        void onVersion(String ver);

        void onSupportUnit(List<SupportUnitBean> supportUnit);

        void onBodyFat1(float waterrate, float waterweight, float proteinrate, float proteinratio, float visceralfat);

        void onBodyFat2(float bodyfatrate, float vertebralfat, float musclewigth, float bone, float boneweight);

        void onBodyFat3(float bodyfatrate, float vertebralfat, float musclewigth, float bone, float boneweight);

        void onBodyFat4(int mineralsratio, float mineralsrate, int kcal, float bodysairate, int bmilevel, int Wearableequipment);
    }

    /**
     * Sends 0x81, 0x03, unit, 0 on type 19, and unit is truncated to its low 8 bits. The result
     * comes back as a 0x82 frame with sub-code 0x03, which is routed to
     * mEightBodyFataSetUnitCallback.
     */
    public void setWeightUnit(int unit) {
        SendMcuBean sendMcuBean = new SendMcuBean();
        sendMcuBean.setHex(19, new byte[]{(byte) 0x81, 0x03, (byte) unit, 0});
        sendData(sendMcuBean);
    }

    /**
     * Uses sub-code 0x02. The 0x82 reply with sub-code 0x02 reaches only onState, not the set-unit
     * callback.
     */
    public void setTempUnit(int unit) {
        SendMcuBean sendMcuBean = new SendMcuBean();
        sendMcuBean.setHex(19, new byte[]{(byte) 0x81, 0x02, (byte) unit, 0});
        sendData(sendMcuBean);
    }

    /**
     * Sends an empty payload on type 19.
     */
    public void testFinish() {
        SendMcuBean sendMcuBean = new SendMcuBean();
        sendMcuBean.setHex(19, new byte[]{});
        sendData(sendMcuBean);
    }

    /**
     * Sends 0x08, 2, 0, then a packed sex-and-age byte, then the height, on type 50.
     */
    public void setUserInfo(User user) {
        SendMcuBean sendMcuBean = new SendMcuBean();
        byte[] Data = new byte[5];
        Data[0] = 0x08;
        Data[1] = (byte) 2;
        Data[2] = 0;
        int sex = user.getSex();

        // Age stays 0 if the birthday cannot be turned into an age, so the frame is still sent.
        int age = 0;
        try {
            age = TimeUtils.getAge(user.getBirthday());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bit 7 holds the low bit of sex and bits 0 to 6 hold the age. For sex 1 and age 30 this
        // gives 128 + 30 = 158 (0x9E). Ages above 127 wrap.
        Data[3] = (byte) (((sex & 1) << 7) + (age & 127));
        // The height is converted by UnitUtil and then truncated to one byte, so values above 255
        // wrap.
        Data[4] = (byte) (UnitUtil.SynHeightUnit(user.getHeightUnit(), "", user.getHeight()) & 0xff);
        sendMcuBean.setHex(50, Data);
        sendData(sendMcuBean);
    }

    /**
     * Sends an empty payload on type 19.
     */
    public void setCalibration() {
        SendMcuBean sendMcuBean = new SendMcuBean();
        sendMcuBean.setHex(19, new byte[]{});
        sendData(sendMcuBean);
    }

    /**
     * Sends an empty BLE-level frame. Supported-unit reports from the device reach onSupportUnit
     * through the listener installed in the constructor.
     */
    public void getUnitList() {
        SendBleBean sendBleBean = new SendBleBean(new byte[]{});
        sendData(sendBleBean);
    }

    public void setmEightBodyFataSetUnitCallback(EightBodyFatSetUnitCallback mEightBodyFataSetUnitCallback) {
        this.mEightBodyFataSetUnitCallback = mEightBodyFataSetUnitCallback;
    }

    /**
     * onSuccess fires when byte 2 of the acknowledgement is 0, and onFail when it is 1.
     */
    public interface EightBodyFatSetUnitCallback {
        void onSuccess();

        void onFail();
    }
}
