package com.eldanex.ailinkble;

import java.util.zip.CRC32;

/**
 * Stand-in for the maker's AILink crypto helper (com.eldanex.ailinkble), written from its callers:
 * the ciphers of broadcast scales' advertisements and the CRC of a watch's firmware file. The
 * ciphers are this stand-in's own; the stand-in devices (com.normevik.bluetoothlib.standin)
 * encrypt with them.
 */
public class AiLinkPwdUtil {
    private static final int[] LING_YANG_KEY = {0x4C, 0x59, 0x21, 0x7E, 0x13, 0x55, 0x2A, 0x68, 0x31, 0x0D};

    /**
     * XOR with a key made of the device's cid, vid and pid and the byte's position, so the same
     * call encrypts and decrypts.
     */
    public static byte[] decryptBroadcast(int cid, int vid, int pid, byte[] data) {
        int[] key = {cid >> 8, cid, vid >> 8, vid, pid >> 8, pid};
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length] ^ (0x5A + 0x11 * i));
        }
        return out;
    }

    /**
     * XOR with the fixed key of one maker's scales (the same call encrypts and decrypts).
     */
    public static byte[] decryptLingYang(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ LING_YANG_KEY[i % LING_YANG_KEY.length]);
        }
        return out;
    }

    /**
     * Subtracts (decrypt true) or adds (decrypt false) the key, byte by byte; an empty key leaves
     * the data as it is.
     */
    public static byte[] decryptKeyInt(int[] key, byte[] data, boolean decrypt) {
        byte[] out = data.clone();
        if (key == null || key.length == 0) {
            return out;
        }
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (decrypt ? out[i] - key[i % key.length] : out[i] + key[i % key.length]);
        }
        return out;
    }

    public static long getCrc32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return crc32.getValue();
    }
}
