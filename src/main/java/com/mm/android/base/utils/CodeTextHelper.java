/*
 * Formats a device error code into one of two string resources, one for talk errors and one for
 * everything else, passing the code as the format argument.
 */
package com.mm.android.base.utils;

import android.content.Context;

import com.mm.android.direct.noXtPlus.R;

/** The message shown for an error code that a device returned, for talk and for other requests. */
public class CodeTextHelper {

    public static String getText(int code, Context context) {
        return context.getString(R.string.device_error_code_tip, code);
    }

    public static String getTalkText(int code, Context context) {
        return context.getString(R.string.device_talk_error_code_tip, code);
    }
}
