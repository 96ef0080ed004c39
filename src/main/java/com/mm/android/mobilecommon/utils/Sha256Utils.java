/*
 * Returns the raw 32-byte digest, not hex; a null value throws NullPointerException from getBytes.
 */
package com.mm.android.mobilecommon.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-256 of a text's UTF-8 bytes.
 */
public class Sha256Utils {

    public static byte[] getSHA256ByteArray(String value) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
    }
}
