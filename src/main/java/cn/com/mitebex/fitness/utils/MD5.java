/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns lowercase hex.
 */
package cn.com.mitebex.fitness.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名用的 MD5 摘要.
 */
public class MD5 {

    /** UTF-8 字节的 MD5, 32 位小写十六进制. */
    public static String MD5Encode(String origin) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0 to 255, so each byte prints as
                // exactly two digits. For example, -1 becomes "ff" and 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is wrapped to
            // avoid a checked exception for callers.
            throw new IllegalStateException(e);
        }
    }
}
