/*
 * Decrypts the hex-encoded configuration text with AES in CBC mode. The key is derived by PBKDF2
 * from a fixed seed string and a salt built from character codes. The IV is the first 16 bytes of
 * a SHA-1 digest over the seed bytes plus a 16-byte salt made from the app's package name and
 * version name. Any failure along the way is printed and turns into an empty or null result, so
 * decrypt itself returns "" rather than throwing.
 */
package com.mm.logic.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 配置资源的 AES 解密工具
 */
public class CryptoUtil {

    public static String decrypt(Context context, String encrypted) {
        try {
            // The 256-bit request gives a 32-byte key, so the cipher runs as AES-256.
            byte[] key = pbkdf2(seedString(), charsFromCodes(),1000,256);
            byte[] iv = deriveIv(seedString(), packageSalt(context));
            byte[] bytes = aesDecrypt(encrypted, key, iv);
            // When aesDecrypt returns null, the String constructor throws. The catch below turns
            // that into "".
            return new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static byte[] deriveIv(String seedString, byte[] salt) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            byte[] seed = parseDashedBytes(seedString);
            byte[] hashBase = new byte[seed.length + salt.length];
            System.arraycopy(seed, 0, hashBase, 0, seed.length);
            System.arraycopy(salt, 0, hashBase, seed.length, salt.length);
            sha1.update(hashBase);
            byte[] digest = sha1.digest();
            // A SHA-1 digest is 20 bytes, and its first 16 form one AES block-sized IV.
            byte[] iv = Arrays.copyOfRange(digest, 0, 16);
            return iv;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static byte[] parseDashedBytes(String s) {
        String[] parts = s.split("-");
        byte[] byt = new byte[parts.length];

        for (int i = 0; i < parts.length; i++) {
            // Each part must fit a signed byte, from -128 to 127. For example, "12-34" gives {12,
            // 34}, while a part of 200 throws and deriveIv returns null.
            Integer val = Integer.parseInt(parts[i]);
            byt[i] = Byte.parseByte(val.toString());
        }

        return byt;
    }

    private static byte[] pbkdf2(String seedString, String salt, int iteration, int keySize) throws Exception {
        // The salt string is encoded with the platform default charset. keySize is a length in
        // bits.
        KeySpec mKeySpec = new PBEKeySpec(seedString.toCharArray(), salt.getBytes(), iteration ,keySize);
        SecretKeyFactory mSecretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        return mSecretKeyFactory.generateSecret(mKeySpec).getEncoded();
    }

    private static String seedString() {
        return "95-11-83-37-111-10-71-107-48-78-102-59-79-102-97-24";
    }

    private static String charsFromCodes() {
        StringBuffer buf = new StringBuffer();

        String codesStr = "71,72,73,74,75,76,77,78,79,80,81,82,83,84,85,86";
        String[] codes = codesStr.split(",");
        // Each decimal code becomes one char, so the 16 codes give a 16-character string.
        for (int i = 0; i < codes.length; i++) {
            buf.append((char) Integer.parseInt(codes[i]));
        }
        return buf.toString();
    }

    private static byte[] aesDecrypt(String hex, byte[] key, byte[] iv) {
        try {
            byte[] raw = hexToBytes(hex);
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            // A wrong key or IV normally fails the PKCS7 padding check here. The catch then
            // returns null.
            byte[] decrypted = cipher.doFinal(raw);
            return decrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 包名前8字节 + 版本名前8字节
    private static byte[] packageSalt(Context context) {
        String packageName = context.getPackageName();
        String versionName = "";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // 读取当前应用包的信息，0表示不附加额外标志
            PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        byte[] saltBase = new byte[16];
        byte[] packageByte = packageName.getBytes();
        byte[] versionNameByte = versionName.getBytes();
        // Names shorter than 8 bytes leave zero padding. A 6-byte package name leaves bytes 6 and
        // 7 as zero, and an empty version name leaves bytes 8 to 15 as zero.
        System.arraycopy(packageByte, 0, saltBase, 0, packageByte.length > 8 ? 8 : packageByte.length);
        System.arraycopy(versionNameByte, 0, saltBase, 8, versionNameByte.length > 8 ? 8 : versionNameByte.length);
        return saltBase;
    }


    public static byte[] hexToBytes(String byteStr) {
        // An empty string returns null instead of an empty array.
        if (byteStr.length() < 1)
            return null;
        byte[] byt = new byte[byteStr.length() / 2];
        for (int i = 0; i < byteStr.length() / 2; i++) {
            int high = Integer.parseInt(byteStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(byteStr.substring(i * 2 + 1, i * 2 + 2), 16);
            // Each pair of hex digits gives one byte. "ff" is 15*16+15 = 255, which casts to -1. A
            // trailing unpaired character is ignored.
            byt[i] = (byte) (high * 16 + low);
        }
        return byt;
    }

}
