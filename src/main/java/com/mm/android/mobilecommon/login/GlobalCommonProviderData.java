/*
 * Holds one process-wide copy of the account name and login key, created lazily with
 * double-checked locking on a volatile field so every caller gets the same object. Both values
 * stay null until setCommonProviderData runs.
 */
package com.mm.android.mobilecommon.login;

/**
 * Account data that the common layer needs and that the app provider hands down at login: the
 * account name (which names the cloud database) and its password.
 */
public class GlobalCommonProviderData {
    private static volatile GlobalCommonProviderData sInstance;
    private String username;
    private String loginPassword;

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

    /**
     * Takes the account data at login; the common layer keeps the login key (the account's
     * password credential) and the account name.
     */
    public synchronized void setCommonProviderData(String loginKey, String lastEmail, String username,
                                                   String storageDeviceName, boolean currentAccountStartPush) {
        // Only loginKey and username are kept; lastEmail, storageDeviceName and
        // currentAccountStartPush are taken but dropped.
        this.loginPassword = loginKey;
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getLoginPassword() {
        return loginPassword;
    }
}
