/*
 * Callbacks from LoginManager about device state, login results, dropped connections and log text.
 * Only onLoginResult returns a value, an int, to its caller.
 */
package com.lorreno.common.login;

/**
 * What the P2P login manager tells about the devices it logs in to.
 */
public interface ILoginListener {

    void onDeviceState(String deviceId, int channels, String resultMsg);

    int onLoginResult(int result, String deviceId, int status, int channels, String resultMsg);

    void onNetSDKDisconnect(String deviceId, int status);

    void onP2PLogInfo(String resultMsg);
}
