/*
 * Looks up a string resource through the context's resources, so the text follows the current
 * configuration's language.
 */
package com.mm.android.base.utils;

import android.content.Context;

/** The text of a string resource in the phone's current language. */
public class LocalizedTextHelper {

    public static String getText(int id, Context context) {
        return context.getResources().getString(id);
    }
}
