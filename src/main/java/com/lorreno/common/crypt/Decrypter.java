/*
 * Reverses Encrypter's sealing for three input forms: raw bytes behind the head, raw bytes without
 * it, and Base64 text sealed with a serial. Each public method checks its arguments, strips or
 * decodes the input, and passes the sealed bytes to open. open runs Encrypter.cipher in decrypt
 * mode and copies the result into the caller's buffer.
 */
package com.lorreno.common.crypt;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Opens what Encrypter seals. Return values are those of LCOpenSDK_Crypter: 0 success, 2 wrong
 * key, 3 data not encrypted, 5 buffer too small, -1 missing argument.
 */
public class Decrypter {

    private static final int SUCCESS = 0;
    private static final int KEY_ERROR = 2;
    private static final int NOT_ENCRYPTED = 3;
    private static final int BUFF_NOT_ENOUGH = 5;
    private static final int PARAM_ERROR = -1;

    private int cryptRule;

    public void initDecrypter(int cryptRule) {
        this.cryptRule = cryptRule;
    }

    public int decryptDataWithHead(byte[] inData, int inLen, String key, byte[] outData, int[] outLen) {
        if (inData == null || key == null || outData == null || outLen == null) {
            return PARAM_ERROR;
        }
        byte[] head = Encrypter.HEAD;
        // Input shorter than the 4-byte head, or whose first bytes differ from it, is reported as
        // not encrypted without any deciphering. For example, inLen 3 returns 3 at once.
        if (inLen < head.length || !Arrays.equals(Arrays.copyOf(inData, head.length), head)) {
            return NOT_ENCRYPTED;
        }
        // Only the bytes from the end of the head up to inLen are deciphered, and no serial is
        // mixed into the key, just as encryptData does.
        return open(Arrays.copyOfRange(inData, head.length, inLen), key, "", outData, outLen);
    }

    public int decryptDataWithoutHead(byte[] inData, int inLen, String key, byte[] outData, int[] outLen) {
        if (inData == null || key == null || outData == null || outLen == null) {
            return PARAM_ERROR;
        }
        // If inLen is above inData.length, Arrays.copyOf pads with zero bytes, and those zeros are
        // then deciphered too.
        return open(Arrays.copyOf(inData, inLen), key, "", outData, outLen);
    }

    public int decryptDeviceInfo(String deviceSerial, String inData, String key, byte[] outData, int[] outLen) {
        if (inData == null || key == null || outData == null || outLen == null) {
            return PARAM_ERROR;
        }
        byte[] sealed;
        try {
            // trim drops surrounding whitespace such as a trailing newline. Text that is not valid
            // Base64 is reported as not encrypted rather than as a key error.
            sealed = Base64.getDecoder().decode(inData.trim());
        } catch (IllegalArgumentException e) {
            return NOT_ENCRYPTED;
        }
        // The serial joins the key when the AES key and IV are derived, so the same serial given
        // when sealing must be given here.
        return open(sealed, key, deviceSerial, outData, outLen);
    }

    /**
     * The play code's encoded string, sealed under the play token key and the play code.
     */
    public int decryptPlayCode(String playCode, String encodeString, String playTokenKey, byte[] outData, int[] outLen) {
        // Only the token key is checked here; null text and buffers are caught by
        // decryptDeviceInfo. The play code takes the serial's place in key derivation.
        if (playTokenKey == null) {
            return PARAM_ERROR;
        }
        return decryptDeviceInfo(playCode, encodeString, playTokenKey, outData, outLen);
    }

    /**
     * A null from cipher (a wrong key, bad padding or a bad length) is reported as a key error. If
     * the buffer is too small, outLen[0] still gets the needed size so the caller can retry. For
     * example, 20 plain bytes into a 16-byte buffer gives 5 with outLen[0] = 20.
     */
    private int open(byte[] sealed, String key, String serial, byte[] outData, int[] outLen) {
        byte[] plain = Encrypter.cipher(Cipher.DECRYPT_MODE, key, serial, sealed);
        if (plain == null) {
            return KEY_ERROR;
        }
        if (plain.length > outData.length) {
            outLen[0] = plain.length;
            return BUFF_NOT_ENOUGH;
        }
        System.arraycopy(plain, 0, outData, 0, plain.length);
        outLen[0] = plain.length;
        return SUCCESS;
    }
}
