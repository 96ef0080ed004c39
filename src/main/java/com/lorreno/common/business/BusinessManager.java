/*
 * Wraps one native object whose handle, mHandle, is obtained in the constructor and passed to a
 * matching static native method by every public wrapper. Each wrapper checks that handle first.
 * When construction yielded 0, it logs an error and returns a fallback (empty string, null, false,
 * -1, or nothing for void methods) without calling native code. LCOpenSDK_Api drives it in the
 * order createBusiness, initRestApi, checkHeartBeat, uninitRestApi, destroyObject.
 */
package com.lorreno.common.business;

import com.lorreno.common.log.Logger;
import com.lorreno.opensdk.api.RestApiConfig;
import com.lorreno.opensdk.login.ServerInfo;

public class BusinessManager {

    private final String TAG = "LCOpenSDK BusinessManager";

    /**
     * Zero means no native object; every wrapper tests for 0 before passing the handle on.
     */
    private long mHandle = 0;

    public BusinessManager() {
        Logger.d(TAG, "BusinessManager()");
        // A failed creation is only logged, so the Java object still exists and every later call
        // takes its fallback path.
        mHandle =  createObject();
        if (mHandle == 0) {
            Logger.e(TAG, "createObject failed");
        }
    }


    private static native long createObject();
    private static native void destroyObject(long handle);

    private static native void createBusiness(String url, long handle);

    private static native String prepare(String uri, long handle);

    private static native ServerInfo getServerConfig(int region, String action, long handle);
    private static native boolean initRestApi(RestApiConfig restApiConfig, long handle);
    private static native boolean uninitRestApi(long handle);
    private static native int checkHeartBeat(long handle);

    private static native int hmacSha256Base64Encrypt(long handle, byte[] password, byte[] salt, byte[] secretKey, int secretKeyLen[]);

    public void createBusiness(String url) {
        Logger.d(TAG, "createBusiness()");
        // createBusiness is void, so a missing handle shows up only in the log.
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

    public int checkHeartBeat() {
        Logger.d(TAG, "checkHeartBeat()");
        if ( mHandle == 0 ) {
            Logger.e(TAG, "handle is null");
            // LCOpenSDK_Api.request maps -1 to HTTP code -1 and API code "-1".
            return -1;
        }

        return checkHeartBeat(mHandle);
    }

    public void destroyObject() {
        Logger.d(TAG, "destroyObject()");
        if ( mHandle == 0 ) {
            Logger.e(TAG, "handle is null");
            return;
        }

        destroyObject( mHandle);
    }

    public int hmacSha256Base64Encrypt(byte[] password, byte[] salt, byte[] secretKey, int[] secretKeyLen)
    {
        Logger.d(TAG, "checkHeartBeat()");
        if ( mHandle == 0 ) {
            Logger.e(TAG, "handle is null");
            return -1;
        }
        // The native result is discarded: the method returns -1 only when no handle exists and 0
        // otherwise.
        hmacSha256Base64Encrypt( mHandle, password,  salt, secretKey,  secretKeyLen);
        return 0;
    }
}
