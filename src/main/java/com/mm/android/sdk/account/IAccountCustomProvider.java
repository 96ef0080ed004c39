/*
 * Adds two encryption-permission calls to the shared contract. Both answer through the given
 * Handler rather than by return value.
 */
package com.mm.android.sdk.account;

import android.os.Handler;

/**
 * The account provider as the cloud module declares it; the contract is sdk.user.AccountCustomProvider.
 */
public interface IAccountCustomProvider extends com.mm.android.sdk.user.AccountCustomProvider {
    void getEncryptPermisson(Handler handler);

    void setEncryptPermisson(boolean b, Handler handler);
}
