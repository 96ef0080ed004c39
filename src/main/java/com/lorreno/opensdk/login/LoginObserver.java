/*
 * Turns disconnect events into Android Handler messages with what 0 and the device id as obj. The
 * other callbacks do nothing, and onLoginResult always returns 0.
 */
package com.lorreno.opensdk.login;

import android.os.Handler;

public class LoginObserver implements LoginListener.ILoginObserver {

    /**
     * Must be non-null; messages are delivered on the thread of the Handler's Looper, not the
     * thread raising the event.
     */
    private Handler mHandler;

    public LoginObserver(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onDeviceState(String deviceId, int channels, String resultMsg) {

    }

    @Override
    public int onLoginResult(int fromType, String deviceId, int status, int channelId, String resultMsg) {

        return 0;
    }

    @Override
    public void onNetSDKDisconnect(String deviceId, int status) {
        mHandler.obtainMessage(0, deviceId).sendToTarget();
    }

    @Override
    public void onP2PLogInfo(String resultMsg) {

    }
}
