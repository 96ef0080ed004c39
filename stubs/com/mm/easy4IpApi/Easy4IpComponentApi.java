package com.mm.easy4IpApi;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the device component (a native library that reaches devices over P2P; not here).
 * Its AES helpers do real AES: AES/CBC/PKCS5Padding, a random 16-byte IV in front of the cipher text,
 * Base64 of both; the key is the SHA-256 of the key text (AesEncrypt256) or its first 16 bytes (AesEncrypt).
 * An empty text stays empty; a text that does not decrypt gives "". The device calls keep what they were
 * told per serial number (each ModifyDeviceInfo sets its fields over the device's info, as a device
 * keeps the fields that a call leaves out), and an upgrade runs to its end on a worker thread.
 */
public class Easy4IpComponentApi {
    private static final Easy4IpComponentApi INSTANCE = new Easy4IpComponentApi();
    private final SecureRandom random = new SecureRandom();
    /** What each device was told: its info (JSON), woken flag, upgrade URL, by serial number. */
    public final Map<String, String> deviceInfo = new ConcurrentHashMap<>();
    public final Map<String, Boolean> woken = new ConcurrentHashMap<>();
    public final Map<String, String> upgrades = new ConcurrentHashMap<>();

    public static Easy4IpComponentApi instance() {
        return INSTANCE;
    }

    public String AesEncrypt256(String key, String text) {
        return encrypt(key, text, 32);
    }

    public String AesDecrypt256(String key, String text) {
        return decrypt(key, text, 32);
    }

    public String AesEncrypt(String key, String text) {
        return encrypt(key, text, 16);
    }

    public boolean DeviceWakeUp(String sn, String reserved) {
        woken.put(sn, true);
        return true;
    }

    public synchronized boolean ModifyDeviceInfo(String sn, String json) {
        try {
            JSONObject info = new JSONObject(deviceInfo.getOrDefault(sn, "{}"));
            JSONObject told = new JSONObject(json);
            for (Iterator<String> keys = told.keys(); keys.hasNext(); ) {
                String key = keys.next();
                info.put(key, told.get(key));
            }
            deviceInfo.put(sn, info.toString());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Downloads, installs and reboots, telling the listener each step, then onUpgradeFinshed. */
    public void startUpgrade(String user, String password, String sn, String url, IAppListener listener) {
        if (url == null || url.isEmpty()) {
            if (listener != null) listener.onError(0, -1);
            return;
        }
        upgrades.put(sn, url);
        new Thread(() -> {
            if (listener == null) return;
            for (int flag = 1; flag <= 2; flag++) {
                for (int p = 0; p <= 100; p += 50) listener.onPrgress(flag, p);
            }
            listener.onPrgress(3, 100);
            listener.onUpgradeFinshed();
        }).start();
    }

    private String encrypt(String key, String text, int keyLen) {
        if (text == null || text.isEmpty()) return text;
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key(key, keyLen), new IvParameterSpec(iv));
            byte[] body = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[16 + body.length];
            System.arraycopy(iv, 0, all, 0, 16);
            System.arraycopy(body, 0, all, 16, body.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (Exception e) {
            return "";
        }
    }

    private String decrypt(String key, String text, int keyLen) {
        if (text == null || text.isEmpty()) return text;
        try {
            byte[] all = Base64.getDecoder().decode(text);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key(key, keyLen), new IvParameterSpec(all, 0, 16));
            return new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static SecretKeySpec key(String key, int len) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8));
        byte[] k = new byte[len];
        System.arraycopy(hash, 0, k, 0, len);
        return new SecretKeySpec(k, "AES");
    }
}
