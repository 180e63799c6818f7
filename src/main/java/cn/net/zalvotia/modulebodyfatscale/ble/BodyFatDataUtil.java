package cn.net.zalvotia.modulebodyfatscale.ble;

import android.text.TextUtils;

import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;

import java.util.Calendar;

/**
 * Frames of the BLE (cid 0x0E) and Wi-Fi+BLE (cid 0x11) body-fat scales: reads what the scale's
 * MCU sends (A7 payloads, first byte the command) and builds the app's commands.
 * <p>
 * Scale to app (A7): 01 live weight and 02 stable weight [cmd, state, weight (3 bytes),
 * decimals &lt;&lt; 4 | unit]; 05/07 impedance [cmd, adc (2 bytes), algorithm]; 09 body composition
 * [09, bfr (2), sfr (2), uvi, rom (2), bmr (2), body age, bone mass (2), water (2), protein (2)],
 * tenths except uvi, bmr and body age; 0C heart rate [0C, bpm]; 0A done; 82 unit answer
 * [82, 0 set / 1 failed]. History (A6 2B): 06 the scale's users' records, 07 the app's, in frames
 * [2B, 06|07, frame, ...] (see getMcuHistoryRecord).
 * <p>
 * App to scale: A7 81 unit, 83 user, 85 test mode, 87 time, 89 reset; A6 2B 03 current user's
 * weight, 2B 04 user list entry, 2B 05 list done, 2B 06 history request; Wi-Fi module A6 80 scan,
 * 84 network (bssid), 86 password, 88 connect, 26 status, 93 device id, 94 network name, 8C server
 * name, 8D server ip, 8E port.
 */
public class BodyFatDataUtil {
    private static final BodyFatDataUtil INSTANCE = new BodyFatDataUtil();
    /** Firmware older than 2021-10-12: the user list carries the weight without decimals. */
    private boolean lowVersion;

    private BodyFatDataUtil() {
    }

    public static BodyFatDataUtil getInstance() {
        return INSTANCE;
    }

    public void setLowVersion(boolean lowVersion) {
        this.lowVersion = lowVersion;
    }

    // ---- scale to app ----

    private static int raw(byte[] data) {
        return ((data[2] & 0xff) << 16) | ((data[3] & 0xff) << 8) | (data[4] & 0xff);
    }

    /** The weight of a 01/02 frame in its own unit (st:lb frames give pounds). */
    public float getWeight(byte[] data) {
        return (float) (raw(data) / Math.pow(10, getWeightPoint(data)));
    }

    public int getWeightPoint(byte[] data) {
        return (data[5] >> 4) & 0x0f;
    }

    /** Unit code: 0 kg, 1 jin, 4 st:lb, 6 lb. */
    public int getWeightTypint(byte[] data) {
        return data[5] & 0x0f;
    }

    public String getWeightType(byte[] data) {
        return UnitUtil.weightUnitToString(getWeightTypint(data));
    }

    public int getImpedance(byte[] data) {
        return ((data[1] & 0xff) << 8) | (data[2] & 0xff);
    }

    public int getArithmetic(byte[] data) {
        return data[3] & 0xff;
    }

    public Integer getHeart(byte[] data) {
        return data[1] & 0xff;
    }

    /** Answer to a unit command: 0 set, 1 failed. */
    public int SetUnitcallback(byte[] data) {
        return data.length > 1 ? data[1] & 0xff : 1;
    }

    private static int u16(byte[] d, int i) {
        return ((d[i] & 0xff) << 8) | (d[i + 1] & 0xff);
    }

    /** Fills the record with the body composition the scale worked out itself (09 frame). */
    public BodyFatRecord getBodyFat(byte[] data, BodyFatRecord record) {
        if (data.length < 17) {
            return record;
        }
        int unit = record.getWeightUnit();
        record.setBfr(u16(data, 1) / 10f);
        record.setSfr(u16(data, 3) / 10f);
        record.setUvi((float) (data[5] & 0xff));
        record.setRom(u16(data, 6) / 10f);
        record.setBmr((float) u16(data, 8));
        record.setBodyAge((float) (data[10] & 0xff));
        record.setBm(UnitUtil.KgtoOther(u16(data, 11) / 10f, unit));
        record.setVwc(u16(data, 13) / 10f);
        record.setPp(u16(data, 15) / 10f);
        return record;
    }

    /**
     * The scale's users' records, in three frames: 1 [2B, 06, 1, time (4 bytes, seconds), weight
     * (3), decimals &lt;&lt; 4 | unit], 2 [2B, 06, 2, adc (2), algorithm, heart rate], 3 [2B, 06, 3,
     * sex, age, height cm, then the body composition as in the 09 frame: bfr (2), sfr (2), uvi,
     * rom (2), bmr (2), body age, bone mass (2), water (2), protein (2)].
     */
    public McuHistoryRecordBean getMcuHistoryRecord(byte[] data, McuHistoryRecordBean bean) {
        readHistory(data, bean);
        return bean;
    }

    /** The app's users' records: frames 1 and 2 as above, frame 2 followed by sex, age, height. */
    public AppHistoryRecordBean getAppHistoryRecoed(byte[] data, AppHistoryRecordBean bean) {
        readHistory(data, bean);
        return bean;
    }

    private void readHistory(byte[] d, AppHistoryRecordBean bean) {
        int frame = d[2];
        if (frame == 1 && d.length >= 11) {
            bean.setTime((((d[3] & 0xffL) << 24) | ((d[4] & 0xff) << 16) | ((d[5] & 0xff) << 8) | (d[6] & 0xff)) * 1000L);
            bean.setWeight(((d[7] & 0xff) << 16) | ((d[8] & 0xff) << 8) | (d[9] & 0xff));
            bean.setWeightPoint((d[10] >> 4) & 0x0f);
            bean.setWeightUnit(d[10] & 0x0f);
        } else if (frame == 2 && d.length >= 7) {
            bean.setAdc(u16(d, 3));
            bean.setArithmetic(d[5] & 0xff);
            bean.setHeartrate(d[6] & 0xff);
            if (!(bean instanceof McuHistoryRecordBean) && d.length >= 10) {
                bean.setSex(d[7] & 0xff);
                bean.setAge(d[8] & 0xff);
                bean.setHeight(d[9] & 0xff);
            }
        } else if (frame == 3 && d.length >= 6 && bean instanceof McuHistoryRecordBean) {
            McuHistoryRecordBean mcu = (McuHistoryRecordBean) bean;
            mcu.setSex(d[3] & 0xff);
            mcu.setAge(d[4] & 0xff);
            mcu.setHeight(d[5] & 0xff);
            if (d.length >= 22) {
                mcu.setBfr(u16(d, 6) / 10f);
                mcu.setSfr(u16(d, 8) / 10f);
                mcu.setUvi(d[10] & 0xff);
                mcu.setRom(u16(d, 11) / 10f);
                mcu.setBmr(u16(d, 13));
                mcu.setBodyAge(d[15] & 0xff);
                mcu.setBm(u16(d, 16) / 10f);
                mcu.setVwc(u16(d, 18) / 10f);
                mcu.setPp(u16(d, 20) / 10f);
            }
        }
    }

    // ---- app to scale ----

    private static SendMcuBean mcu(int type, int... payload) {
        SendMcuBean bean = new SendMcuBean();
        bean.setHex(type, bytes(payload));
        return bean;
    }

    private static SendBleBean ble(int... payload) {
        return new SendBleBean(bytes(payload));
    }

    private static byte[] bytes(int... payload) {
        byte[] b = new byte[payload.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) payload[i];
        }
        return b;
    }

    private static SendBleBean ble(int cmd, int more, byte[] part) {
        byte[] b = new byte[part.length + 2];
        b[0] = (byte) cmd;
        b[1] = (byte) more;
        System.arraycopy(part, 0, b, 2, part.length);
        return new SendBleBean(b);
    }

    /** Unit code 0 kg, 1 jin, 4 st:lb, 6 lb, for the scale of this device type (cid). */
    public SendMcuBean setWeightUnit(int unit, int deviceType) {
        return mcu(deviceType, 0x81, unit);
    }

    /**
     * The family member being weighed: mode (0 normal, 1 athlete, 2 elderly, 3 child), sex, age, height cm
     * (0 while the member's height is not filled: the server gives it as empty text).
     */
    public SendMcuBean setUserInfo(User user, int deviceType) {
        int height = user == null || TextUtils.isEmpty(user.getHeight()) ? 0 : UnitUtil.SynHeightUnit(user.getHeightUnit(), "cm", user.getHeight());
        int sex = user == null || user.getSex() == null ? 0 : user.getSex();
        int mode = user == null || user.getModeType() == null ? 0 : user.getModeType();
        int age = user == null ? 0 : Tools.getAge(user.getBirthday());
        return mcu(deviceType, 0x83, mode, sex, age, height);
    }

    /** Test mode of the Wi-Fi+BLE scale (0 body fat, 1 weight only…). */
    public SendMcuBean sendTestStatus(int mode) {
        return mcu(0x11, 0x85, mode);
    }

    /** The phone's local time. */
    public SendMcuBean synLocalSysTime() {
        return time(0x0E);
    }

    public SendMcuBean synSysTime() {
        return time(0x11);
    }

    private static SendMcuBean time(int type) {
        Calendar c = Calendar.getInstance();
        return mcu(type, 0x87, c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    public SendMcuBean reset() {
        return mcu(0x11, 0x89);
    }

    private static int[] weightBytes(float weightKg, int point) {
        int w = Math.round((float) (weightKg * Math.pow(10, point)));
        return new int[]{w >> 16, w >> 8, w};
    }

    /**
     * One of the account's family members for the scale's user list (slot from 1): sex, age,
     * height, last weight in kg and impedance, so the scale can tell who stands on it.
     */
    public SendBleBean setUserInfoList(User user, int index, float weightKg, int point, float adc) {
        int p = lowVersion ? 0 : point;
        int[] w = weightBytes(weightKg, p);
        int height = UnitUtil.SynHeightUnit(user.getHeightUnit(), "cm", user.getHeight());
        int a = (int) adc;
        return ble(0x2B, 0x04, index, user.getSex() == null ? 0 : user.getSex(), Tools.getAge(user.getBirthday()), height,
                w[0], w[1], w[2], p, a >> 8, a);
    }

    public SendBleBean UpdateUsersComplete() {
        return ble(0x2B, 0x05);
    }

    /** The scale's slot of the family member just weighed, with the new weight. */
    public SendBleBean updataPresentUser(User user, float weightKg, int point, int userBodyId) {
        int[] w = weightBytes(weightKg, point);
        return ble(0x2B, 0x03, userBodyId, w[0], w[1], w[2], point);
    }

    /** Asks for the records the scale kept while the app was away. */
    public SendBleBean RequestSynhistory() {
        return ble(0x2B, 0x06);
    }

    public SendBleBean scanWifi() {
        return ble(0x80);
    }

    /** The chosen network by its bssid (bytes as decimal numbers joined by ':'). */
    public SendBleBean setWifimac(String mac) {
        String[] parts = mac.split(":");
        int[] p = new int[parts.length + 1];
        p[0] = 0x84;
        for (int i = 0; i < parts.length; i++) {
            p[i + 1] = Integer.parseInt(parts[i].trim());
        }
        return ble(p);
    }

    /** Part of the password; more 1 when another part follows. */
    public SendBleBean setWifiPwd(int more, byte[] password) {
        return ble(0x86, more, password);
    }

    public SendBleBean connectWifi() {
        return ble(0x88);
    }

    public SendBleBean queryBleStatus() {
        return ble(0x26);
    }

    public SendBleBean getSN_devicedid() {
        return ble(0x93);
    }

    public SendBleBean getConnectWifiName() {
        return ble(0x94);
    }

    /** Part of the server's name; more 1 when another part follows. */
    public SendBleBean environmentUrl(int more, byte[] part) {
        return ble(0x8C, more, part);
    }

    public SendBleBean environmentIp(int more, byte[] part) {
        return ble(0x8D, more, part);
    }

    public SendBleBean environmentPort(int port) {
        return ble(0x8E, port >> 8, port);
    }
}
