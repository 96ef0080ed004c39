/*
 * Static helpers that turn text into Base64 strings by keyed hashing or by AES in CBC mode with
 * PKCS5 padding, derive AES key bytes from passwords with PBKDF2, trim EditText input to a length
 * budget and reduce server addresses to host:port. Every cipher method uses the ALGORITHM
 * transformation. The "OpenSecret" pair passes the salt through md5hex once for the PBKDF2 salt
 * given to getKeyBytes and once for the IV, so encryption and decryption need the same password
 * and salt. The RTSP and account methods share one fixed IV literal. Most failures come back as an
 * empty string, and the byte helpers return null instead.
 */
package com.mm.android.mobilecommon.utils;

import android.text.TextUtils;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class StringUtils {

    /**
     * The part before the first "/" ("AES") is also the key algorithm name in generateKey, so
     * changing this transformation changes both.
     */
    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";

    /**
     * Returns "" when either input is empty or when the Mac cannot be set up. The HMAC key is the
     * UTF-8 bytes of the lowercase MD5Helper encoding of key. The message is a fixed prefix plus
     * the lowercased MD5Helper encoding of value, read with the platform default charset. The
     * 32-byte digest is returned through Base64Utils.encode.
     */
    public static String hmacSHA256Encrypt(String value, String key) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(MD5Helper.encodeToLowerCase(key).getBytes("UTF-8"), mac.getAlgorithm());
            mac.init(secretKey);
            byte[] digest = mac.doFinal(("EXAMPLEKEY" + MD5Helper.encode(value).toLowerCase()).getBytes());
            return Base64Utils.encode(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String cbcEncryptByOpenSecret(String value, String password, String salt) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // The key and IV are built before the try block, so anything thrown here, such as a null
        // password reaching toCharArray in getKeyBytes, reaches the caller instead of becoming "".
        byte[] key = getKeyBytes(password, md5hex(salt));
        // md5hex returns the raw 16-byte digest, which is exactly one AES block, as CBC needs for
        // its IV.
        byte[] iv = md5hex(salt);
        try {
            SecretKey secretkey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretkey, new IvParameterSpec(iv));
            // Plaintext bytes use the platform default charset, and cbcDecryptByOpenSecret
            // rebuilds the text with new String, which uses that same default.
            byte[] result = cipher.doFinal(value.getBytes());
            return Base64Utils.encode(result);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reverses cbcEncryptByOpenSecret and needs the same password and salt. A wrong key, bad
     * Base64 or broken padding makes doFinal throw, which comes back as "".
     */
    public static String cbcDecryptByOpenSecret(String value, String password, String salt) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        byte[] key = getKeyBytes(password, md5hex(salt));
        byte[] iv = md5hex(salt);
        try {
            SecretKey secretkey = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretkey, new IvParameterSpec(iv));
            byte[] result = cipher.doFinal(Base64Utils.decode(value));
            return new String(result);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The caller supplies the raw key and IV. keyData must be 16, 24 or 32 bytes and ivData 16
     * bytes, or init throws and "" is returned. Empty input also gives "", so an empty result does
     * not tell failure apart from empty input.
     */
    public static String cbcEncrypt(String value, byte[] keyData, byte[] ivData) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            SecretKey secretkey = new SecretKeySpec(keyData, "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretkey, new IvParameterSpec(ivData));
            byte[] result = cipher.doFinal(value.getBytes());
            String encryptStr = Base64Utils.encode(result);
            return encryptStr;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reverses cbcEncrypt with the same keyData and ivData. Any failure, including a wrong key,
     * gives "".
     */
    public static String cbcDecrypt(String value, byte[] keyData, byte[] ivData) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            SecretKey secretkey = new SecretKeySpec(keyData, "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretkey, new IvParameterSpec(ivData));
            byte[] result = cipher.doFinal(Base64Utils.decode(value));
            return new String(result);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     *
     * @param random
     * @param items
     * @return
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static SecretKey generateKey(String random,String[] items) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Derives a 256-bit AES key with PBKDF2-HmacSHA256 over 1200 iterations. Failures are
        // thrown to the caller and are not swallowed.
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        StringBuilder builder = new StringBuilder();
        // The items are joined with no separator, so {"ab","c"} and {"a","bc"} give the same
        // password and the same key.
        for (String item : items) {
            builder.append(item);
        }
        // The salt is random read in the platform default charset. 256 bits means a 32-byte key.
        PBEKeySpec spec = new PBEKeySpec(builder.toString().toCharArray(), random.getBytes(), 1200, 256);
        SecretKey tmp = factory.generateSecret(spec);
        // Wraps the derived bytes as a key of algorithm "AES", the first part of ALGORITHM split
        // on "/".
        SecretKey secretKey = new SecretKeySpec(tmp.getEncoded(), ALGORITHM.split("/")[0]);
        return secretKey;
    }


    /**
     *
     * @param password
     * @param key
     * @return
     */
    public static byte[] getKeyBytes(String password, byte[] key) {
        // Runs PBKDF2 with the same settings as generateKey, then Base64-encodes the 32 raw bytes,
        // uppercases them, passes them through MD5Helper and lowercases the result. The bytes of
        // that final text are returned. If the algorithm or spec is unavailable, it returns null.
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), key, 1200, 256);//加密key的长度
            SecretKey tmp = factory.generateSecret(spec);
            // Each step here, including the uppercasing before hashing, is part of the derivation.
            // Changing any of them changes every derived key, and text encrypted before can then
            // no longer be decrypted.
            String res = Base64Utils.encode(tmp.getEncoded()).toUpperCase();
            res=MD5Helper.encode(res).toLowerCase();
            return res.getBytes();

        } catch (NoSuchAlgorithmException e) {

        } catch (InvalidKeySpecException e) {

        }
        return null;
    }


    /**
     * Returns the raw 16-byte MD5 digest of the UTF-8 bytes, not hex text. Any failure, including
     * a null argument, returns null.
     */
    public static byte[] md5hex(String password) {
        try {
            MessageDigest md5 = null;
            md5 = MessageDigest.getInstance("MD5");
            return md5.digest(password.getBytes("UTF-8"));
        } catch (Exception e) {

        }
        return null;

    }


    /**
     * 明文字符串加密
     */
    public static String getRTSPAuthPassword(String srcString, String userName) {
        // The AES key is built from the username: it is uppercased, given a fixed suffix, passed
        // through MD5Helper, lowercased, and its UTF-8 bytes are used. Any exception, including a
        // null userName in new String, leaves encodedPassword null and the result "".
        byte[] encodedPassword = null;
        try {
            String content = new String(userName).toUpperCase() + "EXAMPLEKEY";
            content = MD5Helper.encode(content).toLowerCase();
            byte[] keySource = content.getBytes("UTF-8");
            // The UTF-8 bytes of this 16-character literal are the IV. decodeRTSPAuthString and
            // getAccountPasswd use the same literal, so all three must stay in step.
            byte[] iv = new String("0a52uuEvqlOLc5TO").getBytes("UTF-8");
            SecretKey secretkey = new SecretKeySpec(keySource, "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretkey, new IvParameterSpec(iv));
            encodedPassword = cipher.doFinal(srcString.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String ret;
        if (encodedPassword == null) {
            ret = "";
        } else {
            ret = Base64Utils.encrypt(encodedPassword);
        }
        // Base64Utils.encrypt output can end in a line break. When it does, every "\n" in the text
        // is removed.
        if (ret.endsWith("\n"))//去掉回车
            ret = ret.replace("\n", "");
        return ret;
    }

    /**
     * 解析 RTSP 登录需要的 AuthString
     * @param authString
     * @return
     */
    public static String decodeRTSPAuthString(String authString, String userName) {
        // Reverses getRTSPAuthPassword for the same userName.
        byte[] decodedPassword = null;
        try {
            String content = new String(userName).toUpperCase() + "EXAMPLEKEY";
            content = MD5Helper.encode(content).toLowerCase();
            byte[] keySource = content.getBytes("UTF-8");
            byte[] iv = new String("0a52uuEvqlOLc5TO").getBytes("UTF-8");
            SecretKey secretkey = new SecretKeySpec(keySource, "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretkey, new IvParameterSpec(iv));
            // Adds back the trailing newline that getRTSPAuthPassword strips before the text is
            // Base64-decoded.
            decodedPassword = cipher.doFinal(Base64Utils.decryptByDefault(authString + "\n"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result stays null only if UTF-8 is unsupported. A failed decryption gives "".
        String ret = null;
        try {
            if (decodedPassword == null) {
                ret = "";
            } else {
                ret = new String(decodedPassword, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only logs whether a result came out, never the decoded text.
        LogUtil.d("RTSPAUTH", "decodeRTSPAuthString:" + (ret == null || ret.isEmpty() ? "empty" : "done"));
        return ret;
    }

    public static void filterNameString(int strLength, String caption,EditText et,int lenByte) {
        // Keeps an EditText within lenByte as measured by StringHelper.calcultateLength and tries
        // to keep the cursor where the user left it.
        int selectionStart = et.getSelectionStart();
        int index;
        // When strLength exceeds caption's length and the field text differs from caption, caption
        // is written into the field and the cursor moves back by the difference. For example,
        // strLength 8, caption length 6 and cursor 5 put the cursor at 3.
        if (strLength - caption.length() > 0 && !caption.equals(et.getText().toString())) {
            et.setText(caption);
            index = selectionStart - (strLength - caption.length());
            if (index >= 0 && index <= caption.length()) {
                et.setSelection(index);
            } else {
                index = selectionStart;
            }
        } else {
            index = selectionStart;
        }

        boolean isStringOutOfRange = false;
        if (StringHelper.calcultateLength(caption) > lenByte) {
            isStringOutOfRange = true;
        }
        // Removes one character at a time until caption fits, then stops. The length check
        // guarantees the loop ends. The character removed is the one just before the cursor, so
        // with the cursor at 3 in "abcdef", 'c' goes first and then 'b'. If the cursor is out of
        // range, the last character is removed.
        while (StringHelper.calcultateLength(caption) > lenByte && caption.length() > 0) {
            if (index > 0 && index <= caption.length()) {
                caption = caption.substring(0, index - 1) + caption.substring(index, caption.length());
            } else {
                caption = caption.substring(0, caption.length() - 1);
            }
            // index keeps falling even on the trim-from-end branch. Once it goes negative, later
            // passes trim from the end and no selection is set.
            index--;
        }
        if (isStringOutOfRange) {
            et.setText(caption);
            if (index >= 0 && index <= caption.length()) {
                et.setSelection(index);
            }
        }
    }

    /**
     * Encrypts the MD5Helper lowercase encoding of srcString, not srcString itself. The key is the
     * same for every call because it comes only from a constant. It shares the IV and newline
     * stripping with getRTSPAuthPassword.
     */
    public static String getAccountPasswd(String srcString) {
        byte[] encodedPassword = null;
        try {
            byte[] keySource = MD5Helper.encode("EXAMPLEKEY").toLowerCase().getBytes("UTF-8");
            byte[] iv = new String("0a52uuEvqlOLc5TO").getBytes("UTF-8");
            SecretKey secretkey = new SecretKeySpec(keySource, "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretkey, new IvParameterSpec(iv));
            encodedPassword = cipher.doFinal(MD5Helper.encodeToLowerCase(srcString).getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ret;
        if (encodedPassword == null) {
            ret = "";
        } else {
            ret = Base64Utils.encrypt(encodedPassword);
        }
        if (ret.endsWith("\n"))//去掉回车
            ret = ret.replace("\n", "");
        return ret;
    }

    public static String checkServerAddress(String addr) {
        if(addr.length()<=0){
            return "";
        }
        String tmp[] = addr.split(":");
        for (int i = 0; i < tmp.length; i++) {
            if (tmp[i].startsWith("\\\\") || tmp[i].contains("//")) {
                tmp[i] = tmp[i].substring(2);//截掉前两个字符
            }
        }
        if (tmp.length == 3) {
            return tmp[1] + ":" + tmp[2];
        } else if (tmp.length == 2) {
            if (tmp[0].equalsIgnoreCase("http")) //http://
            {
                return tmp[1] + ":" + 80;
            } else if (tmp[0].equalsIgnoreCase("https")) //https
            {
                return tmp[1] + ":" + 443;
            } else {
                return tmp[0] + ":" + tmp[1];
            }
        } else {
            return "";
        }
    }

    public static boolean isNullOrEmpty(final String string) {
        return (string == null || string.isEmpty());
    }
    public static boolean notNullNorEmpty(final String string) {
        return !isNullOrEmpty(string);
    }

    /**
     * Returns the 16-byte MD5 digest. It returns null for null input or on any failure.
     */
    public static byte[] encryptMD5(byte[] data) {
        if (data==null) {
            return null;
        }
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * XOR flips one bit, so 5 (101) with bit 1 gives 7 and with bit 0 gives 4. Java uses only the
     * low five bits of the shift, so bit 32 flips bit 0.
     */
    public static int setBitRevser(int num,int bit)
    {
        return num ^ (1 << bit);
    }

}
