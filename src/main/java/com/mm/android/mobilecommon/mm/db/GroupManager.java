package com.mm.android.mobilecommon.mm.db;


public class GroupManager {
    private static volatile GroupManager sInstance;

    public static GroupManager instance() {
        if (sInstance == null) {
            synchronized (GroupManager.class) {
                if (sInstance == null) {
                    sInstance = new GroupManager();
                }
            }
        }
        return sInstance;
    }
}
