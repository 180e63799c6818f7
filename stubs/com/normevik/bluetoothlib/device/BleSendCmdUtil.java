package com.normevik.bluetoothlib.device;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: payloads
 * of the BLE-module (A6) commands that every AILink device answers.
 */
public class BleSendCmdUtil {
    /** A6 command: battery; the reply is 28, battery, status. */
    public static final int CMD_BATTERY = 0x28;
    /** A6 command: firmware version; the reply is 0E, version in ASCII. */
    public static final int CMD_VERSION = 0x0E;
    /** A6 command: supported units; the reply is 1C, then per kind: kind, count, units... */
    public static final int CMD_UNITS = 0x1C;
    /** A6 notice of a Wi-Fi+BLE device: 26, type, status, action. */
    public static final int CMD_CONNECT_STATUS = 0x26;

    private static final BleSendCmdUtil INSTANCE = new BleSendCmdUtil();

    public static BleSendCmdUtil getInstance() {
        return INSTANCE;
    }

    public byte[] getMcuBatteryStatus() {
        return new byte[]{CMD_BATTERY};
    }
}
