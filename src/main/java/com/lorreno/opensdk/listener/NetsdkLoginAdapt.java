/*
 * Adapts an LCOpenSDK_NetsdkLogin to INetsdkLogin, keeping the instance passed to its constructor
 * in a final field.
 */
package com.lorreno.opensdk.listener;

import com.lorreno.common.login.INetsdkLogin;
import com.lorreno.opensdk.LCOpenSDK_NetsdkLogin;

/**
 * Hands the app's device login to the login manager.
 */
public class NetsdkLoginAdapt implements INetsdkLogin {

    private final LCOpenSDK_NetsdkLogin mLogin;

    public NetsdkLoginAdapt(LCOpenSDK_NetsdkLogin login) {
        mLogin = login;
    }
}
