package com.mm.db;


public class AlarmDbHelper {
    private static volatile AlarmDbHelper sInstance;

    public static AlarmDbHelper getInstance() {
        if (sInstance == null) {
            synchronized (AlarmDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new AlarmDbHelper();
                }
            }
        }
        return sInstance;
    }
}
