/*
 * Shows a dialog with the over-request tip string and a confirm button whose null listener only
 * dismisses it.
 */
package com.mm.android.usermodule.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.mm.android.usermodule.R;

/**
 * Tips for the cloud's refusals. overrequest: the server refused the request of the named scene
 * (log in, validation code) because it was asked too often (error 2026).
 */
public class UiTipManger {

    public static void overrequest(Activity activity, String scene) {
        // A null or finishing activity gets no dialog, since showing one on a window that is going
        // away fails.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.user_module_over_request_tip)
                .setPositiveButton(R.string.user_module_over_request_confirm, null)
                .show();
    }
}
