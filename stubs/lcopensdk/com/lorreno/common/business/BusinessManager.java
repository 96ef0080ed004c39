/*
 * STAND-IN for the SDK's native library (not available here). This is the project's
 * BusinessManager with its native functions done in Java: a handle per object, the REST settings
 * kept as given, the heartbeat answering 0 (so open API requests go out), the server query
 * answering with the REST host, and the HMAC done with javax.crypto. The project's own file
 * (src/main/java/com/lorreno/common/business/BusinessManager.java) is left out of the build in
 * the pom's cloud block, since its native methods have nothing behind them on this host.
 */
package com.lorreno.common.business;

import com.lorreno.common.log.Logger;
import com.lorreno.opensdk.api.RestApiConfig;
import com.lorreno.opensdk.login.ServerInfo;

public class BusinessManager {

    private final String TAG = "LCOpenSDK BusinessManager";

    /**
     * Native object handle; 0 means createObject failed, and every wrapper then returns a fallback
     * value instead of calling native code.
     */
    private long mHandle = 0;

    public BusinessManager() {
        Logger.d(TAG, "BusinessManager()");
        mHandle =  createObject();
        if (mHandle == 0) {
            Logger.e(TAG, "createObject failed");
        }
    }


    private static final java.util.concurrent.atomic.AtomicLong HANDLES = new java.util.concurrent.atomic.AtomicLong();
    private static final java.util.Map<Long, RestApiConfig> CONFIGS = new java.util.concurrent.ConcurrentHashMap<>();
    private static final java.util.Map<Long, String> URLS = new java.util.concurrent.ConcurrentHashMap<>();

    private static long createObject() {
        return HANDLES.incrementAndGet();
    }

    private static void destroyObject(long handle) {
        CONFIGS.remove(handle);
        URLS.remove(handle);
    }

    private static void createBusiness(String url, long handle) {
        URLS.put(handle, url == null ? "" : url);
    }

    /** The request made ready: a JSON request comes back with "code":"0" added. */
    private static String prepare(String uri, long handle) {
        if (uri == null) {
            return "";
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject(uri);
            if (!json.has("code")) {
                json.put("code", "0");
            }
            return json.toString();
        } catch (org.json.JSONException e) {
            return uri;
        }
    }

    private static ServerInfo getServerConfig(int region, String action, long handle) {
        RestApiConfig config = CONFIGS.get(handle);
        if (config == null) {
            return null;
        }
        ServerInfo info = new ServerInfo();
        info.code = "OK";
        info.p2pHost = config.getHost() == null ? "" : config.getHost();
        info.p2pPort = config.getPort();
        info.pssHost = info.p2pHost;
        info.pssPort = config.getPort();
        return info;
    }

    private static boolean initRestApi(RestApiConfig restApiConfig, long handle) {
        if (restApiConfig == null) {
            return false;
        }
        CONFIGS.put(handle, restApiConfig);
        return true;
    }

    private static boolean uninitRestApi(long handle) {
        return CONFIGS.remove(handle) != null;
    }

    private static int checkHeartBeat(long handle) {
        return 0;
    }

    private static int hmacSha256Base64Encrypt(long handle, byte[] password, byte[] salt, byte[] secretKey, int secretKeyLen[]) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(salt == null || salt.length == 0 ? new byte[1] : salt, "HmacSHA256"));
            byte[] encoded = java.util.Base64.getEncoder().encode(mac.doFinal(password == null ? new byte[0] : password));
            int n = Math.min(encoded.length, secretKey.length);
            System.arraycopy(encoded, 0, secretKey, 0, n);
            secretKeyLen[0] = n;
            return 0;
        } catch (java.security.GeneralSecurityException e) {
            return -1;
        }
    }

    public void createBusiness(String url) {
        Logger.d(TAG, "createBusiness()");
        // Each wrapper repeats this guard so a failed createObject never passes a 0 handle to
        // native code.
        if ( mHandle == 0 ) {
            Logger.e(TAG, "handle is null");
            return;
        }
        createBusiness(url, mHandle);
    }

    public String prepare(String uri) {
        Logger.d(TAG, "prepare()");
        if ( mHandle == 0 ) {
            Logger.e(TAG, "handle is null");
            return "";
        }

        return prepare(uri, mHandle);
    }

    public ServerInfo getServerConfig(int region, String action) {
        Logger.d(TAG, "getServerConfig()");
        if ( mHandle == 0 ) {
            Logger.e(TAG, "handle is null");
            return null;
        }

        return getServerConfig(region, action, mHandle);
    }

    public boolean initRestApi(RestApiConfig restApiConfig) {
        Logger.d(TAG, "initRestApi()");
        if ( mHandle == 0 ) {
            Logger.e(TAG, "handle is null");
            return false;
        }

        return initRestApi(restApiConfig, mHandle);
    }

    public boolean uninitRestApi() {
        Logger.d(TAG, "uninitRestApi()");
        if ( mHandle == 0 ) {
            Logger.e(TAG, "handle is null");
            return false;
        }

        return uninitRestApi(mHandle);
    }

    /**
     * Returns -1 when there is no handle; otherwise it returns whatever the native heartbeat check
     * returns.
     */
    public int checkHeartBeat() {
        Logger.d(TAG, "checkHeartBeat()");
        if ( mHandle == 0 ) {
            Logger.e(TAG, "handle is null");
            return -1;
        }

        return checkHeartBeat(mHandle);
    }

    /**
     * mHandle keeps its value after destroy, so a second call passes the already-destroyed handle
     * back to native code.
     */
    public void destroyObject() {
        Logger.d(TAG, "destroyObject()");
        if ( mHandle == 0 ) {
            Logger.e(TAG, "handle is null");
            return;
        }

        destroyObject( mHandle);
    }

    /**
     * Always returns 0 when a handle exists, whatever the native result; output is written into
     * secretKey and secretKeyLen.
     */
    public int hmacSha256Base64Encrypt(byte[] password, byte[] salt, byte[] secretKey, int[] secretKeyLen)
    {
        Logger.d(TAG, "checkHeartBeat()");
        if ( mHandle == 0 ) {
            Logger.e(TAG, "handle is null");
            return -1;
        }
        hmacSha256Base64Encrypt( mHandle, password,  salt, secretKey,  secretKeyLen);
        return 0;
    }
}
