/*
 * The login callbacks the app implements, matching ILoginListener in shape. Here onDeviceState's
 * second argument is named status, where ILoginListener names it channels.
 */
package com.lorreno.opensdk;

/**
 * The app's listener of the SDK's device logins.
 */
public interface LCOpenSDK_LoginListener {

    void onDeviceState(String deviceId, int status, String resultMsg);

    int onLoginResult(int result, String deviceId, int status, int channels, String resultMsg);

    void onNetSDKDisconnect(String deviceId, int status);

    void onP2PLogInfo(String resultMsg);
}
