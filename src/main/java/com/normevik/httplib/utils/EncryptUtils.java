/*
 * Provides two static helpers: an MD5 digest of a string rendered as lowercase hexadecimal, and a
 * random integer from an inclusive range returned as text.
 */
package com.normevik.httplib.utils;

import java.security.MessageDigest;
import java.util.Random;

public class EncryptUtils {
    /**
     * 获取md5字符串
     */
    public static String getMD5(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text can hash differently
            // on systems with different defaults.
            byte[] byteArray = inStr.getBytes();
            byte[] md5Bytes = md5.digest(byteArray);
            StringBuilder hexValue = new StringBuilder(40);
            for (int i = 0; i < md5Bytes.length; i++) {
                int val = ((int) md5Bytes[i]) & 0xff;
                // Pads bytes below 0x10 with a leading zero, so 0x0a becomes "0a" and the digest
                // stays 32 characters.
                if (val >>> 4 == 0) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (Exception e) {
            // Any failure, including a null inStr, yields null instead of an exception, so callers
            // must check for null.
            return null;
        }
    }

    public static String getRandom(int min, int max) {
        // nextInt(max - min + 1) + min makes both ends inclusive: min 1 and max 6 give nextInt(6),
        // which is 0 to 5, plus 1, which is 1 to 6. If max is below min, the bound is zero or
        // negative and nextInt throws IllegalArgumentException.
        int RandomNumber = new Random().nextInt(max - min + 1) + min;
        return String.valueOf(RandomNumber);
    }
}
