package com.mm.android.mobilecommon.login;

/**
 * Account data that the common layer needs and that the app provider hands down at login: the
 * account name (which names the cloud database), its password and the push settings.
 */
public class GlobalCommonProviderData {
    private static volatile GlobalCommonProviderData sInstance;
    private String username;
    private String loginPassword;
    private String lastEmail;
    private String helperUserId;
    private String storageDeviceName;
    private boolean currentAccountStartPush;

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
     * Takes the account data at login: the login key (the account password credential), the
     * last e-mail, the account name, the storage device name helper and whether push is started.
     */
    public synchronized void setCommonProviderData(String loginKey, String lastEmail, String username,
                                                   String storageDeviceName, boolean currentAccountStartPush) {
        this.loginPassword = loginKey;
        this.lastEmail = lastEmail;
        this.username = username;
        this.helperUserId = username;
        this.storageDeviceName = storageDeviceName;
        this.currentAccountStartPush = currentAccountStartPush;
    }

    public String getUsername() {
        return username;
    }

    public String getLoginPassword() {
        return loginPassword;
    }
}
