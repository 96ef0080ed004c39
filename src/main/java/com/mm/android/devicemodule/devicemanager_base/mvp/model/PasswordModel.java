/*
 * The calls run in order. getValidCode sends the code, checkValidCode trades the entered code for
 * a token, and modifyDevicePassword uses that token; skipping the check leaves no token to pass.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;

/**
 * The account check that precedes resetting a device's encryption password. Results come back on the
 * handler under 1, failures under 2.
 */
public interface PasswordModel {

    void getValidCode(UniAccountUniversalInfo accountInfo, Handler handler);

    /** On success the handler gets the access token that the new password is set with. */
    void checkValidCode(UniAccountUniversalInfo accountInfo, Handler handler);

    /** Sets the device's new password with the access token that checkValidCode gave. */
    void modifyDevicePassword(String deviceId, String password, String accessToken, Handler handler);
}
