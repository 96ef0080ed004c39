package com.mm.android.mobilecommon.dmss.gson;


public class Gsoner {
    private static volatile Gsoner sInstance;

    public static Gsoner getInstance() {
        if (sInstance == null) {
            synchronized (Gsoner.class) {
                if (sInstance == null) {
                    sInstance = new Gsoner();
                }
            }
        }
        return sInstance;
    }
}
