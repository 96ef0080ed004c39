/*
 * Sends through LocalBroadcastManager, so only receivers registered with that manager in this
 * process receive it.
 */
package com.mm.android.mobilecommon.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Broadcasts within the app.
 */
public class SendBroadcastActionUtil {

    public static final String ACTION_LOGOUT_BY_AUTH_ERROR = "logout_by_auth_error";

    /**
     * Tells the main screen that the account's authorisation is gone, so that it logs out; the
     * error code goes along as "errorCode".
     */
    public static void sendLoginOutAction(Context context, int errorCode) {
        // A null context is ignored, since LocalBroadcastManager needs one to find its instance.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_LOGOUT_BY_AUTH_ERROR);
        intent.putExtra("errorCode", errorCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
