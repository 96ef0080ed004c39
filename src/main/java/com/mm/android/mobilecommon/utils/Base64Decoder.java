/*
 * Delegates to Base64Utils.decrypt, so the decoded bytes are read as UTF-8 and malformed Base64
 * throws IllegalArgumentException.
 */
package com.mm.android.mobilecommon.utils;

/**
 * Decodes Base64 text into the text that it holds.
 */
public class Base64Decoder {

    public static String decode(String value) {
        return Base64Utils.decrypt(value);
    }
}
