package com.lorreno.opensdk;

/**
 * The app's own device login, handed to the SDK with LCOpenSDK_LoginManager.setNetSDKLogin.
 */
public interface LCOpenSDK_NetsdkLogin {
}
