/*
 * Decrypts Base64 cipher text with AES in CBC mode, using a raw key and a Base64 IV, and returns
 * the plain text read as UTF-8.
 */
package com.mm.android.phone.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES in CBC mode with PKCS5 padding; the cipher text and the IV travel as Base64. */
public class AesForCBCUtil {

    public static String decrypt(String base64Text, byte[] key, String base64Iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key must be 16, 24 or 32 bytes and the decoded IV 16 bytes, or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(Base64.decode(base64Iv, Base64.NO_WRAP)));
        // doFinal strips the padding and throws if it is malformed, which a wrong key or IV
        // usually causes.
        byte[] plain = cipher.doFinal(Base64.decode(base64Text, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
