/*
 * encrypt draws 16 random IV bytes, runs AES/CBC/PKCS5Padding under the seed's SHA-256, and
 * Base64-encodes the IV followed by the cipher text on one line; decrypt reads the IV back from
 * the first 16 decoded bytes. Every exception in either direction becomes an empty string, so
 * callers cannot tell a failure from an empty cleartext.
 */
package com.mm.android.mobilecommon.utils;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of a saved credential under a seed (the user name): the key is the SHA-256 of the seed, and
 * each encryption takes a fresh random IV that is stored in front of the cipher text. decrypt
 * gives "" for anything that does not decrypt under that seed.
 */
public class AESHelper {

    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";

    private static SecretKeySpec key(String seed) throws Exception {
        // SHA-256 always gives 32 bytes, so the key is AES-256; String.valueOf turns a null seed
        // into the text "null".
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(String.valueOf(seed).getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(keyBytes, "AES");
    }

    public static String encrypt(String cleartext, String seed) {
        if (cleartext == null) {
            return "";
        }
        try {
            // 16 bytes is the AES block size, which is the IV length CBC needs.
            byte[] iv = new byte[16];
            new java.security.SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key(seed), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(cleartext.getBytes(StandardCharsets.UTF_8));
            // The layout is bytes 0-15 for the IV, then the cipher text, and decrypt depends on
            // exactly this split; for example, 5 UTF-8 bytes pad to one 16-byte block, giving 32
            // bytes and 44 Base64 characters.
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64Utils.encode(out);
        } catch (Exception e) {
            return "";
        }
    }

    public static String decrypt(String encrypted, String seed) {
        if (TextUtils.isEmpty(encrypted)) {
            return "";
        }
        try {
            byte[] in = Base64Utils.decode(encrypted);
            // At most 16 bytes means there is no cipher block after the IV; a real value is at
            // least 32 bytes, since padding adds a full block even to empty input.
            if (in.length <= 16) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key(seed), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
