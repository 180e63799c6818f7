package com.normevik.mbluetoothlib;

/**
 * Byte helpers for the frames the app builds.
 */
public class BleByteUtils {

    /**
     * The 8 bytes of value, most significant first.
     */
    public static byte[] long2Bytes(long value) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }
}
