/*
 * Fetches a device's channel titles through the device SDK: getChannelNames reads the raw
 * "ChannelTitle" config into a char buffer, parses it into a ChannelTitles object and appends the
 * names to the caller's list, with one shared instance created lazily.
 */
package com.mm.android.mobilecommon.channelname;

import com.company.NetSDK.INetSDK;
import com.mm.android.mobilecommon.login.LoginHandle;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Reads the channel names (titles) of a logged-in device.
 */
public class ChannelNameModule {
    /**
     * 1024 * 64 = 65536 chars, the same value also passed as the buffer length.
     */
    private static final int BUFFER_SIZE = 1024 * 64;
    private static volatile ChannelNameModule sInstance;

    /** The titles a device reports, one per channel. */
    public static class ChannelTitles implements Serializable {
        public String[] names;
    }

    public static ChannelNameModule instance() {
        if (sInstance == null) {
            synchronized (ChannelNameModule.class) {
                if (sInstance == null) {
                    sInstance = new ChannelNameModule();
                }
            }
        }
        return sInstance;
    }

    /**
     * Adds the names of the channel (or of every channel, for -1) to names; 0 on success, otherwise
     * the SDK's error, or -1 when the device reports no names.
     */
    public int getChannelNames(LoginHandle handle, int channel, List<String> names) {
        if (handle == null || handle.handle == 0) {
            // A null handle gives -1; a zero handle gives its errorCode when that is nonzero, else
            // -1.
            return handle == null || handle.errorCode == 0 ? -1 : handle.errorCode;
        }
        char[] buffer = new char[BUFFER_SIZE];
        Integer error = 0;
        ChannelTitles titles = new ChannelTitles();
        if (!INetSDK.GetNewDevConfig(handle.handle, "ChannelTitle", channel, buffer, BUFFER_SIZE, error, 5000)
                || !INetSDK.ParseData("ChannelTitle", buffer, titles, null)) {
            // If the fetch fails the parse is skipped; either failure reads the SDK's last error,
            // and a zero code becomes -1 so a failure never reads as success.
            int code = INetSDK.GetLastError();
            return code == 0 ? -1 : code;
        }
        if (titles.names == null || titles.names.length == 0) {
            return -1;
        }
        // Appends without clearing names, which must not be null.
        Collections.addAll(names, titles.names);
        return 0;
    }
}
