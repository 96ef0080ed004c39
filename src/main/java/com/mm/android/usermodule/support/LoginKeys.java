/*
 * Republishes the login module's request access and secret key constants under this module's own
 * names.
 */
package com.mm.android.usermodule.support;

import com.mm.android.mobilecommon.login.LoginModule;

public class LoginKeys {

    public static final String ACCESS_KEY = LoginModule.REQUEST_AK;
    public static final String SECRET_KEY = LoginModule.REQUEST_SK;
}
