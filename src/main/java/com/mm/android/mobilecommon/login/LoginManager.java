/*
 * A lazily created singleton that forwards logout to LoginModule, which owns the logins. Releasing
 * an id that has no login, or was already released, does nothing.
 */
package com.mm.android.mobilecommon.login;

/**
 * Ends the SDK logins that screens opened for a device once they are done with it.
 */
public class LoginManager {
    private static volatile LoginManager sInstance;

    public static LoginManager instance() {
        if (sInstance == null) {
            synchronized (LoginManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Logs out of the device with this id (as text), if it is logged in.
     */
    public void release(String deviceId) {
        LoginModule.instance().logOut(deviceId);
    }
}
