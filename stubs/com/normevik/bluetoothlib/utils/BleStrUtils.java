package com.normevik.bluetoothlib.utils;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: byte and
 * hex-string helpers.
 */
public class BleStrUtils {

    /**
     * Bytes as lower-case hex pairs separated by a space, e.g. {0x0A, (byte) 0xFF} gives "0a ff";
     * null gives "".
     */
    public static String byte2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /**
     * The length bits of b that start at bit start (bit 0 is the lowest), e.g. getBits(0x58, 3, 3) is 3.
     */
    public static int getBits(byte b, int start, int length) {
        return ((b & 0xff) >> start) & ((1 << length) - 1);
    }

    /**
     * The UTF-8 bytes of a string (Wi-Fi names and passwords).
     */
    public static byte[] stringToBytes(String str) {
        return str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8);
    }
}
