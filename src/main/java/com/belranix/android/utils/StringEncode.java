/*
 * Hashes the UTF-8 bytes of a string with the named MessageDigest algorithm and renders the digest
 * as lower-case hex.
 */
package com.belranix.android.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串摘要工具类
 */
public class StringEncode {
    /**
     * UTF-8字节的摘要,小写十六进制
     */
    public static String digestString(String str, String algorithm) throws NoSuchAlgorithmException {
        // An unknown algorithm name throws NoSuchAlgorithmException to the caller.
        byte[] digest = MessageDigest.getInstance(algorithm).digest(str.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // The high nibble comes first, and the mask drops sign extension. A byte 0xA3 (-93)
            // gives 'a' then '3'.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
