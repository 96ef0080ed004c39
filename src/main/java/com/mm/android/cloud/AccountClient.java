/*
 * A second CloudClient singleton that keeps its access and secret keys in its own fields instead
 * of the open SDK config. Its host and client fields are also separate instance state, so the
 * account service and the user's requests can use different servers and keys.
 */
package com.mm.android.cloud;

/**
 * The SaaS client for the account service: the same wire format as CloudClient, with its own
 * server address and keys (the app's request keys rather than the user's), set on each call.
 */
public class AccountClient extends CloudClient {

    private static final AccountClient INSTANCE = new AccountClient();

    /**
     * Empty until setAuth is called; null arguments are stored as "", so headers and signing never
     * see null.
     */
    private volatile String accessKey = "";
    private volatile String secretKey = "";

    private AccountClient() {
    }

    @Override
    public void setAuth(String accessKey, String secretKey) {
        this.accessKey = accessKey == null ? "" : accessKey;
        this.secretKey = secretKey == null ? "" : secretKey;
    }

    @Override
    public String getAccessKey() {
        return accessKey;
    }

    @Override
    protected String getSecretKey() {
        return secretKey;
    }

    public static AccountClient getInstance() {
        return INSTANCE;
    }
}
