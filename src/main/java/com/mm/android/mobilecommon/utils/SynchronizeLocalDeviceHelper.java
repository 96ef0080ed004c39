/*
 * On every call the key text is hashed into key bytes and IV bytes, which go with the value to
 * StringUtils; getDecryptStrByDid is getDecryptStr with the device id as the key text.
 */
package com.mm.android.mobilecommon.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Encrypts and decrypts the fields of local devices kept in the cloud: AES-CBC with the SHA-256
 * of the key text as key and its MD5 as IV (StringUtils.cbcEncrypt / cbcDecrypt). A device's
 * fields are decrypted under its decrypted id.
 */
public class SynchronizeLocalDeviceHelper {

    private static byte[] digest(String algorithm, String key) {
        try {
            // String.valueOf makes a null key hash as the text "null"; if the digest cannot be
            // made, null goes on to StringUtils.
            return MessageDigest.getInstance(algorithm).digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getEncryptStr(String key, String value) {
        return StringUtils.cbcEncrypt(value, digest("SHA-256", key), digest("MD5", key));
    }

    public static String getDecryptStr(String key, String value) {
        return StringUtils.cbcDecrypt(value, digest("SHA-256", key), digest("MD5", key));
    }

    public static String getDecryptStrByDid(String did, String value) {
        return getDecryptStr(did, value);
    }
}
