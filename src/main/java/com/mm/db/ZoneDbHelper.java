package com.mm.db;


public class ZoneDbHelper {
    private static volatile ZoneDbHelper sInstance;

    public static ZoneDbHelper getInstance() {
        if (sInstance == null) {
            synchronized (ZoneDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new ZoneDbHelper();
                }
            }
        }
        return sInstance;
    }
}
