package com.mm.android.mobilecommon.mm.db;


public class DBHelper {
    private static volatile DBHelper sInstance;

    public static DBHelper instance() {
        if (sInstance == null) {
            synchronized (DBHelper.class) {
                if (sInstance == null) {
                    sInstance = new DBHelper();
                }
            }
        }
        return sInstance;
    }
}
