package com.mm.android.sdk.account;

/**
 * The account provider as the app's own module declares it; the contract is sdk.user.AccountCustomProvider.
 */
public interface AccountCustomProvider extends com.mm.android.sdk.user.AccountCustomProvider {
}
