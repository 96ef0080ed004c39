/*
 * Round-trips the AES helpers of StringUtils. It also checks the HMAC, account-password and MD5
 * helpers against values computed here with the JDK's Cipher and Mac and Android's Base64. The
 * decrypt helpers return an empty string for input they cannot decode. Encryption returns an empty
 * string for empty text or a key of unusable length. A wrong key or salt gives some other string
 * rather than an exception. The two expected-value tests rebuild each helper's recipe step by
 * step, so any change to a recipe must be mirrored here.
 */
package com.mm.android.mobilecommon.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The crypto helpers of StringUtils as the app uses them (with the placeholder keys that the code
 * holds): AES round trips, the HMAC signature, the account password and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilsTest {

    /**
     * 32 ASCII bytes, an AES-256 key length, paired with a 16-byte IV, the AES block size.
     */
    private static final byte[] KEY = "0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);

    @Test
    public void cbcEncryptDecryptsBackAndFailsSoftly() {
        String secret = StringUtils.cbcEncrypt("device password", KEY, IV);
        assertNotEquals("device password", secret);
        assertEquals("device password", StringUtils.cbcDecrypt(secret, KEY, IV));
        byte[] otherKey = "x123456789abcdef0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        assertNotEquals("device password", StringUtils.cbcDecrypt(secret, otherKey, IV));
        assertEquals("", StringUtils.cbcDecrypt("not base64 at all!", KEY, IV));
        assertEquals("", StringUtils.cbcEncrypt("", KEY, IV));
        // 5 bytes is not a valid AES key length, so encryption fails and yields an empty string
        // instead of throwing.
        assertEquals("", StringUtils.cbcEncrypt("text", new byte[5], IV));
    }

    @Test
    public void openSecretEncryptionRoundTripsUnderPasswordAndSalt() {
        // Encrypts a short JSON text under an app secret and a salt, and decrypts it back with the
        // same pair.
        String secret = StringUtils.cbcEncryptByOpenSecret("{\"sn\":\"ABC\"}", "app secret", "salt-1");
        assertEquals("{\"sn\":\"ABC\"}", StringUtils.cbcDecryptByOpenSecret(secret, "app secret", "salt-1"));
        assertNotEquals("{\"sn\":\"ABC\"}", StringUtils.cbcDecryptByOpenSecret(secret, "app secret", "salt-2"));
        // getKeyBytes derives a 32-byte key from the password and the MD5 of the salt. Changing
        // the salt changes the key, which is why decryption with salt-2 does not give the text
        // back.
        assertEquals(32, StringUtils.getKeyBytes("app secret", StringUtils.md5hex("salt-1")).length);
    }

    @Test
    public void rtspAuthPasswordDecodesForTheSameUserOnly() {
        // The auth string must contain no newline. Decoding depends on the serial but ignores its
        // case: upper-case SN0001 works, sn0002 does not, and undecodable input gives an empty
        // string.
        String auth = StringUtils.getRTSPAuthPassword("admin123", "sn0001");
        assertFalse(auth.contains("\n"));
        assertEquals("admin123", StringUtils.decodeRTSPAuthString(auth, "sn0001"));
        assertEquals("admin123", StringUtils.decodeRTSPAuthString(auth, "SN0001"));
        assertNotEquals("admin123", StringUtils.decodeRTSPAuthString(auth, "sn0002"));
        assertEquals("", StringUtils.decodeRTSPAuthString("@@@", "sn0001"));
    }

    @Test
    public void hmacSignsTheMd5OfTheValueWithTheMd5OfTheKey() throws Exception {
        // Builds the expected signature: HMAC-SHA256 keyed with the lower-case MD5 hex of the
        // token. It signs the constant prefix followed by the lower-case MD5 hex of the value,
        // encoded as Base64 without line wraps. An empty value or a null key gives an empty
        // string.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(MD5Helper.encodeToLowerCase("token").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] expected = mac.doFinal(("EXAMPLEKEY" + MD5Helper.encodeToLowerCase("user@example.com")).getBytes(StandardCharsets.UTF_8));
        assertEquals(Base64.encodeToString(expected, Base64.NO_WRAP), StringUtils.hmacSHA256Encrypt("user@example.com", "token"));
        assertEquals("", StringUtils.hmacSHA256Encrypt("", "token"));
        assertEquals("", StringUtils.hmacSHA256Encrypt("user@example.com", null));
    }

    @Test
    public void accountPasswordIsTheEncryptedMd5OfThePassword() throws Exception {
        String sent = StringUtils.getAccountPasswd("Secret#1");
        // Decrypts with AES/CBC/PKCS5 under the lower-case MD5 hex of the constant as key and the
        // fixed 16-character IV. The result must be the lower-case MD5 hex of the password, and
        // the sent text has no trailing newline.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                new SecretKeySpec(MD5Helper.encodeToLowerCase("EXAMPLEKEY").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec("0a52uuEvqlOLc5TO".getBytes(StandardCharsets.UTF_8)));
        String plain = new String(cipher.doFinal(Base64.decode(sent, Base64.DEFAULT)), StandardCharsets.UTF_8);
        assertEquals(MD5Helper.encodeToLowerCase("Secret#1"), plain);
        assertFalse(sent.endsWith("\n"));
    }

    @Test
    public void md5HelpersAgree() {
        // encodeToLowerCase and encode differ only in hex case. md5hex of a string equals
        // encryptMD5 of its UTF-8 bytes, and encryptMD5 returns null for null.
        assertEquals("5d41402abc4b2a76b9719d911017c592", MD5Helper.encodeToLowerCase("hello"));
        assertEquals("5D41402ABC4B2A76B9719D911017C592", MD5Helper.encode("hello"));
        assertArrayEquals(StringUtils.md5hex("hello"), StringUtils.encryptMD5("hello".getBytes(StandardCharsets.UTF_8)));
        assertTrue(StringUtils.encryptMD5(null) == null);
    }
}
