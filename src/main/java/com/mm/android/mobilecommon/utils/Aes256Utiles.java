/*
 * Each call rebuilds a Cipher from the key text alone, so equal key and value always give equal
 * Base64 output. Errors are never thrown: encrypt logs the exception class and returns the
 * cleartext, and decrypt returns its input unchanged.
 */
package com.mm.android.mobilecommon.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 of stored values under a key text: the key is the SHA-256 of the key text and the IV
 * its MD5, so a value always encrypts the same way and can be looked up by its encrypted form.
 * An empty value stays as it is; a value that does not decrypt is returned as it was stored.
 */
public class Aes256Utiles {

    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";

    private static Cipher cipher(int mode, String key) throws Exception {
        // key must not be null, because getBytes on null throws NullPointerException; encrypt and
        // decrypt catch it and fall back to returning the value.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        // MD5 yields 16 bytes, exactly the IV length AES-CBC needs.
        byte[] iv = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    public static String encrypt(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return Base64Utils.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            // Only the exception's class name is logged, so the value never reaches the log.
            LogUtil.e("Aes256Utiles", "encrypt failed: " + e.getClass().getSimpleName());
            return value;
        }
    }

    public static String decrypt(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64Utils.decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }
}
