/*
 * Resets the stored token and saved log in to empty strings and marks the push id as not uploaded;
 * every public method ends up in clear, so all of them forget the account in the same way.
 */
package com.mm.android.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mm.android.sdk.ProviderRouter;

/**
 * Forgets the signed-in account on this phone (token and saved log in), as at log out or when the
 * server no longer accepts the token.
 */
public class AccountCleaner {

    public static void clear(Context context) {
        ProviderRouter.getUserProvider().setToken("");
        ProviderRouter.getUserProvider().setLoginInfo("", "");
        PushIdStatus.setUploaded(false);
    }

    public static void clean(Context context) {
        clear(context);
    }

    public static void clearAccount(Context context) {
        clear(context);
    }

    /** Clears the account and shows the reason, if any. */
    public static void clearAccount(Context context, String message, int duration) {
        clear(context);
        // Nothing is shown for a null or empty message; the account is cleared either way.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, duration).show();
        }
    }
}
