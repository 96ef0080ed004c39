package com.mm.android.mobilecommon.login;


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
}
