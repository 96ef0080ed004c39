/*
 * The two encryption calls work in the background with the device password. requestResetCode sends
 * a code to the account, and getUserInfo returns the logged-in user.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;

/**
 * Video encryption of a cloud device and the account that guards it. Results come back on the
 * handler under 1, failures under 2.
 */
public interface AccountModel {

    void openEncryption(String deviceId, String password, Handler handler);

    void closeEncryption(String deviceId, String password, Handler handler);

    void requestResetCode(UniAccountUniversalInfo accountInfo, Handler handler);

    /**
     * Unlike the other calls, this one returns its result directly and posts nothing to a handler.
     */
    UniUserInfo getUserInfo();
}
