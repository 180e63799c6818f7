package com.solretro.moduleweightheightscale.Ble;

import com.normevik.bluetoothlib.device.SendMcuBean;

/**
 * Commands the app sends to the height and body-fat scale's MCU (A7 frames, type = the scale's cid).
 * Payloads, command byte first (see HeightBodyFatBleData for what the scale sends back):
 * <ul>
 * <li>01 get the device status [01].</li>
 * <li>10 the user being measured [10, sex, age, height in cm (2 bytes)].</li>
 * <li>11 work mode [11, mode] (1 body fat, 2 baby, 4 height only...).</li>
 * <li>12 units [12, height unit, weight unit].</li>
 * <li>13 voice [13, status] (1 on, 2 off).</li>
 * </ul>
 */
public class HeightBodyFatBleUtils {
    /** Device type of the MCU frames; set from the bound device when the link comes up. */
    static int type = 0x26;

    public static final int GET_DEVICE_STATUS = 0x01;
    public static final int SET_USER = 0x10;
    public static final int SET_WORK_MODE = 0x11;
    public static final int SET_UNIT = 0x12;
    public static final int SET_VOICE = 0x13;

    private static SendMcuBean mcu(int... payload) {
        byte[] p = new byte[payload.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = (byte) payload[i];
        }
        SendMcuBean bean = new SendMcuBean();
        bean.setHex(type, p);
        return bean;
    }

    public static SendMcuBean getDeviceStatus() {
        return mcu(GET_DEVICE_STATUS);
    }

    public static SendMcuBean setUser(int sex, int age, int heightCm) {
        return mcu(SET_USER, sex, age, heightCm >> 8, heightCm);
    }

    public static SendMcuBean setWorkMode(int mode) {
        return mcu(SET_WORK_MODE, mode);
    }

    public static SendMcuBean setUnit(int heightUnit, int weightUnit) {
        return mcu(SET_UNIT, heightUnit, weightUnit);
    }

    public static SendMcuBean setVoiceStatus(int status) {
        return mcu(SET_VOICE, status);
    }
}
