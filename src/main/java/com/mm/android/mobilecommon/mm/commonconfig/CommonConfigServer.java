/*
 * Wraps two NetSDK reads on an existing login handle: a named config, and a device user's rights.
 * Each call fills a fresh 65536-char buffer from the device with a 5000 ms timeout, then lets the
 * SDK parse it into a Java object, so both steps must succeed. Results go into the caller's OUT
 * objects, and the class keeps no state beyond its singleton.
 */
package com.mm.android.mobilecommon.mm.commonconfig;

import com.company.NetSDK.INetSDK;
import com.mm.android.mobilecommon.mm.params.IN_GetNewDevConfig;
import com.mm.android.mobilecommon.mm.params.IN_QueryRights;
import com.mm.android.mobilecommon.mm.params.OUT_GetNewDevConfig;
import com.mm.android.mobilecommon.mm.params.OUT_QueryRights;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Reads configs and user rights from logged-in devices through the device SDK.
 */
public class CommonConfigServer {
    private static final int BUFFER_SIZE = 1024 * 64;
    private static volatile CommonConfigServer sInstance;

    /** The rights a device grants to one of its users, as the device reports them. */
    public static class UserRights implements Serializable {
        public String[] rights;
    }

    public static CommonConfigServer instance() {
        if (sInstance == null) {
            synchronized (CommonConfigServer.class) {
                if (sInstance == null) {
                    sInstance = new CommonConfigServer();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the config named by in into out.outData; false when the device does not answer or the
     * answer does not fit the structure.
     */
    public boolean getNewDevConfig(long handle, IN_GetNewDevConfig in, OUT_GetNewDevConfig out) {
        char[] buffer = new char[BUFFER_SIZE];
        Integer error = 0;
        // The caller must already hold a non-zero handle; unlike queryPTZRights, this method does
        // not check it.
        if (!INetSDK.GetNewDevConfig(handle, in.nStrCommand, in.nChannelID, buffer, BUFFER_SIZE, error, 5000)) {
            return false;
        }
        // Parsing fills the object the caller put in out.outData, so its type must match the
        // command.
        return INetSDK.ParseData(in.nStrCommand, buffer, out.outData, null);
    }

    /**
     * Whether the device user holds the right; a device that lists no rights for the user grants
     * them all. Without a login, nErrorCode is -7777.
     */
    public boolean queryPTZRights(long handle, IN_QueryRights in, OUT_QueryRights out) {
        if (handle == 0) {
            // Returns before any SDK call, so GetLastError is not read for a zero handle.
            out.nErrorCode = -7777;
            out.nHasRight = false;
            return false;
        }
        char[] buffer = new char[BUFFER_SIZE];
        Integer error = 0;
        UserRights rights = new UserRights();
        // The query names the user, e.g. "UserRights:admin" for nUserName admin; a failing query
        // or parse both report GetLastError.
        if (!INetSDK.QueryNewSystemInfo(handle, "UserRights:" + in.nUserName, 0, buffer, error, 5000)
                || !INetSDK.ParseData("UserRights", buffer, rights, null)) {
            out.nErrorCode = INetSDK.GetLastError();
            out.nHasRight = false;
            return false;
        }
        out.nErrorCode = 0;
        // Example: rights {"PTZ","Record"} with right "PTZ" gives true, and with "Talk" false;
        // contains uses equals.
        out.nHasRight = rights.rights == null || Arrays.asList(rights.rights).contains(in.right);
        // The return mirrors nHasRight, so false means either a missing right or a failure, and
        // nErrorCode tells them apart.
        return out.nHasRight;
    }
}
