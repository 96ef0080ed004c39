package com.mm.android.mobilecommon.login;


public class LoginModule {
    private static volatile LoginModule sInstance;

    public static LoginModule instance() {
        if (sInstance == null) {
            synchronized (LoginModule.class) {
                if (sInstance == null) {
                    sInstance = new LoginModule();
                }
            }
        }
        return sInstance;
    }
}
