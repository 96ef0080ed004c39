/*
 * Seals data for devices with one derivation: a SHA-256 digest of the key text joined with an
 * optional serial supplies both the AES key and the IV. The same inputs therefore always give the
 * same ciphertext. The public methods shape input and output around the shared cipher: encryptData
 * may add a head and seal only a prefix, while the device-info methods Base64 the result. put
 * copies every result into the caller's buffer. Decrypter reuses cipher, HEAD and this derivation,
 * so changing them changes both sides.
 */
package com.lorreno.common.crypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of device data, device info and device passwords: AES-128-CBC with PKCS#5 padding,
 * key and IV taken from the SHA-256 of the key (and the device serial where one is given). Device
 * info and passwords come out Base64 encoded; stream data with a head starts with HEAD. Results
 * go into the caller's buffer, their length into outLen[0]. Return values are those of
 * LCOpenSDK_Crypter: 0 success, 3 buffer too small, 99 internal error.
 */
public class Encrypter {

    /**
     * encryptData writes this prefix when encryptType is 1, and Decrypter.decryptDataWithHead
     * checks for it and strips it.
     */
    static final byte[] HEAD = "LCE1".getBytes(StandardCharsets.US_ASCII);
    static final int SUCCESS = 0;
    static final int BUFF_NOT_ENOUGH = 3;
    static final int INTERNAL_ERROR = 99;

    private int cryptRule;

    public void initEncrypter(int cryptRule) {
        this.cryptRule = cryptRule;
    }

    /**
     * encryptType 1 writes the head before the data; encryptLen, when above 0, encrypts only
     * that many leading bytes and copies the rest.
     */
    public int encryptData(byte[] inData, int inLen, String key, int encryptType, int encryptLen, byte[] outData, int[] outLen) {
        if (inData == null || key == null || outData == null || outLen == null) {
            return INTERNAL_ERROR;
        }
        // For example, encryptLen 16 with inLen 100 seals the first 16 bytes, giving 32 with
        // padding, and copies the other 84 unchanged. encryptLen of 0 or less, or above inLen,
        // seals everything.
        int part = encryptLen > 0 ? Math.min(encryptLen, inLen) : inLen;
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, "", Arrays.copyOf(inData, part));
        if (sealed == null) {
            return INTERNAL_ERROR;
        }
        byte[] head = encryptType == 1 ? HEAD : new byte[0];
        // Layout is the head (4 bytes or none), then the sealed part, then the plain tail. For the
        // example above with type 1 that is 4 + 32 + 84 = 120 bytes.
        byte[] result = new byte[head.length + sealed.length + (inLen - part)];
        System.arraycopy(head, 0, result, 0, head.length);
        System.arraycopy(sealed, 0, result, head.length, sealed.length);
        System.arraycopy(inData, part, result, head.length + sealed.length, inLen - part);
        return put(result, outData, outLen);
    }

    /**
     * Whether encryptKey (Base64, from encryptDeviceInfo without serial) opens with key; the
     * opened text goes into outData.
     */
    public int verifyCrypt(String encryptKey, String key, byte[] outData, int[] outLen) {
        // Passes no serial text, so it matches encryptDeviceInfo called with an empty serial. The
        // codes returned are Decrypter's, not this class's.
        return new Decrypter().decryptDeviceInfo("", encryptKey, key, outData, outLen);
    }

    public int encryptDeviceInfo(byte[] inData, int inLen, String deviceSerial, String key, byte[] outData, int[] outLen) {
        if (inData == null || key == null || outData == null || outLen == null) {
            return INTERNAL_ERROR;
        }
        // Arrays.copyOf limits the input to inLen bytes before sealing.
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, deviceSerial, Arrays.copyOf(inData, inLen));
        if (sealed == null) {
            return INTERNAL_ERROR;
        }
        // outData receives the Base64 text, not the raw ciphertext, so it must hold about four
        // thirds of the sealed length. For example, 32 sealed bytes need 44.
        return put(Base64.getEncoder().encode(sealed), outData, outLen);
    }

    /**
     * The key that a secret derives: the hex SHA-256 of the secret, written into inData.
     */
    public boolean computeSecretKey(String key, byte[] inData, int[] outLen) {
        if (key == null || inData == null || outLen == null) {
            return false;
        }
        // The digest is always 32 bytes, so the hex text is always 64 ASCII bytes. An inData
        // shorter than 64 gives false, with outLen[0] set to 64.
        byte[] digest = sha256(key.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // & 0xff turns the signed byte into 0..255, so each byte yields exactly two lowercase
            // hex digits.
            hex.append(String.format("%02x", b & 0xff));
        }
        return put(hex.toString().getBytes(StandardCharsets.US_ASCII), inData, outLen) == SUCCESS;
    }

    public int encryptDevPwd(byte[] inData, int inLen, byte[] deviceSerial, int deviceSerialLen, String key, byte[] outData, int[] outLen) {
        // A null serial becomes empty. Otherwise the first deviceSerialLen bytes are read as
        // UTF-8, and that length must not exceed the array.
        String serial = deviceSerial == null ? "" : new String(deviceSerial, 0, deviceSerialLen, StandardCharsets.UTF_8);
        return encryptDeviceInfo(inData, inLen, serial, key, outData, outLen);
    }

    /**
     * Digest bytes 0–15 are the AES-128 key and bytes 16–31 the IV, so both are fixed by key and
     * serial alone. A null serial counts as none. Any cipher failure, such as bad padding from a
     * wrong key or an input length that is not a multiple of 16 when deciphering, comes back as
     * null, which each caller maps to its own code.
     */
    static byte[] cipher(int mode, String key, String serial, byte[] data) {
        try {
            byte[] digest = sha256((key + (serial == null ? "" : serial)).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(digest, 0, 16), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            // SHA-256 is a required algorithm on every Java platform, so this path is not
            // expected. It is rethrown unchecked so that callers need no handling.
            throw new IllegalStateException(e);
        }
    }

    /**
     * On a buffer that is too small, nothing is copied, but outLen[0] still gets the needed size
     * so the caller can allocate more and retry.
     */
    static int put(byte[] result, byte[] outData, int[] outLen) {
        if (result.length > outData.length) {
            outLen[0] = result.length;
            return BUFF_NOT_ENOUGH;
        }
        System.arraycopy(result, 0, outData, 0, result.length);
        outLen[0] = result.length;
        return SUCCESS;
    }
}
