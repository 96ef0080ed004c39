/*
 * Lets an LCOpenSDK_LoginListener receive login events by implementing the observer interface and
 * passing each of the four callbacks straight through with the same arguments. onLoginResult hands
 * back whatever the wrapped listener returns.
 */
package com.lorreno.opensdk.listener;

import com.lorreno.opensdk.LCOpenSDK_LoginListener;
import com.lorreno.opensdk.login.LoginListener;

public class LoginListenerAdapter implements LoginListener.ILoginObserver {

    /**
     * Set once in the constructor and must be non-null, since every callback dereferences it
     * without a check.
     */
    private LCOpenSDK_LoginListener mListener;

    public LoginListenerAdapter(LCOpenSDK_LoginListener listener) {
        mListener = listener;
    }

    @Override
    public void onDeviceState(String deviceId, int status, String resultMsg) {
        mListener.onDeviceState(deviceId, status, resultMsg);
    }

    @Override
    public int onLoginResult(int result, String deviceId, int status, int channels, String resultMsg) {
        return mListener.onLoginResult(result, deviceId, status, channels, resultMsg);
    }

    @Override
    public void onNetSDKDisconnect(String deviceId, int status) {
        mListener.onNetSDKDisconnect(deviceId, status);
    }

    @Override
    public void onP2PLogInfo(String arg0) {
        mListener.onP2PLogInfo(arg0);
    }
}
