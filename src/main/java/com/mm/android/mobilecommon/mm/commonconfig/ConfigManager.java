/*
 * Runs each config read or write on a new thread of its own: it logs in through LoginModule
 * (reusing a cached login), calls the SDK, then posts the result to the main looper, where the one
 * registered callback receives it. Because there is a single callback field, setting a new one
 * redirects the results of requests already running, and a null callback drops them.
 * getNewDevConfigAsync tags each read with an increasing seq so a screen can tell which answer
 * belongs to its latest request.
 */
package com.mm.android.mobilecommon.mm.commonconfig;

import android.os.Handler;
import android.os.Looper;

import com.company.NetSDK.INetSDK;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginHandle;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.mm.params.IN_GetNewDevConfig;
import com.mm.android.mobilecommon.mm.params.OUT_GetNewDevConfig;

/**
 * Reads and writes device configs off the main thread and reports to one callback on the main
 * thread; result 0 is success, anything else the SDK's error.
 */
public class ConfigManager {
    private static final int BUFFER_SIZE = 1024 * 64;
    private static volatile ConfigManager sInstance;
    /**
     * Bound to the main looper when created, so results always reach the callback on the main
     * thread, whichever thread made the singleton.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ConfigCallback callback;
    /**
     * Counts reads only, incremented on the calling thread; writes report no seq.
     */
    private int seq;

    public interface ConfigCallback {
        void onGetNewDevConfigResult(int result, int seq, Object config);

        void OnSetNewDevConfigResult(int result);

        void OnQueryNewSystemInfoResult(int seq, int result, Object config);
    }

    public static ConfigManager instance() {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager();
                }
            }
        }
        return sInstance;
    }

    public void setCallback(ConfigCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads the config into config and hands it to onGetNewDevConfigResult.
     */
    public void getNewDevConfigAsync(final Device device, final int channel, final String command, final Object config) {
        // Captured before the thread starts, so the callback gets the number this call took, e.g.
        // the third read reports 3.
        final int current = ++seq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle handle = LoginModule.instance().getLoginHandle(device);
                IN_GetNewDevConfig in = new IN_GetNewDevConfig();
                in.nChannelID = channel;
                in.nStrCommand = command;
                OUT_GetNewDevConfig out = new OUT_GetNewDevConfig();
                out.outData = config;
                // Short-circuit: the config is read only with a live handle; otherwise errorOf
                // reports the login's error.
                final int result = handle.handle != 0 && CommonConfigServer.instance().getNewDevConfig(handle.handle, in, out)
                        ? 0 : errorOf(handle);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // callback is read when the post runs, not when the request began.
                        if (callback != null) {
                            // config is the caller's own object, filled in place by the parse, and
                            // it is passed back whatever the result.
                            callback.onGetNewDevConfigResult(result, current, config);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the config and reports through OnSetNewDevConfigResult.
     */
    public void setNewDevConfigAsync(final Device device, final int channel, final String command, final Object config) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle handle = LoginModule.instance().getLoginHandle(device);
                int code;
                char[] buffer = new char[BUFFER_SIZE];
                Integer error = 0;
                Integer restart = 0;
                // Packing comes first; if it fails, SetNewDevConfig is never called and the error
                // comes from GetLastError.
                if (handle.handle != 0 && INetSDK.PacketData(command, config, buffer, BUFFER_SIZE)
                        && INetSDK.SetNewDevConfig(handle.handle, command, channel, buffer, BUFFER_SIZE, error, restart, 5000)) {
                    code = 0;
                } else {
                    code = errorOf(handle);
                }
                final int result = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.OnSetNewDevConfigResult(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static int errorOf(LoginHandle handle) {
        // With no login the login's own error code is used, otherwise the SDK's last error; 0
        // becomes -1 so a failure never reads as success, e.g. handle 0 with errorCode 0 gives -1.
        int error = handle.handle == 0 ? handle.errorCode : INetSDK.GetLastError();
        return error == 0 ? -1 : error;
    }
}
