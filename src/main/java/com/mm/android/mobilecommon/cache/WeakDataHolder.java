package com.mm.android.mobilecommon.cache;


public class WeakDataHolder {
    private static volatile WeakDataHolder sInstance;

    public static WeakDataHolder getInstance() {
        if (sInstance == null) {
            synchronized (WeakDataHolder.class) {
                if (sInstance == null) {
                    sInstance = new WeakDataHolder();
                }
            }
        }
        return sInstance;
    }
}
