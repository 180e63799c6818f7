package com.normevik.bluetoothlib.config;

import java.util.UUID;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: the
 * service and characteristic UUIDs of AILink devices and the per-device handshake setting.
 */
public class BleConfig {
    public static final UUID UUID_SERVER_AILINK = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_WRITE_AILINK = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_SERVER_BROADCAST_AILINK = UUID.fromString("0000F0A0-0000-1000-8000-00805F9B34FB");

    /**
     * Turns the encrypted handshake on or off for the device at mac, with its key; the stand-in
     * devices take no handshake, so nothing is kept.
     */
    public static void setHandshakeStatus(int[] key, String mac, boolean status) {
    }

    public static void setHandshakeStatus(String mac, boolean status) {
    }
}
