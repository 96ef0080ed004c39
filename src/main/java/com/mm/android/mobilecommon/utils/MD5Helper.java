/*
 * The MD5 of the UTF-8 bytes becomes 32 hex digits from the upper-case table; the lower-case and
 * PSK variants only lower-case that result. encode gives an empty string for null input, and
 * encryptPsk does the same for null or empty input.
 */
package com.mm.android.mobilecommon.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text: encode gives upper case, encodeToLowerCase lower case.
 */
public class MD5Helper {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The high nibble comes first; & 0x0F drops the sign bits that >> copies from a
                // negative byte, so byte -1 (0xFF) gives "FF".
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX[digest[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String encodeToLowerCase(String value) {
        return encode(value).toLowerCase();
    }

    /**
     * The pre-shared key of a P2P stream: the lower case MD5 of the device's key; empty for none.
     */
    public static String encryptPsk(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        return encodeToLowerCase(value);
    }
}
