package com.mm.android.mobilecommon.mm.db.dao;


public class SearchHistoryDao {
    private static volatile SearchHistoryDao sInstance;

    public static SearchHistoryDao getInstance() {
        if (sInstance == null) {
            synchronized (SearchHistoryDao.class) {
                if (sInstance == null) {
                    sInstance = new SearchHistoryDao();
                }
            }
        }
        return sInstance;
    }
}
