package com.mm.android.mobilecommon.login;


public class GlobalCommonProviderData {
    private static volatile GlobalCommonProviderData sInstance;

    public static GlobalCommonProviderData getInstance() {
        if (sInstance == null) {
            synchronized (GlobalCommonProviderData.class) {
                if (sInstance == null) {
                    sInstance = new GlobalCommonProviderData();
                }
            }
        }
        return sInstance;
    }
}
