/*
 * A plain result holder: LoginModule fills handle and errorCode, and for local devices takes
 * channelNumber from the stored device.
 */
package com.mm.android.mobilecommon.login;

import java.io.Serializable;

/**
 * The result of a device login: the SDK handle (0 when the login failed), the error code, how many
 * tries are left before the device locks the account, and the device's channel count.
 */
public class LoginHandle implements Serializable {
    public long handle;
    public int errorCode;
    public int leftLogTimes;
    public int channelNumber;
}
