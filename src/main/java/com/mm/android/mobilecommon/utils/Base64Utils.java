/*
 * Thin wrappers over android.util.Base64: encode and encrypt differ only in the NO_WRAP and
 * DEFAULT flags, decode and decryptByDefault make the same call, and decrypt also turns the bytes
 * into UTF-8 text. Decoding throws IllegalArgumentException on malformed input instead of
 * returning null.
 */
package com.mm.android.mobilecommon.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 in the forms the app uses: encode gives one line, encrypt the default form (lines of 76
 * with a line end); decode and decryptByDefault read either.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on a single line, which is the form AESHelper and Aes256Utiles
        // produce.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }

    public static String encrypt(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static byte[] decryptByDefault(String value) {
        return Base64.decode(value, Base64.DEFAULT);
    }

    /**
     * Decodes Base64 text into the UTF-8 text that it holds.
     */
    public static String decrypt(String value) {
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
