/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns it as lowercase hex, two digits per
 * byte.
 */
package com.normevik.elink.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密: 密码以 MD5 (32 位小写十六进制) 发给服务器
 */
public class EncryptUtils {

    public static String getMD5(String content) {
        // Null is hashed as if it were the empty string, so null input never throws.
        if (content == null) {
            content = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from printing sign-extended, so every
                // byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
