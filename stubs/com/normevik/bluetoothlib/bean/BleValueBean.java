package com.normevik.bluetoothlib.bean;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: one
 * advertisement seen by a scan. The manufacturer data of an AILink device starts with its cid, vid
 * and pid (two bytes each, big-endian); a broadcast module's data then carries a checksum at
 * byte 9 and its (encrypted) payload from byte 10.
 */
public class BleValueBean {
    private final String mac;
    private final String name;
    private final int rssi;
    private final byte[] manufacturerData;
    private final boolean broadcastModule;

    public BleValueBean(String mac, String name, int rssi, byte[] manufacturerData, boolean broadcastModule) {
        this.mac = mac;
        this.name = name;
        this.rssi = rssi;
        this.manufacturerData = manufacturerData;
        this.broadcastModule = broadcastModule;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getManufacturerData() {
        return manufacturerData;
    }

    public boolean isBroadcastModule() {
        return broadcastModule;
    }

    public int getCid() {
        return word(0);
    }

    public int getVid() {
        return word(2);
    }

    public int getPid() {
        return word(4);
    }

    private int word(int i) {
        if (manufacturerData == null || manufacturerData.length < i + 2) {
            return 0;
        }
        return ((manufacturerData[i] & 0xff) << 8) | (manufacturerData[i + 1] & 0xff);
    }
}
