/*
 * Static helper that builds and shows a titled AlertDialog in one call and returns it.
 */
package com.mm.android.messagemodule.phone;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows the whole text of a system or personal message.
 */
public class MessageDetailDialog {

    public static AlertDialog show(Context context, String title, String content, String time) {
        // The time is placed after a blank line below the content. OK has a null listener, so it
        // just dismisses the dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(content + "\n\n" + time)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
