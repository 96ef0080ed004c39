package com.mm.android.mobilecommon.cloud.commonmodule;


public class LoginSAASModule {
    private static volatile LoginSAASModule sInstance;

    public static LoginSAASModule instance() {
        if (sInstance == null) {
            synchronized (LoginSAASModule.class) {
                if (sInstance == null) {
                    sInstance = new LoginSAASModule();
                }
            }
        }
        return sInstance;
    }
}
