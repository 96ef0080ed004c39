/*
 * Gives modules the account name in several forms, its country, e-mail and server info, and opens
 * the policy pages in a Context.
 */
package com.mm.android.sdk.user;

import android.content.Context;
import com.mm.android.mobilecommon.base.IBaseProvider;

/**
 * The account of the app as the modules ask for it: the user name in one of its forms (getUsername(type)), its country and e-mail, the server it uses, and the policy pages.
 */
public interface AccountCustomProvider extends IBaseProvider {
    String getUsername(int i);

    String getCountry(Context context);

    void goUserPolicy(Context context);

    void goPrivacyPolicy(Context context);

    String getLoginName();

    /**
     * The server info comes back as a string array.
     */
    String[] getServerInfo();

    String getAccountEmail();

    void goCCPAPrivacyNotice(Context context);
}
